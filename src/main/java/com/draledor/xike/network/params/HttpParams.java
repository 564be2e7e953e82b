/*
 * Collects what one request needs and turns it into an OkHttp RequestBody. Plain values go into
 * urlParams and basicParams, and non-encrypted extras into noEncryptParams. Files go into
 * multipart under keys shaped "name; filename=x", and headers go into headersMap. requestBody()
 * builds a JSON body when a post string is set, a multipart body when any file part exists, and a
 * form body otherwise. It adds files, then url params, then non-encrypted params. Parts created by
 * the File put methods report upload progress: requestBody() resets shared counters and binds
 * callbacks that sum progress over all files and post it to the main thread.
 */
package com.draledor.xike.network.params;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.draledor.xike.network.callback.upload.ProgressRequestListener;
import com.draledor.xike.network.util.FileProgressRequestBody;
import com.draledor.xike.network.util.gson.HttpGsonUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 请求参数
 */
public class HttpParams {

    /**
     * 图片
     */
    public static final String TYPE_IMAGE = "image/*";
    /**
     * json
     */
    public static final String TYPE_JSON = "application/json; charset=utf-8";

    /**
     * Mirrors every value written by put and putNonEncrypt; newBasicParams replaces it, and
     * requestBody() never reads it.
     */
    protected final ConcurrentHashMap<String, Object> basicParams = new ConcurrentHashMap<>();
    /**
     * 请求参数
     */
    protected final ConcurrentHashMap<String, Object> urlParams = new ConcurrentHashMap<>();
    /**
     * 请求头参数
     */
    protected ConcurrentHashMap<String, String> headersMap;
    /**
     * 不需要加密的公共参数
     */
    protected ConcurrentHashMap<String, Object> noEncryptParams;

    /**
     * 文件上传参数
     */
    protected ConcurrentHashMap<String, RequestBody> multipart;


    /**
     * When non-empty, this JSON text is the whole request body; set by either postString overload.
     */
    private String postString;

    /**
     * 请求方法
     */
    protected Object method="";
    /**
     * 媒体类型
     */
    protected String mediaType = TYPE_IMAGE;

    /**
     * Only stored and returned by setType/getType here.
     */
    private Object type;

    /**
     * Receives progress on the main thread through ProgressHandler; when null, transferred()
     * returns before doing any work.
     */
    private ProgressRequestListener mProgressRequestListener;
    /**
     * Upload counters shared by every file callback bound in one requestBody() call; reset there
     * and advanced in FileProgressRequestCallback.transferred.
     */
    private long totalProgress = 0, totalLength = 0;
    /**
     * Number of file parts whose progress has reached their full length.
     */
    private int fileDone=0;
    private long fileLength=0;

    public HttpParams() {
    }

