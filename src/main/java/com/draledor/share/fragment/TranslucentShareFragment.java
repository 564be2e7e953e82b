/*
 * Translucent share sheet with WeChat, Moments, QQ, QQ Zone and cancel buttons, sharing the
 * unified title, description, URL and icon held by ParaMsg. The ShareData comes from initFragment
 * and is filled in place by initShareData, so initFragment must run before any share click or that
 * field is null. WeChat clicks start a worker thread and finish the host activity at once. QQ
 * clicks keep the activity open and post back to the UI thread through the clicked view. Cancel
 * only finishes the activity.
 */
package com.draledor.share.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import com.draledor.share.R;
import com.draledor.share.ShareManager;
import com.draledor.share.ShareToWx;
import com.draledor.share.interfaces.PlatformActionListener;
import com.draledor.xike.core.base.BaseFragment;
import com.draledor.xike.core.config.ParaMsg;
import com.draledor.xike.core.utils.AppUtils;
import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.share.bean.ShareData;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class TranslucentShareFragment extends BaseFragment implements View.OnClickListener, PlatformActionListener {


    /**
     * Replaced by a new ShareData when initFragment gets null; every initShareData call writes
     * into this one object, so two overlapping clicks fill the same instance.
     */
    private ShareData shareData;

    public void initFragment(ShareData shareData){
        if (shareData==null){
            this.shareData = new ShareData();
        } else {
            this.shareData = shareData;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragemnt_translucent_share;
    }

    @Override
    protected void initView(View view) {

        view.findViewById(R.id.shereWx).setOnClickListener(this);
        view.findViewById(R.id.shereWxF).setOnClickListener(this);
        view.findViewById(R.id.shereQQ).setOnClickListener(this);
        view.findViewById(R.id.shereQZno).setOnClickListener(this);
        TextView textView = view.findViewById(R.id.tv_cancel);
        textView.setOnClickListener(this);

    }
    /**
     * Blocking GET with a 5 s connect timeout; returns null on a non-200 status, on any logged
     * exception or on undecodable data, and must not run on the UI thread.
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
                    // Closes the stream even if decoding throws.
                    is.close();
                }
            }
        }catch (Exception e){
            LogUtil.e(e.getMessage());
        } finally {
            // cn stays null when the URL or openConnection failed.
            if (cn != null) {
                cn.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * Overwrites the field's values and returns that same instance; the icon download blocks and
     * may leave the bitmap null.
     */
    private ShareData initShareData(int sharePlatofrmType){

        shareData.setTitle(ParaMsg.getInstance().getUnifiedShareTitle());
        shareData.setDescrible(ParaMsg.getInstance().getUnifiedShareDescription());
        shareData.setShareUrl(ParaMsg.getInstance().getUnifiedShareUrl());
        shareData.setType("WebPage");
        shareData.setSharePlatofrmType(sharePlatofrmType);
        shareData.setBitmapUrl(ParaMsg.getInstance().getUnifiedShareIconUrl());
        Bitmap bitmap = getBitmap(ParaMsg.getInstance().getUnifiedShareIconUrl());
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

        // Codes are 2 for QQ, 3 for QQ Zone, 0 for WeChat chat and 1 for Moments.
        int i = v.getId();
        if (i == R.id.shereQQ) {
            shareQQAsync(v, 2);

        } else if (i == R.id.shereQZno) {
            shareQQAsync(v, 3);
        }else if (i == R.id.shereWx) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    ShareData shareData = initShareData(0);
                    shareWX(shareData);
                }
            }).start();
            // The activity is finished without waiting for the thread, which still goes on to
            // download the icon and call shareWX.
            getActivity().finish();

        } else if (i == R.id.shereWxF) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ShareData shareData = initShareData(1);
                    shareWX(shareData);
                }
            }).start();
            getActivity().finish();


        }else if (i ==R.id.tv_cancel){
            getActivity().finish();

        }

    }

    /**
     * The clicked view is used for post() to run shareQQ on the UI thread once the icon download
     * ends; the activity check covers detachment in the meantime.
     */
    private void shareQQAsync(final View view, final int sharePlatofrmType){
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ShareData shareData = initShareData(sharePlatofrmType);
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) shareQQ(shareData);
                    }
                });
            }
        }).start();
    }

    private void shareQQ(ShareData shareData){
        if (!AppUtils.isInstallApk("com.tencent.mobileqq")) {
            ToastUtils.showShort("请先安装QQ！");
            return;
        }

        // QQ receives the current activity, while shareWX passes null.
        ShareManager.getInstance().shareData(getActivity(), shareData, this);
    }

    private void shareWX(ShareData shareData){
        // Only the package check is made here, unlike ShareFragment, which also asks ShareToWx.
        if (!AppUtils.isInstallApk("com.tencent.mm")) {
            ToastUtils.showShort("请先安装微信！");
            return;
        }
        ShareManager.getInstance().shareData(null, shareData, this);
    }

    /**
     * ShareManager reports the share outcome through these callbacks as toasts.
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
        ToastUtils.show("分享失败： ");

    }
}
