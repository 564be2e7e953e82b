package com.dalsanex.buscard.entity;

/**
 * An e-invoice title: a company (header, tax number no) or a person (persson, idNo); with the trades to print and the type (1 company, 2 person) when applied for.
 */
public class InvoiceRiseBean {
    private String header;
    private String no;
    private String persson;
    private String idNo;
    private String tradeNo;
    private String type;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getPersson() {
        return persson;
    }

    public void setPersson(String persson) {
        this.persson = persson;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
