/*
 * Sends card consumption data to the NFC bus-card backend over HTTP. Each static method follows
 * the same steps: it fills a request bean, serializes it to JSON, wraps it in an NFCReq with a
 * fresh NFCHeader and calls enData on it, then serializes the wrapper again and posts it to a
 * /BusCloudCardNFCService path through NfcFetch. If either step fails, the method logs and returns
 * without posting. Responses arrive asynchronously in JsonResponseCallback handlers, so no method
 * returns the server's answer. applyConsumeInfo stores a trade id in the ApduBean singleton that
 * confirmConsumeInfo later reads, so for one transaction the apply call must come before the
 * confirm call.
 */
package com.draledor.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.draledor.hce.NfcSDK;
import com.draledor.hce.SPUtil;
import com.draledor.hce.constant.ApduBean;
import com.draledor.hce.nfcOffline.NFCHeader;
import com.draledor.hce.nfcOffline.NFCReq;
import com.draledor.hce.nfcOffline.ReqBatchOnlineConsume;
import com.draledor.hce.nfcOnline.OnlineBalance;
import com.draledor.hce.nfcOnline.RespOnlineConsume;
import com.draledor.hce.nfcOnline.UploadConsumeData;
import com.draledor.hce.nfcsemioffline.ReqApplyConsume;
import com.draledor.hce.nfcsemioffline.ReqConfirmConsume;
import com.draledor.hce.yctbean.ConsumeMac;
import com.draledor.hce.yctbean.GetConsumeMac;
import com.draledor.hce.yctbean.RecordInfoGz;
import com.draledor.jnihce.ApduUtil;
import com.draledor.proto.Resp;
import com.draledor.util.HceNewAdd;
import com.draledor.util.JsonUtil;
import com.draledor.util.ProcessApduUtil;
import com.draledor.util.TimeCounter;
import com.draledor.util.TransUtil;
import com.draledor.xike.core.base.BaseApplication;
import com.draledor.xike.core.base.BaseRequestCallback;
import com.draledor.xike.core.utils.FileUtils;
import com.draledor.xike.core.utils.GsonTransUtils;
import com.draledor.xike.core.utils.IsNetWork;
import com.draledor.xike.core.utils.PhoneUtil;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.network.params.RequestParams;
import com.draledor.xike.network.request.NfcFetch;
import com.draledor.xike.newcore.utils.gson.GsonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds only static methods and keeps no fields; the state they share lives in ApduBean, SPUtil,
 * NfcSDK and files written through FileUtils and ProcessApduUtil.
 */
public class NfcConsumeDeal { 