    /**
     * Each entry goes through put, so File values become file parts and null values become ""; a
     * null map leaves the params empty.
     */
    public HttpParams(Map<String, Object> params) {
        if (null != params) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
        }
    }


    /**
     * 添加数据（url）
     *
     * @param key key
     * @param obj value
     * @return HttpParams
     */
    public HttpParams put(String key, Object obj) {
        if (obj instanceof File) {
            put(key, (File) obj, mediaType);
            return this;
        }
        // ConcurrentHashMap rejects null values, so null is stored as ""; the key itself must be
        // non-null.
        urlParams.put(key, obj != null ? obj : "");
        basicParams.put(key, obj == null ? "" : obj);
        return this;
    }

    /**
     * 传对象
     */
    public HttpParams putData(Object obj){
        // The object is turned into a map by HttpGsonUtil and passed to putAll, so every field
        // value is stored as a string.
        putAll(HttpGsonUtil.getInstance().toHashMap(obj));
        return this;
    }

    public void putIfEmpty(String key, String value) {
        // Presence is checked in urlParams only, so an existing value, even "", is kept; keys set
        // only through putNonEncrypt are not seen.
        if (!urlParams.containsKey(key)) {
            put(key, value);
        }
    }

    /**
     * 批量添加数据
     *
     * @param map map
     * @return HttpParams
     */
    public <E,T> HttpParams putAll(Map<E, T> map) {
        if (null != map) {
            for (Map.Entry<E, T> entry : map.entrySet()) {
                // Keys and values are stringified with null turned into "", so a File value here
                // is stored as its path text, not as an upload.
                String key = entry.getKey() == null ? "" : entry.getKey() + "";
                String value = entry.getValue() == null ? "" : entry.getValue() + "";

                put(key, value);
            }
        }
        return this;
    }

    /**
     * 更新数据（url）
     *
     * @param map map
     * @return HttpParams
     */
    public <E,T> HttpParams newParamsMap(Map<E, T> map) {
        // Replaces urlParams with a stringified copy of map; basicParams is untouched, and a null
        // map changes nothing.
        if (null != map) {
            urlParams.clear();
            for (Map.Entry<E, T> entry : map.entrySet()) {
                String key = entry.getKey() == null ? "" : entry.getKey() + "";
                String value = entry.getValue() == null ? "" : entry.getValue() + "";

                urlParams.put(key, value);
            }
        }
        return this;
    }

    /**
     * 更新基本参数（请求参数）
     *
     * @param map map
     * @return HttpParams
     */
    public <E,T> HttpParams newBasicParams(Map<E, T> map) {
        // Replaces basicParams with a stringified copy of map; urlParams is untouched, and a null
        // map changes nothing.
        if (null != map) {
            basicParams.clear();
            for (Map.Entry<E, T> entry : map.entrySet()) {
                String key = entry.getKey() == null ? "" : entry.getKey() + "";
                String value = entry.getValue() == null ? "" : entry.getValue() + "";

                basicParams.put(key, value);
            }
        }
        return this;
    }

    /**
     * 上传文件
     */
    public HttpParams put(String key, File file, String mediaType) {
        // Uses the file's own name as the upload filename; file must be non-null.
        put(key, file, file.getName(), mediaType);
        return this;
    }

    /**
     * Synchronized so two threads cannot both create the multipart map.
     */
    public synchronized HttpParams put(String key, File file, String sname, String mediaType) {
        if (multipart == null) {
            multipart = new ConcurrentHashMap<>();
        }
        // A FileProgressRequestBody is what lets requestBody() bind a progress callback to this
        // part.
        RequestBody value = new FileProgressRequestBody(file, mediaType);
        // Example: key "avatar", empty sname and file a.png give "avatar; filename=a.png", which
        // MultipartBodyImpl splits back into name and filename; the same key and filename replace
        // an earlier part.
        multipart.put(key + "; filename=" + (TextUtils.isEmpty(sname) ? file.getName() : sname), value);
        return this;
    }

    /**
     * All files share one key and differ only by filename in the multipart key; a null or empty
     * list does nothing.
     */
    public HttpParams putFiles(String key, List<File> files, String mediaType) {
        if (files != null && !files.isEmpty()) {
            for (File file : files) {
                put(key, file, mediaType);
            }
        }
        return this;
    }

    /**
     * 将参数转为json
     */
    public HttpParams postString() {
        // Serializes urlParams as they are now; later puts are not reflected until this is called
        // again.
        postString = HttpGsonUtil.getInstance().toJson(urlParams);
        return this;
    }

    /**
     * 设置json字符串
     */
    public HttpParams postString(String str) {
        // Passing null or "" turns the JSON body off again, because isPostString() then returns
        // false.
        postString = str;
        return this;
    }

    /**
     * 获取json 字符串
     *
     * @return
     */
    public String getPostString() {
        return postString;
    }

    /**
     * 判断json参数是否为空
     *
     * @return
     */
    public boolean isPostString() {
        return !TextUtils.isEmpty(postString);
    }

    /**
     * 添加公共参数，这些参数不加入加密。
     *
     * @param key   key
     * @param value value
     * @return HttpParams
     */
    public HttpParams putNonEncrypt(String key, Object value) {
        // The map is created lazily under a class-wide lock; values are mirrored into basicParams
        // but not into urlParams.
        if (noEncryptParams == null) {
            synchronized (HttpParams.class) {
                if (noEncryptParams == null)
                    noEncryptParams = new ConcurrentHashMap<>();
            }
        }
        noEncryptParams.put(key, value != null ? value : "");
        basicParams.put(key, value == null ? "" : value);
        return this;
    }

    /**
     * 上传文件
     */
    public synchronized HttpParams upLoad(HashMap<String, File> fileMap, String fileType) {
        // fileMap must be non-null; each part is a plain RequestBody, so
        // bindProgressRequestListener skips it and no progress is reported.
        if (multipart == null) {
            multipart = new ConcurrentHashMap<>();
        }
        for (Map.Entry<String, File> entry : fileMap.entrySet()) {
            RequestBody requestBody = RequestBody.create(MediaType.parse(fileType), entry.getValue());
            // Uses the same "name; filename=x" key shape as the File put methods.
            multipart.put(entry.getKey() + "; filename=" + entry.getValue().getName(), requestBody);
        }
        return this;
    }

    /**
     * 上传图片
     */
    public HttpParams upLoadImage(HashMap<String, File> fileMap) {
        upLoad(fileMap, TYPE_IMAGE);
        return this;
    }

    /**
     * 获取请求参数
     *
     * @return ConcurrentHashMap
     */
    public ConcurrentHashMap<String, Object> getUrlParams() {
        // Returns the live map, so changes made through it affect the request that requestBody()
        // builds.
        return this.urlParams;
    }

    /**
     * 获取参数
     *
     * @return ConcurrentHashMap
     */
    public ConcurrentHashMap<String, Object> getBasicParams() {
        return basicParams;
    }


    /**
     * 获取不需要加密的参数
     *
     * @return ConcurrentHashMap
     */
    public ConcurrentHashMap<String, Object> getNoEncryptParams() {
        // When none were added, a fresh empty map is returned, and writes to it are not kept.
        return noEncryptParams == null ? new ConcurrentHashMap<>() : noEncryptParams;
    }

    /**
     * 获取不加密和加密的参数
     *
     * @return ConcurrentHashMap
     */
    public ConcurrentHashMap<String, Object> requestMap() {
        // Copies noEncryptParams into urlParams permanently, then returns the live urlParams.
        if ((noEncryptParams != null) && !noEncryptParams.isEmpty())
            urlParams.putAll(noEncryptParams);
        return urlParams;
    }

    private void resetUploadProgress(){
        totalProgress = 0;
        totalLength = 0 ;
        fileDone=0;
        fileLength=0;

    }

    /**
     * 构建
     *
     * @return RequestBody
     */
    public RequestBody requestBody() {
        // The JSON body takes precedence; files, url params and non-encrypted params are then not
        // sent.
        if (isPostString()) {
            return RequestBody.create(MediaType.parse(TYPE_JSON), postString);
        }
        IRequestBody compat =null;
        // Multipart is chosen as soon as any file part exists; otherwise the body is a url-encoded
        // form.
        if(multipart!= null && !multipart.isEmpty()){
            compat =new MultipartBodyImpl();
        }else{
            compat =new FromBodyImpl();
        }

        //加入文件
        if (multipart != null&& !multipart.isEmpty()) {
            // Counters are reset before callbacks are bound, and totalLength of 0 makes
            // transferred() recompute the total for this build.
            resetUploadProgress();
            for (Map.Entry<String, RequestBody> entry : multipart.entrySet()) {
                try {
                    String name = entry.getKey();
                    RequestBody requestBody = entry.getValue();
                    // Parts with an empty key are skipped, and an exception on one part is printed
                    // so the remaining parts are still added.
                    if (!TextUtils.isEmpty(name)) {
                        bindProgressRequestListener(requestBody);
                        compat.put(name, requestBody);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        //加入参数
        if (!urlParams.isEmpty()) {
            for (Map.Entry<String, Object> entry : urlParams.entrySet()) {
                // Values are stringified, so MultipartBodyImpl adds them as plain form fields, not
                // file parts.
                compat.put(entry.getKey(), entry.getValue() + "");
            }
        }

        //加入不需要加密的参数
        if ((noEncryptParams != null) && (!noEncryptParams.isEmpty())) {
            // Non-encrypted params go in last, after the url params.
            for (Map.Entry<String, Object> entry : noEncryptParams.entrySet()) {
                compat.put(entry.getKey(), entry.getValue() + "");
            }
        }

        return compat.build();
    }

    /**
     * With no files this returns an empty map. Otherwise it writes every url param into multipart
     * itself as a form part keyed by its plain name, then returns that live map.
     */
    public ConcurrentHashMap<String, RequestBody> test(){
        if(multipart == null){
            return new ConcurrentHashMap<>();
        }

        for (Map.Entry<String, Object> entry : urlParams.entrySet()) {
            RequestBody requestBody = RequestBody.create(MultipartBody.FORM, entry.getValue() + "");
            multipart.put(entry.getKey(),requestBody);
        }
        return multipart;
    }

    public ConcurrentHashMap<String, RequestBody> getMultipart() {
        // A fresh empty map is returned when no file was added.
        return multipart == null ? new ConcurrentHashMap<>(): multipart;
    }

    /**
     * 设置媒体类型
     *
     * @param mediaType
     */
    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * 默认post获取方法的值
     *
     * @return String
     */
    public String getMethod() {
        // A String method is returned as is, and an IMethod supplies its own value; anything else
        // gives "".
        if (method instanceof String) {
            return (String) method;
        } else if (method instanceof IMethod) {
            return ((IMethod) method).getMethod();
        }
        return "";
    }

    public Object getMethodType() {
        return method;
    }

    public HttpParams setMethod(String method) {
        this.method = method;
        return this;
    }

    public HttpParams setMethod(IMethod method) {
        this.method = method;
        return this;
    }

    /**
     * 以字符串的方式返回参数
     *
     * @return String
     */
    @Override
    public String toString() {
        // Joins url params as key=value with "&" and no URL encoding, in ConcurrentHashMap
        // iteration order; for example a=1 and b=2 give "a=1&b=2" or "b=2&a=1".
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, Object> entry : urlParams.entrySet()) {
            if (result.length() > 0)
                result.append("&");
            result.append(entry.getKey());
            result.append("=");
            result.append(entry.getValue());
        }
        return result.toString();
    }

    public synchronized void addHeaders(Map<String, String> headers) {
        // The map is created even when headers is null or empty, in which case nothing is added.
        if (headersMap == null) {
            headersMap = new ConcurrentHashMap<>();
        }
        if (headers != null && !headers.isEmpty()) {
            headersMap.putAll(headers);
        }
    }

    public synchronized void addHeader(String key, String value) {
        if (headersMap == null) {
            headersMap = new ConcurrentHashMap<>();
        }
        // A null key is ignored.
        if (key != null) {
            headersMap.put(key, value);
        }
    }

    public Map<String, String> headers() {
        // A fresh empty HashMap is returned when no header was added.
        return headersMap == null ? new HashMap<>() : headersMap;
    }

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public void setProgressRequestListener(ProgressRequestListener progressRequestListener) {
        this.mProgressRequestListener = progressRequestListener;
    }

    /**
     * Progress sink for one file part. It holds HttpParams weakly, so a pending upload does not
     * keep the params alive, and posts each update through ProgressHandler.
     */
    private static class FileProgressRequestCallback implements FileProgressRequestBody.ProgressListener {

        private ProgressRequest mProgressRequest;
        private WeakReference<HttpParams> mHttpParamsWeakReference;

        private ProgressHandler mHandler;

        public FileProgressRequestCallback(HttpParams params) {
            mHttpParamsWeakReference = new WeakReference<>(params);
            mHandler = new ProgressHandler(params);
        }

        @Override
        public void transferred(long progress, long contentLength, String fileName) {
            HttpParams params = mHttpParamsWeakReference.get();
            // Returns early when the params were collected, hold no file parts, or have no
            // listener.
            if(params == null){
                return;
            }
            if ((params.multipart == null) || params.multipart.isEmpty())
                return;
            if (params.mProgressRequestListener == null) {
                return;
            }
            int filesCount = params.multipart.size();
            // totalLength is computed lazily on the first callback as the sum of contentLength
            // over all multipart parts; a part whose contentLength throws is printed and left out
            // of the sum.
            if (params.totalLength == 0) {
                for (Map.Entry<String, RequestBody> entry : params.multipart.entrySet()) {
                    try {
                        params.totalLength += entry.getValue().contentLength();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            params.fileLength = contentLength;
            // Example: two files of 100 and 200 bytes. File one at 100/100 gives fileDone 1, so
            // totalProgress becomes 100 and the reported total is 100. File two at 150 reports 100
            // + 150 = 250. At 200/200, fileDone equals filesCount, so totalProgress stays 100 and
            // the reported total is 100 + 200 = 300.
            if (progress == contentLength) {
                params.fileDone++;
                if(params.fileDone!=filesCount){
                    params.totalProgress += params.fileLength;
                }
            }

            // A new ProgressRequest instance is created for every message, so a listener holding
            // one does not see later values.
            mProgressRequest = new ProgressRequest();
            mProgressRequest.fileProgress = progress;
            mProgressRequest.fileLength= params.fileLength;
            mProgressRequest.fileName = fileName;
            // A file that just finished and is not the last one is already counted in
            // totalProgress, so 0 is added; otherwise the current file's progress is added.
            mProgressRequest.totalProgress = params.totalProgress
                    + ((progress == contentLength && params.fileDone != filesCount) ? 0 : progress);
            mProgressRequest.totalLength = params.totalLength;
            mProgressRequest.fileDone=params.fileDone;
            mProgressRequest.filesCount = filesCount;

            if(params.mProgressRequestListener!=null){
                // Message what 1 is delivered on the main looper, where ProgressHandler calls the
                // listener.
                mHandler.obtainMessage(1, mProgressRequest).sendToTarget();
            }



        }
    }

    /**
     * Snapshot of one progress update: bytes of the current file, totals across all file parts,
     * and how many parts are done.
     */
    public static class ProgressRequest implements Serializable{
        public long fileProgress;
        public long fileLength;
        public String fileName = "";
        public long totalProgress;
        public long totalLength;
        public int filesCount;
        public int fileDone;
    }

    /**
     * Delivers progress on the main thread; a message is dropped when the HttpParams were
     * collected or no listener is set.
     */
    static class ProgressHandler extends Handler {

        private WeakReference<HttpParams> mHttpParamsWeakReference;

        public ProgressHandler(HttpParams params) {
            super(Looper.getMainLooper());
            mHttpParamsWeakReference = new WeakReference<>(params);
        }

        @Override
        public void handleMessage(Message message) {
            if(mHttpParamsWeakReference.get()==null){
                return;
            }
            if (mHttpParamsWeakReference.get().mProgressRequestListener != null) {
                mHttpParamsWeakReference.get().mProgressRequestListener.onRequestProgress((ProgressRequest) message.obj);
            }
        }
    }

    /**
     * Only FileProgressRequestBody parts get a callback, and a fresh one is created on every
     * requestBody() call.
     */
    private void bindProgressRequestListener(RequestBody requestBody){
        if (requestBody instanceof FileProgressRequestBody) {
            ((FileProgressRequestBody)requestBody).setOnProgressListener(new FileProgressRequestCallback(this));
        }
    }
}
