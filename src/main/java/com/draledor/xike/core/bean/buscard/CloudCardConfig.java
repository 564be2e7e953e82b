/*
 * Describes one cloud bus card's configuration and per-user state. It is mapped by xUtils to the
 * CloudCardConfig table and is Serializable, so it can be passed whole; CertificateData holds a
 * list of these. Most members are plain get/set pairs. The area code is the exception: it is
 * converted through AreaCodeToNameUtil on write and again on read. Two boolean helpers interpret
 * the open-card state and the member sub-account flag.
 */
package com.draledor.xike.core.bean.buscard;

import com.draledor.xike.newcore.utils.AreaCodeToNameUtil;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "CloudCardConfig")
public class CloudCardConfig implements Serializable {
    /**
     * Marked with isId = true, so it is the key of each stored row. Nothing in this class assigns
     * it, so it must be set before the object is saved.
     */
    @Column(name = "cloudcardId", isId = true)
    private String cloudcardId;
    /**
     * cloudcardType and cloudcardAreatype are ints, so a source that omits them leaves 0 rather
     * than null.
     */
    @Column(name = "cloudcardType")
    private int cloudcardType;
    @Column(name = "cloudcardAreatype")
    private int cloudcardAreatype;
    @Column(name = "cloudcardTypename")
    private String cloudcardTypename;
    @Column(name = "cloudcardCode")
    private String cloudcardCode;
    @Column(name = "cloudcardJumpurl")
    private String cloudcardJumpurl;
    @Column(name = "cloudcardServerurl")
    private String cloudcardServerurl;
    @Column(name = "cloudcardSmallImgurl")
    private String cloudcardSmallImgurl;//小卡图
    @Column(name = "cloudcardImgurl")
    private String cloudcardImgurl;
    /**
     * The field holds the output of CodeToName applied in the setter, not the raw value passed in.
     * toString prints this stored form.
     */
    @Column(name = "cloudcardAreacode")
    private String cloudcardAreacode; //开通地区
    @Column(name = "username")
    private String username;
    /**
     * Being an int, it stays 0 until set, and hasOpenCardAlready reads 0 as opened.
     */
    @Column(name = "cloudcardState")
    private int cloudcardState;  // 是否开卡 0成功
    /**
     * bluetoothPrint, localCard, unionCard, scan, creditCard and qrCode are int flags. No method
     * here interprets them, so callers compare raw values, and an unset flag reads as 0.
     */
    @Column(name = "bluetoothPrint")
    private int bluetoothPrint; //是否支持蓝牙打印
    @Column(name = "localCard")
    private int localCard; //是否支持线下卡充值
    @Column(name = "unionCard")
    private int unionCard; //是否支持银联
    @Column(name = "scan")
    private int scan; // 扫脸开卡标识
    @Column(name = "imgbase64") //存放base64图片卡面字符串
    private String imgbase64;
    @Column(name = "isDefault")  //是否是默认卡
    private String isDefault;
    /**
     * The state, try-count and failure-message fields are all Strings. Counts such as openCardTry
     * must be parsed by the caller, and each field is null until set.
     */
    @Column(name = "openCardStates")   // 开卡状态
    private String openCardStates;
    @Column(name = "rechargeStates")    // 充值状态
    private String rechargeStates;
    @Column(name = "openCardTry")      //补卡次数
    private String openCardTry;
    @Column(name = "rechargeTry")      // 补充数量
    private String rechargeTry;
    @Column(name = "openCardTryMsg")      //补卡失败原因
    private String openCardTryMsg;
    @Column(name = "rechargeTryMsg")      //补充失败原因
    private String rechargeTryMsg;
    @Column(name = "creditCard")      //是否支持信用卡充值
    private int creditCard;
    @Column(name = "merchantNumber")      //商户号
    private String merchantNumber;
    @Column(name = "merchatPos")
    private String merchatPos;
    @Column(name = "merchantPhone")      //商户手机号
    private String merchantPhone;
    @Column(name = "qrCode")      //是否支持二维码
    private int qrCode;
    /**
     * retryList and the two fail-time fields are stored as plain text. Splitting the list or
     * converting the interval is left to whoever reads them.
     */
    @Column(name = "retryList")      //重试错误码
    private String retryList;
    @Column(name = "openCardFailTime")      //开卡失败重试间隔
    private String openCardFailTime;
    @Column(name = "rechargeFailTime")      //充值失败重试间隔
    private String rechargeFailTime;
    @Column(name = "orderPrefix")      //订单前缀
    private String orderPrefix;
    @Column(name = "busLineUrl")      //公交卡线路跳转地址
    private String busLineUrl;
    @Column(name = "activityDescribe")      //活动描述文字
    private String activityDescribe;
    @Column(name = "nfcUrl")
    private String nfcUrl; //NFC地址
    @Column(name = "nfcMode")
    private String nfcMode;

