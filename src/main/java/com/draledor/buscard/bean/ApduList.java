/*
 * Holds the state of one card read-and-write exchange as a mutable value object: values read from
 * the card, identifiers stored with the transaction, the instruction codes for the next step and
 * the APDU commands for writing. The private fields are reached only through getter/setter pairs,
 * and no method validates, converts or derives anything. Every String therefore stays null, and
 * success stays false, until a caller sets it. SelectCardApplyBean declares the same set of
 * fields, and its executeCode comment also lists code 04.
 */
package com.draledor.buscard.bean;

import com.draledor.specialcard.model.bean.ReadApduInfo;

import java.util.List;

public class ApduList {
    private String tmpposcode;//获取中间号及密钥版本
    private String cityCode;//城市代码(ctcardinfo的cityCode)
    private String cardKind;//卡类型(读卡写入 ctcardinfo的cardKind)
    private String cardId;//卡号(读卡写入 ctcardinfo的cardId)
    private String srcBal;//卡余额(读卡写入 ctcardinfo的srcBal)
    private String cardSeqInfo;//卡序列号低四字节(读卡写入 ctcardinfo的cardSeq)
    private String recognitionInfo;//卡识别信息(读卡写入 ctcardinfo的recognitionInfo)
    private String orderId;//流水号(存ctcardinfo的picc表)
    private String publicInfo;//公共信息(存ctcardinfo的picc表)
    private String opcountInfo;//写卡终端交易序号(存ctcardinfo的picc表)
    private String initIssue;//卡商信息
    /**
     * cmdType and executeCode are independent fields, and the code lists in their comments differ:
     * 03 and 07 appear only for executeCode. Nothing in this class keeps the two consistent.
     */
    private String cmdType;//交易指令类型 01-初始化写消费单元；02-本地圈存文件初始化；05-提交本地交易；06-取消本地交易
    private String msg;//错误信息
    private String executeCode;//交易指令类型(01-初始化写消费单元 02-本地圈存文件初始化 03-联机交易指令 05-提交本地交易 06-取消本地交易 07-上传中心交易) 第0字节
    private String cmdId;//LOCKNO
    /**
     * A primitive boolean defaults to false, so an instance that was never filled in reads as a
     * failure.
     */
    private boolean success;
    private List<ReadApduInfo> apduList;//apdu指令(写卡)

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardKind() {
        return cardKind;
    }

    public void setCardKind(String cardKind) {
        this.cardKind = cardKind;
    }

    public String getCardSeqInfo() {
        return cardSeqInfo;
    }

    public void setCardSeqInfo(String cardSeqInfo) {
        this.cardSeqInfo = cardSeqInfo;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCmdId() {
        return cmdId;
    }

    public void setCmdId(String cmdId) {
        this.cmdId = cmdId;
    }

    public String getCmdType() {
        return cmdType;
    }

    public void setCmdType(String cmdType) {
        this.cmdType = cmdType;
    }

    public String getExecuteCode() {
        return executeCode;
    }

    public void setExecuteCode(String executeCode) {
        this.executeCode = executeCode;
    }

    public String getInitIssue() {
        return initIssue;
    }

    public void setInitIssue(String initIssue) {
        this.initIssue = initIssue;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOpcountInfo() {
        return opcountInfo;
    }

    public void setOpcountInfo(String opcountInfo) {
        this.opcountInfo = opcountInfo;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPublicInfo() {
        return publicInfo;
    }

    public void setPublicInfo(String publicInfo) {
        this.publicInfo = publicInfo;
    }

    public String getRecognitionInfo() {
        return recognitionInfo;
    }

    public void setRecognitionInfo(String recognitionInfo) {
        this.recognitionInfo = recognitionInfo;
    }

    public String getSrcBal() {
        return srcBal;
    }

    public void setSrcBal(String srcBal) {
        this.srcBal = srcBal;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getTmpposcode() {
        return tmpposcode;
    }

    public void setTmpposcode(String tmpposcode) {
        this.tmpposcode = tmpposcode;
    }

    public List<ReadApduInfo> getApduList() {
        return apduList;
    }

    /**
     * Stores the caller's list reference without copying it, and the getter returns that same
     * reference. Adding or removing elements through either side changes what this bean holds.
     * Null is accepted.
     */
    public void setApduList(List<ReadApduInfo> apduList) {
        this.apduList = apduList;
    }
}
