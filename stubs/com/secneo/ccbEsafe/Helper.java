// Stand-in for the SecNeo hardening loader of the CCB libraries (com.secneo.ccbEsafe): nothing is
// packed in this build, so install only logs.
package com.secneo.ccbEsafe;

import android.app.Application;
import android.util.Log;

public class Helper {

    public static void install(Application application) {
        Log.d("ccbEsafe.Helper", "nothing to install");
    }
}
