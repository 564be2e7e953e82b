/*
 * Collects tracking models in memory, stores them in a disk LRU cache, turns the stored batches
 * into text, zips them and hands the result to an upload callback. post groups each model under a
 * key derived from the top activity, then calls upload. upload starts uploadDispatcher and
 * convertDispatcher, and does so only once until the round ends. save and saveToFile write the
 * in-memory lists to disk on pool threads. convertDispatcher reads those entries back, stores the
 * combined text under "convert_" plus the trace path name, deletes the sources and then triggers
 * uploadDispatcher. The volatile flags isConvert, isSave and isUpload keep each stage to one run
 * at a time across threads, and the static setters install the callbacks, the adapter and the size
 * and time limits.
 */
package com.zalsatro.cectracksdk.cectracer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalsatro.cectracksdk.DraledorDataAPI;
import com.zalsatro.cectracksdk.TrackLog;
import com.zalsatro.cectracksdk.cectracer.condition.FileSizeRange;
import com.zalsatro.cectracksdk.cectracer.condition.NetCondition;
import com.zalsatro.cectracksdk.cectracer.condition.UploadTimeRecord;
import com.zalsatro.cectracksdk.cectracer.convert.BaseTrackAdapter;
import com.zalsatro.cectracksdk.cectracer.convert.ConvertFactory;
import com.zalsatro.cectracksdk.cectracer.convert.TrackTUtil;
import com.zalsatro.cectracksdk.cectracer.disklurcache.TrackDiskLruCache;
import com.zalsatro.cectracksdk.cectracer.util.FileUtil;
import com.zalsatro.cectracksdk.cectracer.util.ParcelableUtil;
import com.zalsatro.cectracksdk.cectracer.util.TrackPoolExecutor;
import com.zalsatro.cectracksdk.cectracer.util.TrackTaskMgr;
import com.zalsatro.cectracksdk.cectracer.util.ZipUtils;
import com.draledor.xike.newcore.datapersist.CoreUser;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

public class TrackEvent {
    public static final String TAG = "TraceEvent";
    public static final String CONVERT_PATH = "convert_";
    /**
     * isConvert is set by upload, overwritten with the checkConvert result inside
     * convertDispatcher, and cleared on every early exit or by the barrier action in
     * writeRealData. isSave guards save the same way.
     */
    private volatile boolean isConvert, isSave;
    /**
     * Set when uploadDispatcher starts. It is cleared when there is nothing to send, when
     * checkUpload fails, when no zip can be queued, or by an upload callback.
     */
    private volatile boolean isUpload;
    /**
     * Counts the per-zip requests that have finished, for finishRequest. It is reset to 0 before
     * each list upload.
     */
    private final AtomicInteger requestIndex = new AtomicInteger(0);
    /**
     * Models waiting to be written to disk, keyed by the activity key from TrackUtil.getMapKey.
     * Entries are removed once a save task has written them.
     */
    private ConcurrentHashMap<String, List<ITrackModel>> eventForActivity;

    private static volatile TrackEvent instance = null;
    /**
     * Maps the key from TrackUtil.hashEventType to a model class and is mirrored on disk under
     * "event_type". getDiskDataForParcel needs it to know how to decode a stored file.
     */
    public static ConcurrentHashMap<String, Class> eventTypeMap = new ConcurrentHashMap<>();
    private static ITrackAdapter iParserAdapter;
    private static OnFilePathAllocation onFilePathAllocation;

    public static OnTrackEventCallback onTrackEventCallback;
    /**
     * Keyed by the first generic type argument of each factory; see addConvertFactory.
     */
    private static ConcurrentHashMap<Class, ConvertFactory> factoryMap = new ConcurrentHashMap<>();
    private static OnUploadRequest onUploadRequest;
    private static OnLocationRequest locationRequest;

    private TrackEvent() {
        eventForActivity = new ConcurrentHashMap<>();
    }

