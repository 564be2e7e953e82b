/*
 * Static helpers that turn amount strings into fixed-width cent strings or whole hundredths, cut
 * card numbers at their first 'F' with optional masking, and move objects to and from JSON with
 * Gson. None of them keeps state between calls.
 */
package com.dalsanex.gztong.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class TransUtils {

    /**
     * Returns 12 digits with two implied decimal places and no point, for example "12.5" → "1250"
     * → "000000001250" and "3" → "000000000300"; results longer than 12 characters are not cut.
     */
    public  static  String transAmount(String transAmount) {
        int j = 0;
        while(j < transAmount.length()) {
            if (transAmount.charAt(j) == '.' && transAmount.length() - j - 1 > 2) {
                break;
            }
            j++;
        }
        // At the first '.', extra fraction digits are cut without rounding ("1.239" → "1.23") and
        // missing ones are padded ("5." → "5.00"); after the break, j still holds the point's
        // index.
        j = 0;
        while(j < transAmount.length()) {
            if (transAmount.charAt(j) == '.') {
                int k = transAmount.length() - j - 1;
                if (k == 2) {
                    break;
                }
                if (k > 2) {
                    transAmount = transAmount.substring(0, j + 3);
                    break;
                }
                if (transAmount.length() - j - 1 == 1) {
                    transAmount = transAmount + "0";
                    break;
                }
                if (transAmount.length() - j - 1 == 0) {
                    transAmount = transAmount + "00";
                    break;
                }
            }
            j++;
        }
        // j equals the length only when there is no point, so "00" supplies the cents; otherwise
        // the point at index j is removed before padding.
        if (j == transAmount.length()) {
            for (transAmount = transAmount + "00"; transAmount.length() < 12; transAmount = "0" + transAmount) {
            }
        } else {
            for (transAmount = transAmount.substring(0, j) + transAmount.substring(j + 1, transAmount.length()); transAmount.length() < 12; transAmount = "0" + transAmount) {
            }
        }
        return transAmount;
    }

    /**
     * Truncates to whole hundredths after commas are dropped, for example "1,234.567" → 1234.567 →
     * "123456"; text that is not numeric throws NumberFormatException.
     */
    public static String toMoney(String sendMoney) {
        BigDecimal money = BigDecimal.valueOf(Double.parseDouble(TransUtils.transMoney(sendMoney))).movePointRight(2);
        String temp = money.setScale(0, RoundingMode.DOWN).toPlainString();
        int index = temp.indexOf(".");
        if (-1 != index) {
            temp = StringUtils.subString(temp, 0, index);
        }
        return temp;
    }

    public static String transMoney(String sendMoney){
        // Splitting on commas and rejoining the parts removes every comma, so "1,234,567.8"
        // becomes "1234567.8".
        if (sendMoney.contains(",")) {
            String[] moneys = sendMoney.split(",");
            sendMoney = "";
            for (int i = 0; i < moneys.length; i++) {
                sendMoney = sendMoney + moneys[i];
            }
        }
        return sendMoney;
    }


    /**
     * 对卡号进行处理
     */
    public static String cardPanFormat(String cardPan) {

        String result = "";
        // Null or empty input gives "" before the length is logged.
        if (TextUtils.isEmpty(cardPan)) {
            return result;
        }
        LogUtils.logi("StringUtils::cardPanFormat", "length" + cardPan.length()
                + "     " + cardPan);


        if (cardPan.contains("F")) {
            cardPan = StringUtils.subString(cardPan, 0,
                    cardPan.indexOf("F"));
        }
        int nLen = cardPan.length();

        String sHead = StringUtils.subString(cardPan, 0, 4);
        String sEnd = StringUtils.subString(cardPan, nLen - 4, nLen);
        // Keeps the first and last four characters around eight '*', so "6222021234567890F"
        // becomes "6222********7890".
        result = sHead + genStr(8, "*") + sEnd;

        return result;
    }

    /**
     * A num of zero or less gives an empty string.
     */
    public static String genStr(int num, String text) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < num; i++) {
            sb.append(text);
        }
        return sb.toString();
    }


    /**
     * 对卡号进行处理
     */
    public static String subCard(String card) {
        String result = "";
        if (TextUtils.isEmpty(card)) {
            return result;
        }
        LogUtils.logi("StringUtils::cardPanFormat", "length" + card.length()
                + "     " + card);
        // Makes the same cut at the first 'F' as cardPanFormat, but without masking.
        if (card.contains("F")) {
            card = StringUtils.subString(card, 0, card.indexOf("F"));
        }
        return card;
    }

    public static String transToJsonStr(Object object)
    {
        Gson gson=new Gson();
        String json=gson.toJson(object);

        return json;
    }

    public static <T>  T transToBean(String jsonString,Class<T> cls)
    {
        // Stays null when Gson throws, as on malformed JSON, so callers must check for null.
        T t = null;
        try
        {
            Gson gson=new Gson();
            t = gson.fromJson(jsonString, cls);

        }
        catch(Exception e)
        {

        }
        return t;
    }

    /**
     * 把用户余额和充值的金额相加,得到充值后的余额
     * @param origAmount
     *      原始金额,用户余额
     * @param rechargeAmount
     *      充值的金额
     * @return
     *      充值后的余额
     */
    public static double caculateAdd(String origAmount, String rechargeAmount){
        Double recMoney = 0d;
        // 用户本身有余额
        Double origMoney = Double.parseDouble(origAmount);
        // Both amounts go straight to parseDouble, so comma-grouped text must pass through
        // transMoney first or it throws NumberFormatException.
        Double rechargeMoney = Double.parseDouble(rechargeAmount);

        recMoney = origMoney + rechargeMoney;
        return recMoney;
    }

}
