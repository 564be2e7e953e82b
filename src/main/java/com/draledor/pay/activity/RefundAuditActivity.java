/*
 * Shows the refund-under-review screen on top of the shared base activity. It inflates its own
 * layout and sends both the complete-apply button and the inherited toolbar left icon to one click
 * handler. When the user completes, it opens RefundActivity with a success flag and closes itself.
 */
package com.draledor.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.draledor.pay.R;
import com.draledor.xike.core.base.BaseActivty;

/**
 * description ：退款审核中
 */
public class RefundAuditActivity extends BaseActivty implements View.OnClickListener{
    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refund_audit;
    }

    @Override
    public void initView() {
        findViewById(R.id.btn_complete_apply).setOnClickListener(this);
    }

    @Override
    public void initData() {
        mTopText.setText("退款审核中");
    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
    }

    /**
     * Completing starts RefundActivity with ISREFUND set to "success" and then finishes, so
     * pressing back there does not return to this screen. The left toolbar icon only finishes.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_complete_apply) {
            //完成申请
            Intent intent = new Intent(RefundAuditActivity.this, RefundActivity.class);

            intent.putExtra("ISREFUND","success"); //申请已提交

            startActivity(intent);
            finish();
        } else if (id == R.id.base_toolbar_left_icon) {
            finish();
        }
    }

    public static void startRefundAuditActivity(Activity activity){
        activity.startActivity(new Intent(activity,RefundAuditActivity.class));
    }
}
