/*
 * Holds shared static values for bus card flows: an app identifier, city codes, terminal and
 * merchant strings, a card type number, and tag strings for read types and receive steps.
 */
package com.draledor.xike.core.bean.buscard;

import com.draledor.xike.newcore.datapersist.CoreCity;

public class BusCardInfoUtils {

    public static final String APPID = "bdtAndroid";

    /**
     * 城市code，保定:0312
     */
    public static String BaoDingBusCardCityCode = "0312";
    /**
     * Both city fields are read once, during class initialization, so a later change in CoreCity
     * is not reflected here. The other non-final fields can be reassigned by any caller.
     */
    public static String BaoDingCity = CoreCity.getLocationCity();
    /**
     * 城市code
     */
    public static String BaoDingCityCode = CoreCity.getCityCode();
    public static String PosId = "123456120042";
    public static String MarketTerminal = "30001032";
    public static String MarketPhone = "13000000000";
    public static String CARDTYPENUM = "0001";
    public static String ReadCardTypeNFC = "NFCCard";
    public static String ReadCardType = "Card";
    public static String NFCWeiJue = "nfc_weijue";
    public static String WeiJue = "weijue";
    public static String NFCReceiveMomey = "nfc_receive_momey";
    public static String ReceiveMomey = "receive_momey";

    public static final String CardFaceNumber = "0";
    public static final String CardAppNumber = "1";
}
