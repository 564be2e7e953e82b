/*
 * Downloads a file through a streaming Retrofit GET while a modal progress dialog shows the
 * percentage and offers a cancel button. Builder.build stores each new client in the static
 * instance, so getInstance returns the most recently built one. If none was built, getInstance
 * uses a Builder without a base URL, which checkIllegal rejects with IllegalArgumentException.
 * download opens the dialog, enqueues the call, and forwards progress, success and failure from a
 * FileResponseCallback to the dialog and an optional listener.
 */
package com.draledor.xike.network;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.draledor.xike.netcore.R;
import com.draledor.xike.network.callback.FileResponseCallback;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * @desc: Retrofit下载客户端
 */
public class DownloadClient {

    public static class Builder
    {
        /**
         * Defaults are in milliseconds: 30 s to connect and 60 s to read.
         */
        long connectTimeOut = 30 * 1000;
        long readTimeOut = 60 * 1000;
        String baseUrl;

        public  Builder connectTimeOut(long connectTimeOut)
        {
            this.connectTimeOut = connectTimeOut;
            return this;
        }
        public Builder readTimeOut(long readTimeOut)
        {
            this.readTimeOut = readTimeOut;
            return this;
        }

        public Builder baseUrl(String baseUrl)
        {
            this.baseUrl = baseUrl;
            return this;
        }
        public DownloadClient build()
        {
            // Replaces the shared instance every time build runs, so the last build wins.
            instance = new DownloadClient(this);
            return instance;
        }
    }

    private String baseUrl;
    private DownloadService mService;
    private long connectTimeOut;
    private long readTimeOut;
    private static volatile  DownloadClient instance;

    private DownloadClient()
    {
        this(new Builder());
    }

    /**
     * Locks only while the field is null and checks again inside the lock, so concurrent first
     * calls create just one client.
     */
    public static DownloadClient getInstance()
    {
        if(instance == null)
        {
            synchronized (DownloadClient.class)
            {
                if(instance == null)
                {
                    instance = new DownloadClient();
                }
            }
        }
        return instance;
    }

    private DownloadClient(Builder builder)
    {
        // Runs before any Retrofit setup, so an empty or null base URL fails immediately.
        checkIllegal(builder);
        this.connectTimeOut = builder.connectTimeOut;
        this.readTimeOut = builder.readTimeOut;
        this.baseUrl = builder.baseUrl;
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        // Both timeouts are passed in milliseconds, the same unit the Builder stores.
        okBuilder.readTimeout(this.readTimeOut, TimeUnit.MILLISECONDS);
        okBuilder.connectTimeout(this.connectTimeOut, TimeUnit.MILLISECONDS);
        retrofitBuilder.client(okBuilder.build());
        retrofitBuilder.baseUrl(baseUrl);
        Retrofit retrofit = retrofitBuilder.build();
        mService = retrofit.create(DownloadService.class);
    }

    private void checkIllegal(Builder builder)
    {
        if(TextUtils.isEmpty(builder.baseUrl))
            throw new IllegalArgumentException();
    }


    /**
     * Holds only the most recent download call; downloadCancel cancels this one.
     */
    private Call<ResponseBody> call;
    private Context context;

    public interface DownloadListener
    {
        public void downloadSuc(Uri uri);
        public void downloadFail(Throwable t);
        public void downloadProgress(int progress);
    }

    public void download(Context context, String url,String fileName, final DownloadListener listener) {

        if (mService == null) {
            throw new IllegalStateException("apiservice has not been inited");
        }

        showProgressDialog(context);
        call = mService.download(url);
        // FileResponseCallback receives the context and file name; the progress and failure
        // overrides below call super, while onSuccess does not.
        call.enqueue(new FileResponseCallback(context,fileName) {
            @Override
            public void onProgress(long currentByte, long totalByte) {
                super.onProgress(currentByte, totalByte);
                // Computes a truncated whole percentage in float math: 512 of 2048 bytes gives
                // 0.25 * 100 = 25.
                int progress = (int)(1.0f * currentByte / totalByte * 100);
                updateProgressDialog(progress);
                if (listener!=null)
                    listener.downloadProgress(progress);
            }

            @Override
            public void onSuccess(Uri file,long fileSize) {
                // Tears down the dialog before handing the saved file's Uri to the listener.
                removeDialog();
                if (listener!=null)
                    listener.downloadSuc(file);
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                removeDialog();
                if (listener!=null)
                    listener.downloadFail(t);
            }
        });
    }


    public void downloadCancel(){
        call.cancel();
    }


    /**
     * loading对话框
     */
    private Dialog dialog;
    /**
     * 加载进度条
     */
    private ProgressBar progressBar;

    /**
     * 显示进度对话框
     */
    public void showProgressDialog(Context context) {
        // Stores the context so removeDialog can check whether its Activity is finishing.
        this.context = context;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("下载中，请稍后......");
        View view = LayoutInflater.from(context).inflate(R.layout.hroiz_progress, null);
        progressBar = view.findViewById(R.id.progress);
        builder.setView(view);
        // The cancel button stops the current call and then tears down the dialog.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                downloadCancel();
                removeDialog();
            }
        });
        // Back presses and outside touches cannot close the dialog, so only the cancel button or
        // the end of the download removes it.
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    public void removeDialog() {
        // Dismisses only while the stored context's Activity is not finishing; the fields are
        // cleared either way, so later progress updates find no bar.
        if(this.context!=null&&!((Activity) this.context).isFinishing()) dialog.dismiss();
        this.context = null;
        dialog = null;
        progressBar = null;
    }

    /**
     * 更新进度对话框的进度
     */
    public void updateProgressDialog(int progress) {
        // The null check drops updates that arrive after removeDialog has cleared the bar.
        if (progressBar != null) progressBar.setProgress(progress);
    }

}
