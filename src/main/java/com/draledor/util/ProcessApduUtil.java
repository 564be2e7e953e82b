/*
 * Answers each command APDU that card emulation receives. It first checks the NFC lock and reload
 * state, the APDU format and a saved offline-card flag. It then passes the hex command to the
 * ApduUtil native layer and turns its "code|payload" reply into response bytes. Reply code 12
 * starts a purchase with a process key, fetched by HTTP POST in mode 1 or read from a cached file
 * in mode 2. Steps are logged to files that background threads rename and upload. One shared
 * instance keeps userId, tradeStatus, the connected flag and the timer across processApdu,
 * setDeactivated and the upload threads.
 */
package com.draledor.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.draledor.hce.Apdu;
import com.draledor.hce.NfcSDK;
import com.draledor.hce.SPUtil;
import com.draledor.hce.constant.ApduBean;
import com.draledor.hce.nfcOffline.NFCHeader;
import com.draledor.hce.nfcOffline.NFCReq;
import com.draledor.hce.nfcOnline.RespOnlineConsume;
import com.draledor.hce.nfcsemioffline.ReqApplyConsume;
import com.draledor.hce.yctbean.UploadBackInfo;
import com.draledor.http.NfcConsumeDeal;
import com.draledor.jnihce.ApduUtil;
import com.draledor.proto.Resp;
import com.draledor.xike.core.base.BaseRequestCallback;
import com.draledor.xike.core.utils.GsonTransUtils;
import com.draledor.xike.core.utils.IsNetWork;
import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.core.utils.PhoneUtil;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.network.params.RequestParams;
import com.draledor.xike.network.request.NfcFetch;
import com.draledor.xike.newcore.utils.FileUtils;

import java.io.File;
import java.util.Arrays;

/**
 * nfc报文主动获取类
 */
public class ProcessApduUtil {
    public static final String TAG = "ProcessApduUtil";
    /**
     * Built on the first getInstance call and reused after that, so the Context given first fixes
     * every file path.
     */
    private static ProcessApduUtil processApduUtil;
    /**
     * Compared with the last two bytes of a response in processApdu; a balance broadcast goes out
     * only when this matches and SELECT_GET_SUCCESS matches the command.
     */
    private static final byte[] SELECT_OK_SW = {(byte) 0x90, (byte) 0x00};
    /**
     * Compared with the command's CLA and INS bytes, taken as a pair.
     */
    private static final byte[] SELECT_GET_SUCCESS = {(byte) 0x80, (byte) 0x54};
    /**
     * Service log: every writeFile line is written here.
     */
    private String path;
    /**
     * Consume log, written only when writeFile gets isConsume true; uploadFileContent renames it
     * to consumeFilePathRenamed before sending it.
     */
    private String consumeFilePath;
    private String logPath;
    private String cardSeqPath;

    /**
     * Restarted by every processApdu call and cancelled when the native layer reports code 10, so
     * its finish callback only runs if no success reply arrives first.
     */
    private final TimeCounter timeCounter;
    /**
     * Set in processApdu and uploadFileNow; the upload threads read this field later in uploadLog.
     */
    private ApduUtil apduUtil;
    private String consumeFilePathRenamed;
    /**
     * Set to "0" on the success paths and read by the threads those paths start.
     */
    private String tradeStatus;
    private String userId;
    /**
     * Set true by each processApdu call and false by setDeactivated; mode 2 checks it just before
     * the purchase call.
     */
    private boolean connected;

    /**
     * File.mkdir creates only the last directory level, so the directory returned by
     * getAvailableFilesDir must already exist for the "hce" folder to be created.
     */
    private ProcessApduUtil(Context context) {
        timeCounter = new TimeCounter();
        File fileDir = FileUtils.getAvailableFilesDir(context);
        File hceFileDir = new File(fileDir, "hce");
        if (!hceFileDir.exists()) {
            hceFileDir.mkdir();
        }
        path = hceFileDir.getPath() + "/nfc_service.txt";
        consumeFilePath = hceFileDir.getPath() + "/consume";
        consumeFilePathRenamed = hceFileDir.getPath() + "/consume_renamed";
        logPath = hceFileDir.getPath() + "/so_log";
        // Ends with a separator so callers can append a file name directly.
        cardSeqPath = hceFileDir.getPath() + "/";
    }

