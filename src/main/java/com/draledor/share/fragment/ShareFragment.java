/*
 * Shows an 800x800 QR code for the app download link and four share buttons that send a fixed
 * web-page card to QQ, QQ Zone, WeChat chat or WeChat Moments. A click builds the share data on a
 * new thread because doing so downloads the logo over HTTP. QQ shares are then posted back to the
 * UI thread through share_qr_bg, while WeChat shares are sent directly from the worker thread.
 * ShareManager reports the result through the PlatformActionListener callbacks at the end, each of
 * which shows a toast.
 */
package com.draledor.share.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.draledor.share.R;
import com.draledor.share.ShareManager;
import com.draledor.share.ShareToWx;
import com.draledor.share.interfaces.PlatformActionListener;
import com.draledor.xike.core.base.BaseFragment;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.core.http.UrlSum;
import com.draledor.xike.core.utils.AppUtils;
import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.newcore.config.CoreApp;
import com.draledor.xike.share.bean.ShareData;
import com.draledor.xike.zxing.QrCodeRouterMgr;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShareFragment extends BaseFragment implements View.OnClickListener, PlatformActionListener{

    private ShareData shareData;
    /**
     * Assigned in initView and also used for post() to get back onto the UI thread, so it must be
     * set before any QQ share is clicked.
     */
    private View share_qr_bg;

    public void initFragment(ShareData shareData){
        this.shareData = shareData;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_share;
    }

    @Override
    protected void initView(View view) {

        view.findViewById(R.id.fm_shareQQ).setOnClickListener(this);
        view.findViewById(R.id.fm_shareQzone).setOnClickListener(this);
        view.findViewById(R.id.fm_shareWx).setOnClickListener(this);
        view.findViewById(R.id.fm_shareFriend).setOnClickListener(this);

        // The app logo is passed to createImage as its icon; if createImage returns null the
        // ImageView keeps whatever the layout gives it.
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(), CoreApp.app_logo);
        Bitmap mBitmap = QrCodeRouterMgr.get().createImage(UrlSum.APPDOWNLOAD_URL, 800, 800, icon);
        if (mBitmap != null) {
            ((ImageView) view.findViewById(R.id.fm_qrcpde)).setImageBitmap(mBitmap);
        }

        share_qr_bg = view.findViewById(R.id.share_qr_bg);
        // Posting defers the margin change until after layout, when the content view's height is
        // known rather than still zero.
        share_qr_bg.post(new Runnable() {
            @Override
            public void run() {
                // The fragment may have been detached before the posted task runs, and
                // getActivity() would then be null.
                if(getActivity() == null) return;
                // 二维码背景下移内容区高度的四分之一
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) share_qr_bg.getLayoutParams();
                // For example, a content area 1600 px tall gives a topMargin of 400 px.
                layoutParams.topMargin = getActivity().getWindow().getDecorView().findViewById(android.R.id.content).getHeight()/4;
                share_qr_bg.setLayoutParams(layoutParams);
                share_qr_bg.requestLayout();

            }
        });
    }
    /**
     * Blocking GET that returns the decoded image, or null on any non-200 status, on any exception
     * (its message is logged), or when the stream cannot be decoded; it must run off the UI thread
     * because Android rejects network calls there.
     */
    public Bitmap getBitmap(String url) {
        Bitmap bitmap = null;
        HttpURLConnection cn = null;
        try {
            URL URL_ = new URL(url);
            cn = (HttpURLConnection) URL_.openConnection();
            int nResult = 0;
            cn.setConnectTimeout(5000);
            cn.setRequestMethod("GET");
            nResult = cn.getResponseCode();
            if(nResult == HttpURLConnection.HTTP_OK){
                InputStream is = cn.getInputStream();
                try {
                    bitmap = BitmapFactory.decodeStream(is);
                } finally {
                    // Closes the stream even when decoding throws.
                    is.close();
                }
            }
        }catch (Exception e){
            LogUtil.e(e.getMessage());
        } finally {
            // cn is still null if the URL was malformed or the connection could not be opened.
            if (cn != null) cn.disconnect();
        }
        return bitmap;
    }

    /**
     * Builds a new ShareData each call from fixed text and UrlSum values; it blocks on getBitmap,
     * and a failed download leaves the bitmap null.
     */
    private ShareData initShareData(int sharePlatofrmType,String type){

        final ShareData shareData = new ShareData();
        shareData.setTitle(CoreBuildConfig.APP_NAME+"—“长”在手机里的公交卡");
        shareData.setDescrible("云卡乘公交、公共事业缴费、公交查询");
        shareData.setShareUrl(UrlSum.SHARE_TARGET_URL);
        shareData.setType("WebPage");
        shareData.setSharePlatofrmType(sharePlatofrmType);
        shareData.setBitmapUrl(UrlSum.GZTLOGO);
        Bitmap bitmap = getBitmap(UrlSum.GZTLOGO);
        shareData.setBitmap(bitmap);
        return shareData;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void setClick() {

    }

    @Override
    public void onClick(View v) {

        // Platform codes passed through ShareData are 2 for QQ, 3 for QQ Zone, 0 for WeChat chat
        // and 1 for Moments.
        int i = v.getId();
        if (i == R.id.fm_shareQQ) {
            shareQQAsync(2, "QQ");


        } else if (i == R.id.fm_shareQzone) {
            shareQQAsync(3, "QZONE");

        }else if (i == R.id.fm_shareWx) {

            // Unlike the QQ path, the WeChat share is started from this worker thread, not from
            // the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ShareData shareData = initShareData(0, "WX_CHAT");
                    shareWX(shareData);

                }
            }).start();


        } else if (i == R.id.fm_shareFriend) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    ShareData shareData = initShareData(1, "WX_CIRCLE_FRIENDS");
                    shareWX(shareData);

                }
            }).start();


        }

    }

    /**
     * Downloads on a worker thread, then posts shareQQ to the UI thread; the activity check skips
     * sharing if the fragment was detached during the download.
     */
    private void shareQQAsync(final int sharePlatofrmType, final String type){
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ShareData shareData = initShareData(sharePlatofrmType, type);
                share_qr_bg.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) shareQQ(shareData);
                    }
                });
            }
        }).start();
    }

    private  void shareQQ(ShareData shareData){
        if (!AppUtils.isInstallApk("com.tencent.mobileqq")) {
            ToastUtils.showShort("请先安装QQ！");
            return;
        }
        // QQ gets the current activity, whereas the WeChat path passes null.
        ShareManager.getInstance().shareData(getActivity(), shareData, this);

    }

    private void shareWX(ShareData shareData){
        // Sharing stops only when both checks report that WeChat is missing.
        if (!ShareToWx.isInstallWX(getContext())&&!AppUtils.isInstallApk("com.tencent.mm")) {
            ToastUtils.showShort("请先安装微信！");
            return;
        }
        ShareManager.getInstance().shareData(null, shareData, this);

    }

    /**
     * Called by ShareManager with the outcome of a share; each callback only shows a toast.
     */
    @Override
    public void shareSuccess() {
        ToastUtils.show("分享成功");
    }

    @Override
    public void shareCancel() {
        ToastUtils.show("分享取消");

    }

    @Override
    public void shareFail(int errorCode, String errorMsg) {
        // Shows the platform's error message after the fixed prefix; errorCode is not shown.
        ToastUtils.show("分享失败： "+errorMsg);
    }
}
