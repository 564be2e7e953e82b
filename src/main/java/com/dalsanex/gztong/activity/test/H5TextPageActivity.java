/*
 * A test screen for opening an arbitrary web address: the user types a URL into the text field and
 * the button opens it in OtherHtmlActivity under a fixed title, while the toolbar's left icon
 * closes the screen.
 */
package com.dalsanex.gztong.activity.test;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.webview.OtherHtmlActivity;
import com.dalsanex.gztong.R;

public class H5TextPageActivity extends BaseActivty implements View.OnClickListener {
    private Button mButton;
    private EditText mEditText;
    @Override
    public void initView() {
        mEditText = findViewById(R.id.editText);
        mButton = findViewById(R.id.start_h5_page);
    }

    @Override
    public void initData() {
        mTopText.setText("H5输入测试地址");
    }

    @Override
    public void initPresenter() {

    }

    /**
     * setClick dereferences mButton, so it depends on initView having already looked the views up.
     */
    @Override
    public void setClick() {
        mButton.setOnClickListener(this);
        mTopLeftImage.setOnClickListener(this);

    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view id; both the toolbar icon and the start button share this
        // one listener.
        switch (v.getId()){
            case R.id.base_toolbar_left_icon:
                finish();
                break;
            case R.id.start_h5_page:
                // The field text is passed on exactly as typed, including when it is empty;
                // nothing here validates it as a URL.
                OtherHtmlActivity.startOtherHtml(this,"H5测试页面",mEditText.getText().toString());
                break;
                default:
                    break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5_text_page;
    }
}
