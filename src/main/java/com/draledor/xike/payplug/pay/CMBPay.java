/*
 * Pays through CMB. It fetches request data for the order from the server and builds a CMBRequest
 * from it. It then uses the CMBApi held by the hosting PrineNoActivity to send that request either
 * to the CMB app or to an H5 page. The fields mActivity, request and cmbApi are assigned in
 * onSuccess and read by both jump methods, so those methods must only run after onSuccess.
 */
package com.draledor.xike.payplug.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import cmbapi.CMBApi;
import cmbapi.CMBRequest;

import com.draledor.xike.core.bean.pay.OderInfo;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.payplug.PrineNoActivity;
import com.draledor.xike.payplug.bean.CMBResultBean;
import com.draledor.xike.payplug.bean.DiscountCouponBean;
import com.draledor.xike.payplug.http.PayPlugRequestUtils;
import com.draledor.xike.payplug.utils.RepeatedPayUtils;
import com.draledor.xike.payplug.view.ProgressDialogView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CMBPay extends PayType {

    /**
     * Set in onSuccess; holds the activity that the jump methods use for their toasts.
     */
    private Activity mActivity;

    private CMBApi cmbApi;

    /**
     * Built in onSuccess by getCMBRequestByInput; each jump method blanks one of its two target
     * URLs before sending it.
     */
    private CMBRequest request;

    @Override
    public void placeOnOderOver(final Activity activity, OderInfo oderInfo, DiscountCouponBean.DatasBean datasBean) {
        ProgressDialogView.showProgressDialog(activity, "请稍等...");
        PayPlugRequestUtils.addOrderCMB(oderInfo.getOderId(), datasBean.getCardId(), new JsonResponseCallback<CMBResultBean.ResultsBean>() {
            @Override
            public void onSuccess(CMBResultBean.ResultsBean resultsBean) {
                ProgressDialogView.hideProgress();
                RepeatedPayUtils.isFirstPay = false;

                mActivity = activity;

                request = getCMBRequestByInput(resultsBean);
                // The activity passed in must be a PrineNoActivity, or this cast throws
                // ClassCastException.
                cmbApi = ((PrineNoActivity)activity).cmbApi;
                // The installed CMB app is preferred; the H5 page is used only when the app is
                // absent.
                if (cmbApi.isCMBAppInstalled())
                    jumpToCMBApp();
                else
                    jumpToH5web();

            }

            @Override
            public void onFailure(HttpError error, Throwable e) {
                super.onFailure(error, e);
                ProgressDialogView.hideProgress();
            }
        });
    }

    private void jumpToH5web() {

        // An empty H5 address stops the call with a toast, and nothing is sent.
        if (TextUtils.isEmpty(request.CMBH5Url)) {
            Toast.makeText(mActivity, "调用失败,h5Url不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Blanks the app jump URL so that only the H5 address is left on the request that is sent.
        request.CMBJumpAppUrl = "";

        try {
            // An IllegalArgumentException from sendReq is shown to the user as a toast instead of
            // propagating.
            cmbApi.sendReq(request);
        } catch (IllegalArgumentException e) {
            Toast.makeText(mActivity, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    private void jumpToCMBApp() {

        // Mirrors jumpToH5web: an empty app address aborts with a toast.
        if (TextUtils.isEmpty(request.CMBJumpAppUrl)) {
            Toast.makeText(mActivity, "调用失败,cmbJumpUrl不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Blanks the H5 address so that only the app jump URL remains.
        request.CMBH5Url = "";
        try {
            cmbApi.sendReq(request);
        } catch (IllegalArgumentException e) {
            Toast.makeText(mActivity, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }


    private CMBRequest getCMBRequestByInput(CMBResultBean.ResultsBean bean) {
        CMBRequest request = new CMBRequest();

        try {
            // The server JSON is URL-encoded behind a fixed prefix; for example, {"a":1} becomes
            // charset=utf-8&jsonRequestData=%7B%22a%22%3A1%7D. UTF-8 is a charset every Java
            // platform must support.
            request.requestData = "charset=utf-8&jsonRequestData="
                    + URLEncoder.encode(bean.jsonRequestData, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        // Debug builds use the test H5 host and release builds the production host; the app jump
        // URL is the same in both branches.
        if (CoreBuildConfig.APP_DEBUG) {
            request.CMBJumpAppUrl = "cmbmobilebank://CMBLS/FunctionJump?action=gofuncid&funcid=200013&serverid=CMBEUserPay&requesttype=post&cmb_app_trans_parms_start=here";
            request.CMBH5Url = "http://paytest.cmburl.cn:801/netpayment/BaseHttp.dll?H5PayJsonSDK";
        } else {
            request.CMBJumpAppUrl = "cmbmobilebank://CMBLS/FunctionJump?action=gofuncid&funcid=200013&serverid=CMBEUserPay&requesttype=post&cmb_app_trans_parms_start=here";
            request.CMBH5Url = "https://netpay.cmbchina.com/netpayment/BaseHttp.dll?H5PayJsonSDK";
        }

        request.method = "pay"; // 支付
        request.isShowNavigationBar = true;// 显示标题栏

        return request;
    }

}
