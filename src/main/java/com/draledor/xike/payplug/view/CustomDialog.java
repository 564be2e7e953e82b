/*
 * Shows a modal two-button dialog from the payplug_custom_dialog layout through one lazily created
 * shared CustomDialog instance. Each setFilterText call builds and shows a new Dialog and fills in
 * its title and button texts. The left button only closes the dialog; the right one runs the
 * caller's listener and then closes it.
 */
package com.draledor.xike.payplug.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.draledor.pay.R;

public class CustomDialog {


    public static CustomDialog dialong;

    public static CustomDialog getDialog() {
        if (dialong == null) {
            dialong = new CustomDialog();
        }
        return dialong;
    }

    public void setFilterText(Context context, String title, String leftText, String rigthText,
                              final View.OnClickListener onClickListenerYes) {
        final Dialog dialog = new Dialog(context, R.style.customdialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before setContentView, so the views looked up below come from the
        // layout placed into the window that is already showing.
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.payplug_custom_dialog);

        TextView title_dialog = (TextView) window.findViewById(R.id.title_dialog);
        title_dialog.setText(title);

        TextView left_dialog_tv = (TextView) window.findViewById(R.id.left_dialog_tv);
        left_dialog_tv.setText(leftText);

        TextView right_dialog = (TextView) window.findViewById(R.id.right_dialog_tv);
        right_dialog.setText(rigthText);

        left_dialog_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        right_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener must be non-null; it runs before dismiss, so it still sees
                // the dialog open.
                onClickListenerYes.onClick(v);
                dialog.dismiss();
            }
        });

    }


}
