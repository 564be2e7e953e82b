// Stand-in for the CCB wallet entry SDK (com.ralmetra.api): the callbacks of initSDK.
package com.ralmetra.api;

import java.util.Map;

public interface SDKInitListener {
    void onSuccess(String msg);

    /**
     * msg is JSON whose Head.Txn_Rsp_Inf holds the error text.
     */
    void onFailed(String msg);

    void invokeOtherSDKWithHandle(String type, String params, ResponseThirdSDKListener listener);

    void invokeOtherSDKWithHandle(String type, String params, String extra, Map map);

    void onReceiveH5Result(String result);
}
