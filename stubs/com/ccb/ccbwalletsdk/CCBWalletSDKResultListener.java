// Stand-in for the CCB wallet SDK (com.ccb.ccbwalletsdk): receives the result of a wallet call.
package com.ccb.ccbwalletsdk;

public interface CCBWalletSDKResultListener {
    void onResult(String data);
}
