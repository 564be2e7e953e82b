/*
 * Collects free-text feedback and submits it through AccountHttpRequest.feedBack, closing the
 * screen only when the request succeeds. There is no presenter; the request and its callback live
 * in onClick.
 */
package com.draledor.user.account.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.draledor.user.R;
import com.draledor.user.account.AccountHttpRequest;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivty implements View.OnClickListener{

    private EditText mEditText;
    private Button mButton;
    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    /**
     * 是否有ToolBar
     */
    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        mEditText = findViewById(R.id.feend_back_et);
        mButton = findViewById(R.id.feend_back_bt);
    }

    @Override
    public void initData() {
        mTopText.setText("意见反馈");
    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
        mButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_toolbar_left_icon) {
            finish();
        } else if (id == R.id.feend_back_bt) {
            String msg = mEditText.getText().toString();
            // Only a fully empty field is rejected; the text is not trimmed, so whitespace alone
            // is sent.
            if(TextUtils.isEmpty(msg)){
                ToastUtils.show("请输入您要反馈的内容或意见!");
                return;
            }
            AccountHttpRequest.feedBack(msg, new JsonResponseCallback<Object>() {
                @Override
                public void onSuccess(Object obj) {
                    ToastUtils.show("提交成功!");
                    FeedbackActivity.this.finish();
                }
                // super runs first, so the base callback's own handling happens before the toast.
                // A business failure gets a fixed message, while onFailure below shows the
                // HttpError's message.
                @Override
                public void onBusinessFailure(HttpError error, Throwable t){
                    super.onBusinessFailure(error,t);
                    ToastUtils.show("提交失败!");
                }
                @Override
                public void onFailure(HttpError error,Throwable t){
                    super.onFailure(error,t);
                    ToastUtils.showShort(error.getMessage());
                }
            });
        }
    }
}
