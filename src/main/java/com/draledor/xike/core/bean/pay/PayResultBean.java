/*
 * Bundles a payment outcome, six string fields plus an optional OderInfo, so it can be passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must write
 * and read the same fields in the same order. CREATOR is how the platform rebuilds an instance
 * from that stream.
 */
package com.draledor.xike.core.bean.pay;

import android.os.Parcel;
import android.os.Parcelable;

public class PayResultBean implements Parcelable {

    private String payCode;//模块编码
    private String payMessage = "";//支付结果
    private String payType = "";//支付类型
    private String serialNo = "";//业务流水
    private String oderId = "";//订单号
    /**
     * Starts as the text "false", not an empty string or null.
     */
    private String dealInfoString = "false";//交易信息
    private OderInfo mOderInfo;//订单信息
    public OderInfo getOderInfo() {
        return mOderInfo;
    }
    public void setOderInfo(OderInfo oderInfo) {
        mOderInfo = oderInfo;
    }
    public String getPayCode() {
        // payCode has no initializer and a parcel can hand back null, so this guard keeps callers
        // from seeing null here; the other getters have no such guard.
        if (payCode == null) {
            return "";
        }
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getPayMessage() {
        return payMessage;
    }

    public void setPayMessage(String payMessage) {
        this.payMessage = payMessage;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getOderId() {
        return oderId;
    }

    public void setOderId(String oderId) {
        this.oderId = oderId;
    }

    public String getDealInfoString() {
        return dealInfoString;
    }

    public void setDealInfoString(String dealInfoString) {
        this.dealInfoString = dealInfoString;
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written into the parcel.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.payCode);
        dest.writeString(this.payMessage);
        dest.writeString(this.payType);
        dest.writeString(this.serialNo);
        dest.writeString(this.oderId);
        dest.writeString(this.dealInfoString);
        // Written with Java serialization, which is why OderInfo implements Serializable; a null
        // order is written as null and read back as null.
        dest.writeSerializable(this.mOderInfo);
    }

    public PayResultBean() {
    }

    protected PayResultBean(Parcel in) {
        this.payCode = in.readString();
        this.payMessage = in.readString();
        this.payType = in.readString();
        this.serialNo = in.readString();
        this.oderId = in.readString();
        this.dealInfoString = in.readString();
        // Read last to mirror writeToParcel; the cast assumes the serialized object was an
        // OderInfo.
        mOderInfo = (OderInfo) in.readSerializable();
    }

    public static final Parcelable.Creator<PayResultBean> CREATOR = new Parcelable.Creator<PayResultBean>() {
        @Override
        public PayResultBean createFromParcel(Parcel source) {
            return new PayResultBean(source);
        }

        @Override
        public PayResultBean[] newArray(int size) {
            return new PayResultBean[size];
        }
    };
}
