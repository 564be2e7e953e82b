/*
 * Mutable data holder for one cloud card: its id, code, area code and area type, card type,
 * default flag, image as base64 text or as a URL, server URL and a Bluetooth print flag. It has no
 * logic beyond plain accessors and a toString that lists every field. Callers fill it through
 * setters and read it back; strings that were never set stay null and ints stay 0.
 */
package com.draledor.xike.core.bean.buscard;

public class MyCloudCardMsg {

    private String cloudcardId;

    /**
     * Under JavaBeans naming, the isBluetoothPrint/setBluetoothPrint pair exposes this field as a
     * property called bluetoothPrint, not isBluetoothPrint, so renaming either side changes the
     * property name.
     */
    private boolean isBluetoothPrint;

    public boolean isBluetoothPrint() {
        return isBluetoothPrint;
    }

    public void setBluetoothPrint(boolean bluetoothPrint) {
        isBluetoothPrint = bluetoothPrint;
    }

    /**
     * 是否为默认卡
     */
    private String isDefault;

    /**
     * Area type and card type are ints, so unlike the string fields they default to 0 rather than
     * null when never set.
     */
    private int cloudcardAreatype;


    /**
     * Holds image data as text, and toString prints it in full, so a logged instance can be as
     * long as the encoded image.
     */
    private String imgbase64;
    private String cloudcardImgurl;
    private String cloudcardServerurl;

    public String getCloudcardAreacode() {
        return cloudcardAreacode;
    }

    public void setCloudcardAreacode(String cloudcardAreacode) {
        this.cloudcardAreacode = cloudcardAreacode;
    }

    private int cloudcardType;

    public int getCloudcardType() {
        return cloudcardType;
    }

    public void setCloudcardType(int cloudcardType) {
        this.cloudcardType = cloudcardType;
    }

    private String cloudcardAreacode;

    private String cloudcardCode;

    public String getCloudcardCode() {
        return cloudcardCode;
    }

    public void setCloudcardCode(String cloudcardCode) {
        this.cloudcardCode = cloudcardCode;
    }

    public String getCloudcardId() {
        return cloudcardId;
    }

    public void setCloudcardId(String cloudcardId) {
        this.cloudcardId = cloudcardId;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }


    public int getCloudcardAreatype() {
        return cloudcardAreatype;
    }

    public void setCloudcardAreatype(int cloudcardAreatype) {
        this.cloudcardAreatype = cloudcardAreatype;
    }

    public String getImgbase64() {
        return imgbase64;
    }

    public void setImgbase64(String imgbase64) {
        this.imgbase64 = imgbase64;
    }

    public String getCloudcardImgurl() {
        return cloudcardImgurl;
    }

    public void setCloudcardImgurl(String cloudcardImgurl) {
        this.cloudcardImgurl = cloudcardImgurl;
    }

    public String getCloudcardServerurl() {
        return cloudcardServerurl;
    }

    public void setCloudcardServerurl(String cloudcardServerurl) {
        this.cloudcardServerurl = cloudcardServerurl;
    }

    /**
     * Every field appears, with strings quoted and ints bare; a null string prints as 'null'
     * inside its quotes.
     */
    @Override
    public String toString() {
        return "MyCloudCardMsg{" +
                "cloudcardId='" + cloudcardId + '\'' +
                ", isBluetoothPrint=" + isBluetoothPrint +
                ", isDefault='" + isDefault + '\'' +
                ", cloudcardAreatype=" + cloudcardAreatype +
                ", imgbase64='" + imgbase64 + '\'' +
                ", cloudcardImgurl='" + cloudcardImgurl + '\'' +
                ", cloudcardServerurl='" + cloudcardServerurl + '\'' +
                ", cloudcardType=" + cloudcardType +
                ", cloudcardCode='" + cloudcardCode + '\'' +
                ", cloudcardAreacode='" + cloudcardAreacode + '\'' +
                '}';
    }
}
