/*
 * Collects the bank account that a card refund is paid into, checks it, asks the user to confirm
 * it in a dialog, and submits it. A click on ra_submit runs checkMsg, which either returns a
 * filled SubmitRefundMsg or shows a toast and returns null. A valid message is kept in the msg
 * field, and showRemind opens a dialog that shows it. The dialog's sure button then passes that
 * same msg to sendRefundMsg. On success the audit screen opens and this activity finishes. The
 * name and ID shown here come from the intent built by startRefundAccountActivity.
 */
package com.draledor.pay.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.draledor.pay.R;
import com.draledor.pay.model.QuiteCardResponse;
import com.draledor.pay.model.SubmitRefundMsg;
import com.draledor.xike.buscard.api.ICCardRequestApi;
import com.draledor.xike.buscard.mgr.CCardRequestRouterMgr;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.utils.GsonTransUtils;
import com.draledor.xike.core.utils.OnAntiViolenceClickListener;
import com.draledor.xike.core.utils.ProgressBarHelper;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.core.utils.UserInfoUtils;
import com.draledor.xike.newcore.datapersist.CoreUser;

public class RefundAccountActivity extends BaseActivty {

    private TextView mName;
    private EditText mBankCardName;
    private EditText mBankCardAddress;
    private EditText mBankCardNumber;
    /**
     * Taken from the "ID" extra and copied into each message by checkMsg.
     */
    private String idCardNo;
    /**
     * Stays a string until sendRefundMsg parses it, so it must hold an integer such as "1".
     */
    private String ifExitRefundcard;
    /**
     * Set on every submit click that passes checkMsg, and read again when dialog_sure is clicked,
     * so the confirmed data is exactly what the dialog displayed.
     */
    private SubmitRefundMsg msg;
    /**
     * Held per activity, so it is always the dialog most recently built by initDialog. Both
     * dialog_cancel and onDestroy act on that instance.
     */
    private Dialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refund_account;
    }

    /**
     * A single listener handles four views by id: the submit button, the toolbar back icon, and
     * the confirm dialog's two buttons, which showRemind attaches each time it builds a dialog.
     */
    private OnAntiViolenceClickListener onClickListener = new OnAntiViolenceClickListener() {
        @Override
        public void onAVClick(View v) {
            int id = v.getId();
            if (id == R.id.ra_submit) {
                msg = checkMsg();
                if (msg == null){
                    return;
                }
                showRemind(msg);//1.显示弹框，确认信息//2.发送数据
            } else if (id == R.id.base_toolbar_left_icon) {
                finish();
            } else if (id == R.id.dialog_sure) {
                // Nothing dismisses the dialog here. On success the activity finishes and
                // onDestroy dismisses it. On failure it stays open, so the user can confirm again
                // or cancel.
                sendRefundMsg(msg);//确认并发送数据
            } else if (id == R.id.dialog_cancel) {
                // Only closes the dialog. The next submit validates the fields again and builds a
                // new dialog.
                dialog.cancel();
            }
        }
    };

    @Override
    public void initView() {
        // The submit button is wired here, while the toolbar icon is wired in setClick.
        findViewById(R.id.ra_submit).setOnClickListener(onClickListener);
        mName = (TextView) findViewById(R.id.ra_name);
        mBankCardName = (EditText) findViewById(R.id.ra_bankCardName);
        mBankCardAddress = (EditText) findViewById(R.id.ra_bankCardAdress);
        mBankCardNumber = (EditText) findViewById(R.id.ra_bankCardNumber);
    }

    @Override
    public void initData() {
        mTopText.setText("退款账户");
        Intent intent = getIntent();
        String name = intent.getStringExtra("NAME");
        idCardNo = intent.getStringExtra("ID");
        ifExitRefundcard = intent.getStringExtra("ifExitRefundcard");
        mName.setText(name);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(onClickListener);
    }

    private void sendRefundMsg(SubmitRefundMsg msg) {
        ProgressBarHelper.showProgress("正在为您提交数据，请耐心等待...", this);
        // Integer.valueOf throws NumberFormatException on a null or non-numeric extra. For
        // example, "1" becomes 1.
        msg.setRefundIfExitRefundcard(Integer.valueOf(ifExitRefundcard));
        // The user number is added only at send time, so checkMsg's result does not yet have it.
        msg.setRefundUserNo(CoreUser.getUserId());//用户id
        String msgJson = GsonTransUtils.transToJsonStr(msg);
        // An empty JSON string skips the request altogether.
        if (!TextUtils.isEmpty(msgJson)) {
            CCardRequestRouterMgr.get().submitRefundApply(msgJson, new ICCardRequestApi.CloudCardCallback<QuiteCardResponse.DataBean>() {
                @Override
                public void onSuccess(QuiteCardResponse.DataBean dataBean) {
                    ProgressBarHelper.hideProgress();
                    // Finishing after the audit screen starts lets onDestroy dismiss the
                    // still-open dialog.
                    RefundAuditActivity.startRefundAuditActivity(RefundAccountActivity.this);
                    finish();
                }

                @Override
                public void onFail(String code, String message) {
                    ProgressBarHelper.hideProgress();
                    ToastUtils.showShort(message);
                }
            });
        }
    }

    private SubmitRefundMsg checkMsg() {
        // Only the name is trimmed. The bank fields are checked and sent exactly as typed, so
        // spaces count toward their length limits.
        String name = mName.getText().toString().trim();
        String bankName = mBankCardName.getText().toString();
        String bankAddress = mBankCardAddress.getText().toString();
        String bankNumber = mBankCardNumber.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("姓名不能为空！");
            return null;
        }
        if (TextUtils.isEmpty(bankName)) {
            ToastUtils.showShort("开户银行不能为空！");
            return null;
        }
        if (bankName.length() > 20) {
            ToastUtils.showShort("开户银行不能超过20个字！");
            return null;
        }
        if (TextUtils.isEmpty(bankAddress)) {
            ToastUtils.showShort("开户支行不能为空！");
            return null;
        }
        if (bankAddress.length() > 50) {
            ToastUtils.showShort("开户支行不能超过50个字！");
            return null;
        }
        if (TextUtils.isEmpty(bankNumber)) {
            ToastUtils.showShort("银行卡号不能为空！");
            return null;
        }
        // Only the length is checked, and both bounds are inclusive: 15 characters is rejected,
        // while 16 and 19 pass.
        if (bankNumber.length() < 16 || bankNumber.length() > 19) {
            ToastUtils.showShort("银行卡格式不正确！");
            return null;
        }

        SubmitRefundMsg msg = new SubmitRefundMsg();
        msg.setRefundBankName(bankName);//银行名字
        msg.setRefundIdNo(idCardNo);//身份证
        msg.setRefundUserName(name);//用户真实姓名
        // The phone field is filled from UserInfoUtils.getUserID(), not from the user's input.
        msg.setRefundPhoneNo(UserInfoUtils.getUserID());//手机号
        msg.setRefundBankAddress(bankAddress);//支行
        msg.setRefundBankCardNo(bankNumber);//银行卡号
        return msg;
    }

    /**
     * Does nothing when name or id is empty. ifExitRefundcard is not checked, even though
     * sendRefundMsg parses it later.
     */
    public static void startRefundAccountActivity(Activity activity, String name, String id, String ifExitRefundcard) {
        Intent intent = new Intent(activity, RefundAccountActivity.class);
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(id))
            return;
        intent.putExtra("NAME", name);
        intent.putExtra("ID", id);
        intent.putExtra("ifExitRefundcard",ifExitRefundcard);
        activity.startActivity(intent);
    }
    /**
     * The user sees the validated values here before anything is sent. Both buttons share the
     * activity listener, which tells them apart by view id.
     */
    private void showRemind(SubmitRefundMsg msg) {
        View view = initDialog(R.layout.dialog_refund);
        TextView bank_address = (TextView) view.findViewById(R.id.dialog_bank_address);
        TextView bank_name = (TextView) view.findViewById(R.id.dialog_bank_name);
        TextView bank_number = (TextView) view.findViewById(R.id.dialog_bank_number);
        TextView name = (TextView) view.findViewById(R.id.dialog_name);
        Button cancel = (Button) view.findViewById(R.id.dialog_cancel);
        Button sure = (Button) view.findViewById(R.id.dialog_sure);
        bank_address.setText(msg.getRefundBankAddress());
        bank_name.setText(msg.getRefundBankName());
        bank_number.setText(msg.getRefundBankCardNo());
        name.setText(msg.getRefundUserName());
        cancel.setOnClickListener(onClickListener);
        sure.setOnClickListener(onClickListener);
    }

    /**
     * Each call creates a new Dialog and overwrites the field. The content view is set before
     * show(). Because neither an outside touch nor back can close the dialog, only its buttons or
     * onDestroy do.
     */
    private View initDialog(int layout) {
        View view = LayoutInflater.from(this).inflate(layout, null);
        dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(view);//自定义布局应该在这里添加，要在dialog.show()的前面
        dialog.setCanceledOnTouchOutside(false);//触摸外部不消失
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Full-width and content-high window size.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.show();
        return view;
    }
    @Override
    protected void onDestroy() {
        // Dismisses a dialog that may still be showing when the activity is destroyed, for example
        // after a successful submit.
        if (dialog != null){
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
