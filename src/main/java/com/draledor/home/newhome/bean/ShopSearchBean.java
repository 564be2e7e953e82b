/*
 * Mutable value holder with 44 String fields and two int fields, each reached through its own
 * getter and setter with no logic between them. Every String field starts as the empty string
 * except userScore, which starts as null, and pageSize and currentPage start at 0. Setters store
 * whatever they are given, null included, so a getter returns "" only until its setter is called
 * with something else. No field depends on another, and calls may come in any order. Unlike the
 * other beans in this package, it does not implement Serializable.
 */
package com.draledor.home.newhome.bean;

public class ShopSearchBean {

    private  String city = "";
    private  String sellerHeadPic = "";
    private  String passTime = "";
    private  String county = "";
    private  String sellerName = "";
    /**
     * orderBy, sortColumn and sortOrder are three separate fields, and nothing here keeps them
     * consistent with each other.
     */
    private  String orderBy = "";
    /**
     * Plain int defaulting to 0, and nothing in the class relates it to currentPage or bounds it.
     */
    private int pageSize;
    private  String shopName = "";
    /**
     * idss and id are independent fields, so setting one never changes the other.
     */
    private  String idss = "";
    /**
     * Like lat, userlat and userlon, this is held as text that nothing here parses, so an empty or
     * malformed value passes through unchanged.
     */
    private  String lon = "";
    private  String mjNamer = "";
    /**
     * This is the only String field with no initializer, so on a fresh instance it holds null
     * rather than "".
     */
    private  String userScore;
    private  String type = "";
    private  String userlat = "";
    private  String zkNamer = "";
    private  String shopStatus = "";
    private  String province = "";
    private  String sellerNumber = "";
    private  String releaseStatus = "";
    /**
     * The reservedN fields get no special handling: each is plain text defaulting to "".
     */
    private  String reserved3 = "";
    private  String reserved2 = "";
    private  String reserved1 = "";
    private  String id = "";
    private  String userlon = "";
    private  String lat = "";
    private  String reserved4 = "";
    /**
     * The score is text, not a number, so compare or sort it only after parsing, because string
     * order puts "10" before "9".
     */
    private  String sellerScore = "";
    private  String address = "";
    private  String tcNamer = "";
    private  String pdNamer = "";
    private  String introduce = "";
    private  String businessHours = "";
    private  String consumption = "";
    /**
     * updateTime, createTime and passTime are stored as given, with no parsing or format check.
     */
    private  String updateTime = "";
    private  String shopUrl = "";
    private  String queryType = "";
    private  String sortColumn = "";
    private  String businessscope = "";
    private  String homepageUrl = "";
    private  String createTime = "";
    private  String parentNumber = "";
    /**
     * Keeping the phone value as a String lets leading zeros or a plus sign survive unchanged.
     */
    private  String phone = "";
    private  String sortOrder = "";
    private  String businessCategory = "";
    private String facilities = "";
    /**
     * Defaults to 0, and like pageSize it accepts any int.
     */
    private int currentPage;

    public String getCity() {
        return city;
    }

    /**
     * Stores the argument as is, so passing null makes getCity return null from then on. The same
     * holds for every String setter in the class.
     */
    public void setCity(String city) {
        this.city = city;
    }

    public String getSellerHeadPic() {
        return sellerHeadPic;
    }

    public void setSellerHeadPic(String sellerHeadPic) {
        this.sellerHeadPic = sellerHeadPic;
    }

    public String getPassTime() {
        return passTime;
    }

    public void setPassTime(String passTime) {
        this.passTime = passTime;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * Returns 0 when setPageSize was never called.
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * Accepts any int, zero and negatives included, without a check.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getIdss() {
        return idss;
    }

    public void setIdss(String idss) {
        this.idss = idss;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getMjNamer() {
        return mjNamer;
    }

    public void setMjNamer(String mjNamer) {
        this.mjNamer = mjNamer;
    }

    /**
     * Returns null on a fresh instance, since userScore has no initializer.
     */
    public String getUserScore() {
        return userScore;
    }

    public void setUserScore(String userScore) {
        this.userScore = userScore;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserlat() {
        return userlat;
    }

    public void setUserlat(String userlat) {
        this.userlat = userlat;
    }

    public String getZkNamer() {
        return zkNamer;
    }

    public void setZkNamer(String zkNamer) {
        this.zkNamer = zkNamer;
    }

    public String getShopStatus() {
        return shopStatus;
    }

    public void setShopStatus(String shopStatus) {
        this.shopStatus = shopStatus;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getSellerNumber() {
        return sellerNumber;
    }

    public void setSellerNumber(String sellerNumber) {
        this.sellerNumber = sellerNumber;
    }

    public String getReleaseStatus() {
        return releaseStatus;
    }

    public void setReleaseStatus(String releaseStatus) {
        this.releaseStatus = releaseStatus;
    }

    public String getReserved3() {
        return reserved3;
    }

    public void setReserved3(String reserved3) {
        this.reserved3 = reserved3;
    }

    public String getReserved2() {
        return reserved2;
    }

    public void setReserved2(String reserved2) {
        this.reserved2 = reserved2;
    }

    public String getReserved1() {
        return reserved1;
    }

    public void setReserved1(String reserved1) {
        this.reserved1 = reserved1;
    }

    /**
     * Returns "" until setId is called, and it is unaffected by setIdss.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserlon() {
        return userlon;
    }

    public void setUserlon(String userlon) {
        this.userlon = userlon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getReserved4() {
        return reserved4;
    }

    public void setReserved4(String reserved4) {
        this.reserved4 = reserved4;
    }

    public String getSellerScore() {
        return sellerScore;
    }

    public void setSellerScore(String sellerScore) {
        this.sellerScore = sellerScore;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTcNamer() {
        return tcNamer;
    }

    public void setTcNamer(String tcNamer) {
        this.tcNamer = tcNamer;
    }

    public String getPdNamer() {
        return pdNamer;
    }

    public void setPdNamer(String pdNamer) {
        this.pdNamer = pdNamer;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getBusinessHours() {
        return businessHours;
    }

    public void setBusinessHours(String businessHours) {
        this.businessHours = businessHours;
    }

    /**
     * Returns the stored text as is, so callers that need a number must parse it and handle ""
     * themselves.
     */
    public String getConsumption() {
        return consumption;
    }

    public void setConsumption(String consumption) {
        this.consumption = consumption;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public String getSortColumn() {
        return sortColumn;
    }

    public void setSortColumn(String sortColumn) {
        this.sortColumn = sortColumn;
    }

    public String getBusinessscope() {
        return businessscope;
    }

    public void setBusinessscope(String businessscope) {
        this.businessscope = businessscope;
    }

    public String getHomepageUrl() {
        return homepageUrl;
    }

    public void setHomepageUrl(String homepageUrl) {
        this.homepageUrl = homepageUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getParentNumber() {
        return parentNumber;
    }

    public void setParentNumber(String parentNumber) {
        this.parentNumber = parentNumber;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getBusinessCategory() {
        return businessCategory;
    }

    public void setBusinessCategory(String businessCategory) {
        this.businessCategory = businessCategory;
    }

    /**
     * Returns 0 when setCurrentPage was never called.
     */
    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Accepts any int with no lower bound, so nothing here stops a negative or zero page.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public String getFacilities() {
        return facilities;
    }

    public void setFacilities(String facilities) {
        this.facilities = facilities;
    }
}
