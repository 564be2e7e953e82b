/*
 * Keeps one static ProgressDialog shared by all callers. showProgressDialog reuses the dialog or
 * creates it, then shows a message. hideProgress closes and drops it only while it is visible, and
 * setProgressNull closes and drops it in any state.
 */
package com.draledor.xike.payplug.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;

public class ProgressDialogView {

    private static ProgressDialog pDialog;

    public static void showProgressDialog(Context context, String message) {
        try {
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // A reused dialog keeps the Context it was first built with; a new Context is used
            // only after hideProgress or setProgressNull has dropped the instance.
            if (pDialog == null) {
                pDialog = new ProgressDialog(context, 0);
                pDialog.getWindow().setGravity(Gravity.CENTER);
                pDialog.setCanceledOnTouchOutside(false);
                pDialog.setCancelable(false);
            }
            pDialog.setMessage(message);
            // A context that is not an Activity makes the cast throw, and the catch below prints
            // the error instead of showing the dialog.
            if (context == null || ((Activity) context).isFinishing()) {
                return;
            }
            pDialog.setOwnerActivity((Activity) context);
            pDialog.show();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void hideProgress() {
        try {
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
                pDialog = null;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void setProgressNull() {
        if (pDialog != null) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            pDialog = null;
        }
    }

}
