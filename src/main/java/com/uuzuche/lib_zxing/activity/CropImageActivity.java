/*
 * Lets the user crop a picture and hands the cropped bitmap back to the caller. initView builds a
 * per-user folder (files dir, then download, then the user name), creates it if missing, and loads
 * the source image into a ClipLayout. The image comes from the uri extra first and falls back to
 * the path extra, each scaled with a bound of 800. On confirm, the clip is written to crop.png in
 * that folder and is also returned in the result intent under "CLIPED_IMG"; back and close end the
 * screen without a bitmap.
 */
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.utils.ImageUtils;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.utils.FileUtils;
import com.uuzuche.lib_zxing.R;
import com.uuzuche.lib_zxing.view.ClipLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropImageActivity extends BaseActivty implements View.OnClickListener {

    private ClipLayout mClipLayout;
    /**
     * Despite its name, this holds the per-user output directory built from urlPath, not a single
     * file.
     */
    private File fileName;
    /**
     * Ends with a separator, so saveBitmap can append "crop.png" directly.
     */
    private String urlPath;


    @Override
    public boolean isToolbar() {
        return false;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_crop_image;
    }

    @Override
    public void initView() {
        mClipLayout = findViewById(R.id.clip_layout);
        findViewById(R.id.crop_confirm).setOnClickListener(this);
        urlPath = FileUtils.getAvailableFilesDir(CropImageActivity.this).getPath() +
                File.separator + "download" + File.separator +
                CoreUser.getUserName() + File.separator;
        fileName = new File(urlPath);
        // mkdirs also creates missing parents, so saveBitmap has a folder to write into.
        if (!fileName.exists()) {
            fileName.mkdirs();
        }
        findViewById(R.id.close).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_text)).setText("头像剪裁");
        initBitmap();
    }

    @Override
    public void initData() {

    }

    @Override
    public void setClick() {

    }

    private void initBitmap() {
        String filePath = getIntent().getStringExtra("extra_key_image_path");
        Uri uri = getIntent().getParcelableExtra("extra_key_image_uri");
        // A null bitmap from the uri sends control to the path extra.
        Bitmap bitmap = ImageUtils.createImageThumbnailScale(this, uri, 800);
        if (bitmap != null) {
            mClipLayout.setSourceImage(bitmap, getWindow());
        } else {
            if (!TextUtils.isEmpty(filePath)) {
                mClipLayout.setSourceImage(ImageUtils.createImageThumbnailScale(filePath, 800), getWindow());
            } else {
                // Neither extra gave an image, so the screen closes before any cropping.
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so that RESULT_CANCELED is set explicitly before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mClipLayout.onDestory();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.crop_confirm) {//确定
            //获取Bitmap，通过回传的方式
            Bitmap bitmap = mClipLayout.getBitmap();
            // The file is written before the result is set; a failed write is only printed, so the
            // caller still receives the bitmap.
            saveBitmap(bitmap);
            Intent extra = new Intent();
            extra.putExtra("CLIPED_IMG", bitmap);
            setResult(Activity.RESULT_OK, extra);
            finish();
        } else if (id == R.id.close) {
            // No setResult here, so the caller gets the activity's default canceled result.
            finish();
        }
    }

    public void saveBitmap(Bitmap bitmap) {
        File file = new File(urlPath, "crop.png");
        // An existing crop.png is deleted and recreated, so each confirm replaces the previous
        // crop.
        if (file.exists()) {
            file.delete();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            // isOk is compress's success flag; it alone decides whether the media notification
            // below runs.
            boolean isOk = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            if (isOk) {
                ImageUtils.inforMedia(this, file, urlPath + "crop.png");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
