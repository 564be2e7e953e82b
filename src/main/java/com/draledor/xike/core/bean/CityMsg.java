/*
 * Holds one city card's settings and, for three fields, substitutes app-wide defaults when the
 * stored value is empty. The five-argument constructor is for known cities. The no-argument
 * constructor starts from the app name and the organisation code read from CoreCity.
 * getCcCardCity, getCcCardCityId and getCcCardId fall back to CoreCity or CoreBuildConfig values
 * whenever their field is null or "". Serializable lets an instance travel whole between
 * components.
 */
package com.draledor.xike.core.bean;

import android.text.TextUtils;

import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.newcore.datapersist.CoreCity;

import java.io.Serializable;

public class CityMsg implements Serializable {
    /* 城市默认信息 配置信息 */
    private String ccCardAdder;
    private double ccCardAddtime;
    /**
     * Default display name is CoreBuildConfig.APP_NAME; the five-argument constructor replaces it
     * with its first argument, even a null one.
     */
    private String ccCardChname = CoreBuildConfig.APP_NAME;
    private String ccCardCity;
    private String ccCardCityId;
    private String ccCardDesc;
    private String ccCardId;
    private String ccCardModer;
    private double ccCardModtime;
    private String ccCardName;
    private double ccCardStatus;
    /**
     * Read from CoreCity once, when the instance is built, so a later change there is not seen
     * here unless setOrganCode is called.
     */
    private String organCode = CoreCity.getCityOrgCode();

    public CityMsg() {
    }

    /**
     * Sets only these five fields. Adder, desc and moder stay null, the three doubles stay 0.0,
     * and organCode keeps its value from CoreCity.
     */
    public CityMsg(String ccCardChname, String ccCardCityId, String ccCardCity, String ccCardId, String ccCardName) {
        this.ccCardChname = ccCardChname;
        this.ccCardCityId = ccCardCityId;
        this.ccCardCity = ccCardCity;
        this.ccCardId = ccCardId;
        this.ccCardName = ccCardName;
    }

    public String getOrganCode() {
        return organCode;
    }

    public void setOrganCode(String organCode) {
        this.organCode = organCode;
    }

    public String getCcCardAdder() {
        return ccCardAdder;
    }

    public void setCcCardAdder(String ccCardAdder) {
        this.ccCardAdder = ccCardAdder;
    }

    public double getCcCardAddtime() {
        return ccCardAddtime;
    }

    public void setCcCardAddtime(double ccCardAddtime) {
        this.ccCardAddtime = ccCardAddtime;
    }

    public String getCcCardChname() {
        return ccCardChname;
    }

    public void setCcCardChname(String ccCardChname) {
        this.ccCardChname = ccCardChname;
    }

    public String getCcCardCity() {
        // TextUtils.isEmpty is true for null and "". The fallback is worked out on every call and
        // never stored, so the field itself stays empty.
        return TextUtils.isEmpty(ccCardCity) ? CoreCity.getLocationCity() : ccCardCity;
    }

    public void setCcCardCity(String ccCardCity) {
        this.ccCardCity = ccCardCity;
    }

    public String getCcCardCityId() {
        // Same rule as the city getter: an empty or null id yields CoreCity.getCityCode() at call
        // time.
        return TextUtils.isEmpty(ccCardCityId) ? CoreCity.getCityCode() : ccCardCityId;
    }

    public void setCcCardCityId(String ccCardCityId) {
        this.ccCardCityId = ccCardCityId;
    }

    public String getCcCardDesc() {
        return ccCardDesc;
    }

    public void setCcCardDesc(String ccCardDesc) {
        this.ccCardDesc = ccCardDesc;
    }

    public String getCcCardId() {
        // Falls back to the build-time constant CoreBuildConfig.STATIC_CONFIG_CITY_CARD_ID, not to
        // anything stored in CoreCity.
        return TextUtils.isEmpty(ccCardId) ? CoreBuildConfig.STATIC_CONFIG_CITY_CARD_ID : ccCardId;
    }

    public void setCcCardId(String ccCardId) {
        this.ccCardId = ccCardId;
    }

    public String getCcCardModer() {
        return ccCardModer;
    }

    public void setCcCardModer(String ccCardModer) {
        this.ccCardModer = ccCardModer;
    }

    public double getCcCardModtime() {
        return ccCardModtime;
    }

    public void setCcCardModtime(double ccCardModtime) {
        this.ccCardModtime = ccCardModtime;
    }

    public String getCcCardName() {
        return ccCardName;
    }

    public void setCcCardName(String ccCardName) {
        this.ccCardName = ccCardName;
    }

    public double getCcCardStatus() {
        return ccCardStatus;
    }

    public void setCcCardStatus(double ccCardStatus) {
        this.ccCardStatus = ccCardStatus;
    }

    @Override
    public String toString() {
        // Prints the raw fields, not the getter results. With ccCardCity set to "", the text shows
        // ccCardCity='' even though getCcCardCity returns the location city.
        return "CityMsg{" +
                "ccCardAdder='" + ccCardAdder + '\'' +
                ", ccCardAddtime=" + ccCardAddtime +
                ", ccCardChname='" + ccCardChname + '\'' +
                ", ccCardCity='" + ccCardCity + '\'' +
                ", ccCardCityId='" + ccCardCityId + '\'' +
                ", ccCardDesc='" + ccCardDesc + '\'' +
                ", ccCardId='" + ccCardId + '\'' +
                ", ccCardModer='" + ccCardModer + '\'' +
                ", ccCardModtime=" + ccCardModtime +
                ", ccCardName='" + ccCardName + '\'' +
                ", ccCardStatus=" + ccCardStatus +
                ", organCode='" + organCode + '\'' +
                '}';
    }
}
