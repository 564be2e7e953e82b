package com.draledor.user.account.bean;

/**
 * Reply of /UserCenterService/user/checkAndRefreshToken; DataBean is the response "data" with the
 * current (possibly renewed) token.
 */
public class RefreshTokenBean {

    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
