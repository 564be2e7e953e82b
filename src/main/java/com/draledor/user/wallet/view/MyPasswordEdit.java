package com.draledor.user.wallet.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Plain input for the 6-digit SMS code of a bank payment: once six characters are typed the
 * PayEndListener gets the code.
 */
public class MyPasswordEdit extends AppCompatEditText {

    private final PasswordInputView.EndWatcher mEndWatcher = new PasswordInputView.EndWatcher();

    public MyPasswordEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(mEndWatcher);
    }

    public void setPayPasswordEndListener(PasswordInputView.PayEndListener listener) {
        mEndWatcher.listener = listener;
    }
}
