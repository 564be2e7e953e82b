package com.draledor.buscard.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalsanex.buscard.R;

/**
 * 单选的dialog
 */
public class SingleChoiceDialog {

    /**
     * One dialog is shared by all callers and holds the current dialog along with its
     * Context until that dialog is dismissed.
     */
    private static AlertDialog dialog;
    /**
     * 显示dialog
     *
     * @param context 上下文
     * @param title   dialog标题
     * @param msg     显示信息
     * @param callback   按钮单击事件的回调
     */

    public static void showDialog(final Context context, final String title, final String msg, final DialogCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The dialog is not cancelable, so back and outside touches do not close it; only the
        // button does.
        builder.setCancelable(false);

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_not_supportcard, null);
        TextView titleView = (TextView)dialogView.findViewById(R.id.tv_dialog_title);
        titleView.setText(title);

        TextView msgView= (TextView) dialogView.findViewById(R.id.tv_dialog_msg);
        msgView.setText(msg);
        builder.setView(dialogView);
        dialogView.findViewById(R.id.tv_got_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the callback. If the callback opens a new dialog, dismissing
                // afterwards would close that new one through the shared field.
                SingleChoiceDialog.dismissDialog();
                callback.gotIt();
            }
        });

        // close a dialog still shown from an earlier call before replacing it
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        final AlertDialog created = builder.create();
        created.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dialog == created) {
                    dialog = null;
                }
            }
        });
        dialog = created;
        dialog.show();
    }

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Returns false until the first showDialog call.
     */
    public static boolean isShowing() {
        if (dialog == null) {
            return false;
        } else {
            return dialog.isShowing();
        }
    }

    public interface DialogCallback {
        void gotIt();
    }

}
