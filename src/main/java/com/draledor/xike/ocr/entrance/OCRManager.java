/*
 * Wraps the OCR SDK for scanning ID cards and bank cards through one lazily created shared
 * instance. Callers first run initAccessToken with the configured key pair, then startOCRDiscern
 * to open the SDK camera activity, which writes its capture to the file from FileUtil.getSaveFile.
 * After the activity returns, onRecIdCardRsult or onRecBankCardResult reads that same file and
 * hands the parsed result to a caller-supplied callback. A token failure closes the calling
 * activity, while a recognition failure only shows a toast.
 */
package com.draledor.xike.ocr.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.payplug.view.ProgressDialogView;
import com.draledor.xike.newcore.utils.toast.ToastUtils;

import java.io.File;

public class OCRManager {

    /**
     * These are the eventType values startOCRDiscern accepts; any other value matches no case and
     * launches nothing.
     */
    public static final String BANK_CARD_TYPE = "bankcard";
    public static final String ID_CARD_TYPE = "id";
    /**
     * Holds the shared instance, which is created on the first getInstance call.
     */
    static OCRManager manager;
    /**
     * Set only in the success path of initAccessToken.
     */
    private boolean hasGotToken = false;

    public static OCRManager getInstance() {

        if (manager == null) {
            manager = new OCRManager();

        }
        return manager;
    }

    /**
     * Shows a progress dialog, then asks for the token asynchronously. Both outcomes post to the
     * main looper so the dialog and toast are handled on the UI thread. On failure the activity is
     * finished unless it is already finishing.
     */
    public void initAccessToken(final Activity context) {
        ProgressDialogView.showProgressDialog(context, "请稍后...");
        OCR.getInstance(context).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogView.hideProgress();
                    }
                });
                // This is set on the listener's calling thread, not inside the posted runnable.
                hasGotToken = true;
            }

            @Override
            public void onError(final OCRError error) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogView.hideProgress();
                        LogUtil.d("ocr错误码" + error.getErrorCode());
                        Toast.makeText(context.getApplicationContext(), "" + error, Toast.LENGTH_LONG)
                                .show();
                        if (!context.isFinishing())
                            context.finish();
                    }
                });
            }
        }, context, CoreBuildConfig.BAIDU_OCR_KEY, CoreBuildConfig.BAIDU_OCR_SECRET);
    }

    /**
     * side is compared case-insensitively with "front", so any other value, null included, selects
     * the back of the card. REQUEST_CODE_CAMERA comes back to the activity's onActivityResult.
     */
    public void startOCRDiscern(Activity context, String eventType, String side,
                                int REQUEST_CODE_CAMERA) {
        Intent intent;
        switch (eventType) {
            case ID_CARD_TYPE:
                intent = new Intent(context, CameraActivity.class);
                // This must be the path getFilePath returns, because the recognition methods read
                // the image from there.
                intent.putExtra("outputFilePath",
                        FileUtil.getSaveFile(context).getAbsolutePath());
                intent.putExtra("contentType",
                        ("front".equalsIgnoreCase(side)) ? "IDCardFront" : "IDCardBack");
                context.startActivityForResult(intent, REQUEST_CODE_CAMERA);
                break;
            case BANK_CARD_TYPE:
                intent = new Intent(context, CameraActivity.class);
                intent.putExtra("outputFilePath",
                        FileUtil.getSaveFile(context).getAbsolutePath());
                intent.putExtra("contentType", "bankCard");
                context.startActivityForResult(intent, REQUEST_CODE_CAMERA);
                break;
        }
    }


    /**
     * Returns the file the camera activity was told to write, so recognition only works once a
     * capture has finished.
     */
    private String getFilePath(Context context) {
        return FileUtil.getSaveFile(context).getAbsolutePath();
    }


    public interface OnResponseResultCallback<T> {
        void onReciveResult(T result);
    }

    /**
     * Recognizes the captured ID card image. The callback runs only on success and only when it is
     * non-null. On error, the SDK message is shown as a toast and the callback is never called.
     */
    public void onRecIdCardRsult(Context context
            , String side, OnResponseResultCallback<IDCardResult> callback) {
        // 身份证识别
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(getFilePath(context)));
        // 设置身份证正反面
        param.setIdCardSide(side);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);

        OCR.getInstance(context).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {

                if (callback != null) {
                    callback.onReciveResult(result);
                }
            }

            @Override
            public void onError(OCRError error) {
                ToastUtils.show(error.getMessage());

            }
        });
    }

    /**
     * Follows the same pattern as the ID card path, but sets no side, direction detection or
     * quality, leaving those to the SDK defaults.
     */
    public void onRecBankCardResult(Context context, OnResponseResultCallback<BankCardResult> callback) {
        // 银行卡识别
        BankCardParams param = new BankCardParams();
        param.setImageFile(new File(getFilePath(context)));
        OCR.getInstance(context).recognizeBankCard(param, new OnResultListener<BankCardResult>() {
            @Override
            public void onResult(BankCardResult result) {
                if (callback != null) {
                    callback.onReciveResult(result);
                }
            }

            @Override
            public void onError(OCRError error) {
                ToastUtils.show(error.getMessage());

            }
        });

    }
}
