package com.draledor.xike.core.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的加载框：showProgressDialog 显示带文字的 ProgressDialog，hideProgress 关闭。
 */
public class ProgressDialogView {

    private static ProgressDialog dialog;

    /**
     * Replaces any dialog still showing. Nothing is shown for a finishing Activity or a context
     * that is not an Activity, since a dialog needs an Activity window.
     */
    public static void showProgressDialog(Context context, String message) {
        hideProgress();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void hideProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
