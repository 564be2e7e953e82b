/*
 * StringFetch with no change to host or parameters; its hook only calls the parent.
 */
package com.draledor.xike.network.request;

import com.draledor.xike.network.params.RequestParams;

public class ShopStreetFetch extends StringFetch {

    @Override
    public void addStringParams(RequestParams params) {
        super.addStringParams(params);
    }
}
