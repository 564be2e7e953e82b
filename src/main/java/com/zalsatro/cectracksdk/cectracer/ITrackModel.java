/*
 * Base event model stamped with its creation time; requireLogin returns false by default.
 */
package com.zalsatro.cectracksdk.cectracer;

public class ITrackModel {
    public long createTime = System.currentTimeMillis();

    public boolean requireLogin(){
        return false;
    }
}
