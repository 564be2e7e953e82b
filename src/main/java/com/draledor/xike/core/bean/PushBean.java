/*
 * Holds the six string fields of a push message: type, url, urlType, pushinfoId, open and orderid.
 * Even values such as open are kept as raw strings, with no parsing or defaults. Every getter
 * returns null until its setter is called.
 */
package com.draledor.xike.core.bean;

public class PushBean {

    private String type;
    private String url;
    private String urlType;
    private String pushinfoId;
    private String open;
    private String orderid;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getPushinfoId() {
        return pushinfoId;
    }

    public void setPushinfoId(String pushinfoId) {
        this.pushinfoId = pushinfoId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Output follows a fixed field order, with unset values printed as null.
        return "PushBean{" +
                "type='" + type + '\'' +
                ", url='" + url + '\'' +
                ", urlType='" + urlType + '\'' +
                ", pushinfoId='" + pushinfoId + '\'' +
                ", open='" + open + '\'' +
                '}';
    }
}
