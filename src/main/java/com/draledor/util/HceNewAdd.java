/*
 * Sends the device's pending transaction records for the current user in two ordered steps: the
 * confirmed-consume payload first, then the list of offline consumes. Each step packs its JSON
 * into an NFCReq, posts it, and reads the status from the raw response text. The HceAddCallBack
 * instances are chained, so the caller's callback hears only the outcome of the last step that
 * ran. Offline records are stored as one JSON object when there is one record and as a JSON array
 * after that; addOfflineConsumeData appends to that store and getOfflineConsumeData reads it back.
 */
package com.draledor.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.draledor.hce.ResourceMgr;
import com.draledor.hce.nfcOffline.NFCHeader;
import com.draledor.hce.nfcOffline.NFCReq;
import com.draledor.hce.nfcOffline.ReqBatchOnlineConsume;
import com.draledor.hce.nfcOnline.RespOnlineConsume;
import com.draledor.proto.Resp;
import com.draledor.xike.core.utils.FileUtils;
import com.draledor.xike.core.utils.GsonTransUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.network.params.RequestParams;
import com.draledor.xike.network.request.NfcFetch;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.dalsanex.buscard.utlis.ContextUtil;

import java.util.ArrayList;

/**
 * Uploads transaction records stored on the device for one user id. It handles two files: the
 * confirmed-consume file (uid + "confirmconsume.conc") and the offline-consume file (uid +
 * "nfc_not_upload.offre"). Records are removed only after the server answers with status "0".
 */
public class HceNewAdd {
    /**
     * The one shared instance; it is created by the first getInstance call.
     */
    private static HceNewAdd hceNewAdd;

    /**
     * 单例获取
     */
    public static HceNewAdd getInstance() {
        // Created lazily, so every later call returns the same object.
        if (hceNewAdd == null) {
            hceNewAdd = new HceNewAdd();
        }
        return hceNewAdd;

    }

    /**
     * Runs the confirmed-consume upload first and starts the offline upload only when that upload
     * succeeds or has nothing to send. A failed confirm upload skips the offline step for this
     * round.
     */
    public void uploadLocalData(HceAddCallBack callBack) {
        String uid = CoreUser.getUserId();
        // The pending payload is looked up by user id and file suffix; the same uid + key name is
        // what uploadConfirmConsume deletes on success.
        String uploadInfo = getNotUploadInfo(uid, "confirmconsume.conc");
        if (!TextUtils.isEmpty(uploadInfo)) {
            uploadConfirmConsume(uploadInfo, uid, "confirmconsume.conc", new HceAddCallBack() {
                @Override
                public void onSuccess() {
                    uploadOfflineData(uid, callBack);
                }

                @Override
                public void onFail() {
                    callBack.onFail();
                }
            });
        } else {
            // With no confirmed payload pending, the chain goes straight to the offline step.
            uploadOfflineData(uid, callBack);
        }

    }

    /**
     * Delegates the lookup to ResourceMgr with the user id and the file key unchanged.
     */
    public String getNotUploadInfo(String uid, String key) {
        return ResourceMgr.getInstance().getUploadInfo(uid, key);
    }

    public void uploadOfflineData(String uid, HceAddCallBack callBack) {
        // This is null when the file is empty or cannot be read or parsed.
        ArrayList<ReqBatchOnlineConsume> data = getOfflineConsumeData(ContextUtil.getContext(), uid);

        // Having nothing to send counts as success, so the caller still gets onSuccess.
        if (data == null || data.size() == 0) {
            callBack.onSuccess();
            return;
        }
        Log.e("LEO_LOG", "uploadOfflineData==>>" + GsonTransUtils.transToJsonStr(data));
        // The whole list goes out as one JSON array in a single request; the wrapper callback only
        // forwards the result.
        batchOfflineConsume(GsonTransUtils.transToJsonStr(data), uid, new HceAddCallBack() {
            @Override
            public void onSuccess() {
                callBack.onSuccess();
            }

            @Override
            public void onFail() {
                callBack.onFail();
            }
        });
    }

