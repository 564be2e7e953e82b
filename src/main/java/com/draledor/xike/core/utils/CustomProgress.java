/*
 * Shows a centered loading dialog with an animated GIF spinner and an optional title and message,
 * and keeps a reference to it in a static field. Each show method first dismisses the dialog held
 * in that field. It then builds, configures and shows a new one and stores it, so hideProgress
 * targets the most recently shown one. When a dialog leaves its window, it clears the static field
 * only if it is still the stored one, so an older dialog detaching later cannot drop the newer
 * reference.
 */
package com.draledor.xike.core.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.draledor.xike.core.R;
import com.draledor.xike.newcore.utils.ImageLoader;

/**
 * 自定义进度条
 */

public class CustomProgress extends Dialog {

    /**
     * Last dialog created by a show method; null before the first show and after that dialog
     * detaches.
     */
    private static CustomProgress dialog = null;
    private Context mContext;

    public CustomProgress(Context context) {
        super(context);
        mContext = context;
    }

    public CustomProgress(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (dialog == this) {
            dialog = null;
        }
    }

    public static CustomProgress showNoTitle(Context context, CharSequence message, boolean cancelable,
                                             DialogInterface.OnCancelListener cancelListener) {
        // Dismisses a dialog still showing from an earlier call so it is not left on screen under
        // the new one.
        hideProgress();
        dialog = new CustomProgress(context, R.style.Custom_Progress);

        dialog.setContentView(R.layout.progress_custom_notitle);
        ImageView spinner = dialog.findViewById(R.id.spinnerImageView);

        ImageLoader.load(context,spinner,R.mipmap.loading).asGif();

        // A null or empty message hides the message view instead of leaving a blank line.
        if (message == null || message.length() == 0) {
            dialog.findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            TextView txt = dialog.findViewById(R.id.message);
            txt.setText(message);
        }
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        // Gravity is set on the window's attribute object and then written back with setAttributes
        // so the window applies it.
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        return dialog;
    }

    public static CustomProgress showHasTitle(Context context, String title, CharSequence message,
                                              boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        hideProgress();
        dialog = new CustomProgress(context, R.style.Custom_Progress);
        dialog.setContentView(R.layout.progress_custom_has_title);
        TextView titleText = dialog.findViewById(R.id.title);
        ImageView spinner = dialog.findViewById(R.id.spinnerImageView);
        // The title follows the same rule: null or empty hides it.
        if (title == null || title.length() == 0) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(title);
        }
        ImageLoader.load(context,spinner,R.mipmap.loading).asGif();
        if (message == null || message.length() == 0) {
            dialog.findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            TextView txt = dialog.findViewById(R.id.message);
            txt.setText(message);
        }
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        return dialog;
    }

    public static void hideProgress(){
        // The isShowing guard makes repeated calls harmless; the field itself is cleared later by
        // onDetachedFromWindow.
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
