package com.draledor.user.wallet.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import cn.passguard.PassGuardEdit;

/**
 * Pay password box on the PassGuard secure keyboard: once the entry reaches its maximum length
 * (6 unless setMaxLength says otherwise) the PayEndListener gets the (masked) text.
 */
public class PasswordInputView extends PassGuardEdit {

    private final EndWatcher mEndWatcher = new EndWatcher();

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(mEndWatcher);
    }

    @Override
    public void setMaxLength(int maxLength) {
        super.setMaxLength(maxLength);
        mEndWatcher.maxLength = maxLength;
    }

    public void setPayPasswordEndListener(PayEndListener listener) {
        mEndWatcher.listener = listener;
    }

    public PayEndListener getPayPasswordEndListener() {
        return mEndWatcher.listener;
    }

    /**
     * Called once the whole password (or code) has been entered.
     */
    public interface PayEndListener {
        void doEnd(String text);
    }

    /**
     * Calls the listener with the text each time it reaches maxLength; shared with MyPasswordEdit.
     */
    static class EndWatcher implements TextWatcher {
        PayEndListener listener;
        int maxLength = 6;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (listener != null && s.length() == maxLength) {
                listener.doEnd(s.toString());
            }
        }
    }
}
