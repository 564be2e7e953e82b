/*
 * Offers card cancellation with behaviour chosen by CoreBuildConfig.REFUND_WAY. "0" hides the
 * cancel control. "1" opens QuiteCardActivity directly. "2" asks the server through
 * CloudCardRequestCenter.hasSuccessRefund whether a refund exists, then routes to RefundActivity
 * from the reply. A spinner from ProgressBarHelper covers the request and is hidden in both
 * callbacks. Any other mode value leaves the control visible but inert.
 */
package com.draledor.buscardhce;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.draledor.pay.activity.RefundActivity;
import com.draledor.pay.model.ExitRefundcard;
import com.draledor.requestcenter.CloudCardRequestCenter;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.core.utils.ProgressBarHelper;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.user.UserRouterMgr;
import com.google.gson.JsonObject;
import com.dalsanex.buscard.R;

public class MoreActivity extends AppCompatActivity implements View.OnClickListener
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        // The token check runs before any refund request can be made from this screen.
        UserRouterMgr.get().checkToken();
        if ("0".equals(CoreBuildConfig.REFUND_WAY))
        {
            // INVISIBLE keeps the control's layout space while hiding it. An invisible view
            // receives no taps, so the listener set below has no effect in this mode.
            findViewById(R.id.cancelCard).setVisibility(View.INVISIBLE);
        } else
        {
            findViewById(R.id.cancelCard).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.cancelCard).setOnClickListener(this);
        findViewById(R.id.activity_more).setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // A tap on the root layout view closes the screen.
        if (v.getId() == R.id.activity_more)
        {
            finish();
        } else if (v.getId() == R.id.cancelCard)
        {
            if ("1".equals(CoreBuildConfig.REFUND_WAY))
            { // 经卡退卡
                startActivity(new Intent(this, QuiteCardActivity.class));
            } else if ("2".equals(CoreBuildConfig.REFUND_WAY))
            { //判断是否有退卡
                ProgressBarHelper.showProgress("正在获取信息", this);
                JsonObject hasRefundRequestBean = new JsonObject();
                // The request body carries the current user's phone number and id.
                hasRefundRequestBean.addProperty("refundPhoneNo", CoreUser.getUserPhone());
                hasRefundRequestBean.addProperty("refundUserNo", CoreUser.getUserId());
                String jsonStr = hasRefundRequestBean.toString();
                // Serialising a JsonObject yields at least "{}", so this check does not block the
                // request.
                if (!TextUtils.isEmpty(jsonStr))
                {
                    CloudCardRequestCenter.hasSuccessRefund(jsonStr, new JsonResponseCallback<ExitRefundcard>()
                    {
                        @Override
                        public void onSuccess(final ExitRefundcard exitRefundcard)
                        {
                            ProgressBarHelper.hideProgress();
                            // The server flag picks the route. "1" asks for confirmation first,
                            // showing the server's message. "0" goes straight to RefundActivity.
                            // Any other value, including null, shows an error toast. Each path,
                            // and both dialog buttons, finishes this screen.
                            if ("1".equals(exitRefundcard.getIfExitRefundcard()))
                            {
                                ProgressBarHelper.chosseDialog(MoreActivity.this, exitRefundcard.getMessage(), "确定", "取消", new ProgressBarHelper.OnDialogClick()
                                {
                                    @Override
                                    public void onPositiveClick()
                                    {
                                        Intent intent = new Intent(MoreActivity.this, RefundActivity.class);
                                        // The raw flag is forwarded so RefundActivity can tell
                                        // which branch led to it.
                                        intent.putExtra("ifExitRefundcard", exitRefundcard.getIfExitRefundcard());
                                        startActivity(intent);
                                        finish();
                                    }

                                    @Override
                                    public void onNegativeClick()
                                    {
                                        finish();
                                    }
                                });
                            } else if ("0".equals(exitRefundcard.getIfExitRefundcard()))
                            {
                                Intent intent = new Intent(MoreActivity.this, RefundActivity.class);
                                intent.putExtra("ifExitRefundcard", exitRefundcard.getIfExitRefundcard());
                                startActivity(intent);
                                finish();
                            } else
                            {
                                ToastUtils.showShort("返回数据错误，请联系客服处理！");
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(HttpError httpError, Throwable e)
                        {
                            // The spinner is hidden here too so a failed request does not leave it
                            // showing; the server's error message is toasted and the screen
                            // closes.
                            super.onFailure(httpError, e);
                            ProgressBarHelper.hideProgress();
                            ToastUtils.showShort(httpError.getMessage());
                            finish();
                        }
                    });
                }
            }
        }
    }
}
