/*
 * Carries one linked bank card between screens: its account number, bank name and bank code. It
 * has getters but no setters. writeToParcel and the Parcel constructor must keep the same field
 * order, and CREATOR rebuilds the card on the receiving side.
 */
package com.draledor.user.wallet.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <pre>
 *     desc   : 用户连连银行卡 (/pay-center/lianlian/queryLinkedacct): card number, bank name and bank
 *              code; Parcelable so a card can be handed to the next screen in an Intent
 * </pre>
 */
public class QueryBlankBean implements Parcelable {
    private String acctNo;
    private String bankName;
    private String bankCode;

    public String getAcctNo() {
        return acctNo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in the order acctNo, bankName, bankCode, which must match the reads in
        // the Parcel constructor; a new field goes at the same position in both.
        dest.writeString(this.acctNo);
        dest.writeString(this.bankName);
        dest.writeString(this.bankCode);
    }

    /**
     * Leaves all three fields null.
     */
    public QueryBlankBean() {
    }

    protected QueryBlankBean(Parcel in) {
        this.acctNo = in.readString();
        this.bankName = in.readString();
        this.bankCode = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when it unparcels a card, so it
     * must keep that name and type.
     */
    public static final Creator<QueryBlankBean> CREATOR = new Creator<QueryBlankBean>() {
        @Override
        public QueryBlankBean createFromParcel(Parcel source) {
            return new QueryBlankBean(source);
        }

        @Override
        public QueryBlankBean[] newArray(int size) {
            return new QueryBlankBean[size];
        }
    };
}
