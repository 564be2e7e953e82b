/*
 * Result bean that adds a typed data object and an untyped datas value to BaseResultBean; the
 * nested DataBean holds four string fields.
 */
package com.draledor.xike.core.bean;

import com.draledor.xike.core.base.BaseResultBean;

import java.io.Serializable;

/**
 * 认证状态bean
 */

public class AuthenticationStateBean extends BaseResultBean implements Serializable {

    private DataBean data;
    /**
     * Typed as Object, so Java serialization of this bean works only if the value stored here is
     * itself Serializable.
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
     * Serializable too, because the outer bean holds it in a field and serializing the outer bean
     * would fail otherwise.
     */
    public static class DataBean implements Serializable {
        /**
         * Status and details are strings, so no set of allowed values is enforced.
         */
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