    public String getLogPath() {
        return logPath;
    }

    public String getCardSeqPath() {
        return cardSeqPath;
    }

    public String getPath() {
        return path;
    }

    public static ProcessApduUtil getInstance(Context context) {
        if (processApduUtil == null) {
            processApduUtil = new ProcessApduUtil(context);
        }
        return processApduUtil;
    }

    public interface ApduCallback {
        byte[] returnApdu(String ret);
    }

    /**
     * Checks run in a fixed order: lock and reload state, APDU parsing, the offline-card flag,
     * then getBackApdu. Every early exit returns the fixed code "6A82", except a parse failure,
     * which returns "6700". The apduCallback parameter is not called here.
     */
    public byte[] processApdu(Context context, byte[] apduInfo, String userId, final ApduCallback apduCallback) {
        this.userId = userId;
        timeCounter.start();
        apduUtil = ApduUtil.getInstance();
        // The finish callback is replaced on every call. When the renamed consume file exists and
        // is not empty, it uploads the consume log with status "1".
        timeCounter.setOnTimeFinishCallback(new TimeCounter.OnTimeFinishCallback() {
            @Override
            public void onTimeFinish() {
                if (com.draledor.xike.core.utils.FileUtils.exist(consumeFilePathRenamed)) {
                    String strs = com.draledor.xike.core.utils.FileUtils.readFiles(consumeFilePathRenamed);
                    if (!TextUtils.isEmpty(strs)) {
                        Log.e("GAI", "2秒没收到指令，认为消费失败， 调用上传日志");
                        uploadFileContent("1", consumeFilePath);
                    }
                }
            }
        });
        // Marks the reader as present for this session until setDeactivated clears it again.
        connected = true;
        Apdu msg = new Apdu();
        // This hex form is used both for the log and as the input to the native layer.
        String strApdu = TransUtil.Bytes2HexString(apduInfo);
        writeFile("apdu:" + strApdu, true);
        if (!NfcSDK.getNfcLock() || NfcSDK.getHceReloadStatus()) {
            writeFile("nfc开关没有开:返回6A82", true);
            return TransUtil.stringtohex("6A82");
        }
        if (!msg.init(apduInfo)) {
            writeFile("apdu not standard,return 6700", true);
            return TransUtil.stringtohex("6700");
        }
        boolean offcardinfoenble = SPUtil.getBoolean("offcard_info", false);
        if (!offcardinfoenble) {
            writeFile("没有获取到脱机卡数据:返回6A82", true);
            return TransUtil.stringtohex("6A82");
        }
        byte[] result;
        byte[] apduCla = {msg.getCLA(), msg.getINS()};

        result = getBackApdu(context, apduUtil, strApdu);
        // Guards the trailer read below; with fewer than two bytes, the index result.length - 2
        // would be negative.
        if (result.length < 2) {
            writeFile("返回的数组长度小于2", true);
            return TransUtil.stringtohex("6A82");
        } else {
            // Trailer is the last two bytes. For example, a reply ending 90 00 to a command whose
            // CLA and INS are 80 54 matches both constants and triggers updateNFCBalance.
            byte[] sw = {result[result.length - 2], result[result.length - 1]};
            if (Arrays.equals(SELECT_GET_SUCCESS, apduCla) && Arrays.equals(SELECT_OK_SW, sw)) {
                updateNFCBalance(context);
                writeFile("返回机具：" + TransUtil.Bytes2HexString(result), true);
            } else {
                writeFile("返回机具：" + TransUtil.Bytes2HexString(result), true);
            }
            return result;
        }
    }