    /**
     * Double-checked locking. The volatile field makes the second null check see a fully
     * constructed instance.
     */
    public static TrackEvent getInstance() {
        if (instance == null) {
            synchronized (TrackEvent.class) {
                if (instance == null) {
                    instance = new TrackEvent();
                }
            }
        }
        return instance;
    }

    /**
     * The model is dropped when privacy has not been granted or tracking is closed. Otherwise it
     * is added to the list for the current top activity's key, and a conversion round may start.
     */
    public synchronized void post(final ITrackModel model) {
        if (!CoreUser.hasPrivacy()){
            return;
        }

        if (!TrackCore.isOpen){
            return;
        }

        Activity activity = TrackTaskMgr.getInstance().getTopActivity();
        addEventType(model);
        String activityKey = TrackUtil.getMapKey(activity, model);
        List<ITrackModel> value = eventForActivity.get(activityKey);
        // This is the first event for the key, so a new list is created and put back into the map
        // below.
        if (value == null) {
            value = new ArrayList<>();
        }
        value.add(model);
        eventForActivity.put(activityKey, value);
        TrackLog.d(TAG, "check isConvert " + isConvert);
        // postNet may record a network event, and upload starts a conversion and upload round
        // unless one is already running.
        postNet();
        upload();
    }

    /**
     * Stores the model under the key built for a null activity, then saves all pending lists. The
     * save listener forces convertDispatcher(true), which skips the size and count thresholds and
     * leads to uploadDispatcher(true), which skips checkUpload. If a save is already in progress,
     * save returns at once and the listener never runs.
     */
    public synchronized void postImmediately(final ITrackModel model){
        if (!CoreUser.hasPrivacy()){
            return;
        }

        if (!TrackCore.isOpen){
            return;
        }

        addEventType(model);
        String activityKey = TrackUtil.getMapKey(null, model);
        List<ITrackModel> value = eventForActivity.get(activityKey);
        if (value == null) {
            value = new ArrayList<>();
        }
        value.add(model);
        eventForActivity.put(activityKey, value);
        TrackLog.d(TAG, "check isConvert " + isConvert);
        postNet();
        save(new OnTrackSaveListener() {
            @Override
            public void onTrackSave() {
                convertDispatcher(true);
            }
        });
    }

    /**
     * Uses the location request registered through setOnLocationRequest. Nothing happens when none
     * has been set.
     */
    public synchronized void postLocation(String eventId) {
        if (!CoreUser.hasPrivacy()){
            return;
        }

        if (locationRequest != null) {
            postLocation(eventId, locationRequest);
        }
    }

    public synchronized void postLocation() {
        postLocation(null);
    }

    /**
     * The parameter hides the static field of the same name. A successful result goes back through
     * post, so it passes the same privacy and open checks. A failure is ignored.
     */
    public synchronized void postLocation(String eventId, OnLocationRequest locationRequest) {
        if (!CoreUser.hasPrivacy()){
            return;
        }

        if (locationRequest != null) {
            locationRequest.onRequest(eventId, new OnLocationRequest.OnResult() {
                @Override
                public void onSuccess(ITrackModel model) {
                    post(model);
                }

                @Override
                public void onFail(ITrackModel model) {

                }
            });
        }
    }

    /**
     * Records a network event through DraledorDataAPI only when NetCondition.isTraceNet returns
     * true.
     */
    public synchronized void postNet() {
        if (!CoreUser.hasPrivacy()){
            return;
        }

        if (NetCondition.isTraceNet()) {
            DraledorDataAPI.getInstance().trackNetWork();
        }
    }