    /**
     * 上送已经确认的交易信息
     */
    public void uploadConfirmConsume(String uploadInfo, final String uid, final String key, final HceAddCallBack callBack) {
        Log.v("上送半脱机数据", uploadInfo);
        NFCHeader nFCHeader = new NFCHeader();
        NFCReq nFCReq = new NFCReq();
        // The header is set on the request before the payload is packed into it.
        nFCReq.setHead(nFCHeader);
        // If the payload cannot be packed into the request, the method reports onFail and
        // returns.
        if (!nFCReq.enData(uploadInfo)) {
            callBack.onFail();
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/BusCloudCardNFCService/confirmConsume");
        requestParams.put("head", nFCReq.getHead());
        requestParams.put("data", nFCReq.getData());
        NfcFetch nfcFetch = new NfcFetch(true);
        nfcFetch.post(requestParams).execute(new JsonResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JsonUtil jsonUtil = new JsonUtil();
                // The reply is decoded from the raw response text, not from the result argument.
                String str = getOriginalResponse();
                Resp resp = (Resp) jsonUtil.toObject(str, Resp.class);
                RespOnlineConsume body = resp.deData(RespOnlineConsume.class);
                // Only status "0" counts as accepted. A missing body or any other status leaves
                // the file in place for a later retry.
                if (body != null && TextUtils.equals(body.getStatus(), "0")) {
                    // The deleted file is filesDir + "/" + uid + key, the same name saveUploadInfo
                    // writes when key is "confirmconsume.conc".
                    FileUtils.deleteFile(ContextUtil.getContext().getFilesDir().toString() + "/" + uid + key);
                    callBack.onSuccess();
                } else {
                    callBack.onFail();
                }
            }

            @Override
            public void onFailure(HttpError httpError, Throwable e) {
                // A transport failure also keeps the file, so the same payload is sent again next
                // time.
                super.onFailure(httpError, e);
                Log.v("上送半脱机数据", "upload failed " + httpError.getMessage());
                callBack.onFail();
            }
        });
    }

    /**
     * 批量上送脱机交易信息
     */
    public void batchOfflineConsume(String uploadInfo, final String uid, final HceAddCallBack callBack) {
        Log.v("LEO_LOG上送脱机数据", uploadInfo + "----" + uid);
        // The steps match uploadConfirmConsume, but on success this method trims the offline file
        // instead of deleting it outright.
        NFCHeader nFCHeader = new NFCHeader();
        NFCReq nFCReq = new NFCReq();
        nFCReq.setHead(nFCHeader);
        if (!nFCReq.enData(uploadInfo)) {
            callBack.onFail();
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/BusCloudCardNFCService/batchOnlineConsume");
        requestParams.put("head", nFCReq.getHead());
        requestParams.put("data", nFCReq.getData());
        NfcFetch nfcFetch = new NfcFetch(true);
        nfcFetch.post(requestParams).execute(new JsonResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JsonUtil jsonUtil = new JsonUtil();
                String str = getOriginalResponse();
                Resp resp = (Resp) jsonUtil.toObject(str, Resp.class);
                RespOnlineConsume body = resp.deData(RespOnlineConsume.class);
                if (body != null && TextUtils.equals(body.getStatus(), "0")) {
                    Log.v("LEO_LOG上送脱机消费数据", "upload success and delete file");
                    // Drops the records just uploaded from the front of the file that
                    // addOfflineConsumeData appends to, keeping any appended meanwhile.
                    ArrayList<ReqBatchOnlineConsume> left = getOfflineConsumeData(ContextUtil.getContext(), uid);
                    // The count of records sent is found by parsing uploadInfo again. For example,
                    // if 3 were sent and the file now holds 5 because 2 were appended during the
                    // request, records 3 to 4 are written back.
                    int sent = GsonTransUtils.fromJsonList(uploadInfo, ReqBatchOnlineConsume.class).size();
                    // The file is deleted when it is unreadable or holds no more than was sent.
                    // For example, with 3 sent and 3 left nothing new arrived, so the file is
                    // removed.
                    if (left == null || left.size() <= sent) {
                        FileUtils.deleteFile(ContextUtil.getContext().getFilesDir().toString() + "/" + uid + "nfc_not_upload.offre");
                    } else {
                        FileUtils.writeFiles(ContextUtil.getContext(), uid + "nfc_not_upload.offre", GsonTransUtils.transToJsonStr(left.subList(sent, left.size())));
                    }
                    callBack.onSuccess();
                } else {
                    // A rejected batch leaves the offline file untouched.
                    callBack.onFail();
                }
            }

            @Override
            public void onFailure(HttpError httpError, Throwable e) {
                super.onFailure(httpError, e);
                Log.v("LEO_LOG上送脱机消费数据", "upload failed " + httpError.getMessage());
                callBack.onFail();
            }
        });
    }

    /**
     * Outcome hook used both by callers and by the chained internal steps.
     */
    public interface HceAddCallBack {
        void onSuccess();

        void onFail();
    }

    /**
     * Writes str under uid + "confirmconsume.conc", the name uploadConfirmConsume deletes after a
     * status "0" reply. It returns false, after logging, if the write throws.
     */
    public boolean saveUploadInfo(Context context, String str, String uid) {
        try {
            FileUtils.writeFiles(context, uid + "confirmconsume.conc", str);
            Log.i("saveUploadInfo", "true");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("saveUploadInfo", "save error!");
            return false;
        }
    }


    /**
     * Adds one record. The first record is stored as a bare object; later ones cause the whole
     * list to be re-read, extended and rewritten as an array. It returns false on any exception.
     */
    public boolean addOfflineConsumeData(Context context, ReqBatchOnlineConsume data, String uid) {
        try {

            String content = FileUtils.readFiles(context, uid + "nfc_not_upload.offre");
            String newContent = "";
            // With an empty file the single record is written as a bare object, which
            // getOfflineConsumeData recognises by its prefix.
            if (TextUtils.isEmpty(content)) {
                JsonUtil<ReqBatchOnlineConsume> util = new JsonUtil<>();
                newContent = util.toString(data);
            } else {
                ArrayList<ReqBatchOnlineConsume> dataArr = getOfflineConsumeData(context, uid);
                // The file has content that did not parse, so the method returns false without
                // writing and the existing content is not replaced.
                if (dataArr == null) {
                    return false;
                } else {
                    dataArr.add(data);
                    JsonUtil<ReqBatchOnlineConsume> util = new JsonUtil<>();
                    //List集合转化为字符串
                    newContent = util.toString(dataArr);
                }
            }
            FileUtils.writeFiles(context, uid + "nfc_not_upload.offre", newContent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null for an empty file or on any exception; otherwise it returns a list with one or
     * more records.
     */
    public ArrayList<ReqBatchOnlineConsume> getOfflineConsumeData(Context context, String uid) {
        try {
            String allFinishStr = FileUtils.readFiles(context, uid + "nfc_not_upload.offre");
            if (TextUtils.isEmpty(allFinishStr)) {
                return null;
            } else {
                ArrayList<ReqBatchOnlineConsume> finishList;
                // 单条记录存为对象，多条记录存为数组
                if (!allFinishStr.substring(0, 2).equals("[{")) {
                    JsonUtil<ReqBatchOnlineConsume> jsonUtil = new JsonUtil<>();
                    ReqBatchOnlineConsume consume = jsonUtil.toObject(
                            allFinishStr, ReqBatchOnlineConsume.class);

                    finishList = new ArrayList<>();
                    finishList.add(consume);
                } else {
                    JsonUtil<ReqBatchOnlineConsume> jsonUtils = new JsonUtil<>();
                    finishList = jsonUtils.fromJsonList(allFinishStr, ReqBatchOnlineConsume.class);
                }
                return finishList;
            }
        } catch (Exception e) {
            // Read and parse errors both end here as null, which uploadOfflineData treats as
            // nothing to send.
            e.printStackTrace();
            return null;
        }
    }
}