    /**
     * The native reply has the form "code|hexPayload", and the code selects the handling. For
     * example, "00|ABCD" becomes the bytes AB CD. Codes 01, 10, 11 and 12 also start uploads or a
     * purchase, and any other code gives "6A82".
     */
    private byte[] getBackApdu(Context context, final ApduUtil apduUtil, String apdu) {
        byte[] result;
        // When the command contains this fixed hex string, the balance from card data type 3 is
        // parsed as hex and logged, then saved under a preference key. For example, "000003E8" is
        // stored as "1000".
        if (apdu.contains("00A4040008A000000632010105")) {
            String card_data = getInstance(context).getCardData(ApduUtil.getInstance(), 3);
            writeFile("刷卡前余额==========" + Integer.parseInt(card_data, 16), true);
            SPUtil.saveString("hce_pay_before_banlance", Integer.parseInt(getInstance(context).getCardData(ApduUtil.getInstance(), 3), 16) + "");
        }
        String s = apduUtil.ProcessApduWithLog(apdu);
        Log.e("apdu=", apdu + "=>" + s);
        String[] strings = s.split("\\|");
        // A reply with no "|" separator is answered with the same code as an unknown reply.
        if (strings.length < 2) {
            return TransUtil.stringtohex("6A82");
        }
        switch (strings[0]) {
            case "00":
                result = TransUtil.stringtohex(strings[1]);
                writeFile("so返回:" + s + ",指令成功", true);
                break;
            case "01":
                result = TransUtil.stringtohex(strings[1]);
                writeFile("so返回:" + s + ",指令失败", true);
                // A failed command starts the upload of the consume log with status "1".
                uploadFileContent("1", consumeFilePath);
                break;
            case "10":
                result = TransUtil.stringtohex(strings[1]);
                // 消费成功
                writeFile("so返回:" + s + ",消费成功", true);
                // Card number, sequence and type-4 data are read before the timer is cancelled and
                // the confirmation starts.
                String cardNo = getCardData(apduUtil, 1);
                String cardSeq = getCardData(apduUtil, 2);
                String aidType = getCardData(apduUtil, 4);
                SPUtil.saveLong("hce_pay_time_millis", System.currentTimeMillis());
                if (timeCounter != null) {
                    // Cancelling here stops the timer's failure upload from firing after a
                    // success.
                    timeCounter.cancel();
                }
                confirmConsumeSuccess(context, apduUtil, strings[1], cardNo, cardSeq, aidType);
                break;
            case "11":
                result = TransUtil.stringtohex(strings[1]);
                // 消费失败
                writeFile("so返回:" + s + ",消费失败", true);
                confirmConsumeError(context, apduUtil);
                break;
            // The payload is the purchase record that processOffConsume slices by character
            // offsets. The hex string it returns becomes the response.
            case "12":
                String cardNo2 = getCardData(apduUtil, 1);
                String cardSeq2 = getCardData(apduUtil, 2);
                // Type-3 card data holds the balance in hex and is parsed to an int here.
                int money = Integer.parseInt(getCardData(apduUtil, 3), 16);
                writeFile("so返回:" + s + ",去申请过程密钥", true);
                LogUtil.e("strings[1] = " + strings[1]);
                result = TransUtil.stringtohex(processOffConsume(context, apduUtil, strings[1], cardNo2, cardSeq2, money));
                break;
            default:
                result = TransUtil.stringtohex("6A82");
                break;
        }
        return result;
    }


