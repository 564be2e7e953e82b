/*
 * Dialog that asks for the current login password before a follow-up action is allowed. It shows
 * the user's stored phone and a fixed info text, checks the typed password locally with
 * checkPassWord, then verifies it through AccountHttpRequest.authPassWord. Only a successful
 * server check calls the listener set by resetPhoneDialogConfirmCallBack; failures are shown as
 * toasts and the dialog stays open.
 */
package com.draledor.user.account.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.draledor.user.R;
import com.draledor.user.account.AccountHttpRequest;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.core.utils.UserInfoUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.newcore.constant.CoreConstant;

public class ResetPhoneNumberDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView tv_userId;
    private EditText et_user_pass_word;
    private Button btn_cancel;
    private Button btn_ok;
    private TextView tv_reset_phone_info;
    private OnResertPhoneDialogClickListener mOnResertPhoneDialogClickListener;

    public ResetPhoneNumberDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come first so the lookups in initView find their views; initData and
        // initClick then use the views initView stored.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reset_phone);
        initView();
        initData();
        initClick();
    }

    private void initView() {
        tv_userId = findViewById(R.id.tv_userId);
        et_user_pass_word = findViewById(R.id.et_user_pass_word);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_ok = findViewById(R.id.btn_ok);
        tv_reset_phone_info = findViewById(R.id.tv_reset_phone_info);
        tv_reset_phone_info.setText(CoreConstant.dialog_reset_phone_info);

    }

    private void initData () {
        tv_userId.setText(UserInfoUtils.getUserPhone());
    }

    private void initClick() {
        btn_cancel.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            // cancel() rather than dismiss(), so any cancel listener the caller set also fires.
            this.cancel();
        } else if (id == R.id.btn_ok) {

            if (UserInfoUtils.checkPassWord(mContext, getUserPassWord())) {
                authPassWord();
            }
        }
    }



    /**
     * Must be set before the server check succeeds, since onSuccess calls the stored listener
     * directly.
     */
    public void resetPhoneDialogConfirmCallBack(OnResertPhoneDialogClickListener onResertPhoneDialogClickListener) {
        this.mOnResertPhoneDialogClickListener = onResertPhoneDialogClickListener;
    }

    private void authPassWord() {
        AccountHttpRequest.authPassWord(UserInfoUtils.getUserID(),
                getUserPassWord(), new JsonResponseCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        mOnResertPhoneDialogClickListener.click();
                    }


                    @Override
                    public void onBusinessFailure(HttpError error, Throwable throwable) {
                        super.onBusinessFailure(error, throwable);

                        // Uses the server's message when there is one, otherwise a default
                        // wrong-password text.
                        String msg = error.getMessage();
                        if (TextUtils.isEmpty(msg)) {
                            msg = "密码错误,请输入正确的密码";
                        } else {
                            msg = error.getMessage();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onNetError(HttpError error, Throwable throwable) {
                        super.onNetError(error, throwable);
                        // Network errors show the error's message directly, with no default text.
                        ToastUtils.showShort(error.getMessage());

                    }
                });
    }

    /**
     * Trimmed typed password; read twice, once for the local check and once for the request.
     */
    private String getUserPassWord() {
        return et_user_pass_word.getText().toString().trim();
    }


    public interface OnResertPhoneDialogClickListener {
        void click();
    }
}
