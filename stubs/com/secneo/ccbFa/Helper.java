// Stand-in for the SecNeo hardening loader of the CCB libraries (com.secneo.ccbFa): nothing is
// packed in this build, so install only logs.
package com.secneo.ccbFa;

import android.app.Application;
import android.util.Log;

public class Helper {

    public static void install(Application application) {
        Log.d("ccbFa.Helper", "nothing to install");
    }
}
