package com.draledor.xike.newcore.widgets.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.draledor.xike.newcore.widgets.dialog.DialogFragment;

/**
 * Loading dialog as a DialogFragment, so it survives rotation: {@code builder()}, optionally
 * {@code setText}, then {@code show(activity)} and {@code hide()}. The text is kept in the
 * ContentBuilder message.
 */
public class LoadingDialogFragment extends DialogFragment {

    public static LoadingDialogFragment builder() {
        return new Builder().build();
    }

    @Override
    public Dialog onBindDialog(Activity activity, ContentBuilder contentBuilder, DialogFragment.Builder builder) {
        return new LoadingDialog(activity, contentBuilder.message);
    }

    /** Sets the message; a dialog already on screen shows it at once. */
    public LoadingDialogFragment setText(String text) {
        // Before onCreate (and after a recreation without its Builder) only one of the two is set.
        ContentBuilder content = getContentBuilder() != null ? getContentBuilder() : getBuilder().getContentBuilder();
        content.message = text;
        if (mDialog instanceof LoadingDialog) {
            ((LoadingDialog) mDialog).setText(text);
        }
        return this;
    }

    public void show(Context context, String text) {
        setText(text);
        show(context);
    }

    public static class Builder extends DialogFragment.Builder {
        @Override
        public LoadingDialogFragment build() {
            LoadingDialogFragment fragment = new LoadingDialogFragment();
            fragment.build(this);
            return fragment;
        }
    }
}
