/*
 * Implements the real-name model for the identity flow. idCardOCR starts an ID-card capture
 * through the shared OCRManager, and getIdCardInfo sends a captured image file to the Baidu OCR
 * SDK for front-side recognition. realNameAuth forwards name, ID number and living data to the
 * backend through SpecialCardHttpRequest. Results come back only through the listener or BaseApi
 * callback passed in, and no method keeps state between calls.
 */
package com.draledor.specialcard.model;

import android.app.Activity;
import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.draledor.specialcard.SpecialCardHttpRequest;
import com.draledor.specialcard.contract.RealNameAuthContract;
import com.draledor.specialcard.model.bean.RealAuthBean;
import com.draledor.xike.network.BaseApi;
import com.draledor.xike.ocr.entrance.OCRManager;

import java.io.File;

public class RealNameAuthModel implements RealNameAuthContract.Model {
    @Override
    public void liveAuth(Activity activity) {
    }

    @Override
    public void idCardOCR(Activity activity) {
        // The access token is set up on the same singleton, with the same activity, before
        // startOCRDiscern is called.
        OCRManager.getInstance().initAccessToken(activity);
        OCRManager.getInstance().startOCRDiscern(activity, "id", "front", 1000);
    }

    @Override
    public void getIdCardInfo(Context context, String path, OnResultListener<IDCardResult> onResult) {
        IDCardParams param = new IDCardParams();
        // The path is not checked for an existing file before it is handed to the SDK.
        param.setImageFile(new File(path));
        param.setIdCardSide("front");
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像参数压缩质量0-100, 越大图像质量越好但是请求时间越长。
        param.setImageQuality(20);
        // The recognition result or error goes to onResult instead of being returned from this
        // method.
        OCR.getInstance(context).recognizeIDCard(param, onResult);
    }

    @Override
    public void realNameAuth(String trueName, String idCard, String livingData, BaseApi<RealAuthBean> callBack) {
        SpecialCardHttpRequest.realNameAuth(trueName, idCard, livingData, callBack);
    }
}
