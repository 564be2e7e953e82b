// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk): the OCR service can't be reached from this
// build, so every request (token, ID card, bank card) is answered with an OCRError
// SERVICE_NOT_AVAILABLE; no result is ever made up.
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

public class OCR {

    private static final OCR INSTANCE = new OCR();

    private OCR() {
    }

    public static OCR getInstance(Context context) {
        return INSTANCE;
    }

    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        notAvailable(listener);
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        notAvailable(listener);
    }

    public void recognizeBankCard(BankCardParams params, OnResultListener<BankCardResult> listener) {
        notAvailable(listener);
    }

    /** Frees the SDK's resources; the stand-in holds none. */
    public void release() {
    }

    private static void notAvailable(OnResultListener<?> listener) {
        listener.onError(new OCRError(OCRError.SERVICE_NOT_AVAILABLE, "OCR service not available"));
    }
}