    /**
     * 线上消费成功处理
     *
     * @param apduUtil apduUtil
     * @param s        echo指令
     * @param finalCardNo  卡片卡号
     * @param finalCardSeq 卡片序列号
     */
    private void confirmConsumeSuccess(final Context context, final ApduUtil apduUtil, final String s, final String finalCardNo, final String finalCardSeq, final String cardbalance) {
        // Set before the thread starts, so the upload started at the end of this method sees "0".
        tradeStatus = "0";
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Type-7 data read on the worker thread replaces the caller's aidType for the
                // upload; the last parameter is not read.
                String aidType = getCardData(apduUtil, 7);
                String datas = apduUtil.GetCardDataWithLog(5);
                writeFile("-----------confirmConsumeSuccess---交易数据：" + datas, true);
                String file1E = "";
                if (!TextUtils.isEmpty(datas) && datas.contains("|")) {
                    String[] strings = datas.split("\\|");
                    // String.split drops trailing empty strings, so "abc|" yields one part; the
                    // thread then returns without posting anything.
                    if (strings.length < 2) {
                        return;
                    }
                    file1E = strings[1];
                }
                LogUtil.e("当前交易数据：datas = " + datas
                        + "\n aidtype = " + aidType
                        + "\n string = " + s
                        + "\n finalCardSeq = " + finalCardSeq
                        + "\n finalCardNo = " + finalCardNo
                        + "\n 当前消费的1E数据 = " + file1E);

                // Mode 3 sends the type-5 data in both data slots and does not send the echo
                // string s.
                if (NfcSDK.getNfcMode() == 3) {
                    NfcConsumeDeal.batchOnlineConsume(context, userId, datas, datas, finalCardNo, finalCardSeq, file1E, aidType);
                } else {
                    NfcConsumeDeal.confirmConsumeInfo(context, userId, s, datas, finalCardNo, finalCardSeq, tradeStatus, file1E, aidType);
                }
                // Record files are posted after the confirmation call on the same worker thread.
                upLoadRecordInfo(context, aidType);
            }
        }).start();
        // Runs on the calling thread, so the consume-log upload runs at the same time as the
        // confirmation thread.
        uploadFileContent(tradeStatus, consumeFilePath);
    }

    //处理脱机消费
    private String processOffConsume(final Context context, final ApduUtil apduUtil, final String string, final String finalCardNo, final String finalCardSeq, final int balance) {
        final String[] apdu = {""};
        String datas = apduUtil.GetCardDataWithLog(5);
        writeFile("-----------processOffConsume---交易数据：" + datas, true);
        String file1E = "";
        // Unlike confirmConsumeSuccess, a missing second field here just leaves file1E empty.
        if (!TextUtils.isEmpty(datas) && datas.contains("|")) {
            String[] strings = datas.split("\\|");
            if (strings.length > 1) {
                file1E = strings[1];
            }
        }
        LogUtil.e("当前交易数据：datas = " + datas
                + "\n 当前消费的1E数据 = " + file1E);

        int nfcMode = NfcSDK.getNfcMode();
        if (nfcMode == 1) {
            String aidtype = getCardData(apduUtil, 7);
            // With no network, mode 1 returns "6A82" straight away and sends no request.
            if (!IsNetWork.isNetworkConnected(context)) {
                writeFile("联机消费申请接口:network error", true);
                writeFile("半脱机转脱机暂时先不实现", true);
                apdu[0] = "6A82";
                writeFile("return apdu:" + apdu[0], true);
                return apdu[0];
            }
            Log.i("申请过程密钥", string);
            ReqApplyConsume reqmdl = new ReqApplyConsume();
            reqmdl.setUserid(userId);
            reqmdl.setImei(PhoneUtil.getIdentifier());
            reqmdl.setCardno(finalCardNo);
            reqmdl.setCardseq(finalCardSeq);
            // The payload is read by fixed hex-character offsets: 0-2 trade type, 2-6 sequence,
            // 6-14 money, 14-26 terminal id, 26-34 terminal sequence, 34-48 trade time, 48-56
            // random, 56-60 consume type and 60-68 MAC1. A payload shorter than 68 characters
            // makes substring throw StringIndexOutOfBoundsException.
            String CMAC = string.substring(60, 68);
            reqmdl.setMac1(CMAC);
            ApduBean info = ApduBean.getInstance();
            // Order id is the four sequence characters followed by the current millisecond count.
            // For example, sequence "0012" and millis 123456789 give "0012123456789". The same id
            // goes into the ApduBean singleton and the request.
            String orderid = string.substring(2, 6) + System.currentTimeMillis();
            info.setTradedid(orderid);
            reqmdl.setTradedid(orderid);
            reqmdl.setBalance(balance);
            reqmdl.setMoney(string.substring(6, 14));
            reqmdl.setRandom(string.substring(48, 56));
            reqmdl.setTermid(string.substring(14, 26));
            reqmdl.setTermseq(string.substring(26, 34));
            reqmdl.setSeq(string.substring(2, 6));
            reqmdl.setTradetime(string.substring(34, 48));
            reqmdl.setTradetype(string.substring(0, 2));
            final String finalFile1E1 = file1E;
            reqmdl.setInfo(finalFile1E1);
            reqmdl.setConsumetype(string.substring(56, 60));//56开始，到60
            reqmdl.setaidtype(aidtype);

            String requestStr = GsonTransUtils.transToJsonStr(reqmdl);
            NFCHeader head = new NFCHeader();
            NFCReq req = new NFCReq();
            req.setHead(head);
            Log.i("发送联机消费申请", requestStr);
            // If enData fails, the request is dropped and "6A82" is returned.
            if (!req.enData(requestStr)) {
                writeFile("联机消费申请接口:endata error", true);
                apdu[0] = "6A82";
                writeFile("return apdu:" + apdu[0], true);
                return apdu[0];
            }
            String sreq = GsonTransUtils.transToJsonStr(req);
            if (sreq == null) {
                writeFile("联机消费申请接口:requestStr is null", true);
                apdu[0] = "6A82";
                writeFile("return apdu:" + apdu[0], true);
                return apdu[0];
            }
            // The head and data taken from req after enData are posted to the consume-apply path.
            RequestParams params = new RequestParams();
            params.setPath("/BusCloudCardNFCService/addConsumeInfo");
            params.put("head", req.getHead());
            params.put("data", req.getData());
            NfcFetch nfcFetch = new NfcFetch(true);
            // The connect timeout is set to 1L and the network-error toast is turned off for this
            // call.
            nfcFetch.syncPost(params).syncExecute(new JsonResponseCallback<String>() {
                @Override
                public void onFailure(HttpError error, Throwable exception) {
                    super.onFailure(error, exception);
                    writeFile("联机消费申请接口:response is null", true);
                    apdu[0] = "6A82";
                }

                @Override
                public void onSuccess(String sresult) {
                    LogUtil.e("sresult = " + sresult);
                    if (TextUtils.isEmpty(sresult)) {
                        writeFile("联机消费申请接口:response is empty", true);
                        apdu[0] = "6A82";
                        return;
                    }
                    JsonUtil<Resp> jsonUtil = new JsonUtil<>();
                    Resp consumeres = jsonUtil.toObject(sresult, Resp.class);
                    RespOnlineConsume respOnlineConsume = consumeres.deData(RespOnlineConsume.class);
                    if (respOnlineConsume != null) {
                        // The returned R1 value is saved as the process key, then passed with the
                        // saved token to the native purchase call.
                        SPUtil.saveString("process_key", respOnlineConsume.getR1());
                    }
                    String ret = apduUtil.PurchaseSemiofflineWithLog(SPUtil.getString("hcetoken", ""), respOnlineConsume.getR1());
                    LogUtil.e("purchaseSemiOffline :" + ret);
                    String[] result = ret.split("\\|");
                    // A reply with one field is returned as the response unchanged.
                    if (result.length < 2) {
                        apdu[0] = result[0];
                        return;
                    }
                    switch (result[0]) {
                        // On success the response comes from the native payload. The confirmation
                        // runs on a new thread, and confirmConsumeSuccess starts one more thread
                        // of its own.
                        case "10":
                            apdu[0] = result[1];
                            writeFile("联机消费完成", true);
                            tradeStatus = "0";
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    confirmConsumeSuccess(context, apduUtil, result[1], finalCardNo, finalCardSeq, finalFile1E1);
                                }
                            };
                            Thread thread = new Thread(runnable);
                            thread.start();
                            break;
                        case "11":
                            // 消费失败 上传消费失败
                            writeFile("联机消费失败", true);
                            confirmConsumeError(context, apduUtil);

                            apdu[0] = result[1];
                            break;
                        default:
                            // Any code other than 10 or 11 answers "9999".
                            apdu[0] = "9999";
                            break;
                    }
                }
            }.setConnectTimeOut(1L).showNetErrToast(false));
        } else if (nfcMode == 2) {
            //获取脱机消费信息
            String termseq = string.substring(30, 34);
            // Characters 30-34 are the last four of the terminal sequence field (26-34), and they
            // act as the lookup key in the cached key file.
            writeFile("获取到的终端交易序号后4位：" + termseq, true);
            writeFile(System.currentTimeMillis() + "开始", true);
            String aidType = getCardData(apduUtil, 7);
            writeFile("aidtype=" + aidType + ",termseq=" + termseq, true);
            // The cache file for the current aid type holds entries of the form termseq=key; if it
            // is empty, "9302" is returned.
            String cmac = com.draledor.xike.core.utils.FileUtils.readFiles(context, "yct" + aidType + ".cmac");
            if (TextUtils.isEmpty(cmac)) {
                apdu[0] = "9302";
                writeFile("return apdu:" + apdu[0], true);
                return apdu[0];
            }
            int index = cmac.indexOf(termseq + "=");
            // The key is the 16 characters after the four-character termseq and "=". For example,
            // if "0007=" starts at position i, the key is characters i+5 to i+21.
            String processKey = cmac.substring(index + 5, index + 21);
            writeFile(System.currentTimeMillis() + "结束", true);
            Log.e("获取到的消费密钥是processKey", "已获取");
            // If setDeactivated ran after this session began, the purchase is skipped and "6901"
            // is returned.
            if (!connected) {
                apdu[0] = "6901";
                writeFile("return apdu:" + apdu[0], true);
                return apdu[0];
            }
            String ret = apduUtil.PurchaseSemiofflineWithLog(SPUtil.getString("hcetoken", ""), processKey);
            writeFile("消费模式2，过程密钥=" + processKey + ",半脱机消费so返回:" + ret, true);
            final String[] purchaseSemiOfflineInfos = ret.split("\\|");
            if (purchaseSemiOfflineInfos.length < 2) {
                apdu[0] = purchaseSemiOfflineInfos[0];
            } else {
                switch (purchaseSemiOfflineInfos[0]) {
                    case "10":
                        // 消费成功
                        writeFile("半脱机消费2完成", true);
                        final String aidtype = getCardData(apduUtil, 7);
                        tradeStatus = "0";
                        final String finalFile1E2 = file1E;
                        // Uploads the consume log, deletes the cache file so its keys are not read
                        // again, posts the batch consume with both the native payload and the
                        // original record, and then uploads the records.
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                // Reads the tradeStatus field when the thread runs, not when it is
                                // created.
                                uploadFileContent(tradeStatus, consumeFilePath);
                                com.draledor.xike.core.utils.FileUtils.deleteFile("yct" + aidType + ".cmac");
                                writeFile("删除文件yct" + aidType + ".cmac", true);
                                NfcConsumeDeal.batchOnlineConsume(context, userId, purchaseSemiOfflineInfos[1], string, finalCardNo, finalCardSeq, finalFile1E2, aidtype);
                                upLoadRecordInfo(context, aidtype);
                            }
                        };
                        Thread thread = new Thread(runnable);
                        thread.start();
                        apdu[0] = purchaseSemiOfflineInfos[1];
                        break;
                    case "11":
                        // 消费失败 上传消费失败
                        writeFile("半脱机消费2失败", true);
                        confirmConsumeError(context, apduUtil);

                        apdu[0] = purchaseSemiOfflineInfos[1];
                        break;
                    default:
                        apdu[0] = "9999";
                        break;
                }
            }
        }
        writeFile("return apdu:" + apdu[0], true);
        return apdu[0];
    }

    /**
     * 上传消费失败信息
     *
     * @param context context
     * @param apduUtil apduUtil
     */
    private void confirmConsumeError(Context context, ApduUtil apduUtil) {
        uploadFileContent("1", consumeFilePath);
    }

    /**
     * On a new thread, reads the file and stops if it is empty. It then renames the file to
     * consumeFilePathRenamed, so later writeFile calls start a fresh consume log while the old
     * content is sent. uploadLog runs whether uploadLocalData reports success or failure. If the
     * rename fails, nothing is uploaded and the file stays.
     */
    private void uploadFileContent(final String tradeStatus, final String fileName) {
        //上传消费信息
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                final String consumeData = com.draledor.xike.core.utils.FileUtils.readFiles(fileName);
                if (TextUtils.isEmpty(consumeData)) {
                    return;
                }
                boolean flag = com.draledor.xike.core.utils.FileUtils.renameFile(fileName, consumeFilePathRenamed);
                if (flag) {
                    HceNewAdd.getInstance().uploadLocalData(new HceNewAdd.HceAddCallBack() {
                        @Override
                        public void onSuccess() {
                            Log.e("LEOLEO", "onSuccess()开始长传日志文件");
                            uploadLog(apduUtil, consumeData, tradeStatus, consumeFilePathRenamed);
                        }

                        @Override
                        public void onFail() {
                            Log.e("LEOLEO", "onFail()开始长传日志文件");
                            uploadLog(apduUtil, consumeData, tradeStatus, consumeFilePathRenamed);
                        }
                    });
                } else {
                    Log.e("nfc消费", "重命名失败");
                }
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Sends the second field of card data type 1 with the consume text. The renamed file is
     * deleted only when the decoded status is "0"; otherwise it stays for the timer check in
     * processApdu.
     */
    private void uploadLog(ApduUtil apduUtil, String consumeData, final String tradeStatus, final String renameFile) {
        //用于上传卡片信息（卡片序列号，卡号）
        final String cardinfo = apduUtil.GetCardDataWithLog(1);
        String[] cardstrings = cardinfo.split("\\|");
        String info = "";
        if (cardstrings.length >= 2) {
            info = cardstrings[1];
        }
        NfcConsumeDeal.uploadConsumeInfo(userId, info, tradeStatus, consumeData, new BaseRequestCallback<String>() {
            @Override
            public void error(String err) {
                Log.e("LEOLEO", "日志文件上传失败");
                writeFile("上送单笔消费日志失败" + err, true);
            }

            @Override
            public void success(String result) {
                JsonUtil<Resp> jsonUtil = new JsonUtil<>();
                Resp consumeres = jsonUtil.toObject(result, Resp.class);
                UploadBackInfo uploadBackInfo = consumeres.deData(UploadBackInfo.class);
                if (uploadBackInfo.getStatus().equals("0")) {
                    Log.e("LEOLEO", "日志文件上传成功");
                    com.draledor.xike.core.utils.FileUtils.deleteFile(renameFile);
                }
            }
        });
    }

    /**
     * 获取卡片数据
     *
     * @param apduUtil apduUtil
     * @param type     数据类型标识
     * @return 卡片信息
     */
    public String getCardData(ApduUtil apduUtil, int type) {
        String cardinfo = apduUtil.GetCardDataWithLog(type);
        String info = "";
        if (!TextUtils.isEmpty(cardinfo)) {
            String[] cardstrings = cardinfo.split("\\|");
            if (cardstrings.length >= 2) {
                info = cardstrings[1];
            }
        }
        return info;
    }

    /**
     * Reads three record files from app storage and posts them with the current userId and aid
     * type.
     */
    private void upLoadRecordInfo(Context context, String aidType) {
        //上传交易记录
        String file1E = com.draledor.xike.core.utils.FileUtils.readFiles(context, "File1E.rec");//交易记录
        String file1A = com.draledor.xike.core.utils.FileUtils.readFiles(context, "File1A.rec");
        String file18 = com.draledor.xike.core.utils.FileUtils.readFiles(context, "File18.rec");
        NfcConsumeDeal.addRecordInfo(userId, file18, file1A, file1E, aidType);
    }

    /**
     * A local broadcast reaches only receivers registered in this app and carries the current NFC
     * mode.
     */
    private void updateNFCBalance(Context context) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.nfcBalance");
        intent.putExtra("nfcMode", NfcSDK.getNfcMode());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Clearing connected makes any later mode-2 purchase in processOffConsume return "6901".
     */
    public void setDeactivated(int reason) {
        connected = false;
        writeFile("闸机断开连接" + reason + ",userId=" + userId, true);
    }

    /**
     * Adds a fixed prefix to each line. Every call in this class passes true, so each line goes to
     * both the consume log and the service log.
     */
    public void writeFile(String data, boolean isConsume) {
        if (isConsume) {
            com.draledor.xike.core.utils.FileUtils.writeFileSdcardFile(consumeFilePath, "示例线路测试###--->>" + data);
        }
        com.draledor.xike.core.utils.FileUtils.writeFileSdcardFile(path, "示例线路测试###--->>" + data);
    }

    /**
     * Restores userId from the saved last user. Only when it is set and the offline-card flag is
     * on does it upload the consume log with the saved trade status (default "0") and then the
     * record files.
     */
    public void uploadFileNow(Context context) {
        userId = SPUtil.getString("last_user_id", "");
        boolean offcardinfoenble = SPUtil.getBoolean("offcard_info", false);
        if (!TextUtils.isEmpty(userId) && offcardinfoenble) {
            apduUtil = ApduUtil.getInstance();
            uploadFileContent(SPUtil.getString("tradeStatus", "0"), consumeFilePath);
            String aidType = getCardData(apduUtil, 7);
            upLoadRecordInfo(context, aidType);
        }
    }
}
