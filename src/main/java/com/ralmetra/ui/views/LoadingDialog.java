/*
 * Wraps one lazily built AlertDialog that shows a loading layout over an Activity. show builds the
 * dialog on first use and reuses it afterwards. dismiss closes it only while it is showing, and
 * isShowing reports its state.
 */
package com.ralmetra.ui.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.ralmetra.R;

/**
 * 简单的loading
 */
public class LoadingDialog {

    private static final String TAG = "cobp_isfxdf";
    private Dialog dialog;

    public LoadingDialog() {


    }

    private void hide() {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void showDialog(Activity activity) {

        if (dialog == null) {
            // Built once with the first activity passed in. Later calls reuse the same dialog.
            dialog = new AlertDialog.Builder(activity,R.style._cobp_Ccb_Theme_Dialog).create();
        }

        // The dialog is shown only when the activity is non-null and not finishing.
        if (null != activity && !activity.isFinishing()) {
            dialog.show();
        }

        View view = LayoutInflater.from(activity).inflate(R.layout.cobp_kfpt_loading_dialog, null);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // Replaces the window content on every show call with a fresh copy of the loading layout.
        dialog.getWindow().setContentView(view);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        hide();
    }

    public void show(Activity activity) {
        showDialog(activity);
    }
}
