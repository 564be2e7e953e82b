/*
 * Downloads a file over HTTP on its own thread into a MyDownload folder in the app's cache
 * directory, shows progress in a cancelable dialog and opens the finished file. The caller
 * constructs it with a URL, calls showDownLoadProgress on the UI thread, then starts the thread.
 * run dismisses downloadDialog and the handler writes to mProgress, and both are created by that
 * dialog method. Progress reaches the UI through the progress field and main-looper Handler
 * messages, and cancellation reaches the worker through interceptFlag and interrupt.
 */
package com.draledor.xike.core.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.draledor.xike.core.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

public class DownLoadApp extends Thread {
    /**
     * This field is static, so each constructor with a URL overwrites it for every instance; the
     * one-argument constructor leaves it as last set.
     */
    private static String downloadPath;
    private String apkUrl = "";
    private Context context;
    private Dialog downloadDialog;
    /* 下载包安装路径 */
    private String apkFile;
    private ProgressBar mProgress;
    /**
     * Written by the UI thread on cancel and read by the worker, hence volatile; it also
     * suppresses opening the file on DOWN_OVER.
     */
    private volatile boolean interceptFlag = false;

    public DownLoadApp(Context context) {
        this.context = context;
    }

    public DownLoadApp(String apkUrl, Context context) {
        this.apkUrl = apkUrl;
        this.context = context;
        downloadPath = com.draledor.xike.newcore.utils.FileUtils.getAvailableCacheDir(context).getPath() + "/MyDownload/";
    }

    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_OVER = 2;

    private int progress = 0;

    public void showDownLoadProgress() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("下载中，请稍后......");
        final LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.progress, null);
        mProgress = (ProgressBar) v.findViewById(R.id.progress);
        builder.setView(v);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Drops queued progress and completion messages so a cancelled download neither
                // updates the bar nor opens the file.
                mHandler.removeCallbacksAndMessages(null);
                interceptFlag = true;
                DownLoadApp.this.interrupt();
            }
        });
        builder.setCancelable(false);
        downloadDialog = builder.create();
        downloadDialog.show();
        downloadDialog.setCanceledOnTouchOutside(false);

    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread even though the messages
     * come from run.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    mProgress.setProgress(progress);
                    break;
                case DOWN_OVER:
                    if (!interceptFlag) {
                        // 打开下载的文件
                        try {
                            // FileOpenHelper decides how to open the file; a null intent falls
                            // back to a toast with the saved path.
                            Intent intent = FileOpenHelper.openFile(apkFile);
                            if (intent != null) {
                                context.startActivity(intent);
                            } else {
                                ToastUtils.show("下载成功，文件路径：" + apkFile);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.show("下载失败：" + apkFile);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


    private void mkdir(String dirPath) {
        File file = new File(dirPath);
        if (!file.exists()) {
            // File.mkdir creates only the last directory level; a failure surfaces later when
            // FileOutputStream opens the file.
            file.mkdir();
        }
    }

    public void run() {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(apkUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            // This value may be -1 when the server sends no length, in which case the progress
            // value is not a meaningful percentage.
            int length = conn.getContentLength();
            is = conn.getInputStream();
            //获取下载的文件名
            String urlStr = new URL(apkUrl).getPath();
            String apkName = urlStr.substring(urlStr.lastIndexOf("/") + 1, urlStr.length());
            // A last path segment without ".apk" falls back to the name taken from the response
            // headers.
            if (!apkName.contains(".apk")) {
                apkName = getFileName(conn);
            }

            mkdir(downloadPath);
            apkFile = downloadPath + apkName;
            File file = new File(apkFile);
            // Rejects names whose canonical path leaves the download folder; for example,
            // "../x.apk" resolves to the parent folder and fails the prefix check.
            if (!isInsideFolder(new File(downloadPath), file)) {
                throw new IOException("Invalid file name: " + apkName);
            }
            fos = new FileOutputStream(file);
            // 下载中
            byte[] buf = new byte[1024];
            int count = 0;
            while (!isInterrupted()) {
                //手动中断下载
                if (interceptFlag) {
                    break;
                }
                int numRead = is.read(buf);
                count += numRead;
                // For example, 512000 of 1024000 bytes read gives 0.5 * 100 = 50.
                progress = (int) (((float) count / length) * 100);
                // 更新进度条
                mHandler.sendEmptyMessage(DOWN_UPDATE);
                // read returns -1 at end of stream; the final DOWN_UPDATE has already been sent
                // before this check.
                if (numRead <= 0) {
                    // 下载完成,发送消息，打开文件
                    mHandler.sendEmptyMessage(DOWN_OVER);
                    //取消下载对话框显示
                    downloadDialog.dismiss();
                    break;
                }
                fos.write(buf, 0, numRead);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure dismisses the dialog without sending DOWN_OVER, so nothing is opened.
            downloadDialog.dismiss();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }

        }


    }

    private static boolean isInsideFolder(File dir, File file) throws IOException {
        // The trailing separator keeps a sibling such as MyDownload2 from matching the MyDownload
        // prefix.
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * 从服务器的响应头获取文件名
     */
    private String getFileName(HttpURLConnection conn) throws Exception {
        String filename = "myFile";

        // Non-200 responses keep the default name myFile.
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

            //在响应头中寻找文件名
            String disposition = conn.getHeaderField("Content-Disposition");
            if (disposition != null && disposition.length() >= 1) {
                // Takes everything after "filename=" (9 characters), URL-decodes it and removes
                // quotes; without that token indexOf is -1 and the substring starts at index 8.
                filename = URLDecoder.decode(disposition.substring(disposition.indexOf("filename=") + 9), "UTF-8")
                        .replaceAll("\"", "");
            }
            //如果头中没有这项
            else {
                //从url中截取文件名
                String urlPath = conn.getURL().getFile();
                filename = urlPath.substring(urlPath.lastIndexOf("/") + 1);
            }
        }
        Log.e("DownLoadApp", "FileName=" + filename);
        return filename;
    }
}
