/*
 * Holds one card trade's fields as strings and orders trades by the moment they happened.
 * compareTo joins the date and time of this record, and of the other record or TradeDetail, into
 * one string each. It parses both with the same pattern and compares the resulting Dates, so
 * sorting a list of these records puts the earliest trade first.
 */
package com.draledor.entity;

import com.draledor.xike.core.bean.buscard.TradeDetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Comparable is used raw, so compareTo takes Object and the type check happens at runtime.
 */
public  class TradeRecord implements Comparable{
    private String  icseq;
    private String money;

    private String termid;
    private String tradeDate;
    private String tradeTime;
    private String  tradeType;
    private String overdraftMoney;

    public String getOverdraftMoney() {
        return overdraftMoney;
    }

    public void setOverdraftMoney(String overdraftMoney) {
        this.overdraftMoney = overdraftMoney;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getIcseq() {
        return icseq;
    }

    public void setIcseq(String icseq) {
        this.icseq = icseq;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTermid() {
        return termid;
    }

    public void setTermid(String termid) {
        this.termid = termid;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    @Override
    public int compareTo(Object o) {

        // The argument must be a TradeRecord or a TradeDetail. Anything else throws
        // ClassCastException.
        String otherDate;
        String otherTime;
        if (o instanceof TradeRecord) {
            TradeRecord other = (TradeRecord) o;
            otherDate = other.getTradeDate();
            otherTime = other.getTradeTime();
        } else {
            TradeDetail tradeDetail=(TradeDetail) o;
            otherDate = tradeDetail.getTradeDate();
            otherTime = tradeDetail.getTradeTime();
        }

        // A fresh formatter on each call means no SimpleDateFormat instance is shared, since that
        // class is not thread-safe. The pattern expects a dash-separated year-month-day date and a
        // 24-hour hours:minutes:seconds time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date1 = null;
        Date date2 = null;
        try {
            // Date and time are joined with a single space to match the space in the pattern.
            date1 = format.parse(tradeDate+" "+tradeTime );
            date2 = format.parse(otherDate+" "+otherTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date1.compareTo(date2);
    }

    @Override
    public String toString() {
        // Fields are concatenated in a fixed order with no separator, and a null field appears as
        // the text null.
        return icseq+overdraftMoney+money+tradeType+termid+tradeDate+tradeTime;
    }
}
