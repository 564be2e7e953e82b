/*
 * Saves a downloaded response body to a content Uri and reports the result to subclasses.
 * onResponse gets the target Uri from FileDownloadUtil and opens an output stream through the
 * application context's content resolver. It then writes the body on an RxJava io thread, passing
 * this callback to the writer. Only when the writer returns true is an item emitted; it is
 * observed on the main thread and leads to onSuccess. Errors while opening the stream, and
 * Retrofit transport failures, go to onFailure(Throwable).
 */
package com.draledor.xike.network.callback;

import android.content.Context;
import android.net.Uri;

import com.draledor.xike.network.util.FileDownloadUtil;
import com.draledor.xike.network.util.HttpLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.FileNotFoundException;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *  A File download callback.
 */
public abstract class FileResponseCallback implements Callback<ResponseBody> {

    private String fileName;

    private Context context;

    public FileResponseCallback(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
        try {
            // The Uri and stream are opened on the calling thread, before the Rx chain starts; a
            // FileNotFoundException here means nothing is written.
            final Uri fileUri = FileDownloadUtil.getApkDownloadUri(context, fileName);
            final OutputStream  outputStream=context.getApplicationContext().getContentResolver().openOutputStream(fileUri);
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> e) throws Exception {
                    // A null body gives the writer a null stream and a length of -1L. If the
                    // writer returns false, nothing is emitted, so onSuccess is not called.
                    if (FileDownloadUtil.writeFile2Stream(response.body() != null ? response.body().byteStream() : null,
                            response.body() != null ? response.body().contentLength() : -1L, outputStream, FileResponseCallback.this)) {
                        e.onNext("");
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            // The total size is read again from the body, and is -1L when the body
                            // is null.
                            onSuccess(fileUri, response.body() != null ? response.body().contentLength() : -1L);
                            HttpLog.i("download", "success");
                        }
                    });
        } catch (FileNotFoundException fnfE) {
            fnfE.printStackTrace();
            onFailure(fnfE);
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(e);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Transport failures are routed to the single-argument hook, so subclasses handle both
        // kinds of error in one place.
        onFailure(t);
    }

    public void onProgress(long fileSizeDownloaded, long fileSize) {

    }

    public abstract void onSuccess(Uri uri, long totalSize);

    public void onFailure(Throwable t) {

    }
}
