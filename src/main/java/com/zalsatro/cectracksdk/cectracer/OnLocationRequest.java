/*
 * Handles a request by key and reports an ITrackModel on success or on failure.
 */
package com.zalsatro.cectracksdk.cectracer;

public interface OnLocationRequest {
    void onRequest(String key,OnResult onResult);

    public  interface OnResult{
        void onSuccess(ITrackModel requestModel);
        void onFail(ITrackModel requestModel);
    }
}
