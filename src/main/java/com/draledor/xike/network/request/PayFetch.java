/*
 * Sends to the StringFetch main URL and adds the current user id as userIdentity through
 * putIfEmpty, after the parent's string parameters.
 */
package com.draledor.xike.network.request;

import com.draledor.xike.network.params.RequestParams;
import com.draledor.xike.newcore.datapersist.CoreUser;

public class PayFetch extends StringFetch {

    @Override
    public String hostUrl() {
        return super.hostUrl();
    }

    @Override
    public void addStringParams(RequestParams params) {
        super.addStringParams(params);
        params.putIfEmpty("userIdentity", CoreUser.getUserId());
    }
}
