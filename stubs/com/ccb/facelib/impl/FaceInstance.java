// Stand-in for the CCB face-recognition library (com.ccb.facelib): no face engine is present,
// so it reports no version.
package com.ccb.facelib.impl;

public class FaceInstance {

    private static final FaceInstance INSTANCE = new FaceInstance();

    public static FaceInstance getInstance() {
        return INSTANCE;
    }

    public String getVersion() {
        return "not available";
    }
}
