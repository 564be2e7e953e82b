/*
 * Logout is one static call that hands everything to CoreUser.logoutAction.
 */
package com.draledor.user.account;

import com.draledor.xike.newcore.datapersist.CoreUser;

public class LogoutUtils {
    /**
     * 退出登录
     */
    public static void logout() {
        CoreUser.logoutAction();
    }
}