    @Column(name = "metrocardImg")
    private String metrocardImg;//图片url

    private String face;
    private String offLine;

    private String refund;

    private String auth;

    @Column(name = "cloudcardName")
    private String cloudcardName; //卡名称

    @Column(name = "cloudCardNumber") //卡前缀号段
    private String cloudCardNumber;

    /**
     * memberSubAccount and isSupMember are also unmapped. A config loaded from the table therefore
     * gets false from isSupportFamilyAccount until isSupMember is set again.
     */
    private String memberSubAccount;

    private String isSupMember;   //是否支持子账号开通

    @Column(name = "cardname")
    private String cardname; //卡名

    @Column(name = "lineInfo")
    private String lineInfo;// 线路信息

    @Column(name = "issupportCCB")
    private String issupportCCB;


    @Column(name = "expireDate")  //卡有效期
    private String expireDate;
    @Column(name = "isPay")  //是否充值
    private String isPay;
    @Column(name = "isExpire")  //是否过期
    private String isExpire;

    /**
     * creditSellNo is a mapped column, but toString leaves it out.
     */
    @Column(name = "creditSellNo")
    private String creditSellNo;

    public String getCreditSellNo() {
        return creditSellNo;
    }

    public void setCreditSellNo(String creditSellNo) {
        this.creditSellNo = creditSellNo;
    }

    public String getCloudCardNumber() {
        return cloudCardNumber;
    }

    public void setCloudCardNumber(String cloudCardNumber) {
        this.cloudCardNumber = cloudCardNumber;
    }

    public String getCloudcardName() {
        return cloudcardName;
    }

