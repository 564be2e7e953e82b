/*
 * Gives a web page a connectivity check: isNetwork returns "00" when IsNetWork reports a
 * connection and "01" otherwise, logging the result.
 */
package com.dalsanex.gztong.interactjs;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.draledor.xike.core.utils.IsNetWork;
import com.dalsanex.gztong.utils.LogUtils;

public class NetWorkJs {

    private Context context;

    public NetWorkJs(Context context){
        this.context = context;
    }

    @JavascriptInterface
    public String isNetwork() {
        LogUtils.logi("NetWorkJs::isNetwork", "netState " );
        // The initial false is always replaced by the IsNetWork result before it is read.
        boolean haveNet = false;
        String netSate = "01";

        haveNet = IsNetWork.isNetworkConnected(context);
        if (haveNet) {
            netSate = "00";
        }
        LogUtils.logi("NetWorkJs::isNetwork", "netState: " + netSate);
        return netSate;

    }


}
