/*
 * Implements the user router API, where init does nothing and checkToken hands the work to
 * UserControler.verificationToken.
 */
package com.draledor.user.routerimpl;

import android.content.Context;

import com.draledor.user.controler.UserControler;
import com.draledor.xike.user.IUserRouterApi;

public class UserRouterImpl implements IUserRouterApi {


    @Override
    public void init(Context context) {

    }

    @Override
    public void checkToken() {
        UserControler.verificationToken();
    }


}
