/*
 * Describes a card found by a read: its number, kind, type, issuer, balance and serial
 * information. It also carries the instruction codes, APDU list and transaction identifiers used
 * for the following write or upload step. An optional PendingRecord is attached, a nested holder
 * for a transaction record that the field comment calls a cancellation record. Every member is a
 * private field with a plain getter and setter, and nothing is computed, checked or kept in step.
 * Strings, the list and pendingRecord default to null, and success defaults to false.
 */
package com.draledor.buscard.bean;

import com.draledor.specialcard.model.bean.ReadApduInfo;

import java.util.List;

public class CardType {
    private String tmpposcode;// 需要通过CPU提交写卡指令
    private String cardId;//上传服务器交易 卡号
    private String name;//卡名称
    private String cardKind;// 卡类别码
    /**
     * The card type is a String code, so comparisons against the listed values must use equals
     * rather than ==. Nothing restricts it to those values.
     */
    private String cardType;// 卡类型 0M ，1C ，2Y，4CPU
    /**
     * The balance counts fen but is kept as a String, so any arithmetic needs the caller to parse
     * it. A null or non-numeric value fails at that parse, not here.
     */
    private String srcBal;// 卡内余额(分)
    private String cardIssuer;// 卡供应商 ：00-海天，02-威讯（兼容坐标及无坐标）；01-神州宝，03-威讯2.0，04-深圳通，10-商米海天，20-高新威讯
    /**
     * cardIssuerCode has the same code list as cardIssuer, but the two are separate fields with
     * separate setters. Setting one leaves the other unchanged.
     */
    private String cardIssuerCode;// 卡供应商 ：00-海天，02-威讯（兼容坐标及无坐标）；01-神州宝，03-威讯2.0，04-深圳通，10-商米海天，20-高新威讯
    private String msg;//无卡握手获取遍历输出消息
    /**
     * cardSeq and cardSeqInfo are unrelated storage slots, and neither setter derives or updates
     * the other.
     */
    private String cardSeq;//序列号密文信息
    private String cmdId;//交易编号
    private boolean success;//读卡结果
    private String cmdType;//交易指令类型 01-初始化写消费单元；02-本地圈存文件初始化；05-提交本地交易；06-取消本地交易
    private String executeCode;//交易指令类型(01-初始化写消费单元 02-本地圈存文件初始化 03-联机交易指令 07-上传中心交易) 第0字节
    private String outId;//粤通卡外部交易号
    private String cardSeqInfo;//卡序列号低四字节
    private String recognitionInfo;//卡识别信息
    private String orderId;//流水号
    private String publicInfo;//公共信息
    private String opcountInfo;//写卡终端交易序号
    private List<ReadApduInfo> apduList;//apdu指令
    private PendingRecord pendingRecord;//取消记录

    /**
     * A non-static inner class, so creating one requires an enclosing CardType instance, for
     * example card.new PendingRecord(). It reads none of the outer fields itself. Its amounts are
     * int, while PayInfoBean keeps discountAmount and handlindAmount as Strings, so moving values
     * between them needs conversion.
     */
    public class PendingRecord {
        private String cardId;
        private String applyTime;
        private String cardSeq;
        private String centerSeq;
        /**
         * Primitive int amounts default to 0, so an unset amount cannot be told apart from a real
         * zero.
         */
        private int discountAmount;
        private int handlindAmount;
        private String orderId;
        private String payId;
        private String opdt;//业务提交时间
        private String posId;
        private String payType;
        private String reloadBal;
        private String status;
        private String tradeStatus;

        public String getOpdt() {
            return opdt;
        }

        public void setOpdt(String opdt) {
            this.opdt = opdt;
        }

        public String getPosId() {
            return posId;
        }

        public void setPosId(String posId) {
            this.posId = posId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public String getCardSeq() {
            return cardSeq;
        }

        public void setCardSeq(String cardSeq) {
            this.cardSeq = cardSeq;
        }

        public String getCenterSeq() {
            return centerSeq;
        }

        public void setCenterSeq(String centerSeq) {
            this.centerSeq = centerSeq;
        }

        public int getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(int discountAmount) {
            this.discountAmount = discountAmount;
        }

        public int getHandlindAmount() {
            return handlindAmount;
        }

        public void setHandlindAmount(int handlindAmount) {
            this.handlindAmount = handlindAmount;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getPayId() {
            return payId;
        }

        public void setPayId(String payId) {
            this.payId = payId;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getReloadBal() {
            return reloadBal;
        }

        public void setReloadBal(String reloadBal) {
            this.reloadBal = reloadBal;
        }

        public String getTradeStatus() {
            return tradeStatus;
        }

        public void setTradeStatus(String tradeStatus) {
            this.tradeStatus = tradeStatus;
        }
    }

    public String getCardSeq() {
        return cardSeq;
    }

    public void setCardSeq(String cardSeq) {
        this.cardSeq = cardSeq;
    }

    public String getTmpposcode() {
        return tmpposcode;
    }

    public void setTmpposcode(String tmpposcode) {
        this.tmpposcode = tmpposcode;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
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

    public String getOpcountInfo() {
        return opcountInfo;
    }

    public void setOpcountInfo(String opcountInfo) {
        this.opcountInfo = opcountInfo;
    }

    public String getCardSeqInfo() {
        return cardSeqInfo;
    }

    public void setCardSeqInfo(String cardSeqInfo) {
        this.cardSeqInfo = cardSeqInfo;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public PendingRecord getPendingRecord() {
        return pendingRecord;
    }

    /**
     * Stores the reference as given, null included. The getter returns that same object, so
     * changes made to it through either side are visible to both.
     */
    public void setPendingRecord(PendingRecord pendingRecord) {
        this.pendingRecord = pendingRecord;
    }

    public String getOutId() {
        return outId;
    }

    public void setOutId(String outId) {
        this.outId = outId;
    }

    public String getCardIssuerCode() {
        return cardIssuerCode;
    }

    public void setCardIssuerCode(String cardIssuerCode) {
        this.cardIssuerCode = cardIssuerCode;
    }

    public String getCmdId() {
        return cmdId;
    }

    public void setCmdId(String cmdId) {
        this.cmdId = cmdId;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardKind() {
        return cardKind;
    }

    public void setCardKind(String cardKind) {
        this.cardKind = cardKind;
    }

    public String getSrcBal() {
        return srcBal;
    }

    public void setSrcBal(String srcBal) {
        this.srcBal = srcBal;
    }

    public String getCardIssuer() {
        return cardIssuer;
    }

    public void setCardIssuer(String cardIssuer) {
        this.cardIssuer = cardIssuer;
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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * A primitive boolean that stays false until setSuccess(true) is called, so a freshly created
     * instance reports a failed read.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<ReadApduInfo> getApduList() {
        return apduList;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show up through
     * getApduList.
     */
    public void setApduList(List<ReadApduInfo> apduList) {
        this.apduList = apduList;
    }
}
