/*
 * Outcome of a share: success, failure with code and message, or cancel.
 */
package com.draledor.xike.share;

public interface IShareActionCallback {

    void shareSuccess();

    void shareFail(int errCode, String message);

    void shareCancel();

}
