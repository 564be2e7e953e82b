/*
 * Shared string constants; AccountHttpRequest.refreshToken uses SPPASSWORD as the preference key
 * for the saved password.
 */
package com.draledor.user.account;

public class AccountConstant {
    public static final String SPSAVEUSER = "SPSaveUser";
    public static final String ISSAVEUSER = "IsSaveUser";
    public static final String SPPASSWORD = "SPPassword";
    public static final String ISSAVEPASSWORD = "IsSavePassword";
}
