package com.draledor.xike.network.request;

import com.draledor.xike.network.request.base.BaseFetch;

public class BusFetch extends BaseFetch {

    @Override
    public String hostUrl() {
        return "http://transit-api.example:32020/";
    }
}
