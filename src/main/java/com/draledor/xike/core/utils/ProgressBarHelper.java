/*
 * Keeps at most one progress dialog and one custom Dialog, each in a static field, so any code can
 * later close them through hideProgress. initDialog inflates a layout into a full-width,
 * non-cancelable Dialog and shows it; showDialog and chosseDialog fill in its text and wire
 * buttons that close it through hideProgress. Because hideProgress clears both fields, opening a
 * new custom dialog also closes a visible progress dialog. All calls touch views and must run on
 * the main thread.
 */
package com.draledor.xike.core.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.draledor.xike.core.R;
import com.draledor.xike.network.util.HttpActivityTaskMgr;

public class ProgressBarHelper {

    /**
     * The field is static, so it outlives the screen that opened it; each showProgress call
     * replaces it.
     */
    private static ProgressDialog progressDialog;

    private static Dialog dialog;

    public static void showProgress(String message, Context context) {
        try {
            // The earlier dialog is dismissed first, so only the newest one is referenced.
            if (progressDialog != null) {
                try {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progressDialog = null;
            }
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            // The dialog is shown only while HttpActivityTaskMgr reports the context's activity as
            // running. Otherwise it stays referenced but hidden, and because hideProgress clears
            // only showing dialogs, it remains until the next showProgress.
            if (HttpActivityTaskMgr.isActivityRun(context) && progressDialog != null) {
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A field is nulled only when its dialog is showing; any exception thrown by dismiss is
     * printed and ignored.
     */
    public static void hideProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static boolean isShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public static void showDialog(Context context, String title, String discreble, String btn, final OnClickListener click) {
        // Passes isCancle as true, so the button closes the dialog before calling click.
        showDialog(context, true, title, discreble, btn, click);
    }

    public static void showDialog(Context context, final boolean isCancle, String title, String discreble, String btn, final OnClickListener click) {
        View view = initDialog(context, R.layout.my_nochosse_dailog);

        TextView dailog_title = (TextView) view.findViewById(R.id.dailog_title);
        TextView dailog_discreble = (TextView) view.findViewById(R.id.dailog_discreble);
        Button dailog_btn = (Button) view.findViewById(R.id.dailog_btn);
        dailog_title.setText(title);
        dailog_discreble.setText(discreble);
        dailog_btn.setText(btn);
        dailog_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With isCancle false the button only calls click. Since the dialog cannot be
                // cancelled, it stays open until hideProgress runs or another dialog replaces it.
                if (isCancle) hideProgress();
                click.onClick();
            }
        });

    }

    /**
     * @param context 上下文
     * @param msg     dialog内容
     */
    public static void chosseDialog(Context context, String msg, String positive, String negative, final OnDialogClick dialogClick) {

        View dialogView = initDialog(context, R.layout.my_dailog);
        TextView dialog_msg = (TextView) dialogView.findViewById(R.id.dialog_msg);
        TextView dialog_negative = (TextView) dialogView.findViewById(R.id.dialog_negative);
        TextView dialog_positive = (TextView) dialogView.findViewById(R.id.dialog_positive);

        dialog_msg.setText(msg);
        dialog_negative.setText(negative);
        dialog_positive.setText(positive);
        // An empty or null negative label hides that button and gives the positive button a
        // different background, so it stands alone.
        if (TextUtils.isEmpty(negative)) {
            dialog_negative.setVisibility(View.GONE);
            dialog_positive.setBackgroundResource(R.drawable.btn_green_conor_down);
        }
        dialog_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogClick.onNegativeClick();
                hideProgress();
            }
        });

        dialog_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before hideProgress. Because hideProgress acts on the static
                // field, a dialog that the callback opens through this class is closed by that
                // same call.
                dialogClick.onPositiveClick();
                hideProgress();
            }
        });
    }

    private static View initDialog(Context context, int layoutId) {
        // Replacing the previous dialog dismisses it; hideProgress also dismisses a progress
        // dialog that is showing.
        if (dialog != null) {
            hideProgress();
        }
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(view);
        // Neither an outside touch nor the back button closes the dialog, so a button or
        // hideProgress must.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Showing on a finishing activity is skipped. The dialog is still stored and its view
        // returned, so the caller can fill in the text regardless.
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                dialog.show();
            }
        } else {
            dialog.show();
        }
        return view;
    }


    /**
     * Variant without a listener: the button only closes the dialog.
     */
    public static void showDialog(Context context, String title, String discreble, String btn) {
        View view = initDialog(context, R.layout.my_nochosse_dailog);
        TextView dailog_title = (TextView) view.findViewById(R.id.dailog_title);
        TextView dailog_discreble = (TextView) view.findViewById(R.id.dailog_discreble);
        Button dailog_btn = (Button) view.findViewById(R.id.dailog_btn);
        dailog_title.setText(title);
        dailog_discreble.setText(discreble);
        dailog_btn.setText(btn);
        dailog_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideProgress();
            }
        });
    }

    public interface OnClickListener {
        void onClick();
    }

    public interface OnDialogClick {
        void onPositiveClick();

        void onNegativeClick();
    }
}
