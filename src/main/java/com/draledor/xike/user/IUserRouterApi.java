/*
 * ARouter provider contract for the user module; UserRouterMgr resolves it by path and forwards
 * checkToken.
 */
package com.draledor.xike.user;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IUserRouterApi extends IProvider {
    /**
     * 检测token
     */
    public void checkToken();
}
