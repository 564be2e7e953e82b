/*
 * A ProgressDialog with no title bar and a dim amount of zero, so the screen behind stays
 * undarkened. The constructors differ only in whether a message is set.
 */
package com.draledor.xike.network.util.loading;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

public class HttpLoadingDialog extends ProgressDialog {

    public HttpLoadingDialog(Context context, String message) {
        super(context);
        // A window feature has to be requested before the dialog's content is created, so it is
        // done here in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wml = getWindow().getAttributes();
        wml.dimAmount=0.0f;//這行是设定背影的黑暗
        getWindow().setAttributes(wml);
        setMessage(message);
    }
    public HttpLoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wml = getWindow().getAttributes();
        wml.dimAmount = 0.0f;//這行是设定背影的黑暗
        getWindow().setAttributes(wml);
    }
    public void setText(String msg) {
        setMessage(msg);
    }
}
