/*
 * Decides which page opens when the payment QR code is requested, starting from a remote
 * online-money status query that shows a loading indicator. A status of "3" opens the payment QR
 * page at once. Any other status is checked in turn against location service, location permission
 * and the city's health-code switch. In that chain only a business failure of the health-binding
 * query leads to the binding page, and every other outcome opens the payment QR page.
 */
package com.draledor.activitydispatcher;

import android.Manifest;
import android.app.Activity;

import com.draledor.entity.HealthQRCodeInfo;
import com.draledor.entity.QueryOnlineMoneyBean;
import com.draledor.http.HceHttpRequest;
import com.draledor.xike.core.utils.LocationUtils;
import com.draledor.xike.core.utils.PhoneUtil;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.utils.permissionmgr.PermissionMgr;
import com.draledor.xike.utils.RouterLink;

/**
  * Function: 用于处理二维码界面的跳转逻辑
  *
  *      判断用户的电子支付状态
  *      是否开通地理位置权限
  *      是否开通了健康码
 */
public class PayQrDispatchConfig {

    /**
     * The user's phone number and the device identifier are sent with the query, and the activity
     * captured by the callbacks is used as the navigation context once it returns.
     */
    static public void jumpToPayQr(Activity activity) {
        HceHttpRequest.queryOnLineMoney(CoreUser.getUserPhone(), PhoneUtil.getIdentifier(), new JsonResponseCallback<QueryOnlineMoneyBean.Data>() {
            @Override
            public void onSuccess(QueryOnlineMoneyBean.Data response) {
                // A null payload ends the flow with no navigation, so the user stays where they
                // are.
                if (response == null) {
                    return;
                }
                if ("3".equals(response.getStatus())) {
                    RouterLink.jumpTo(activity, "/buscard/PayQrCodeActivity");
                } else {
                    // Missing location service or permission still opens the QR page, and each
                    // check returns early so the health-binding query is never sent.
                    if (!LocationUtils.isLocationAccessable(activity)) {
                        RouterLink.jumpTo(activity, "/buscard/PayQrCodeActivity");
                        return;
                    }

                    if (!PermissionMgr.hasPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        RouterLink.jumpTo(activity, "/buscard/PayQrCodeActivity");
                        return;
                    }

                    // 健康码
                    if (CoreCity.isHealthCodeEnable()) {
                            // The response body is not read: reaching onSuccess alone opens the
                            // pay QR page.
                            HceHttpRequest.queryHealthBindStatus(new JsonResponseCallback<HealthQRCodeInfo>(){
                                @Override
                                public void onSuccess(HealthQRCodeInfo response) {
                                    RouterLink.jumpTo(activity, "/buscard/PayQrCodeActivity");
                                }

                                @Override
                                public void onBusinessFailure(HttpError error, Throwable t) {
                                    super.onBusinessFailure(error, t);
                                // A business failure is taken as the health code not being bound,
                                // and the from extra carries the pay QR route to the binding page.
                                RouterLink.jumpTo(activity, "/buscard/HealthQRCodeBindActivity").put("from","/buscard/PayQrCodeActivity");
                                }

                                @Override
                                public void onNetError(HttpError error, Throwable t) {
                                    super.onNetError(error, t);
                                    // A network error falls back to the pay QR page rather than
                                    // the binding page, so connectivity problems never lead to the
                                    // binding step.
                                    RouterLink.jumpTo(activity, "/buscard/PayQrCodeActivity");
                                }
                            }.silenceToast(true));

                    } else {
                        RouterLink.jumpTo(activity, "/buscard/PayQrCodeActivity");
                    }
                }
            }
        }.setLoading(true));
    }
}
