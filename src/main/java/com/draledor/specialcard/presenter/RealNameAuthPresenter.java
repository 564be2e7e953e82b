/*
 * Presenter for the real-name verification screen, relaying the ID card OCR, liveness and server
 * verification steps between the view and the model. The inherited mModel, mView and mContext are
 * shared by every method, and mContext must be an Activity for the two launch steps. getIdCardInfo
 * reads the card image at the given path and passes name, number and address to the view.
 * realNameAuth then submits those with the liveness data and reports success or failure.
 */
package com.draledor.specialcard.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.draledor.specialcard.contract.RealNameAuthContract;
import com.draledor.specialcard.model.bean.RealAuthBean;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;

public class RealNameAuthPresenter extends RealNameAuthContract.Presenter {

    /**
     * @Description : 身份证识别
     */
    @Override
    public void idCardOCR() {

        // The cast needs mContext to be an Activity, otherwise a ClassCastException is thrown
        // before the model is reached.
        mModel.idCardOCR((Activity) mContext);
    }

    /**
     * @Description : 获取身份证信息
     */
    @Override
    public void getIdCardInfo(String path) {
        mView.showLoading("加载中...");
        mModel.getIdCardInfo(mContext, path, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                mView.stopLoading();
                // Only a result with direction 0 is accepted; any other direction, or a null
                // result, gets the same failure toast as an OCR error.
                if (result != null && result.getDirection() == 0) {
                    // All three fields must be non-empty; if any one is blank, nothing is passed
                    // to the view and only the toast is shown.
                    if (TextUtils.isEmpty(result.getName().toString()) || TextUtils.isEmpty(result.getIdNumber().toString()) || TextUtils.isEmpty(result.getAddress().toString())) {
                        mView.toast("身份证识别失败");
                    } else {
                        mView.idCardOCRSuccess(result.getName().toString(), result.getIdNumber().toString(), result.getAddress().toString());
                    }
                } else {
                    mView.toast("身份证识别失败");
                }

            }

            @Override
            public void onError(OCRError error) {
                mView.stopLoading();
                mView.toast("身份证识别失败");
            }
        });

    }

    /**
     * @Description : 活体检测
     */
    @Override
    public void liveAuth() {


        // The cast has the same Activity requirement as idCardOCR.
        mModel.liveAuth((Activity) mContext);
    }

    /**
     * @Description : 实名认证
     */
    @Override
    public void realNameAuth(String name, String code, String livingData) {
        mView.showLoading("加载中...");
        mModel.realNameAuth(name, code, livingData, new JsonResponseCallback<RealAuthBean>() {
            @Override
            public void onSuccess(RealAuthBean result) {
                mView.stopLoading();
                if (result != null) {
                    // Both codes must equal "0". A null code fails equals rather than throwing, so
                    // it counts as a failure.
                    if ("0".equals(result.getIdAuthCode()) && "0".equals(result.getLivingAuthCode())) {
                        mView.realNameAuthSuccess("实名认证成功");
                    } else {
                        mView.toast("实名认证失败，请重试");
                        // The view gets a failure callback besides the toast so it can restart the
                        // flow. A null result is reported the same way.
                        mView.realNameAuthFail();
                    }
                } else {
                    mView.toast("实名认证失败，请重试");
                    mView.realNameAuthFail();
                }

            }

            @Override
            public void onFailure(HttpError httpError, Throwable exp) {
                // On a network failure only the toast is shown; realNameAuthFail is not called, so
                // the view gets no failure callback here.
                super.onFailure(httpError, exp);
                mView.stopLoading();
                mView.toast("实名认证失败，请重试");
            }
        });
    }
}
