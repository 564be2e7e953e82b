/*
 * Only setters are given, so the values leave through the fields themselves, and renaming a field
 * changes what goes out. Unset fields stay null.
 */
package com.draledor.buscard.bean;

/**
 * Request of getBusCardTransForApp: one page of the user's bus-card recharges, of one trade state.
 */
public class BusCardRecordBean {
    private String userId;
    private String userPhone;
    private String appId;
    private String cityCode;
    /**
     * limit is the page size and startPage the page asked for, both held as strings rather than
     * numbers.
     */
    private String limit;
    private String startPage;
    private String tradeState;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setStartPage(String startPage) {
        this.startPage = startPage;
    }

    public void setTradeState(String tradeState) {
        this.tradeState = tradeState;
    }
}
