/*
 * Closes itself at once and runs a login check, an auth flag lookup and, when that flag is true,
 * an authentication check. Instead of routing straight away, it then checks the signing state for
 * the default cloud card. In a supported city a sign-status request runs with a loading message.
 * Its success branches on the card's isPay flag, and its failure either opens card selection or
 * shows the server message. Only the non-payment success path initializes and starts RALMETRA.
 */
package com.draledor.activitydispatcher;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.draledor.entity.CCBSignBean;
import com.draledor.http.HceHttpRequest;
import com.draledor.newbuscard.CoreCloudCard;
import com.draledor.util.CloudCardUtils;
import com.draledor.xike.core.bean.buscard.CloudCardConfig;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.newcore.app.initization.InitializeHelper;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.utils.RouterLink;

public class RALMETRADispatcherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() does not tear the activity down at once, so it still serves as the context for
        // the checks and for InitializeHelper.getInstance(this).
        finish();
        init();
    }

    public void init() {
        CoreUser.checkIsLogin(this, new CusAction() {
            @Override
            public void onNext(Object o) {
                checkAuth();

            }


        });
    }

    private void checkAuth() {
        CoreCloudCard.getAuth(new CusAction<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {//   判断是否已经授权
                    CoreUser.checkAuthentication(new CusAction() {

                        @Override
                        public void onNext(Object o) {
                            checkSign();
                        }
                    });
                } else {
                    checkSign();

                }
            }
        });

    }




    private void jumpToRALMETRA() {
        // Runs the first initialization step with this activity as context, right before
        // startRALMETRA and in that order.
        InitializeHelper.getInstance(this).initCCBPartOne();
        CloudCardUtils.getInstance().startRALMETRA();
    }

    private void checkSign() {
        // Both the support flag and the isPay flag come from this locally held default card, not
        // from the sign-status response.
        CloudCardConfig cloudCardConfig = CoreCloudCard.getDefaultCloudCard();

        // 判断是否支持建行钱包
        if (cloudCardConfig.getIssupportCCB().equals("0")) {
            // The value "0" is the supported case here, since any other value falls to the
            // unsupported-city toast below.
            HceHttpRequest.checkCCBSign(new JsonResponseCallback<CCBSignBean>() {
                @Override
                public void onSuccess(CCBSignBean response) {
                    // isPay "true" opens the wallet-opening page with the current card and isRenew
                    // false, while any other value, including null, starts RALMETRA.
                    if ("true".equals(cloudCardConfig.getIsPay())) {
                        RouterLink.jumpTo(RALMETRADispatcherActivity.this, "/buscard/OpenCCBWalletActivity")
                                .put("open_ccb_from", "pay_ccb")
                                .put("currentCard", cloudCardConfig)
                                .put("isRenew", false);
                    } else {
                        jumpToRALMETRA();
                    }
                }

                @Override
                public void onFailure(HttpError error, Throwable t) {
                    super.onFailure(error, t);
                    // Error codes "300" and "400" send the user to card selection with cloudFrom
                    // "ccb", and any other code shows the server's message as a toast.
                    if (error.getErrorCode().equals("300") || error.getErrorCode().equals("400")) {
                        RouterLink.jumpTo(RALMETRADispatcherActivity.this, "/buscard/NewSelectCardActivity")
                                .put("cloudFrom", "ccb");

                    }else{
                        ToastUtils.show(error.getMessage());
                    }
                }
            }.setLoading(true, "正在查询签约状态，请稍候"));
        } else {
            ToastUtils.show("该城市暂不支持建行钱包功能");
        }
    }



}
