// Stand-in for the native library JNI_ANDROID_TEST behind com.draledor.hce.HceManager, which can't be had: a
// Robolectric shadow, loaded by the tests and the program's start (src/test/resources/robolectric.properties), of the
// two natives the app calls: InitToken starts a session for the card's token and SetParam keeps the session's
// parameters (the keys and the encrypted balance); both answer "9000", SetParam for another token "6A88".
package com.draledor.hce;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.HashMap;
import java.util.Map;

@Implements(HceManager.class)
public class ShadowHceManager {

    private static String token;
    private static final Map<String, String> params = new HashMap<>();

    @Resetter
    public static void reset() {
        token = null;
        params.clear();
    }

    @Implementation
    protected String InitToken(String token) {
        ShadowHceManager.token = token;
        params.clear();
        return "9000";
    }

    @Implementation
    protected String SetParam(String token, String name, String value) {
        if (ShadowHceManager.token == null || !ShadowHceManager.token.equals(token)) {
            return "6A88";
        }
        params.put(name, value);
        return "9000";
    }
}
