/*
 * Models a response of code, msg and a results object, and lets the whole tree pass between
 * Android components as a Parcelable. Data flows downward when writing: WalletMoneyBean writes its
 * two strings and then the ResultsBean via writeParcelable, ResultsBean writes four strings and
 * then its list of AcctinfoListBean entries, and each entry writes nine strings. Reading runs the
 * same steps in the same order through each protected Parcel constructor, which the CREATOR fields
 * call. All codes and amounts stay as strings.
 */
package com.draledor.xike.payplug.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The no-arg constructor and setters build the bean in code; the Parcel constructor rebuilds it
 * from a Parcel.
 */
public class WalletMoneyBean implements Parcelable {


    /**
     * code : 000000
     * msg : 成功
     * results : {"oid_partner":"YOUR_PARTNER_ID","ret_code":"0000","ret_msg":"交易成功","user_id":"...","acctinfo_list":[{"acct_state":"1","acct_type":"6","amt_balaval":"179.00","amt_balcur":"179.00","amt_balfrz":"0.00","amt_lastaval":"179.00","amt_lastbal":"179.00","amt_lastfrz":"0.00","oid_acctno":"1000003"}]}
     */

    private String code;
    private String msg;
    /**
     * May be null; writeParcelable and readParcelable carry a null through as null.
     */
    private ResultsBean results;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResultsBean getResults() {
        return results;
    }

    public void setResults(ResultsBean results) {
        this.results = results;
    }

    /**
     * Static nested class, so it can be created and parcelled on its own without an outer
     * instance.
     */
    public static class ResultsBean implements Parcelable {


        /**
         * oid_partner : YOUR_PARTNER_ID
         * ret_code : 0000
         * ret_msg : 交易成功
         * user_id : ...
         * acctinfo_list : [{"acct_state":"1","acct_type":"6","amt_balaval":"179.00","amt_balcur":"179.00","amt_balfrz":"0.00","amt_lastaval":"179.00","amt_lastbal":"179.00","amt_lastfrz":"0.00","oid_acctno":"1000003"}]
         */

        private String oid_partner;
        private String ret_code;
        private String ret_msg;
        private String user_id;
        /**
         * Null on a bean built in code until setAcctinfo_list is called; a bean read from a Parcel
         * always has a list, possibly empty.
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

        /**
         * Returns the stored list, not a copy, so changes by the caller change this bean.
         */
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

        /**
         * Writes four strings and then the list; the Parcel constructor must read them in this
         * same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.oid_partner);
            dest.writeString(this.ret_code);
            dest.writeString(this.ret_msg);
            dest.writeString(this.user_id);
            // writeList stores each element together with its type, so every element must be
            // something Parcel can write; AcctinfoListBean qualifies as a Parcelable.
            dest.writeList(this.acctinfo_list);
        }

        public ResultsBean() {
        }

        /**
         * Mirrors writeToParcel: four strings in the same order, then the list.
         */
        protected ResultsBean(Parcel in) {
            this.oid_partner = in.readString();
            this.ret_code = in.readString();
            this.ret_msg = in.readString();
            this.user_id = in.readString();
            // A fresh ArrayList is needed because readList adds into an existing list; a null list
            // written by writeList comes back here as an empty list.
            this.acctinfo_list = new ArrayList<AcctinfoListBean>();
            // The class loader of AcctinfoListBean lets Parcel find that class when it rebuilds
            // each element.
            in.readList(this.acctinfo_list, AcctinfoListBean.class.getClassLoader());
        }

        /**
         * Android finds this public static field by name when it rebuilds a ResultsBean, including
         * when the outer bean calls readParcelable.
         */
        public static final Creator<ResultsBean> CREATOR = new Creator<ResultsBean>() {
            @Override
            public ResultsBean createFromParcel(Parcel source) {
                return new ResultsBean(source);
            }

            @Override
            public ResultsBean[] newArray(int size) {
                return new ResultsBean[size];
            }
        };

        /**
         * One account entry. All nine values are strings, so amounts such as 179.00 keep their two
         * decimal places and need parsing before arithmetic.
         */
        public static class AcctinfoListBean implements Parcelable {
            /**
             * acct_state : 1
             * acct_type : 6
             * amt_balaval : 179.00
             * amt_balcur : 179.00
             * amt_balfrz : 0.00
             * amt_lastaval : 179.00
             * amt_lastbal : 179.00
             * amt_lastfrz : 0.00
             * oid_acctno : 1000003
             */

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
             * Writes nine strings in declaration order, and the constructor below reads them back
             * in that order; changing the order on only one side shifts every later field.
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
             * Used through readList in ResultsBean to rebuild each list element.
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

    /**
     * Leaves code, msg and results null; fill them through the setters.
     */
    public WalletMoneyBean() {
    }

    /**
     * Returns 0 because no file descriptors are held at any level of the tree.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes code, msg, and then results with the same flags; the nested Parcelable is written
     * with its class name first.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.msg);
        dest.writeParcelable(this.results, flags);
    }

    protected WalletMoneyBean(Parcel in) {
        this.code = in.readString();
        this.msg = in.readString();
        // Passing ResultsBean's class loader lets readParcelable find the class named in the
        // Parcel; a null written for results reads back as null.
        this.results = in.readParcelable(ResultsBean.class.getClassLoader());
    }

    /**
     * Entry point Android uses to rebuild the whole tree: it calls the Parcel constructor, which
     * in turn rebuilds results and every list entry.
     */
    public static final Creator<WalletMoneyBean> CREATOR = new Creator<WalletMoneyBean>() {
        @Override
        public WalletMoneyBean createFromParcel(Parcel source) {
            return new WalletMoneyBean(source);
        }

        @Override
        public WalletMoneyBean[] newArray(int size) {
            return new WalletMoneyBean[size];
        }
    };
}