    /**
     * Returns true only when the folder's size is at least FileSizeRange's minimum and it holds at
     * least 5 files (debug) or 50 files. Example: 60 files totalling 60 KB with a 50 KB minimum
     * gives true in either mode, while 40 such files gives true only in debug. Any exception gives
     * false.
     */
    private boolean checkConvert(File file) {
        try {
            long size =FileUtil.getFolderSize(file);
            TrackLog.i(TAG, "check original file size " + size);
            if (size < FileSizeRange.getFileSizeMin()) {
                return false;
            }
            int defaultConvertCount = TrackCore.isDebug ? 5 : 50;
            if (file != null && file.listFiles() != null && file.listFiles().length >= defaultConvertCount) {
                if (file.listFiles().length == 1 && "journal".equals(file.listFiles()[0].getName())) {
                    return false;
                }
                TrackLog.i(TAG, "check original file count " + file.listFiles().length);
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * The first caller sets isConvert and starts both stages. Later calls return until the round
     * clears the flag. uploadDispatcher runs first, so files converted in an earlier round can be
     * sent while new ones are converted.
     */
    private synchronized void upload() {
        if (isConvert) {
            return;
        }
        isConvert = true;
        uploadDispatcher(false);
        convertDispatcher(false);
    }

    /**
     * Convert the original data into a string
     */
    private void convertDispatcher(final boolean isNew) {
        TrackPoolExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The path name is read on the pool thread, so the allocation in force when the
                // task runs decides which folder is converted and where the text goes.
                String fileName = getTracePathName();
                File dirFile = TrackUtil.getOriginalCacheDir(fileName);
                // The flag takes the check result. When the check fails and conversion is not
                // forced, the round ends with isConvert already false, so a later post can retry.
                isConvert = checkConvert(dirFile);
                if (!isNew && !isConvert) {
                    return;
                }
                TrackLog.i(TAG, "start convert ");
                final StringBuffer sb = new StringBuffer();
                final List<File> deleteList = new CopyOnWriteArrayList<>();
                // File keys must be 1 to 64 characters from lowercase letters, digits, '_' and
                // '-'. Keys outside this set are deleted as dirty files.
                final Pattern pattern = Pattern.compile("[a-z0-9_-]{1,64}");
                TrackLog.d(TAG, System.currentTimeMillis() + " coast1");
                if (dirFile != null && dirFile.listFiles() != null && dirFile.listFiles().length > 0) {
                    final File[] originals = dirFile.listFiles();
                    // The latch counts every listed file, including the journal. Each worker
                    // counts down in its finally block, so await returns even when a worker
                    // returns early or throws.
                    final CountDownLatch latch = new CountDownLatch(originals.length);
                    for (final File original : originals) {
                        TrackPoolExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The name without its suffix is both the key checked by the
                                    // pattern and the cache key read by getDiskDataForParcel.
                                    String fileKey = FileUtil.exceptSuffix(original.getName());
                                    if ("journal".equals(original.getName())) {
                                        return;
                                    }
                                    if (!pattern.matcher(fileKey).matches()) {
                                        deleteFile(original, "delReason: 文件名不符合，可能是脏文件");
                                        return;
                                    }
                                    List content = getDiskDataForParcel(fileName, fileKey);
                                    if (content != null && !content.isEmpty()) {
                                        StringBuilder fileText = new StringBuilder();
                                        for (Object object : content) {
                                            // Under the fallback path "0", a model that requires
                                            // login stops this file's conversion. The file is
                                            // never added to deleteList, so it stays on disk for a
                                            // later round; the other workers keep going.
                                            if (object instanceof ITrackModel && ((ITrackModel) object).requireLogin() && fileName.equals("0")) {
                                                return;
                                            }
                                            // A file's text joins the shared StringBuffer only
                                            // once the whole file is converted, so parallel workers
                                            // do not interleave. The order between files is not
                                            // fixed.
                                            String msg = parserConvert(object);
                                            if (!TextUtils.isEmpty(msg)) {
                                                fileText.append(msg);
                                            }
                                        }
                                        sb.append(fileText);
                                        //The file is parsed and needs to be deleted
                                        deleteList.add(original);
                                    } else {
                                        deleteFile(original, "delReason: 文件中无数据");
                                    }
                                } catch (Exception e) {
                                    // Any failure while decoding or converting deletes the source
                                    // file instead of retrying it later.
                                    deleteFile(original, "delReason: 数据转换解析失败，可能是脏数据");
                                    TrackLog.e(TAG, "error " + e);
                                    e.printStackTrace();
                                } finally {
                                    try {
                                        latch.countDown();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                    try {
                        // If the wait is interrupted, the code goes on with whatever the workers
                        // have appended so far.
                        latch.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    TrackLog.d(TAG, System.currentTimeMillis() + " coast2");
                    // Nothing was converted or no file was fully parsed, so the round ends and
                    // isConvert is cleared for the next post.
                    if (sb == null || sb.length() <= 0 || deleteList.isEmpty()) {
                        isConvert = false;
                        return;
                    }
                    writeRealData(fileName, deleteList, sb.toString(), isNew);
                }
            }
        });
    }

    /**
     * Stores all converted text as one entry in "convert_" plus traceType, then deletes the source
     * files in parallel. The barrier has one party per deleted file, so its action runs once,
     * after the last delete: it clears isConvert and starts the upload. deleteList must not be
     * empty, because CyclicBarrier rejects zero parties; the caller returns earlier in that case.
     * If the text cannot be stored, the source files stay and the round ends.
     */
    private synchronized void writeRealData(String traceType, final List<File> deleteList, String content, final boolean isNew) {
        if (!putToDisk(CONVERT_PATH + traceType, getUploadFileName(), content)) {
            isConvert = false;
            return;
        }
        TrackLog.d(TAG, System.currentTimeMillis() + " coast3");
        final CyclicBarrier barrier = new CyclicBarrier(deleteList.size(), new Runnable() {
            @Override
            public void run() {
                TrackLog.d(TAG, System.currentTimeMillis() + " writeRealData end");
                isConvert = false;
                uploadDispatcher(isNew);
            }
        });
        for (final File deleteFile : deleteList) {
            TrackPoolExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    deleteFile(deleteFile, "delReason: 转换文件成功，删除原文件");
                    try {
                        barrier.await();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Converts one decoded object with the adapter from init or setConvertAdapter. A null object,
     * a missing adapter, an object that is not an ITrackModel (the cast fails inside the try) or
     * an adapter exception all give "", which the caller skips.
     */
    private String parserConvert(Object trace) {
        if (trace == null) {
            return "";
        }
        if (iParserAdapter != null) {
            try {
                return iParserAdapter.convert((ITrackModel) trace);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Returns true when the converted size exceeds the minimum and either the upload time limit
     * has passed or the size exceeds the maximum. Example: with a 10 KB minimum and a 100 KB
     * maximum, 50 KB uploads only once the time limit has passed, 150 KB uploads at once, and 5 KB
     * never does. Exceptions give false.
     */
    private boolean checkUpload() {
        try {
            boolean isOverSize = false;
            boolean isOverSizeMax = false;
            TrackLog.i(TAG, "minSize: " + FileSizeRange.getFileSizeMin() + " maxSize: " + FileSizeRange.getFileSizeMax() + " overTime: " + UploadTimeRecord.getTimeLimit());
            long size = getConvertFileSize();
            if (size > FileSizeRange.getFileSizeMin()) {
                isOverSize = true;
            }
            if (size > FileSizeRange.getFileSizeMax()) {
                isOverSizeMax = true;
            }
            boolean isOverTime = UploadTimeRecord.isOverTime();
            TrackLog.i(TAG, "check isOverMinSize: " + isOverSize + " isOverSize: " + isOverSizeMax + " isOverTime: " + isOverTime);
            return (isOverTime || isOverSizeMax) && isOverSize;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Adds the converted folder for the current path name to the one for the fallback name "0".
     */
    private long getConvertFileSize() {
        long fileNewSize = FileUtil.getFolderSize(TrackUtil.getOriginalCacheDir(CONVERT_PATH + getTracePathName()));
        long fileOldSize = FileUtil.getFolderSize(TrackUtil.getOriginalCacheDir(CONVERT_PATH + "0"));
        long size = fileNewSize + fileOldSize;
        TrackLog.i(TAG, "getCurrentFileSize " + size + " " + FileUtil.getFriendlyFileSize(size));
        return size;
    }

    /**
     * isUpload stays set while an upload is in flight. It is cleared here when there are no files,
     * the check fails or nothing can be sent, and otherwise by the request callbacks.
     */
    private synchronized void uploadDispatcher(final boolean isNew) {
        TrackLog.d(TAG, "check upload " + isUpload);
        if (isUpload) {
            return;
        }
        isUpload = true;
        TrackPoolExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String tracePathName = getTracePathName();
                File[] files;
                // With the fallback name only one folder is read. Otherwise files stored under "0"
                // are merged in, so they are uploaded along with the current path's files.
                if (tracePathName.equals("0")) {
                    files = getConvertFileList(CONVERT_PATH + tracePathName);
                } else {
                    files = arrayMerge(getConvertFileList(CONVERT_PATH + tracePathName), getConvertFileList(CONVERT_PATH + "0"));
                }

                if (files == null || files.length == 0) {
                    isUpload = false;
                    return;
                }
                // A forced round skips the size and time check, but an empty folder still ends it.
                if (!isNew && !checkUpload()) {
                    isUpload = false;
                    return;
                }
                TrackLog.i(TAG, "start upload ");
                isUpload = true;
                // Stores the start time of this upload in UploadTimeRecord before any request is
                // made.
                UploadTimeRecord.saveTime(System.currentTimeMillis());
                List<File> deleteList = new CopyOnWriteArrayList<>();
                List<File> zipList = new CopyOnWriteArrayList<>();
                // The journal is skipped, existing zips are queued as they are, and other files
                // must pass the name pattern. Files that pass are collected to be deleted once
                // zipping succeeds.
                for (File file : files) {
                    if (file.getName().equals("journal")) {
                        continue;
                    }
                    if (file.getName().endsWith(".zip")) {
                        zipList.add(file);
                    } else {
                        Pattern pattern = Pattern.compile("[a-z0-9_-]{1,64}");
                        if (!pattern.matcher(FileUtil.exceptSuffix(file.getName())).matches()) {
                            deleteFile(file, "delReason: 文件名不符合，可能是脏文件");
                            continue;
                        }
                        deleteList.add(file);
                    }
                }

                // ZipUtils.compressFile is given only the context. On success its file joins
                // zipList and the collected converted files are deleted on pool threads. On
                // failure the zip file is deleted and the converted files stay on disk.
                ZipUtils.Status zip = zip();
                TrackLog.e("zip", "zipzipzipzip");
                final File zipFile = zip.mFile;
                if (zip.isSuccess) {
                    TrackLog.e("zip", "zip isSuccess");
                    zipList.add(zip.mFile);
                    for (final File file : deleteList) {
                        TrackPoolExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                deleteFile(file, "delReason: 转换zip成功，删除原文件");
                            }
                        });
                    }
                } else {
                    TrackPoolExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            deleteFile(zipFile, "delReason: 转换zip失败，删除ZIP");
                        }
                    });
                }
                // The index is reset before any request. An empty list means nothing is in flight,
                // so the flag is cleared here.
                if (!zipList.isEmpty()) {
                    requestIndex.set(0);
                    uploadRequestForList(zipList);
                } else {
                    isUpload = false;
                }
            }
        });
    }

    /**
     * Returns an empty array rather than null for a missing or empty folder, a folder holding only
     * the journal, or an exception, so arrayMerge can always take the results.
     */
    private synchronized File[] getConvertFileList(String path) {
        try {
            File srcFile = TrackUtil.getOriginalCacheDir(path);
            if (srcFile == null || srcFile.listFiles() == null || srcFile.listFiles().length == 0) {
                return new File[0];
            }
            if (srcFile.listFiles().length == 1 && "journal".equals(srcFile.listFiles()[0].getName())) {
                return new File[0];
            }
            return srcFile.listFiles();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new File[0];
    }


    /**
     * Copies a into a longer array and appends b after it. Example: a of length 2 and b of length
     * 3 give a length-5 array with b at indexes 2 to 4. The element type follows a.
     */
    public static <T> T[] arrayMerge(T[] a, T[] b) {
        T[] result = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    private ZipUtils.Status zip() {
        return ZipUtils.compressFile(TrackCore.context);
    }

    /**
     * Sends all queued zips in one request. On success every file in the list is deleted on pool
     * threads. On failure they stay for the next round. In both cases, and when no callback is
     * registered, isUpload is cleared.
     */
    private synchronized void uploadRequestForList(final List<File> upLoadList) {
        if (onUploadRequest != null) {
            onUploadRequest.onRequestForList(upLoadList, new OnUploadRequest.OnResult() {
                @Override
                public void onSuccess(String msg) {
                    for (final File file : upLoadList) {
                        TrackPoolExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                deleteFile(file, "delReason: 上传文件成功，删除原文件");
                            }
                        });
                    }
                    isUpload = false;
                }

                @Override
                public void onFail(String msg) {
                    isUpload = false;
                }
            });
        } else {
            isUpload = false;
        }
    }

    /**
     * Sends a single zip. The zip is deleted only on success, and each result, success or failure,
     * counts toward finishRequest.
     */
    private synchronized void uploadRequest(final File zipFile, final List<File> upLoadList) {
        if (onUploadRequest != null) {
            onUploadRequest.onRequest(zipFile, new OnUploadRequest.OnResult() {
                @Override
                public void onSuccess(String msg) {
                    deleteFile(zipFile, "delReason: 上传文件成功，删除原文件");
                    finishRequest(upLoadList.size());
                }

                @Override
                public void onFail(String msg) {
                    finishRequest(upLoadList.size());
                }
            });
        }
    }

    /**
     * Clears isUpload once the number of finished requests reaches length. Example: with length 3,
     * the third call raises requestIndex to 3 and 3 <= 3 clears the flag.
     */
    private void finishRequest(int length) {
        if (length <= requestIndex.incrementAndGet()) {
            TrackLog.d(TAG, "finishRequest");
            isUpload = false;
        }
    }

    /**
     * Exceptions are printed and swallowed, so callers never fail on a delete. The message is
     * logged only after the delete call returns.
     */
    private void deleteFile(File deleteFile, String msg) {
        try {
            FileUtil.deleteFile(deleteFile.getPath());
            TrackLog.e(TAG, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read all data from memory and write to disk
     */
    public synchronized void saveToFile(String pageName) {
        try {
            if (eventForActivity.isEmpty()){
                return;
            }
            TrackLog.d(TAG, "saveToFile coast " + System.currentTimeMillis() + " mapSize:" + eventForActivity.size());
            // One pool task per entry. Each task holds the TrackEvent monitor while it writes and
            // removes its entry, so it does not run alongside post or the other synchronized
            // methods. This method returns before the tasks finish.
            for (final Map.Entry<String, List<ITrackModel>> entry : eventForActivity.entrySet()) {
                TrackPoolExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (TrackEvent.this) {
                            String activityKey = entry.getKey();
                            List<ITrackModel> eventList = entry.getValue();
                            putToDiskForParcel(getTracePathName(), activityKey, eventList);
                            eventForActivity.remove(activityKey);
                        }
                    }
                });
            }
            TrackLog.d(TAG, "saveToFile coast " + System.currentTimeMillis() + " mapSize:" + eventForActivity.size());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Calls TrackUtil.hashActivityKey with the context, then starts a save with no listener.
     */
    public void saveToFileAsync(Context context){
        TrackUtil.hashActivityKey(context);
        save(null);
    }

    /**
     * The barrier is sized to the number of entries when the save starts. With 3 entries, the
     * third task to reach await runs the action, which clears isSave and calls the listener. The
     * empty-map check comes first because CyclicBarrier rejects zero parties.
     */
    private synchronized void save(final OnTrackSaveListener listener){
        if (isSave) {
            return;
        }
        isSave = true;
        try {
            if (eventForActivity.isEmpty()){
                isSave = false;
                return;
            }
            TrackLog.d(TAG, "saveToFile coast " + System.currentTimeMillis() + " mapSize:" + eventForActivity.size());
            final CyclicBarrier barrier = new CyclicBarrier(eventForActivity.size(), new Runnable() {
                @Override
                public void run() {
                    isSave = false;
                    if (listener != null){
                        listener.onTrackSave();
                    }
                }
            });
            for (final Map.Entry<String, List<ITrackModel>> entry : eventForActivity.entrySet()) {
                TrackPoolExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (TrackEvent.this) {
                            String activityKey = entry.getKey();
                            List<ITrackModel> eventList = entry.getValue();
                            putToDiskForParcel(getTracePathName(), activityKey, eventList);
                            eventForActivity.remove(activityKey);
                        }
                        try {
                            barrier.await();
                        } catch (BrokenBarrierException e) {
                            e.printStackTrace();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            TrackLog.d(TAG, "saveToFile coast " + System.currentTimeMillis() + " mapSize:" + eventForActivity.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The event type comes from the text before the first "_" of the file key; for example
     * "abc_12" looks up "abc". Parcelable classes are read as bytes and unmarshalled into a list,
     * and other classes are read as a JSON array through GsonUtil. An unknown type, missing data
     * or any Throwable returns null, which the caller treats as an empty file.
     */
    private synchronized List getDiskDataForParcel(String fileName, String fileKey) {
        try {
            String[] key = fileKey.split("_");
            Class eventClass = getEventType(key[0]);
            if (eventClass != null) {
                boolean isParcelable = Parcelable.class.isAssignableFrom(eventClass);
                if (isParcelable) {
                    byte[] datas = TrackDiskLruCache.builder(fileName).getAsBytes(fileKey);
                    if (datas != null && datas.length > 0) {
                        Parcel parcel = ParcelableUtil.unmarshall(datas);
                        if (parcel != null) {
                            List<ITrackModel> list = new ArrayList<>();
                            parcel.readList(list, ITrackModel.class.getClassLoader());
                            return list;
                        }
                    }
                } else {
                    String diskData = TrackDiskLruCache.builder(fileName).getAsString(fileKey);
                    if (!TextUtils.isEmpty(diskData)) {
                        return GsonUtil.getInstance().fromJsonArray(diskData, eventClass);
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return null;
    }


    /**
     * Write data to disk
     */
    private synchronized void putToDiskForParcel(String fileName, String key, List list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        try {
            String mapKey = TrackUtil.mapKey2FileKey(key);
            if (list.get(0) instanceof Parcelable) {
                Parcel parcel = Parcel.obtain();
                parcel.writeList(list);
                byte[] array = parcel.marshall();
                parcel.recycle();
                if (array != null && array.length > 0) {
                    TrackDiskLruCache.builder(fileName).put(mapKey, array);
                }
            } else {
                String json = GsonUtil.getInstance().gson.toJson(list);
                TrackDiskLruCache.builder(fileName).put(mapKey, json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Write data to disk; false when the write fails
     */
    private synchronized boolean putToDisk(String fileName, String key, String msg) {
        try {
            return TrackDiskLruCache.builder(fileName).put(key, msg);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the allocation's root, or "0" when no allocation is set or it returns an empty name.
     * "0" is also the fallback folder that conversion and upload look at.
     */
    public static String getTracePathName() {
        if (onFilePathAllocation != null) {
            String pathName = onFilePathAllocation.getPathRoot();
            if (!TextUtils.isEmpty(pathName)) {
                return pathName;
            }
        }

        return "0";
    }

    /**
     * Uses the allocation's name, or else the current time in milliseconds as a string, so each
     * converted batch gets its own key.
     */
    public String getUploadFileName() {
        String fileName = "";
        if (onFilePathAllocation != null) {
            fileName = onFilePathAllocation.getUploadFileName();
        }
        if (TextUtils.isEmpty(fileName)){
            fileName = System.currentTimeMillis() + "";
        }
        return fileName;
    }

    /**
     * Registers a model's class the first time its hash key is seen, and persists the map on a
     * pool thread. The check and put are not one atomic step, so two threads may both schedule the
     * disk write.
     */
    public static void addEventType(final ITrackModel model) {
        String hashKey = TrackUtil.hashEventType(model);
        if (!eventTypeMap.containsKey(hashKey)) {
            eventTypeMap.put(hashKey, model.getClass());
            TrackPoolExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    addEventTypeToDisk();
                }
            });
        }
    }

    /**
     * Merges the map stored on disk into memory and then writes the merged map back, so types
     * registered earlier are kept. On a key clash the value from disk replaces the one in memory.
     * The static lock keeps writes in sequence.
     */
    private static synchronized void addEventTypeToDisk() {
        try {
            Map map = (Map) TrackDiskLruCache.builder("event_type").getAsSerializable("key");
            if (map != null) {
                eventTypeMap.putAll(map);
            }
            TrackDiskLruCache.builder("event_type").put("key", eventTypeMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a miss the map is reloaded from disk once. The result is null if the key is still
     * unknown.
     */
    public static synchronized Class getEventType(String key) {
        Class clazz = eventTypeMap.get(key);
        if (clazz != null) {
            return clazz;
        }
        addEventTypeToDisk();
        return eventTypeMap.get(key);
    }

    /**
     * Stores the context used later by zip, sizes the disk cache, initializes DraledorDataAPI and
     * installs BaseTrackAdapter as the default adapter, which setConvertAdapter can replace.
     * Lifecycle callbacks are registered only when the context is an Application.
     */
    public static void init(Context context, int diskCacheMaxSize) {
        TrackCore.context = context;
        TrackDiskLruCache.init(context, diskCacheMaxSize);
        DraledorDataAPI.getInstance().init(context);
        iParserAdapter = new BaseTrackAdapter();
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new TraceActivityLifecycleCallback());
        }
    }

    /**
     * whether to enable debug mode, enable sdk log
     */
    public static void setDebug(boolean isOpen) {
        TrackCore.isDebug = isOpen;
        TrackLog.setDebug(isOpen);
    }

    /**
     * When false, post and postImmediately drop every model, but saving, conversion and upload of
     * stored data still work.
     */
    public static void openTrack(boolean isOpen) {
        TrackCore.isOpen = isOpen;
    }

    public static void setNetTraceInterval(long interval) {
        NetCondition.setNetTraceInterval(interval);
    }

    public static void setUploadTimeLimit(long duration) {
        UploadTimeRecord.setTimeLimit(duration);
    }

    public static void setFileSizeMin(long fileSize) {
        FileSizeRange.setFileSizeMin(fileSize);
    }

    public static void setFileSizeMax(long fileSize) {
        FileSizeRange.setFileSizeMax(fileSize);
    }

    public static void setFilePathAllocation(OnFilePathAllocation filePathAllocation) {
        onFilePathAllocation = filePathAllocation;
    }

    public static void setConvertAdapter(ITrackAdapter parserAdapter) {
        iParserAdapter = parserAdapter;
    }

    public static void setOnAutoTrackCallback(OnTrackEventCallback callback) {
        onTrackEventCallback = callback;
    }

    /**
     * The factory's first generic type argument is found through TrackTUtil. A factory without one
     * throws IllegalArgumentException, and a later factory for the same class replaces the earlier
     * one.
     */
    public static void addConvertFactory(ConvertFactory factory) {
        Class tClass = TrackTUtil.getClass(factory, 0);
        if (tClass == null) {
            throw new IllegalArgumentException(factory.getClass().getSimpleName() + "需要添加泛型参数");
        }
        factoryMap.put(tClass, factory);
    }

    /**
     * A null class returns null instead of reaching the map.
     */
    public static ConvertFactory getFactory(Class clazz) {
        if (clazz == null) {
            return null;
        }
        return factoryMap.get(clazz);
    }

    public static void setOnUploadRequest(OnUploadRequest onUploadRequest) {
        TrackEvent.onUploadRequest = onUploadRequest;
    }

    public static void setOnLocationRequest(OnLocationRequest locationRequest) {
        TrackEvent.locationRequest = locationRequest;
    }

    /**
     * Called from the barrier action in save, once every entry present when the save began has
     * been written.
     */
    interface OnTrackSaveListener{
        void onTrackSave();
    }
}
