/*
 * Shows the screen that follows a loss report. On opening, it saves the "isReport" flag and sets
 * this card's cloudcardState to 3; pressing the button queries the report status with request code
 * "00030007". A status of "0" means the reply carries card data, which is serialized and saved
 * through ResourceMgr. Only a successful save leads to message 0, which clears the flag, sets the
 * card state back to 0 and opens ApplicationActivity. Other statuses become toasts through a
 * main-thread Handler, which also hides the progress dialog.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.draledor.hce.OnLineService;
import com.draledor.hce.ResourceMgr;
import com.draledor.proto.Content;
import com.draledor.util.CloudCardUtils;
import com.draledor.xike.core.bean.buscard.CloudCardConfig;
import com.draledor.xike.core.utils.GsonTransUtils;
import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.core.utils.ProgressBarHelper;
import com.draledor.xike.core.utils.SpUtils;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.dalsanex.buscard.R;

public class RetransactActivity extends AppCompatActivity {
    private TextView tv_retransact_enter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_retransact);
        init();

    }

    @Override
    protected void onDestroy() {
        // The dialog is hidden before super.onDestroy, so no progress view outlives the activity.
        ProgressBarHelper.hideProgress();
        super.onDestroy();
    }

    private void init() {
        // The flag is saved before the null check, so it is set even when the card config is
        // missing.
        SpUtils.getInstance().save("isReport", true);
        openCardInfo = (CloudCardConfig) getIntent().getSerializableExtra("hceCardMsg");
        if (openCardInfo == null) {
            ToastUtils.show("您的数据出现异常，请稍后再尝试");
            return;
        } else {
            // The card id is kept in restansId because the handler later updates this card's local
            // entry by that id.
            restansId = openCardInfo.getCloudcardId();
            CloudCardUtils.getInstance().setRequestUrl(openCardInfo);
            // The local state for this card becomes 3 as soon as the screen opens, before any
            // status query is made.
            CloudCardUtils.getInstance().freshData("cloudcardId", restansId, "cloudcardState", 3);
        }

        tv_retransact_enter = findViewById(R.id.tv_retransact_enter);
        tv_retransact_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rsearshStatus();
            }
        });
    }

    private void rsearshStatus() {
        ProgressBarHelper.showProgress("正在为您查询，请稍后......", this);
        Content content = new Content();
        // The query carries only the user id; the outcome depends entirely on the status in the
        // reply.
        content.setUserid(CoreUser.getUserName());
        final String requestStr = GsonTransUtils.transToJsonStr(content);
        LogUtil.d("RetransactActivity::rsearshStatus" + "requestStr: " + requestStr);
        OnLineService.doHceRequest(requestStr, "00030007", new OnLineService.RequestCallBack() {
            @Override
            public void success(Object response) {
                Content content = (Content) response;
                // Status "8" leads to message 3, "0" goes to saveCardInfo, "9" leads to message 2
                // (under review), "10" leads to message 4 (report received), and anything else
                // leads to message 1. For "0" no message is sent here, because saveCardInfo sends
                // 0 or 1 itself.
                if (content.getStatus().equals("8"))
                    handler.sendEmptyMessage(3);
                else if (content.getStatus().equals("0"))
                    saveCardInfo(content);
                else if (content.getStatus().equals("9"))
                    handler.sendEmptyMessage(2);
                else if (content.getStatus().equals("10"))
                    handler.sendEmptyMessage(4);
                else
                    handler.sendEmptyMessage(1);
            }

            @Override
            public void fail(String msg) {
                handler.sendEmptyMessage(1);
                LogUtil.d("RetransactActivity::rsearshStatus" + "fail msg: " + msg);
            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ProgressBarHelper.hideProgress();
            switch (msg.what) {
                case 0:
                    Log.i("success", "成功");
                    // The steps in this case run in order: open ApplicationActivity, clear
                    // "isReport", possibly mark the card as default, set its state to 0, then
                    // finish.
                    startActivity(new Intent(getApplicationContext(), ApplicationActivity.class));
                    SpUtils.getInstance().save("isReport", false);
                    // When getCardsInfo returns an empty list, this card gets isDefault "1" before
                    // its state is reset to 0.
                    if (CloudCardUtils.getInstance().getCardsInfo().size() == 0) {
                        CloudCardUtils.getInstance().freshData("cloudcardId", restansId, "isDefault", "1");
                    }

                    CloudCardUtils.getInstance().freshData("cloudcardId", restansId, "cloudcardState", 0);
                    finish();
                    break;
                case 1:
                    Log.i("defalut", "失败");
                    ToastUtils.show("请确认网络是否正常!");
                    break;
                case 2:
                    ToastUtils.show("审核中");
                    break;
                case 3:
                    ToastUtils.show("拒绝原因 : ");
                    break;
                case 4:
                    ToastUtils.show("已接收挂失申请");
                    break;

            }
        }
    };

    String fileName;

    private String getFileName() {

        // The result is also stored in the fileName field.
        fileName = SpUtils.getInstance().getString("retransactFileName", "");
        if (TextUtils.isEmpty(fileName)) {
            // Without a stored name, the cloudcard type and code are joined as strings; for
            // example, type "2" and code "ab" give "2ab". This path reads openCardInfo, so it
            // needs the config to be present.
            fileName = openCardInfo.getCloudcardType() + openCardInfo.getCloudcardCode();
        }
        // One specific joined value is replaced by an empty name before it reaches ResourceMgr.
        if (fileName.equals("0gygj"))
            fileName = "";
        LogUtil.d("RetransactActivity::getFileName" + "fileName: " + fileName);
        return fileName;
    }

    private CloudCardConfig openCardInfo;

    private String restansId;

    /**
     * 保存卡片信息到本地
     */
    private void saveCardInfo(Content content) {
        // The status is checked again here, so a call with any status other than "0" only sends
        // message 1.
        if (content.getStatus().equals("0")) {
            String str = GsonTransUtils.transToJsonStr(content);
            LogUtil.d("RetransactActivity::saveCardInfo" + "str: " + str);
            //保存到本地
            if (ResourceMgr.getInstance().saveCardInfo(str, getFileName())) {
                Log.e("saveCardInfo", "save card info is ok");
                handler.sendEmptyMessage(0);
            } else {
                Log.e("saveCardInfo", "save card info is error");
                handler.sendEmptyMessage(1);
            }
        } else {
            handler.sendEmptyMessage(1);
        }
    }


    /**
     * Uses the "hceCardMsg" key that init reads; ReportActivity calls this after a report is
     * accepted.
     */
    public static void startRetransactActivity(Activity activity, CloudCardConfig hceCardMsg) {
        Intent intent = new Intent(activity, RetransactActivity.class);
        intent.putExtra("hceCardMsg", hceCardMsg);
        activity.startActivity(intent);
    }

}
