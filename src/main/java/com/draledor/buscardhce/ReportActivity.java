/*
 * Collects an ID number, a user name and three text lines for a card loss report, sends them as
 * JSON through OnLineService with request code "00030006", and turns the reply status into a
 * message for a main-thread Handler. The card config arrives as the "hceCardMsg" extra and is kept
 * in openCardInfo. Once a report is accepted, that config is passed on to RetransactActivity.
 * Every reply path, success or failure, ends in handleMessage, which hides the progress dialog
 * that reportLose showed.
 */
package com.draledor.buscardhce;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.draledor.hce.OnLineService;
import com.draledor.proto.Content;
import com.draledor.util.CloudCardUtils;
import com.draledor.xike.core.bean.buscard.CloudCardConfig;
import com.draledor.xike.core.utils.GsonTransUtils;
import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.core.utils.ProgressBarHelper;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.dalsanex.buscard.R;

public class ReportActivity extends AppCompatActivity {

    private EditText ed_idNo, ed_userName, ed_lineone, ed_linetwo, ed_linethree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because AppCompat
        // rejects window feature requests once content has been added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_report);
        init();
    }

    private void init() {
        ed_idNo = findViewById(R.id.ed_idNo);
        ed_userName = findViewById(R.id.ed_userName);
        ed_lineone = findViewById(R.id.ed_lineone);
        ed_linetwo = findViewById(R.id.ed_linetwo);
        ed_linethree = findViewById(R.id.ed_linethree);
        findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each field is trimmed before the check, so a field holding only spaces counts as
                // empty and blocks submission with a toast.
                if (TextUtils.isEmpty(ed_idNo.getText().toString().trim()) || TextUtils.isEmpty(ed_lineone.getText().toString().trim()) ||
                        TextUtils.isEmpty(ed_userName.getText().toString().trim()) || TextUtils.isEmpty(ed_linetwo.getText().toString().trim()) ||
                        TextUtils.isEmpty(ed_linethree.getText().toString().trim())) {
                    ToastUtils.show("信息不允许为空");
                    return;
                } else {
                    reportLose();
                }
            }
        });


        // The card config is read after the click listener is set, so the button is already wired
        // even when the extra is missing and only a toast is shown.
        openCardInfo = (CloudCardConfig) getIntent().getSerializableExtra("hceCardMsg");
        if (openCardInfo == null) {
            ToastUtils.show("您的卡片出现异常，请稍后再试");
            return;
        } else {
            // The request URL is set on the shared CloudCardUtils instance from this card's config
            // during onCreate, before any click can be handled.
            CloudCardUtils.getInstance().setRequestUrl(openCardInfo);
        }

    }


    private void reportLose() {
        ProgressBarHelper.showProgress("正在为您提交，请稍后......", this);
        Content content = new Content();
        content.setUserid(CoreUser.getUserName());
        content.setLine1(ed_lineone.getText().toString().trim());
        content.setLine2(ed_linetwo.getText().toString().trim());
        content.setLine3(ed_linethree.getText().toString().trim());
        content.setIdno(ed_idNo.getText().toString().trim());
        content.setUserName(ed_userName.getText().toString().trim());

        // The values serialized here are the same trimmed values that were validated, so leading
        // and trailing spaces never reach the request.
        final String requestStr = GsonTransUtils.transToJsonStr(content);
        LogUtil.d("ReportActivity::reportLose" + "requestStr: " + requestStr);
        OnLineService.doHceRequest(requestStr, "00030006", new OnLineService.RequestCallBack() {
            @Override
            public void success(Object response) {
                Content content = (Content) response;
                // Status "7" and status "0" both lead to message 0 (accepted), "11" leads to
                // message 2, and any other status, such as "5", falls through to message 1, the
                // network-error toast.
                if (content.getStatus().equals("7"))
                    handler.sendEmptyMessage(0);
                else if (content.getStatus().equals("0"))
                    handler.sendEmptyMessage(0);
                else if (content.getStatus().equals("11"))
                    handler.sendEmptyMessage(2);
                else
                    handler.sendEmptyMessage(1);
            }

            @Override
            public void fail(String msg) {
                LogUtil.d("ReportActivity::reportLose" + "fail msg: " + msg);
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * The Handler is created without a Looper argument while the activity is being constructed on
     * the main thread, so messages sent from the request callbacks are handled on the main thread,
     * where toasts and navigation may run.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Hiding the dialog before the switch means every outcome, including the error toasts,
            // clears the progress dialog.
            ProgressBarHelper.hideProgress();
            switch (msg.what) {
                case 0:
                    Log.i("success", "成功");
                    // openCardInfo is passed on so the next screen works on the same card, and
                    // finish removes this form from the back stack.
                    RetransactActivity.startRetransactActivity(ReportActivity.this, openCardInfo);
                    finish();
                    break;
                case 1:
                    Log.i("defalut", "失败");
                    ToastUtils.show("请确认网络是否正常!");
                    break;
                case 2:
                    ToastUtils.show("您挂失被拒绝次数过多，请到柜台处理！");
                    break;
            }
        }
    };
    private CloudCardConfig openCardInfo;

    /**
     * Writes the config under the same "hceCardMsg" key that init reads back.
     */
    public static void startReportActivity(Activity activity, CloudCardConfig hceCardMsg) {
        Intent intent = new Intent(activity, ReportActivity.class);
        intent.putExtra("hceCardMsg", hceCardMsg);
        activity.startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the progress dialog if the activity is destroyed while a request is still
        // pending.
        ProgressBarHelper.hideProgress();
    }
}
