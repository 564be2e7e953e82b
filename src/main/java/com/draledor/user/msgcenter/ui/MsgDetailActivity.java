package com.draledor.user.msgcenter.ui;

import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.user.R;
import com.draledor.user.msgcenter.Constants;
import com.draledor.user.msgcenter.bean.MsgBean;
import com.draledor.xike.core.base.BaseActivty;

/**
 * 消息详情: shows the time and full text of the message that MsgListAdapter hands over as JSON under
 * Constants.MsgDetailKey (ARouter withObject). The text view is built in code under the base toolbar.
 */
public class MsgDetailActivity extends BaseActivty {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void initView() {
        TextView detail = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        detail.setPadding(padding, padding, padding, padding);
        MsgBean msg = ARouter.getInstance().navigation(SerializationService.class)
                .parseObject(getIntent().getStringExtra(Constants.MsgDetailKey), MsgBean.class);
        if (msg != null) {
            detail.setText(msg.getCreateTime() + "\n\n" + msg.getContent());
        }
        ((ViewGroup) findViewById(R.id.base_content_fl)).addView(detail);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {
        mTopText.setText("消息详情");
    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(v -> finish());
    }
}
