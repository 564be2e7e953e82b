/*
 * Hosts a camera scanning fragment and returns the decoded text to the caller, with a torch toggle
 * and a gallery option. Camera scans go through analyzeCallback, which packs a result type
 * (success or failed) and the text into a bundle, always with RESULT_OK, and then closes the
 * screen. The static isOpen tracks the torch for the toggle and is reset when the view is built
 * and when a photo is picked. A picked image returns through onActivityResult with request code 5
 * and is decoded by CodeUtils.analyzeBitmap. It is then checked against ConfigMsg's scan type
 * before being returned the same way; rejected or undecodable images only show a toast and leave
 * the screen open.
 */
package com.uuzuche.lib_zxing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.bean.ConfigMsg;
import com.draledor.xike.core.constant.ZXingConstant;
import com.draledor.xike.core.http.UrlSum;
import com.draledor.xike.core.utils.ImageUtils;
import com.draledor.xike.core.utils.ToastUtils;
import com.uuzuche.lib_zxing.R;

public class QRCodeActivity extends BaseActivty implements View.OnClickListener {

    private CaptureFragment captureFragment;
    /**
     * Static, so one value is shared across instances and outlives the activity; initView sets it
     * back to false for each new screen.
     */
    public static boolean isOpen = false;

    /**
     * Callback for camera scans, handed to the fragment in initView.
     */
    CaptureFragment.AnalyzeCallback analyzeCallback = new CaptureFragment.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            // Both outcomes use RESULT_OK, so this type field is how the caller tells success from
            // failure.
            bundle.putInt(ZXingConstant.Companion.getRESULT_TYPE(), ZXingConstant.Companion.getRESULT_SUCCESS());
            bundle.putString(ZXingConstant.Companion.getRESULT_STRING(), result);
            resultIntent.putExtras(bundle);
            setResult(RESULT_OK, resultIntent);
            ConfigMsg.getInstance().getScanType();
            QRCodeActivity.this.finish();
        }

        @Override
        public void onAnalyzeFailed() {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt(ZXingConstant.Companion.getRESULT_TYPE(), ZXingConstant.Companion.getRESULT_FAILED());
            // A failed scan still carries an empty result string next to the failed type.
            bundle.putString(ZXingConstant.Companion.getRESULT_STRING(), "");
            resultIntent.putExtras(bundle);
            setResult(RESULT_OK, resultIntent);
            QRCodeActivity.this.finish();
        }
    };


    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode;
    }

    @Override
    public void initView() {

        captureFragment = CaptureFragment.newInstance(R.layout.my_camera);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        // commitAllowingStateLoss lets the fragment be attached even if the activity state was
        // already saved, instead of throwing.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commitAllowingStateLoss();
        final ImageView lightImg = findViewById(R.id.lightImg);
        isOpen = false;
        LinearLayout lightLL = findViewById(R.id.light);
        lightLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips isOpen and swaps the icon, showing flk while the torch is on and
                // flj while it is off.
                if (!isOpen) {
                    CodeUtils.isLightEnable(true);
                    isOpen = true;
                    lightImg.setBackgroundResource(R.mipmap.flk);
                } else {
                    CodeUtils.isLightEnable(false);
                    isOpen = false;
                    lightImg.setBackgroundResource(R.mipmap.flj);
                }
            }
        });
        LinearLayout photoLL = findViewById(R.id.pic);
        photoLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking a photo resets the torch icon to flj and the torch state to off.
                lightImg.setBackgroundResource(R.mipmap.flj);
                isOpen = false;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                // Request code 5 is the value onActivityResult matches to recognise the picked
                // image.
                startActivityForResult(intent, 5);
            }
        });
    }


    @Override
    public void initData() {
        mTopText.setText("扫一扫");
    }

    @Override
    public void setClick() {
        // The toolbar's left icon is routed to onClick, which closes the screen.
        mTopLeftImage.setOnClickListener(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs only for the gallery request when an intent came back; otherwise the screen stays
        // on the camera.
        if (requestCode == 5 && data != null) {
            Uri uri = data.getData();
            try {
                // The uri is turned into a file path because analyzeBitmap takes a path; any
                // exception from this or from decoding is printed and the screen stays open.
                String path = ImageUtils.getImageAbsolutePath(this, uri);
                CodeUtils.analyzeBitmap(path, new CaptureFragment.AnalyzeCallback() {
                    @Override
                    public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                        // The scan type decides which contents are accepted. A type containing
                        // "pay" needs "4437" or UrlSum.JUDGEZCMURL in the result, a type
                        // containing "YMF" needs "UCPService" or "allot", and any other type
                        // accepts everything. For example, type "pay" with a result that lacks
                        // both shows a toast and returns.
                        String type = ConfigMsg.getInstance().getScanType();
                        boolean isCanDeco = false;
                        if (type.contains("pay")) {
                            if (result.contains("4437") || result.contains(UrlSum.JUDGEZCMURL)) {
                                isCanDeco = true;
                            }
                            if (!isCanDeco) {
                                ToastUtils.show("请扫描正确的商家二维码！");
                                // Returning without finishing keeps the scanner open so another
                                // image can be picked.
                                return;
                            }
                        } else if (type.contains("YMF")) {
                            if (!result.contains("UCPService") && !result.contains("allot")) {
                                ToastUtils.show("请使用正确的二维码！");
                                return;
                            }
                        }
                        // An accepted gallery result is packed exactly like a successful camera
                        // scan.
                        Intent resultIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putInt(ZXingConstant.Companion.getRESULT_TYPE(), ZXingConstant.Companion.getRESULT_SUCCESS());
                        bundle.putString(ZXingConstant.Companion.getRESULT_STRING(), result);
                        resultIntent.putExtras(bundle);
                        setResult(RESULT_OK, resultIntent);
                        QRCodeActivity.this.finish();
                    }

                    @Override
                    public void onAnalyzeFailed() {
                        // Only a toast here: no result is set and the activity stays open, unlike
                        // the camera failure path, which finishes.
                        ToastUtils.showShort("请使用正确的二维码！");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.base_toolbar_left_icon) {
            // Finishing without setResult gives the caller the default canceled result.
            finish();
        }
    }
}
