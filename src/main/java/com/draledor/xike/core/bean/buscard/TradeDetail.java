/*
 * Holds one card trade record, mostly as strings: amount, user, terminal and sequence data, MAC
 * values, trade type, card and cloud card ids, separate date and time fields, and an upload flag.
 * compareTo orders records by parsing tradeDate and tradeTime together, so sorting a list of these
 * puts the oldest first. toString builds a compact string in fixed order from the card sequence
 * number, the amount in hex, the trade type, the terminal id, and the date and time with their
 * separators removed.
 */
package com.draledor.xike.core.bean.buscard;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements raw Comparable, so compareTo accepts any Object and throws ClassCastException when
 * given anything other than a TradeDetail.
 */
public class TradeDetail implements Comparable {
    private String money;

    /**
     * 用户id
     */
    private String userid;

    /**
     * 标识
     */
    private String seq;

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public String getTermid() {
        return termid;
    }

    public void setTermid(String termid) {
        this.termid = termid;
    }

    public String getTermseq() {
        return termseq;
    }

    public void setTermseq(String termseq) {
        this.termseq = termseq;
    }

    public String getTradetime() {
        return tradetime;
    }

    public void setTradetime(String tradetime) {
        this.tradetime = tradetime;
    }

    public String getMac1() {
        return mac1;
    }

    public void setMac1(String mac1) {
        this.mac1 = mac1;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * 随机数
     */
    private String random;
    /**
     * sam卡id
     */
    private String termid;
    /**
     * sam卡交易计数
     */
    private String termseq;

    /**
     * tradeDate and tradeTime are expected as yyyy-MM-dd and HH:mm:ss, because both compareTo and
     * toString rely on those shapes; they are separate from the single tradetime field below.
     */
    private String tradeDate;
    private String tradeTime;
    /**
     * 交易时间
     */
    private String tradetime;
    /**
     * sam值
     */
    private String mac1;
    /**
     * 返回信息
     */
    private String info;

    /**
     * 交易类型
     */
    private String tradetype;

    public String getTradetype() {
        return tradetype;
    }

    public void setTradetype(String tradetype) {
        this.tradetype = tradetype;
    }

    /**
     * 终端设备号
     */
    private String imei;
    private String hceToken;

    private boolean hasUpload;
    private String cardType;

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCloudcardId() {
        return cloudcardId;
    }

    public void setCloudcardId(String cloudcardId) {
        this.cloudcardId = cloudcardId;
    }

    /**
     * 云卡id
     */
    private String cloudcardId;


    /**
     * MAC
     */
    private String mac;

    /**
     * IC卡脱机交易序列号
     */
    private String icseq;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getIcseq() {
        return icseq;
    }

    public void setIcseq(String icseq) {
        this.icseq = icseq;
    }

    public String getTAC() {
        return TAC;
    }

    public void setTAC(String TAC) {
        this.TAC = TAC;
    }

    private String TAC;

    public String getOverdraftMoney() {
        return overdraftMoney;
    }

    public void setOverdraftMoney(String overdraftMoney) {
        this.overdraftMoney = overdraftMoney;
    }

    private String overdraftMoney;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public boolean isHasUpload() {
        return hasUpload;
    }

    public void setHasUpload(boolean hasUpload) {
        this.hasUpload = hasUpload;
    }

    public String getHceToken() {
        return hceToken;
    }

    public void setHceToken(String hceToken) {
        this.hceToken = hceToken;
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

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public int compareTo(Object o) {
        TradeDetail another = (TradeDetail) o;
        // A new formatter is built on each call with a fixed pattern, so a date stored in any
        // other shape makes parse throw and leaves the Date null. A null tradeDate or tradeTime
        // produces text containing 'null', which also fails to parse.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date myDate = null;
        Date anotherDate = null;
        try {
            // A parse failure is only printed, not rethrown, so the comparison continues with a
            // null date.
            myDate = simpleDateFormat.parse(this.tradeDate + " " + this.tradeTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            anotherDate = simpleDateFormat.parse(another.getTradeDate() + " " + another.getTradeTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Earlier trades sort first; trades whose date and time cannot be parsed sort last.
        if (myDate == null || anotherDate == null) {
            // For example, if only this record fails to parse, the result is 1 and it sorts after
            // the other; if both fail, they compare as equal (0).
            return myDate == null ? (anotherDate == null ? 0 : 1) : -1;
        }
        return myDate.compareTo(anotherDate);
    }

    @Override
    public String toString() {
        // For a money value of 100, parseInt gives 100 and %08X renders it as 00000064. A
        // tradeDate in yyyy-MM-dd form contributes eight digits and a tradeTime in HH:mm:ss form
        // contributes six.
        String detail = "";
        detail += icseq;
        detail += "000000";
        // money must be a decimal integer string; null or non-numeric text throws
        // NumberFormatException here. A negative value prints in two's complement, so -1 becomes
        // FFFFFFFF.
        detail += String.format("%08X", Integer.parseInt(money));
        detail += tradetype;
        detail += termid;
        // tradeDate and tradeTime must be non-null, or replaceAll throws NullPointerException; any
        // other field that is null prints as 'null'.
        detail += tradeDate.replaceAll("-", "");
        detail += tradeTime.replaceAll(":", "");
        return detail;
    }
}
