/*
 * Builds a two-button alert dialog from the base class's ContentBuilder and Builder. onBindDialog
 * copies the texts and listeners into fields, creates a styled Dialog with a fixed layout, and
 * calls init to fill and wire its views. onClick sends the cancel and ok clicks to the builder's
 * DialogInterface or View listeners, then hides according to the dismiss flags. Builder.build
 * returns a new fragment already bound to that builder.
 */
package com.draledor.xike.newcore.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.draledor.xike.core.R;

public class CommonDialogFragment extends DialogFragment implements View.OnClickListener {

    private TextView titleTv;
    private TextView contentTv;
    private TextView cancelTv;
    private TextView okTv;
    private DialogFragment.Builder builder;
    /**
     * Copied from the ContentBuilder in onBindDialog; init reads them, so they must be set before
     * init runs.
     */
    private String titleText, contentText, rightBtn, leftBtn;
    private Dialog dialog;
    private int leftBtnVisibility;
    //右按钮点击事件
    private View.OnClickListener rightBtnListener=null;
    //左边按钮点击事件
    private View.OnClickListener leftBtnListener=null;

    /**
     * Factory behind Builder.build; build(builder) keeps the builder and stores its ContentBuilder
     * in the fragment arguments.
     */
    private static CommonDialogFragment builder(Builder builder) {
        CommonDialogFragment fragment = new CommonDialogFragment();
        fragment.build(builder);
        return fragment;
    }


    @Override
    public Dialog onBindDialog(Activity activity, ContentBuilder contentBuilder, DialogFragment.Builder builder) {
        this.builder = builder;
        titleText = contentBuilder.title;
        contentText = contentBuilder.message;
        rightBtn = contentBuilder.rightBtn;
        leftBtn = contentBuilder.leftBtn;
        // A null or empty left label removes the cancel button; for example leftBtn null gives
        // GONE, and the default label set later stays hidden.
        leftBtnVisibility = TextUtils.isEmpty(leftBtn) ? View.GONE : View.VISIBLE;

        leftBtnListener=builder.leftListener;
        rightBtnListener=builder.rightListener;

        dialog = new Dialog(activity, R.style.widget_alert_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.core_dialog_fragment_common);
        dialog.setCanceledOnTouchOutside(true);
        // init must follow setContentView, because findViewById only searches the content set
        // there.
        init(dialog);
        return dialog;
    }

    private void init(Dialog dialog) {
        titleTv = dialog.findViewById(R.id.title);
        contentTv = dialog.findViewById(R.id.content);
        cancelTv = dialog.findViewById(R.id.cancel);
        okTv = dialog.findViewById(R.id.ok);
        cancelTv.setOnClickListener(this);
        cancelTv.setVisibility(leftBtnVisibility);
        okTv.setOnClickListener(this);
        // Without right text the ok button falls back to a fixed default label; the cancel button
        // does the same with leftBtn.
        okTv.setText(TextUtils.isEmpty(rightBtn) ? "确定" : rightBtn);
        cancelTv.setText(TextUtils.isEmpty(leftBtn) ? "取消" : leftBtn);
        // An empty title hides its view; setText below still runs, so the view holds the same
        // empty text.
        if (TextUtils.isEmpty(titleText)) {
            titleTv.setVisibility(View.GONE);
        }
        titleTv.setText(titleText);
        contentTv.setText(contentText);
    }

    @Override
    public void onClick(View v) {
        // Cancel can fire both listener kinds, the DialogInterface one first, then hides only when
        // leftClickDismiss is true.
        if (v.getId() == R.id.cancel) {
            if(builder.onNegativelistener!=null){
                builder.onNegativelistener.onClick(dialog,DialogInterface.BUTTON_NEGATIVE);
            }
            if(leftBtnListener!=null){
                leftBtnListener.onClick(v);
            }
            if(leftClickDismiss) hide();
        } else if (v.getId() == R.id.ok) {
            // For ok the listeners are exclusive: the positive listener wins over the View
            // listener, and with neither the dialog hides at once. rightClickDismiss may call hide
            // again, which hide ignores while isHiding is set. Example: setPositiveButton plus
            // clickDismiss(true, false) runs the listener and leaves the dialog open.
            if(builder.onPositivelistener!=null){
                builder.onPositivelistener.onClick(dialog,DialogInterface.BUTTON_POSITIVE);
            }else if(rightBtnListener!=null){
                rightBtnListener.onClick(v);
            }else{
                hide();
            }
            if(rightClickDismiss) hide();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public static class Builder extends DialogFragment.Builder {

        public Builder() {
            super();
        }

        @Override
        public CommonDialogFragment build() {
            return builder(this);
        }


    }


}
