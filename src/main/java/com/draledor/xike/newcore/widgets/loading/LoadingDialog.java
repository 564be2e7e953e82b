/*
 * Builds the dialog content in code: a vertical panel with 16dp padding and an 8dp rounded,
 * translucent black background, holding the spinner and a white TextView. The TextView is kept in
 * a field, so setText can change or hide the message after the dialog is built.
 */
package com.draledor.xike.newcore.widgets.loading;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draledor.xike.newcore.utils.DensityUtil;
import com.draledor.xike.newcore.widgets.loading.surfaceloading.LoadingSurfaceView;

/**
 * The app's loading dialog: the spinning LoadingSurfaceView on a dark rounded panel, with an
 * optional message under it. The screen behind is not dimmed.
 */
public class LoadingDialog extends Dialog {
    private final TextView messageView;

    public LoadingDialog(Activity activity) {
        this(activity, null);
    }

    public LoadingDialog(Activity activity, String message) {
        super(activity);
        // This call must come before setContentView, because requesting a window feature after the
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = DensityUtil.dip2px(16);
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(DensityUtil.dip2px(8));
        panel.setBackground(background);
        panel.addView(new LoadingSurfaceView(activity), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        messageView = new TextView(activity);
        messageView.setTextColor(Color.WHITE);
        // The top padding is half the panel padding and separates the text from the spinner; when
        // the text view is GONE, this gap goes with it.
        messageView.setPadding(0, padding / 2, 0, 0);
        panel.addView(messageView);
        setContentView(panel);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the rounded panel visible, without the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
        // Outside taps do not close the dialog, but the back key still can, because cancelable is
        // left at its default.
        setCanceledOnTouchOutside(false);
        // This runs last, once messageView exists, so the null message from the one-argument
        // constructor starts the text hidden.
        setText(message);
    }

    /** Shows the message under the spinner; null or empty hides it. */
    public void setText(String message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