    /**
     * 准备联机消费
     *
     * @param context       上下文
     * @param id            用户id
     * @param cardNo        卡号
     * @param cardSeq       卡序号
     * @param money         交易时余额
     * @param packageName   上送的附加信息
     * @param apduMoneyInfo 刷卡之后的返回值
     * @param aid           aid类型
     * @return java.lang.String 3222表示请求已发出，net_error表示无网络，6A82表示请求数据生成失败
     */
    public static String applyConsumeInfo(final Context context, String id, String cardNo, String cardSeq, int money, String packageName, String apduMoneyInfo,String aid) {
        // With no connection the method returns "net_error" before it reads apduMoneyInfo, so no
        // trade id is stored in ApduBean on this path.
        if (!IsNetWork.isNetworkConnected(context)) {
            ProcessApduUtil.getInstance(context).writeFile("联机消费申请接口:network error", true);
            return "net_error";
        }
        Log.i("申请过程密钥",apduMoneyInfo);
        //联机过程申请
        ReqApplyConsume req = new ReqApplyConsume();

        req.setUserid(id);
        req.setImei(PhoneUtil.getIdentifier());
        req.setCardno(cardNo);
        req.setCardseq(cardSeq);
        // apduMoneyInfo is read as a fixed-offset string and must be at least 68 characters long,
        // or substring throws StringIndexOutOfBoundsException. The fields are: trade type 0-2,
        // sequence 2-6, amount 6-14, terminal id 14-26, terminal sequence 26-34, trade time 34-48,
        // random 48-56, consume type 56-60 and MAC1 60-68.
        req.setMac1(apduMoneyInfo.substring(60, 68));
        //设置联机交易唯一标识
        String tradedid = apduMoneyInfo.substring(2,6)+System.currentTimeMillis();
        // The id is kept in the ApduBean singleton because confirmConsumeInfo reads it back from
        // there and does not take it as a parameter; a second apply before the confirm overwrites
        // it.
        ApduBean.getInstance().setTradedid(tradedid);
        req.setTradedid(tradedid);
        //交易时余额
        req.setBalance(money);
        //交易金额
        req.setMoney(apduMoneyInfo.substring(6, 14));
        //随机数
        req.setRandom(apduMoneyInfo.substring(48, 56));
        //终端机编号
        req.setTermid(apduMoneyInfo.substring(14, 26));
        //终端机交易序号
        req.setTermseq(apduMoneyInfo.substring(26, 34));
        //联机交易序号
        req.setSeq(apduMoneyInfo.substring(2, 6));
        //交易时间
        req.setTradetime(apduMoneyInfo.substring(34, 48));
        //交易类型
        req.setTradetype(apduMoneyInfo.substring(0, 2));
        req.setInfo(packageName);
        //消费方式标识
        req.setConsumetype(apduMoneyInfo.substring(56, 60));
        req.setaidtype(aid);

        String reqStr = GsonTransUtils.transToJsonStr(req);
        // Each request builds its own header and wrapper; nothing is reused between calls.
        NFCHeader head = new NFCHeader();
        NFCReq nfcReq = new NFCReq();
        nfcReq.setHead(head);
        Log.i("发送联机消费申请",reqStr);
        // The posted data comes from enData, so a failure here returns "6A82" without sending any
        // request.
        if (!nfcReq.enData(reqStr)) {
            ProcessApduUtil.getInstance(context).writeFile("联机消费申请接口:endata error", true);
            return "6A82";
        }

        String requestStr = GsonTransUtils.transToJsonStr(nfcReq);
        if (requestStr == null) {
            ProcessApduUtil.getInstance(context).writeFile("联机消费申请接口:requestStr is null", true);
            return "6A82";
        }
        TimeCounter timeCounter = new TimeCounter();
        timeCounter.start();
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/BusCloudCardNFCService/addConsumeInfo");
        // For this endpoint the wrapper JSON is flattened into a map of its top-level fields,
        // whereas the notification methods below put head and data in as two explicit parameters.
        requestParams.putAll(GsonUtil.getInstance().toHashMap(requestStr));
        // The post runs asynchronously, and the method returns "3222" without waiting for it.
        new NfcFetch(true).post(requestParams).execute(new JsonResponseCallback<String>() {

            @Override
            public void onSuccess(String currentResult) {
                // The raw body from getOriginalResponse, not currentResult, is what gets parsed
                // into Resp; an empty body is only logged.
                String response = this.getOriginalResponse();
                if (TextUtils.isEmpty(response)) {
                    ProcessApduUtil.getInstance(BaseApplication.getContext()).writeFile("联机消费申请接口:response is empty", true);
                    return;
                }
                Resp resp = new JsonUtil<Resp>().toObject(response, Resp.class);
                // When deData yields null, nothing is saved, so any earlier "process_key" value
                // stays in SPUtil.
                RespOnlineConsume respOnlineConsume = resp.deData(RespOnlineConsume.class);
                if (respOnlineConsume != null){
                    //成功之后保存过程密钥
                    SPUtil.saveString("process_key",respOnlineConsume.getR1());
                }
            }

            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                super.onFailure(error, throwable);
                // A failure is only written to the process log; the caller already received "3222"
                // and is not told.
                ProcessApduUtil.getInstance(BaseApplication.getContext()).writeFile("联机消费申请接口:response is null", true);
            }
        }.setConnectTimeOut(1L).showNetErrToast(false));
        // Per the doc comment, "3222" means the request was issued, not that the server accepted
        // it; the process key arrives later, through onSuccess above.
        return "3222";
    }

    /**
     * 联机消费完成，结果送交易单号
     *
     * @param context       上下文
     * @param id            用户id
     * @param tac           联机消费结果返回
     * @param applyMoney    消费金额的数据
     * @param cardNo        卡号
     * @param cardSeq       卡序号
     * @param confirmStatus 联机交易状态
     * @param packageName   未使用
     * @param aid           未使用
     */
    public static void confirmConsumeInfo(final Context context, String id, String tac, String applyMoney, String cardNo, String cardSeq, String confirmStatus, String packageName,String aid) {
        ReqConfirmConsume req = new ReqConfirmConsume();
        req.setUserid(id);
        req.setImei(PhoneUtil.getIdentifier());
        // A TAC shorter than 8 characters is sent as an empty string rather than throwing; a
        // longer one keeps only its first 8 characters.
        req.setTAC(tac.length() >= 8 ? tac.substring(0, 8) : "");
        req.setCardno(cardNo);
        req.setCardseq(cardSeq);
        // Reads the trade id that applyConsumeInfo stored, which links this confirmation to that
        // application.
        req.setTradedid(ApduBean.getInstance().getTradedid());
        req.setStatus(confirmStatus);
        // applyMoney must have at least 14 characters; characters 6-14 are the amount, at the same
        // offsets applyConsumeInfo uses for apduMoneyInfo.
        req.setMoney(applyMoney.substring(6, 14));
        String reqStr = GsonTransUtils.transToJsonStr(req);
        NFCHeader head = new NFCHeader();
        NFCReq nfcReq = new NFCReq();
        nfcReq.setHead(head);
        Log.i("半脱机消费通知",reqStr);
        // These early returns only log to Logcat, and nothing is handed to HceNewAdd, because no
        // request was posted.
        if (!nfcReq.enData(reqStr)) {
            Log.e("半脱机消费通知", "enData error");
            return;
        }

        String requestStr = GsonTransUtils.transToJsonStr(nfcReq);
        if (requestStr == null) {
            Log.e("半脱机消费通知", "requestStr is null");
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/BusCloudCardNFCService/confirmConsume");
        // The head and the enData output are put in as two separate parameters instead of the
        // flattened map that applyConsumeInfo uses.
        requestParams.put("head", nfcReq.getHead());
        requestParams.put("data", nfcReq.getData());
        new NfcFetch(true).post(requestParams).execute(new JsonResponseCallback<String>() {
            @Override
            public void onSuccess(String currentResult) {
                String response = this.getOriginalResponse();
                Resp resp = new JsonUtil<Resp>().toObject(response, Resp.class);
                RespOnlineConsume respOnlineConsume = resp.deData(RespOnlineConsume.class);
                // A null decoded body or any status other than "0" counts as unconfirmed. In that
                // case the plain JSON reqStr is passed, with the user id, to
                // HceNewAdd.saveUploadInfo, exactly as on a transport failure below.
                if (respOnlineConsume == null || !TextUtils.equals(respOnlineConsume.getStatus(), "0")) {
                    HceNewAdd.getInstance().saveUploadInfo(context, reqStr, id);
                }
            }

            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                super.onFailure(error, throwable);
                HceNewAdd.getInstance().saveUploadInfo(context, reqStr, id);
            }
        });
    }

    /**
     * 脱机消费完成
     *
     * @param context      上下文
     * @param id           用户id
     * @param tac          含TAC的数据
     * @param recordData   交易记录数据
     * @param cardNo       卡号
     * @param cardSeq      卡序号
     * @param packageName  上送的附加信息
     * @param aid          aid类型
     */
    public static void batchOnlineConsume(final Context context, String id, final String tac, String recordData, final String cardNo, String cardSeq, String packageName,String aid) {
        final ReqBatchOnlineConsume reqConfirmConsume = new ReqBatchOnlineConsume();
        reqConfirmConsume.setUserid(id);
        reqConfirmConsume.setImei(PhoneUtil.getIdentifier());
        String TAC = "";
        // When NfcSDK reports mode 3, the TAC is taken from characters 56-64 of a value at least
        // 64 characters long; in every other mode it is the first 8 characters. In both branches,
        // input that is too short gives an empty TAC.
        if(NfcSDK.getNfcMode() == 3){
            TAC = tac.length() >= 64 ? tac.substring(56,64) :"";
        } else {
            TAC = tac.length() >= 8 ? tac.substring(0, 8) : "";
        }
        reqConfirmConsume.setTAC(TAC);
        reqConfirmConsume.setCardno(cardNo);
        reqConfirmConsume.setCardseq(cardSeq);
        // Field 3 of the card data is parsed as hexadecimal, so "000003E8" gives 1000. The value
        // is only written to the process log, and a non-hex value throws NumberFormatException
        // before any request is built.
        Integer BALANCE = Integer.parseInt(ProcessApduUtil.getInstance(context).getCardData(ApduUtil.getInstance(), 3), 16);
        ProcessApduUtil.getInstance(context).writeFile("刷卡后余额==========" + BALANCE, true);

        // The balance sent is the string saved under "hce_pay_before_banlance" (empty when
        // absent), not the BALANCE parsed above.
        reqConfirmConsume.setBalance(SPUtil.getString("hce_pay_before_banlance",""));
        String MAC1 = "";
        String MONEY = "";
        String TRADETIME= "";
        String TERMID = "";
        String TERMSEQ = "";
        String RANDOM = "";
        String TRADETYPE = "";
        String SEQ = "";
        // These defaults are used when recordData is shorter than 68 characters. Every field then
        // stays empty except the consume type "0000", and the record is still uploaded.
        String CONSUMETYPE = "0000";
        // The offsets match those in applyConsumeInfo, and this single length check guards every
        // substring that follows.
        if (recordData.length() >= 68) {
            MAC1 = recordData.substring(60, 68);
            MONEY = recordData.substring(6, 14);
            RANDOM = recordData.substring(48, 56);
            TERMID = recordData.substring(14, 26);
            TERMSEQ = recordData.substring(26, 34);
            SEQ = recordData.substring(2, 6);
            TRADETIME = recordData.substring(34, 48);
            CONSUMETYPE = recordData.substring(56, 60);
            TRADETYPE = recordData.substring(0, 2);
        }

        // Here the milliseconds come first and the sequence last, the reverse of applyConsumeInfo.
        // For example, millis 1000 and sequence "0012" give "10000012"; with short recordData the
        // id is just the milliseconds.
        reqConfirmConsume.setTradedid(System.currentTimeMillis() + SEQ);
        reqConfirmConsume.setMoney(MONEY);
        reqConfirmConsume.setTermid(TERMID);
        reqConfirmConsume.setSeq(SEQ);
        reqConfirmConsume.setTradetime(TRADETIME);
        reqConfirmConsume.setMac1(MAC1);
        reqConfirmConsume.setRandom(RANDOM);
        reqConfirmConsume.setTermseq(TERMSEQ);
        reqConfirmConsume.setTradetype(TRADETYPE);
        reqConfirmConsume.setInfo(packageName);
        reqConfirmConsume.setConsumetype(CONSUMETYPE);
        reqConfirmConsume.setaidtype(aid);

        // The endpoint takes a list, so the single record is wrapped in a one-element list before
        // it is serialized.
        List<ReqBatchOnlineConsume> mListRecord = new ArrayList<>();
        mListRecord.add(reqConfirmConsume);
        final String reqStr = GsonTransUtils.transToJsonStr(mListRecord);
        NFCHeader head = new NFCHeader();
        NFCReq nfcReq = new NFCReq();
        nfcReq.setHead(head);
        Log.i("LEO_LOG", "上传消费交易记录>>batchOnlineConsume==>>" + reqStr);
        if (!nfcReq.enData(reqStr)) {
            Log.e("脱机  脱机消费数据上送请求", "enData error");
            return;
        }

        String requestStr = GsonTransUtils.transToJsonStr(nfcReq);
        if (requestStr == null) {
            Log.e("脱机  脱机消费数据上送请求", "requestStr is null");
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/BusCloudCardNFCService/batchOnlineConsume");
        requestParams.put("head", nfcReq.getHead());
        requestParams.put("data", nfcReq.getData());

        new NfcFetch(true).post(requestParams).execute(new JsonResponseCallback<String>() {
            @Override
            public void onSuccess(String currentResult) {
                String response = this.getOriginalResponse();
                Resp resp = new JsonUtil<Resp>().toObject(response, Resp.class);
                RespOnlineConsume respOnlineConsume = resp.deData(RespOnlineConsume.class);
                Log.i("LEO_LOG", "上传消费交易记录>>batchOnlineConsume==>>1" + (respOnlineConsume != null && TextUtils.equals(respOnlineConsume.getStatus(), "0") ? "成功" : "失败"));
                if (respOnlineConsume == null || !TextUtils.equals(respOnlineConsume.getStatus(), "0")) {
                    // On a null body or a status other than "0", the bean itself (not its JSON)
                    // goes to HceNewAdd.addOfflineConsumeData, the same as on a transport failure.
                    HceNewAdd.getInstance().addOfflineConsumeData(context, reqConfirmConsume, id);
                }
            }

            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                super.onFailure(error, throwable);
                Log.i("LEO_LOG", "上传消费交易记录>>batchOnlineConsume==>>2.失败");
                HceNewAdd.getInstance().addOfflineConsumeData(context, reqConfirmConsume, id);
            }
        }.silenceToast(true));
    }

    /**
     * 获取联机余额和交易计数器
     *
     * @param id    用户id
     * @param model 上送的model字段
     */
    public static void updateOnlineBalance(String id, String model, final BaseRequestCallback baseRequestCallback) {
        OnlineBalance onlineBalance = new OnlineBalance();
        onlineBalance.setUserid(id);
        onlineBalance.setModel(model);
        // The card number is always sent empty, so only the user id and the model go with this
        // request.
        onlineBalance.setCardno("");
        String reqString = GsonTransUtils.transToJsonStr(onlineBalance);
        NFCHeader head = new NFCHeader();
        NFCReq nfcReq = new NFCReq();
        nfcReq.setHead(head);
        Log.i("联机 获取余额和交易计数器:",reqString);
        //加密
        if (!nfcReq.enData(reqString)) {
            Log.e("联机 获取余额和交易计数器", "enData error");
            return;
        }

        String requestStr = GsonTransUtils.transToJsonStr(nfcReq);
        if (requestStr == null) {
            Log.e("联机 获取余额和交易计数器", "requestStr is null");
            return;
        }

        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/BusCloudCardNFCService/getOnlineBalance");
        // Flattened into a map the same way as in applyConsumeInfo.
        requestParams.putAll(GsonUtil.getInstance().toHashMap(requestStr));
        new NfcFetch(true).post(requestParams).execute(new JsonResponseCallback<String>() {
            @Override
            public void onSuccess(String currentResult) {
                String response = this.getOriginalResponse();
                // The raw response goes to the callback unparsed; this method reads neither the
                // balance nor the counter itself.
                baseRequestCallback.success(response);
            }

            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                super.onFailure(error, throwable);
                // A transport failure reaches the caller through error, carrying the HttpError
                // message.
                baseRequestCallback.error(error.getMessage());
            }
        });
    }

    /**
     * 上送卡片记录信息
     *
     * @param id
     * @param file18 发卡行标识号
     * @param file1a 省市代码
     * @param file1e 卡片号
     */
    public static void addRecordInfo(String id, String file18, String file1a, String file1e,String aidType) {

        RecordInfoGz req = new RecordInfoGz();
        req.setUserid(id);
        req.setImei(PhoneUtil.getIdentifier());
        // Null or empty file values are replaced with "" before serialization.
        req.setFile1a(TextUtils.isEmpty(file1a) ? "" : file1a);
        req.setFile1e(TextUtils.isEmpty(file1e) ? "" : file1e);
        req.setFile18(TextUtils.isEmpty(file18) ? "" : file18);
        // file19 is always the literal "19", whatever the arguments are.
        req.setFile19("19");
        req.setaidtype(aidType);
        // The update time is the device's current local time in the "yyyy-MM-dd HH:mm:ss" pattern.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        req.setUpdatetime(df.format(new Date()));

        final String reqString = GsonTransUtils.transToJsonStr(req);
        Log.e("LEO_LOG", "上传卡文件>>addRecordInfo==>>" + reqString);
        NFCHeader head = new NFCHeader();
        NFCReq nfcReq = new NFCReq();
        nfcReq.setHead(head);
        if (!nfcReq.enData(reqString)) {
            Log.e("消费完成，上送卡片消费记录信息", "enData error");
            return;
        }

        String requestStr = GsonTransUtils.transToJsonStr(nfcReq);
        if (requestStr == null) {
            Log.e("消费完成，上送卡片消费记录信息", "requestStr is null");
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/BusCloudCardNFCService/addRecordInfo");
        requestParams.put("head", nfcReq.getHead());
        requestParams.put("data", nfcReq.getData());
        // The result is only logged, and nothing is stored on failure, unlike confirmConsumeInfo
        // and batchOnlineConsume.
        new NfcFetch(true).post(requestParams).execute(new JsonResponseCallback<String>() {

            @Override
            public void onSuccess(String currentResult) {
                //这里不用处理数据
                Log.e("LEO_LOG", "上传卡文件>>addRecordInfo==>>成功");
                String response = this.getOriginalResponse();
                Log.d("消费完成", "onSuccess: " + response);
            }

            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                Log.e("LEO_LOG", "上传卡文件>>addRecordInfo==>>失败");
                super.onFailure(error, throwable);
                Log.e("消费完成", "上送卡片消费记录失败" + error.getMessage());
            }
        });
    }

    /**
     * 上送单笔消费记录
     *
     * @param userId
     * @param CARDNO
     * @param status
     * @param consumeInfo 消费信息
     */
    public static void uploadConsumeInfo(String userId, String CARDNO, String status, String consumeInfo, final BaseRequestCallback callback) {
        UploadConsumeData uploadConsumeData = new UploadConsumeData();
        uploadConsumeData.setUserid(userId);
        uploadConsumeData.setCardno(CARDNO);
        uploadConsumeData.setStatus(status);
        // status and consumeInfo are passed through as given, without any checks.
        uploadConsumeData.setConsumeinfo(consumeInfo);

        final String reqString = GsonTransUtils.transToJsonStr(uploadConsumeData);
        Log.e("LEO_LOG", "上传刷卡日志>>appLogReport===>>>" + reqString);
        NFCHeader head = new NFCHeader();
        NFCReq nfcReq = new NFCReq();
        nfcReq.setHead(head);
        if (!nfcReq.enData(reqString)) {
            Log.e("上送单笔消费记录接口", "enData error");
            return;
        }

        String requestStr = GsonTransUtils.transToJsonStr(nfcReq);
        if (requestStr == null) {
            Log.e("上送单笔消费记录接口", "requestStr is null");
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/BusCloudCardNFCService/appLogReport");
        // Sent as separate head and data parameters, like the other notification methods.
        requestParams.put("head", nfcReq.getHead());
        requestParams.put("data", nfcReq.getData());

        new NfcFetch(true).post(requestParams).execute(new JsonResponseCallback<String>() {

            @Override
            public void onSuccess(String currentResult) {
                Log.e("LEO_LOG", "上传刷卡日志>>appLogReport===>>>成功");
                String response = this.getOriginalResponse();
                // The raw body is handed over as is, so any server status, including a non-"0"
                // one, arrives through success.
                callback.success(response);
            }

            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                Log.e("LEO_LOG", "上传刷卡日志>>appLogReport===>>>失败");
                super.onFailure(error, throwable);
                callback.error(error.getMessage());
            }
        });
    }

    /**
     * 获取联机交易过程密钥
     *
     * @param id     用户id
     * @param cardNo 卡号
     * @param seq    交易计数器
     */
    public static void getConsumeMac(final Context context, final String hceToken ,String id, String cardNo, String seq,String aidtype, final BaseRequestCallback<String> baseRequestCallback) {
        GetConsumeMac getConsumeMac = new GetConsumeMac();
        getConsumeMac.setUserid(id);
        getConsumeMac.setCardno(cardNo);
        getConsumeMac.setSeq(seq);
        getConsumeMac.setaidtype(aidtype);
        String reqStr = GsonTransUtils.transToJsonStr(getConsumeMac);
        Log.e("获取过程密钥请求参数是",reqStr);
        NFCHeader head = new NFCHeader();
        NFCReq nfcReq = new NFCReq();
        nfcReq.setHead(head);
        if (!nfcReq.enData(reqStr)) {
            Log.e("获取过程密钥请求参数是", "enData error");
            return;
        }
        String requestStr = GsonTransUtils.transToJsonStr(nfcReq);
        if (requestStr == null) {
            Log.e("获取过程密钥请求参数是", "requestStr is null");
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/BusCloudCardNFCService/getConsumeMac");
        requestParams.putAll(GsonUtil.getInstance().toHashMap(requestStr));
        new NfcFetch(true).post(requestParams).execute(new JsonResponseCallback<String>() {
            @Override
            public void onSuccess(String currentResult) {
                String response = this.getOriginalResponse();
                // Unlike the other handlers, the body is parsed directly as ConsumeMac, with no
                // Resp or deData step.
                ConsumeMac consumeMac = GsonTransUtils.transToBean(response, ConsumeMac.class);
                // Only status "0" stores the key. Any other status sets the card-info flag to
                // false but still calls success with a message, so callers must compare the result
                // with "0" rather than rely on error.
                if (TextUtils.equals(consumeMac.getStatus(), "0")) {
                    // R1 is gunzipped through TransUtil before it is written to the key file.
                    String r1 = TransUtil.gunzip(consumeMac.getR1());

                    // aidtype chooses the name the server random is set under: "01" uses "r3",
                    // "12" uses "r203" and "13" uses "r303". Any other aidtype sets no random but
                    // still writes the file and reports success.
                    if(aidtype.equals("01")){
                        ApduUtil.getInstance().SetParamWithLog(hceToken, "r3", consumeMac.getRandom());
                    } else if(aidtype.equals("12")){
                        ApduUtil.getInstance().SetParamWithLog(hceToken, "r203", consumeMac.getRandom());
                    } else if(aidtype.equals("13")){
                        ApduUtil.getInstance().SetParamWithLog(hceToken, "r303", consumeMac.getRandom());
                    }
                   
                    // The random is also appended to the process log file at ProcessApduUtil's
                    // path.
                    FileUtils.writeFileSdcardFile(ProcessApduUtil.getInstance(context).getPath(), "随机数是:" + consumeMac.getRandom());

                    // The file name is built from aidtype, so "12" gives "yct12.cmac".
                    String fileName = "yct"+aidtype+".cmac";
                    // A failed write is only printed, so the flag is still set to true and
                    // success("0") is still sent even when the key file was not written.
                    try {
                        FileUtils.writeFiles(context, fileName, r1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The flag is set before the callback runs, so code inside success already
                    // sees the new value.
                    NfcSDK.setIfSetCardInfo(true);
                    baseRequestCallback.success("0");
                } else {
                    NfcSDK.setIfSetCardInfo(false);
                    baseRequestCallback.success("获取过程密钥请求成功，返回的状态不是0");
                }
            }

            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                super.onFailure(error, throwable);
                // Only transport failures take the error path, passing the fixed prefix text plus
                // the HttpError message.
                baseRequestCallback.error("获取过程密钥请求出错" + error.getMessage());
            }
        });

    }
}
