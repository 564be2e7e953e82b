// Stand-in for the JD Pay SDK (com.jdpaysdk.author): JD Pay is not installed here, so author opens
// nothing and no result comes back; nothing is ever paid.
package com.jdpaysdk.author;

import android.app.Activity;
import android.util.Log;

public class JDPayAuthor {

    public void author(Activity activity, String orderId, String merchant, String appKey, String signData, String extraInfo) {
        Log.w("JDPayAuthor", "JD Pay not installed, order " + orderId + " not paid");
    }
}