    public void setCloudcardName(String cloudcardName) {
        this.cloudcardName = cloudcardName;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getOffLine() {
        return offLine;
    }

    public void setOffLine(String offLine) {
        this.offLine = offLine;
    }

    public String getRefund() {
        return refund;
    }

    public void setRefund(String refund) {
        this.refund = refund;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getNfcUrl() {
        return nfcUrl;
    }

    public void setNfcUrl(String nfcUrl) {
        this.nfcUrl = nfcUrl;
    }

    public String getNfcMode() {
        return nfcMode;
    }

    public void setNfcMode(String nfcMode) {
        this.nfcMode = nfcMode;
    }

    public String getCloudcardSmallImgurl() {
        return cloudcardSmallImgurl;
    }

    public void setCloudcardSmallImgurl(String cloudcardSmallImgurl) {
        this.cloudcardSmallImgurl = cloudcardSmallImgurl;
    }

    public int getScan() {
        return scan;
    }

    public void setScan(int scan) {
        this.scan = scan;
    }

    public String getBusLineUrl() {
        return this.busLineUrl;
    }

    public void setBusLineUrl(String blUrl) {
        this.busLineUrl = blUrl;
    }

    public String getActivityDescribe() {
        return this.activityDescribe;
    }

    public void setActivityDescribe(String acd) {
        this.activityDescribe = acd;
    }


    public String getOrderPrefix() {
        return this.orderPrefix;
    }

    public void setOrderPrefix(String acd) {
        this.orderPrefix = acd;
    }


    public String getOpenCardFailTime() {
        return this.openCardFailTime;
    }

    public void setOpenCardFailTime(String acd) {
        this.openCardFailTime = acd;
    }

    public String getRechargeFailTime() {
        return this.rechargeFailTime;
    }

    public void setRechargeFailTime(String acd) {
        this.rechargeFailTime = acd;
    }

    public String getRetryList() {
        return this.retryList;
    }

    public void setRetryList(String acd) {
        this.retryList = acd;
    }

    public int getQrCode() {
        return qrCode;
    }

    public void setQrCode(int acd) {
        this.qrCode = acd;
    }

    public String getMerchantNumber() {
        return merchantNumber;
    }

    public void setMerchantNumber(String acd) {
        this.merchantNumber = acd;
    }

    public String getMerchatPos() {
        return merchatPos;
    }

    public void setMerchatPos(String acd) {
        this.merchatPos = acd;
    }

    public String getMerchantPhone() {
        return merchantPhone;
    }

    public void setMerchantPhone(String acd) {
        this.merchantPhone = acd;
    }

    public int getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(int acd) {
        this.creditCard = acd;
    }

    public String getOpenCardTry() {
        return openCardTry;
    }

    public void setOpenCardTry(String openCardTry) {
        this.openCardTry = openCardTry;
    }

    public String getRechargeTry() {
        return rechargeTry;
    }

    public void setRechargeTry(String rechargeTry) {
        this.rechargeTry = rechargeTry;
    }

    public String getOpenCardStates() {
        return openCardStates;
    }

    public void setOpenCardStates(String openCardStates) {
        this.openCardStates = openCardStates;
    }


    public String getRechargeStates() {
        return rechargeStates;
    }

    public void setRechargeStates(String rechargeStates) {
        this.rechargeStates = rechargeStates;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getCloudcardId() {
        return cloudcardId;
    }

    public void setCloudcardId(String cloudcardId) {
        this.cloudcardId = cloudcardId;
    }

    public int getCloudcardType() {
        return cloudcardType;
    }

    public void setCloudcardType(int cloudcardType) {
        this.cloudcardType = cloudcardType;
    }

    public String getCloudcardTypename() {
        return cloudcardTypename;
    }

    public void setCloudcardTypename(String cloudcardTypename) {
        this.cloudcardTypename = cloudcardTypename;
    }

    public String getCloudcardCode() {
        return cloudcardCode;
    }

    public void setCloudcardCode(String cloudcardCode) {
        this.cloudcardCode = cloudcardCode;
    }

    public String getCloudcardJumpurl() {
        return cloudcardJumpurl;
    }

    public void setCloudcardJumpurl(String cloudcardJumpurl) {
        this.cloudcardJumpurl = cloudcardJumpurl;
    }

    public String getCloudcardServerurl() {
        return cloudcardServerurl;
    }

    public void setCloudcardServerurl(String cloudcardServerurl) {
        this.cloudcardServerurl = cloudcardServerurl;
    }

    public String getCloudcardImgurl() {
        return cloudcardImgurl;
    }

    public void setCloudcardImgurl(String cloudcardImgurl) {
        this.cloudcardImgurl = cloudcardImgurl;
    }

    /**
     * The stored value has already been through CodeToName in the setter, and the getter applies
     * CodeToName again. For an input x, the setter stores CodeToName(x) and this getter returns
     * CodeToName(CodeToName(x)).
     */
    public String getCloudcardAreacode() {
        return AreaCodeToNameUtil.CodeToName(cloudcardAreacode);
    }

    /**
     * Converts on write, so the raw value passed in is not kept anywhere in the object.
     */
    public void setCloudcardAreacode(String cloudcardAreacode) {
        this.cloudcardAreacode = AreaCodeToNameUtil.CodeToName(cloudcardAreacode);
    }

    /**
     * Maps the stored name back through NameToCode. After setCloudcardAreacode(x), this returns
     * NameToCode(CodeToName(x)), which equals x only when the two utility mappings invert each
     * other for that value.
     */
    public String getCloudCardCityCode() {
        return AreaCodeToNameUtil.NameToCode(cloudcardAreacode);
    }


    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getCloudcardState() {
        return cloudcardState;
    }

    public void setCloudcardState(int cloudcardState) {
        this.cloudcardState = cloudcardState;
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

    public int getBluetoothPrint() {
        return bluetoothPrint;
    }

    public void setBluetoothPrint(int bluetoothPrint) {
        this.bluetoothPrint = bluetoothPrint;
    }

    public int getLocalCard() {
        return localCard;
    }

    public void setLocalCard(int localCard) {
        this.localCard = localCard;
    }

    public int getUnionCard() {
        return unionCard;
    }

    public void setUnionCard(int unionCard) {
        this.unionCard = unionCard;
    }


    public String getOpenCardTryMsg() {
        return openCardTryMsg;
    }

    public void setOpenCardTryMsg(String openCardTryMsg) {
        this.openCardTryMsg = openCardTryMsg;
    }

    public String getRechargeTryMsg() {
        return rechargeTryMsg;
    }

    public void setRechargeTryMsg(String rechargeTryMsg) {
        this.rechargeTryMsg = rechargeTryMsg;
    }

    public String getMemberSubAccount() {
        return memberSubAccount;
    }

    public void setMemberSubAccount(String memberSubAccount) {
        this.memberSubAccount = memberSubAccount;
    }

    public String getIsSupMember() {
        return isSupMember;
    }

    public void setIsSupMember(String isSupMember) {
        this.isSupMember = isSupMember;
    }

    public String getCardname() {
        return cardname;
    }

    public void setCardname(String cardname) {
        this.cardname = cardname;
    }

    /**
     * Compares the int state to 0. State 1 gives false; a config whose state was never set gives
     * true, because int fields default to 0.
     */
    public boolean hasOpenCardAlready() {
        return this.cloudcardState == 0;
    }

    /**
     * Putting the literal first means a null isSupMember returns false instead of throwing. Only
     * the exact text "1" counts, so "true" or " 1" also return false.
     */
    public boolean isSupportFamilyAccount() {
        return "1".equals(isSupMember);
    }

    public String getIssupportCCB() {
        return issupportCCB;
    }

    public void setIssupportCCB(String issupportCCB) {
        this.issupportCCB = issupportCCB;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public String getIsExpire() {
        return isExpire;
    }

    public void setIsExpire(String isExpire) {
        this.isExpire = isExpire;
    }

    public String getLineInfo() {
        return lineInfo;
    }

    public void setLineInfo(String lineInfo) {
        this.lineInfo = lineInfo;
    }

    public String getMetrocardImg() {
        return metrocardImg;
    }

    public void setMetrocardImg(String metrocardImg) {
        this.metrocardImg = metrocardImg;
    }


    /**
     * Prints the raw cloudcardAreacode field rather than the getter's result, and omits
     * metrocardImg and creditSellNo. imgbase64 is printed in full, so the string can be very long.
     */
    @Override
    public String toString() {
        return "CloudCardConfig{" +
                "cloudcardId='" + cloudcardId + '\'' +
                ", cloudcardType=" + cloudcardType +
                ", cloudcardTypename='" + cloudcardTypename + '\'' +
                ", cloudcardCode='" + cloudcardCode + '\'' +
                ", cloudcardJumpurl='" + cloudcardJumpurl + '\'' +
                ", cloudcardServerurl='" + cloudcardServerurl + '\'' +
                ", cloudcardImgurl='" + cloudcardImgurl + '\'' +
                ", cloudcardAreacode='" + cloudcardAreacode + '\'' +
                ", username='" + username + '\'' +
                ", cloudcardState=" + cloudcardState +
                ", cloudcardAreatype=" + cloudcardAreatype +
                ", bluetoothPrint=" + bluetoothPrint +
                ", localCard=" + localCard +
                ", unionCard=" + unionCard +
                ", imgbase64='" + imgbase64 + '\'' +
                ", isDefault='" + isDefault + '\'' +
                ", openCardStates='" + openCardStates + '\'' +
                ", rechargeStates='" + rechargeStates + '\'' +
                ", openCardTry='" + openCardTry + '\'' +
                ", rechargeTry='" + rechargeTry + '\'' +
                ", openCardTryMsg='" + openCardTryMsg + '\'' +
                ", rechargeTryMsg='" + rechargeTryMsg + '\'' +
                ", creditCard=" + creditCard +
                ", merchantNumber='" + merchantNumber + '\'' +
                ", merchatPos='" + merchatPos + '\'' +
                ", merchantPhone='" + merchantPhone + '\'' +
                ", qrCode=" + qrCode +
                ", retryList='" + retryList + '\'' +
                ", openCardFailTime='" + openCardFailTime + '\'' +
                ", rechargeFailTime='" + rechargeFailTime + '\'' +
                ", orderPrefix='" + orderPrefix + '\'' +
                ", cloudcardSmallImgurl='" + cloudcardSmallImgurl + '\'' +
                ", scan=" + scan +
                ", busLineUrl='" + busLineUrl + '\'' +
                ", activityDescribe='" + activityDescribe + '\'' +
                ", nfcUrl='" + nfcUrl + '\'' +
                ", nfcMode='" + nfcMode + '\'' +
                ", face='" + face + '\'' +
                ", offLine='" + offLine + '\'' +
                ", refund='" + refund + '\'' +
                ", auth='" + auth + '\'' +
                ", cloudcardName='" + cloudcardName + '\'' +
                ", cloudCardNumber='" + cloudCardNumber + '\'' +
                ", memberSubAccount='" + memberSubAccount + '\'' +
                ", isSupMember='" + isSupMember + '\'' +
                ", cardname='" + cardname + '\'' +
                ", lineInfo='" + lineInfo + '\'' +
                ", issupportCCB='" + issupportCCB + '\'' +
                ", expireDate='" + expireDate + '\'' +
                ", isPay='" + isPay + '\'' +
                ", isExpire='" + isExpire + '\'' +
                '}';
    }
}
