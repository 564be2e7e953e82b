/*
 * Holds the four string fields of the STS credential response delivered to
 * SpecialCardApplyModel.getSTSToken's callback: security token, access key id, access key secret
 * and expiration. It has only getters and setters, and nothing here checks Expiration.
 */
package com.draledor.specialcard.model.bean;

public class AliStsInfo {

        private String SecurityToken;
        private String AccessKeySecret;
        private String AccessKeyId;
        private String Expiration;

        public String getSecurityToken() {
            return SecurityToken;
        }

        public void setSecurityToken(String SecurityToken) {
            this.SecurityToken = SecurityToken;
        }

        public String getAccessKeyId() {
            return AccessKeyId;
        }

        public void setAccessKeyId(String AccessKeyId) {
            this.AccessKeyId = AccessKeyId;
        }


    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        AccessKeySecret = accessKeySecret;
    }

    public String getExpiration() {
        return Expiration;
    }

    public void setExpiration(String Expiration) {
        this.Expiration = Expiration;
    }
}
