/*
 * Network error used when a request whose params type is a CityNodeFetch class fails with a
 * NetError more than one minute after CityNodeFetch's last refresh. Its handling runs the normal
 * NetError handling and then calls CityNodeFetch.updateCloudCardHost.
 */
package com.draledor.xike.network.httperror;

import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.httperror.type.NetError;
import com.draledor.xike.network.request.CityNodeFetch;

import java.io.Serializable;

/**
 * 云卡服务器地址过期，在距上次刷新已经超过1分钟的前提下，接口报网络错误时，需做的处理
 */
public class CityNodeHostError extends NetError implements Serializable {
    public CityNodeHostError(Throwable t) {
        super(t);
    }

    public static boolean isHostError(HttpError error) {
        try {
            Object type = error.getBaseApi().getRequestParams().getType();
            // Creates an instance through the no-argument constructor only to test whether it is a
            // CityNodeFetch. A type that is not a Class fails the check.
            if(type instanceof Class && CityNodeFetch.class.isInstance(((Class) type).newInstance())){
                if(error instanceof NetError){
                    // The limit is 60000 ms. For example, a refresh at t=0 and a failure at
                    // t=61000 give 61000 > 60000, so the result is true; at exactly 60000 it is
                    // false.
                    if((System.currentTimeMillis() - CityNodeFetch.getRefreshTime()) > 1 * 60 * 1000){
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception on the way, such as a null api or params, or a type that cannot be
            // instantiated, gives false.
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void handle(BaseApi baseApi) {
        // Keeps NetError's toast behaviour before the host update.
        super.handle(baseApi);
        CityNodeFetch.updateCloudCardHost("");
    }
}
