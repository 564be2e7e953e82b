// Stand-in for the CCB wallet entry SDK (com.ralmetra.api): hands a third-party SDK's result back
// to the wallet.
package com.ralmetra.api;

public interface ResponseThirdSDKListener {
    void onRespSDKWithHandle(String data);
}
