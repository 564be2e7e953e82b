/*
 * Response bean that adds two things to BaseResultBean's fields: a single DataBean with the user's
 * credit status, credit details, real name and ID card number, and an untyped datas value. All
 * members are plain accessors with no checks or defaults, so unset fields read as null.
 */
package com.draledor.user.account.bean;

import com.draledor.xike.core.base.BaseResultBean;

import java.io.Serializable;

public class AuthenticationStateBean extends BaseResultBean {

    private DataBean data;
    /**
     * Typed as Object, so no structure is fixed for this value.
     */
    private Object datas;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Object getDatas() {
        return datas;
    }

    public void setDatas(Object datas) {
        this.datas = datas;
    }

    /**
     * Serializable, so the inner record can be stored on its own in an Intent or Bundle extra.
     */
    public static class DataBean implements Serializable {

        private String creditStatus;
        private String creditDetails;
        private String realAuthName;
        private String idCardNo;

        public String getCreditStatus() {
            return creditStatus;
        }

        public void setCreditStatus(String creditStatus) {
            this.creditStatus = creditStatus;
        }

        public String getCreditDetails() {
            return creditDetails;
        }

        public void setCreditDetails(String creditDetails) {
            this.creditDetails = creditDetails;
        }

        public String getRealAuthName() {
            return realAuthName;
        }

        public void setRealAuthName(String realAuthName) {
            this.realAuthName = realAuthName;
        }

        public String getIdCardNo() {
            return idCardNo;
        }

        public void setIdCardNo(String idCardNo) {
            this.idCardNo = idCardNo;
        }
    }
}
