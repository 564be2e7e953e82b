/*
 * Builds an AlertDialog with a title, a message and up to two buttons. The Builder's setters store
 * values and return the builder so calls chain. create then copies those values onto a new
 * CustomDialog, and the caller shows the returned dialog.
 */
package com.draledor.xike.core.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 通用提示框：标题、内容和"是/否"两个按钮，由 Builder 构建。
 */
public class CustomDialog extends AlertDialog {

    /**
     * Protected, so dialogs are made through the Builder or by subclasses.
     */
    protected CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * A second call replaces the earlier text and listener. With non-null text and a null
         * listener, the button is still added.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * A button is added only when its text was set.
         */
        public CustomDialog create() {
            // Each create makes a new dialog from the builder's current values, so one builder can
            // create several dialogs.
            CustomDialog dialog = new CustomDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            // The text alone decides whether the button appears; a listener set with null text is
            // ignored.
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            return dialog;
        }
    }
}
