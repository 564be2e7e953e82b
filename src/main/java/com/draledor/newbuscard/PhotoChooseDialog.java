/*
 * Shows a full-screen dialog with camera, album and cancel choices, built through the nested
 * Builder, whose build() creates the fragment and applies the builder's settings. A tap on any of
 * the three hides the dialog and then hands the tapped view to the listener, so the listener tells
 * the choices apart by view id.
 */
package com.draledor.newbuscard;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.draledor.xike.newcore.widgets.dialog.DialogFragment;
import com.dalsanex.buscard.R;

public class PhotoChooseDialog extends com.draledor.xike.newcore.widgets.dialog.DialogFragment implements View.OnClickListener {
    private Dialog dialog;
    private OnItemClickListener listener;
    /**
     * Private factory reached only through Builder.build.
     */
    private static PhotoChooseDialog builder(Builder builder) {
        PhotoChooseDialog dialog = new PhotoChooseDialog();
        dialog.build(builder);
        return dialog;
    }
    @Override
    public Dialog onBindDialog(Activity activity, DialogFragment.ContentBuilder contentBuilder, DialogFragment.Builder builder) {
        dialog = new Dialog(activity, R.style.comeup_bottom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popwindow_user_photo);
        // Touching outside does not close the dialog; only the three buttons in this code close
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        init(dialog);
        return dialog;
    }
    private void init(Dialog dialog) {
        dialog.findViewById(R.id.pop_user_photo_camera).setOnClickListener(this);
        dialog.findViewById(R.id.pop_user_photo_album).setOnClickListener(this);
        dialog.findViewById(R.id.pop_user_photo_cancel).setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // The dialog is hidden before the listener runs, whichever of the three views was tapped,
        // including cancel.
        hide();
        if (listener != null) {
            listener.onItemClick(v);
        }
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    public static class Builder extends com.draledor.xike.newcore.widgets.dialog.DialogFragment.Builder {
        @Override
        public com.draledor.xike.newcore.widgets.dialog.DialogFragment build() {
            return builder(this);
        }
    }
    public interface OnItemClickListener {
        public void onItemClick(View v);
    }
}
