/*
 * Models a personal-information response as a three-level tree: the outer bean holds flag, message
 * and a DataBean, the DataBean holds identity fields and a list of AcctinfoListBean, and each of
 * those holds account state, type and amount strings. Every level implements Parcelable, so the
 * whole tree can pass through an Android Parcel. At each level writeToParcel writes its fields in
 * a fixed order, and the matching Parcel constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package com.draledor.user.wallet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.draledor.xike.core.base.BaseResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 获取个人信息bean
 * </pre>
 */
public class PersonMessageBean extends BaseResultBean implements Parcelable {
    private String flag;
    private String message;
    private DataBean data;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only flag, message and data are written, and the Parcel constructor must read them in this
     * exact order; a new field has to be added at the same position in both places. Any state held
     * by BaseResultBean is not written here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.flag);
        dest.writeString(this.message);
        // writeParcelable records the concrete class name before the contents, and a null data is
        // written as a marker that reads back as null.
        dest.writeParcelable(this.data, flags);
    }

    public PersonMessageBean() {
    }

    /**
     * Reads in write order: two strings, then data, resolved through DataBean's class loader so
     * its CREATOR can be found.
     */
    protected PersonMessageBean(Parcel in) {
        this.flag = in.readString();
        this.message = in.readString();
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * The platform calls createFromParcel to rebuild an instance and newArray to size arrays of
     * this type; both only delegate.
     */
    public static final Creator<PersonMessageBean> CREATOR = new Creator<PersonMessageBean>() {
        @Override
        public PersonMessageBean createFromParcel(Parcel source) {
            return new PersonMessageBean(source);
        }

        @Override
        public PersonMessageBean[] newArray(int size) {
            return new PersonMessageBean[size];
        }
    };

    public static class DataBean implements Parcelable {
        private String oid_partner;
        private String ret_code;
        private String ret_msg;
        private String user_id;
        /**
         * Passed through the parcel as a list of Parcelable values; after unparceling it is never
         * null.
         */
        private List<AcctinfoListBean> acctinfo_list;

        public String getOid_partner() {
            return oid_partner;
        }

        public void setOid_partner(String oid_partner) {
            this.oid_partner = oid_partner;
        }

        public String getRet_code() {
            return ret_code;
        }

        public void setRet_code(String ret_code) {
            this.ret_code = ret_code;
        }

        public String getRet_msg() {
            return ret_msg;
        }

        public void setRet_msg(String ret_msg) {
            this.ret_msg = ret_msg;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public List<AcctinfoListBean> getAcctinfo_list() {
            return acctinfo_list;
        }

        public void setAcctinfo_list(List<AcctinfoListBean> acctinfo_list) {
            this.acctinfo_list = acctinfo_list;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.oid_partner);
            dest.writeString(this.ret_code);
            dest.writeString(this.ret_msg);
            dest.writeString(this.user_id);
            dest.writeList(this.acctinfo_list);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.oid_partner = in.readString();
            this.ret_code = in.readString();
            this.ret_msg = in.readString();
            this.user_id = in.readString();
            // readList appends into an existing list rather than returning one, so a fresh
            // ArrayList is created first; the rebuilt DataBean therefore always holds a non-null
            // list.
            this.acctinfo_list = new ArrayList<AcctinfoListBean>();
            in.readList(this.acctinfo_list, AcctinfoListBean.class.getClassLoader());
        }

        /**
         * Used by readParcelable in the outer bean's Parcel constructor to rebuild data.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * One account entry whose nine string fields go through the parcel in declaration order.
         */
        public static class AcctinfoListBean implements Parcelable {
            private String acct_state;
            private String acct_type;
            private String amt_balaval;
            private String amt_balcur;
            private String amt_balfrz;
            private String amt_lastaval;
            private String amt_lastbal;
            private String amt_lastfrz;
            private String oid_acctno;

            public String getAcct_state() {
                return acct_state;
            }

            public void setAcct_state(String acct_state) {
                this.acct_state = acct_state;
            }

            public String getAcct_type() {
                return acct_type;
            }

            public void setAcct_type(String acct_type) {
                this.acct_type = acct_type;
            }

            public String getAmt_balaval() {
                return amt_balaval;
            }

            public void setAmt_balaval(String amt_balaval) {
                this.amt_balaval = amt_balaval;
            }

            public String getAmt_balcur() {
                return amt_balcur;
            }

            public void setAmt_balcur(String amt_balcur) {
                this.amt_balcur = amt_balcur;
            }

            public String getAmt_balfrz() {
                return amt_balfrz;
            }

            public void setAmt_balfrz(String amt_balfrz) {
                this.amt_balfrz = amt_balfrz;
            }

            public String getAmt_lastaval() {
                return amt_lastaval;
            }

            public void setAmt_lastaval(String amt_lastaval) {
                this.amt_lastaval = amt_lastaval;
            }

            public String getAmt_lastbal() {
                return amt_lastbal;
            }

            public void setAmt_lastbal(String amt_lastbal) {
                this.amt_lastbal = amt_lastbal;
            }

            public String getAmt_lastfrz() {
                return amt_lastfrz;
            }

            public void setAmt_lastfrz(String amt_lastfrz) {
                this.amt_lastfrz = amt_lastfrz;
            }

            public String getOid_acctno() {
                return oid_acctno;
            }

            public void setOid_acctno(String oid_acctno) {
                this.oid_acctno = oid_acctno;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Must match the reading constructor field for field: since all nine values are
             * strings, swapping two writes raises no error and simply swaps their values on the
             * reading side.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.acct_state);
                dest.writeString(this.acct_type);
                dest.writeString(this.amt_balaval);
                dest.writeString(this.amt_balcur);
                dest.writeString(this.amt_balfrz);
                dest.writeString(this.amt_lastaval);
                dest.writeString(this.amt_lastbal);
                dest.writeString(this.amt_lastfrz);
                dest.writeString(this.oid_acctno);
            }

            public AcctinfoListBean() {
            }

            protected AcctinfoListBean(Parcel in) {
                this.acct_state = in.readString();
                this.acct_type = in.readString();
                this.amt_balaval = in.readString();
                this.amt_balcur = in.readString();
                this.amt_balfrz = in.readString();
                this.amt_lastaval = in.readString();
                this.amt_lastbal = in.readString();
                this.amt_lastfrz = in.readString();
                this.oid_acctno = in.readString();
            }

            /**
             * Looked up by readList in DataBean's Parcel constructor through the class loader
             * passed there, once for each list element.
             */
            public static final Creator<AcctinfoListBean> CREATOR = new Creator<AcctinfoListBean>() {
                @Override
                public AcctinfoListBean createFromParcel(Parcel source) {
                    return new AcctinfoListBean(source);
                }

                @Override
                public AcctinfoListBean[] newArray(int size) {
                    return new AcctinfoListBean[size];
                }
            };
        }
    }
}
