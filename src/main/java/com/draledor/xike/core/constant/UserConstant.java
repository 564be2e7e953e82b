/*
 * Holds one key string for the user authentication state.
 */
package com.draledor.xike.core.constant;

public class UserConstant {
    //实名认证的状态
    public static final String Auth="AuthenticationState";
}
