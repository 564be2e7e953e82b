// Stand-in for the China Merchants Bank pay SDK (cmbapi): sends payment requests to the bank and
// hands its answers (which come back through an Intent) to a CMBEventHandler.
package cmbapi;

import android.content.Intent;

public interface CMBApi {
    /** Gives handler the answer to the last request, if one is waiting; true if one was given. */
    boolean handleIntent(Intent intent, CMBEventHandler handler);

    /** Sends request; throws IllegalArgumentException if it has no data or no way to the bank. */
    void sendReq(CMBRequest request);

    boolean isCMBAppInstalled();
}
