/*
 * Carries the fields of one order as a plain mutable object. Amounts, counts and coordinates are
 * primitives; identifiers, flags and display text are strings. Each field has a matching getter
 * and setter, with no checks or derived values. Nothing here links fields to each other, so any
 * rule between them, such as how the amounts relate, lives with the code that fills the object.
 */
package com.draledor.home.bean;

/**
 * Primitive fields start at 0 or 0.0 and string fields at null until set, so a reader cannot tell
 * an unset count or amount from a real zero.
 */
public class CreateOrderBean {

    private int orderType;
    /**
     * Amounts here are double, so sums carry binary rounding; for example, 0.1 plus 0.2 gives
     * 0.30000000000000004 rather than 0.3.
     */
    private double discountAmt;
    /**
     * distance is text, so no unit or numeric form is enforced.
     */
    private String distance;
    private String orderId;
    private String purchaseId;
    private String userPic;
    private String couponsId;
    /**
     * Unlike goodsPrice, this price is kept as text, so comparing or adding it to the double
     * amounts needs a parse first.
     */
    private String goodsOriginalPrice;
    private String sellerNo;
    /**
     * lon and lat are separate doubles that both default to 0.0, so an object with neither set
     * reports the point 0,0.
     */
    private double lon;
    private double orderAmt;
    /**
     * type is text while orderType and goodsType are ints; setting one of them never changes the
     * others.
     */
    private String type;
    /**
     * isOwner, isAlone and useCoupons are strings, not booleans, and no accepted values are fixed
     * here, so writers and readers must agree on the exact text.
     */
    private String isOwner;
    private String organCode;
    private String goodsName;
    /**
     * goodsNum is a plain int, and no check here keeps it positive.
     */
    private int goodsNum;
    private double lat;
    private String isAlone;
    private String userName;
    private String couponsName;
    private String userId;
    private int goodsType;
    private String useCoupons;
    private String phone;
    /**
     * goodsPrice, orderAmt and discountAmt are stored independently; nothing recomputes orderAmt
     * when the price, count or discount changes.
     */
    private double goodsPrice;
    private String ownerOrderId;
    private String goodsCode;
    private String couponsType;

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public double getDiscountAmt() {
        return discountAmt;
    }

    public void setDiscountAmt(double discountAmt) {
        this.discountAmt = discountAmt;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public void setPurchaseId(String purchaseId) {
        this.purchaseId = purchaseId;
    }

    public String getCouponsId() {
        return couponsId;
    }

    public void setCouponsId(String couponsId) {
        this.couponsId = couponsId;
    }

    public String getGoodsOriginalPrice() {
        return goodsOriginalPrice;
    }

    public void setGoodsOriginalPrice(String goodsOriginalPrice) {
        this.goodsOriginalPrice = goodsOriginalPrice;
    }

    public String getSellerNo() {
        return sellerNo;
    }

    public void setSellerNo(String sellerNo) {
        this.sellerNo = sellerNo;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getOrderAmt() {
        return orderAmt;
    }

    public void setOrderAmt(double orderAmt) {
        this.orderAmt = orderAmt;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(String isOwner) {
        this.isOwner = isOwner;
    }

    public String getOrganCode() {
        return organCode;
    }

    public void setOrganCode(String organCode) {
        this.organCode = organCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getIsAlone() {
        return isAlone;
    }

    public void setIsAlone(String isAlone) {
        this.isAlone = isAlone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCouponsName() {
        return couponsName;
    }

    public void setCouponsName(String couponsName) {
        this.couponsName = couponsName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public String getUseCoupons() {
        return useCoupons;
    }

    public void setUseCoupons(String useCoupons) {
        this.useCoupons = useCoupons;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getOwnerOrderId() {
        return ownerOrderId;
    }

    public void setOwnerOrderId(String ownerOrderId) {
        this.ownerOrderId = ownerOrderId;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getCouponsType() {
        return couponsType;
    }

    public void setCouponsType(String couponsType) {
        this.couponsType = couponsType;
    }

    /**
     * Output starts with the label BodyBean rather than the class name and lists every field once,
     * quoting string fields. A null string prints as 'null' inside the quotes, and doubles print
     * in Java's default form, such as 12.5.
     */
    @Override
    public String toString() {
        return "BodyBean{" +
                "orderType=" + orderType +
                ", discountAmt=" + discountAmt +
                ", distance='" + distance + '\'' +
                ", orderId='" + orderId + '\'' +
                ", userPic='" + userPic + '\'' +
                ", purchaseId='" + purchaseId + '\'' +
                ", couponsId='" + couponsId + '\'' +
                ", goodsOriginalPrice='" + goodsOriginalPrice + '\'' +
                ", sellerNo='" + sellerNo + '\'' +
                ", lon=" + lon +
                ", orderAmt=" + orderAmt +
                ", type='" + type + '\'' +
                ", isOwner='" + isOwner + '\'' +
                ", organCode='" + organCode + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", goodsNum=" + goodsNum +
                ", lat=" + lat +
                ", isAlone='" + isAlone + '\'' +
                ", userName='" + userName + '\'' +
                ", couponsName='" + couponsName + '\'' +
                ", userId='" + userId + '\'' +
                ", goodsType=" + goodsType +
                ", useCoupons='" + useCoupons + '\'' +
                ", phone='" + phone + '\'' +
                ", goodsPrice=" + goodsPrice +
                ", ownerOrderId='" + ownerOrderId + '\'' +
                ", goodsCode='" + goodsCode + '\'' +
                ", couponsType='" + couponsType + '\'' +
                '}';
    }
}
