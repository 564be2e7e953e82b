// Stand-in for the SecNeo hardening loader of the CCB libraries (com.secneo.ccbFl): nothing is
// packed in this build, so install only logs.
package com.secneo.ccbFl;

import android.app.Application;
import android.util.Log;

public class Helper {

    public static void install(Application application) {
        Log.d("ccbFl.Helper", "nothing to install");
    }
}
