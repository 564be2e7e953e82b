/*
 * Builds the dialog for a loading indicator according to type: a plain loading dialog, one showing
 * text, or a dialog supplied by the caller. HttpLoadingMgr.onLoadingDialog, when set, creates the
 * first two, and HttpLoadingDialog is used otherwise. By default back finishes the host Activity
 * and outside touches don't cancel.
 */
package com.draledor.xike.network.util.loading;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HttpLoadingFragment extends HttpDialogFragment {

    private int type = DialogType.Loading;

    private Dialog dialog;

    private String text = "加载中..";

    public HttpLoadingFragment(){
        // No ContentBuilder exists yet, so these only set the fragment's own fields, which
        // onActivityCreated keeps as long as no arguments are set.
        setKeyBackAction(HttpDialogFragment.KEYBACK_FINISH);
        setCancelTouchOutSide(false);
    }

    public static HttpLoadingFragment builder() {
        return new HttpLoadingFragment();
    }

    public static HttpLoadingFragment builder(int type) {
        HttpLoadingFragment loadingFragment = new HttpLoadingFragment();
        loadingFragment.type = type;
        return loadingFragment;
    }

    public static HttpLoadingFragment builder(Dialog dialog) {
        HttpLoadingFragment loadingFragment = new HttpLoadingFragment();
        loadingFragment.type = DialogType.Custom;
        loadingFragment.dialog = dialog;
        return loadingFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        switch (type) {
            case DialogType.Loading:
                // In Loading mode the factory receives an empty message, while the default dialog
                // still gets the text.
                dialog = HttpLoadingMgr.onLoadingDialog != null ?
                        HttpLoadingMgr.onLoadingDialog.newInstance(getActivity(), "") :
                        new HttpLoadingDialog(getActivity(), text);
                break;
            case DialogType.Text:
                dialog = HttpLoadingMgr.onLoadingDialog != null ?
                        HttpLoadingMgr.onLoadingDialog.newInstance(getActivity(), text) :
                        new HttpLoadingDialog(getActivity(), text);
                break;
            case DialogType.Custom:
                break;
            default:
                break;
        }

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams wml = dialogWindow.getAttributes();//获得窗口的属性
            if (wml != null) {
                //背景不变暗
                wml.dimAmount = 0.0f;
            }
            dialog.getWindow().setAttributes(wml);
        }
        return dialog;
    }

    public HttpLoadingFragment setText(String text) {
        // Setting text switches the fragment to Text mode, so the next onCreateDialog shows the
        // message.
        type = DialogType.Text;
        this.text = text;
        return this;
    }

    public void show(Context context,String message) {
        setText(message);
        show(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A custom dialog is kept so the same instance can be returned again if the dialog is
        // recreated.
        if (type != DialogType.Custom) {
            dialog = null;
        }
    }
}
