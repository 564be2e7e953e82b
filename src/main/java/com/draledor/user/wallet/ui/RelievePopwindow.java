/*
 * Popup with a confirm text and a dismiss text. Confirm calls the caller's listener and then
 * closes; dismiss only closes. It is full width and wraps its height, and focusable,
 * outside-touchable and a transparent background let a tap outside close it.
 */
package com.draledor.user.wallet.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draledor.user.R;

public class RelievePopwindow extends PopupWindow implements View.OnClickListener {

    private TextView mRelieve;
    private TextView mDismiss;
    private View.OnClickListener mOnClickListener;

    public RelievePopwindow(Context context, View.OnClickListener listener) {
        super(context);
        mOnClickListener = listener;
        init(context);
    }


    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_relieve, null);
        mRelieve = view.findViewById(R.id.relieve_tv);
        mDismiss = view.findViewById(R.id.dismiss_tv);

        mRelieve.setOnClickListener(this);
        mDismiss.setOnClickListener(this);


        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.relieve_tv) {
            // The listener receives null as its view, so callers must not rely on that argument.
            mOnClickListener.onClick(null);
            dismiss();
        } else if (id == R.id.dismiss_tv) {
            dismiss();
        }
    }
}
