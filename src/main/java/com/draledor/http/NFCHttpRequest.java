/*
 * Prepares offline NFC card data for the native APDU library and keeps its balance in step.
 * getOffCardInfo checks network and token first. If card data is already cached and no reload was
 * asked for, it configures the library straight from stored preferences. Otherwise it encrypts a
 * request and posts it through wht, which decodes the reply, writes the card files and saves the
 * token and r1/r2 values. wht then configures the library the same way. The methods share state
 * through SPUtil keys ("offcard_info", "hcetoken", "max_off_times", "r1", "r2") and NfcSDK flags.
 * Outcomes come back as codes: "0" for success, "1" when the f6 parameter fails, "2" when no token
 * came back and "3" when the server sent no card data.
 */
package com.draledor.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.draledor.hce.NfcSDK;
import com.draledor.hce.SPUtil;
import com.draledor.hce.nfcOffline.NFCHeader;
import com.draledor.hce.nfcOffline.NFCReq;
import com.draledor.hce.yctbean.GetYctDataRes;
import com.draledor.jnihce.ApduUtil;
import com.draledor.proto.Resp;
import com.draledor.util.ProcessApduUtil;
import com.draledor.util.TransUtil;
import com.draledor.xike.core.base.BaseApplication;
import com.draledor.xike.core.base.BaseRequestCallback;
import com.draledor.xike.core.hce.ProtectKeyEntity;
import com.draledor.xike.core.hce.SessionKeyEnum;
import com.draledor.xike.core.hce.WalletAlg;
import com.draledor.xike.core.utils.FileUtils;
import com.draledor.xike.core.utils.IsNetWork;
import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.network.params.RequestParams;
import com.draledor.xike.network.request.NfcFetch;

import org.json.JSONObject;

public class NFCHttpRequest {


    /**
     * Every early exit reports through error(). A successful run reports one of the result codes
     * through success(), either here or later in the async reply.
     */
    public static void getOffCardInfo(Context context, String phone, String plainData, BaseRequestCallback<String> baseRequestCallback){
        /*
	     * 先判断当前的网络是否可用
	     */
        if (!IsNetWork.isNetworkConnected(context)) {
            baseRequestCallback.error("没有网络");
            return;
        }
        NFCHeader nfcHeader = new NFCHeader();

        if (TextUtils.isEmpty(NfcSDK.getUserToken())){
            baseRequestCallback.error("token为空");
            return;
        }

        // The cached path needs both conditions: no reload was asked for, and an earlier download
        // recorded offcard_info as true. The stored token and the max offline count are then
        // reused without any network call.
        if (!NfcSDK.getHceReloadStatus() && SPUtil.getBoolean("offcard_info", false)) {
            String hcetoken = SPUtil.getString("hcetoken", "");
            String maxOffTimes = SPUtil.getString("max_off_times", "");

            setSolib(context, phone, hcetoken, maxOffTimes, "未获取卡数据，设置so库", baseRequestCallback);
            return;
        }

        // The header was created before the token check, but it is attached only on the download
        // path.
        NFCReq nfcReq = new NFCReq();
        nfcReq.setHead(nfcHeader);

        // If plainData cannot be encrypted the request is never sent, and the error is reported
        // instead.
        if (!nfcReq.enData(plainData)) {
            baseRequestCallback.error("加密数据出错");
            return;
        }
        //获取数据并设置so库
        wht(context, phone, nfcReq, baseRequestCallback);
    }

    /**
     * Points the native library, for this token, at the log path and at card files in the app's
     * files directory. nfcdata.hce, File18.rec, File1A.rec and File1E.rec are the files wht
     * writes. The f6 result decides the outcome in the non-UICC mode, while the f18 result is only
     * written to the debug file.
     */
    private static void setSolib(Context context, String phone, String hcetoken, String maxOffTimes, String testMsg, BaseRequestCallback<String> baseRequestCallback){
        ApduUtil apduUtil = ApduUtil.getInstance();
        String path = context.getFilesDir().toString();
        //r1控制交易终端模式
        String uicc= NfcSDK.getNfcMode() +"";

        // The token is initialised before any parameter call, and every following call passes that
        // same token.
        apduUtil.InitTokenWithLog(hcetoken, 1);
        int resultf6 = apduUtil.SetParamWithLog(hcetoken, "f6", ProcessApduUtil.getInstance(context).getLogPath());
        apduUtil.SetParamWithLog(hcetoken, "f1", path + "/nfcdata.hce");
        int resultF18 = apduUtil.SetParamWithLog(hcetoken, "f18", path + "/File18.rec");
        apduUtil.SetParamWithLog(hcetoken, "f1A", path + "/File1A.rec");
        apduUtil.SetParamWithLog(hcetoken, "f1E", path + "/File1E.rec");
        //最大脱机数
        apduUtil.SetParamWithLog(hcetoken, "r5", maxOffTimes);
        apduUtil.SetParamWithLog(hcetoken, "f5", path + "/File5.rec");

        apduUtil.SetParamWithLog(hcetoken, "r1", uicc);

        apduUtil.SetParamWithLog(hcetoken, "f19", path + "/File19.rec");
        apduUtil.SetParamWithLog(hcetoken, "f07", path + "/File07.rec");
        apduUtil.SetParamWithLog(hcetoken, "f0B", path + "/File0B.rec");
        apduUtil.SetParamWithLog(hcetoken, "f208", path + "/File208.rec");
        apduUtil.SetParamWithLog(hcetoken, "f308", path + "/File308.rec");
        apduUtil.SetParamWithLog(hcetoken, "f218", path + "/File218.rec");
        apduUtil.SetParamWithLog(hcetoken, "f318", path + "/File318.rec");
        apduUtil.SetParamWithLog(hcetoken, "t02", path + "/File02.rec");
        apduUtil.SetParamWithLog(hcetoken, "t03", path + "/File03.rec");
        FileUtils.writeFileSdcardFile(ProcessApduUtil.getInstance(context).getPath(), resultF18 + "---" + testMsg);
        //设置卡seq
        NfcSDK.setCardSeq(ProcessApduUtil.getInstance(context).getCardData(apduUtil, 2));

        if (uicc.equals("2")){
            //获取消费mac
            getConsumeMac(context, phone, hcetoken, baseRequestCallback);
        } else {
            LogUtil.e("resultf6 == 0" + (resultf6 == 0));
            NfcSDK.setIfSetCardInfo(resultf6 == 0);
            // f6 returning 0 gives "0", and any other value gives "1". The same test sets the
            // NfcSDK card-info flag, which setBalance reads.
            if (resultf6 == 0) {
                baseRequestCallback.success("0");
            } else {
                baseRequestCallback.success("1");
            }
        }
    }

    /**
     * Public entry for callers that do not hold the token; it uses the one saved in preferences,
     * or "" if none was saved.
     */
    public static void getConsumeMac(final Context context, final String phone, final BaseRequestCallback<String> baseRequestCallback){
        final String hcetoken = SPUtil.getString("hcetoken", "");
        getConsumeMac(context, phone, hcetoken, baseRequestCallback);
    }

    private static void getConsumeMac(final Context context, final String phone, final String hcetoken, final BaseRequestCallback<String> baseRequestCallback){

        //获取应用状态
        String applystate = ProcessApduUtil.getInstance(context).getCardData(ApduUtil.getInstance(), 7);
        //卡号
        String cardInfo = ApduUtil.getInstance().GetCardDataWithLog(1);
        //卡片seq
        String cardSeq = ApduUtil.getInstance().GetCardDataWithLog(6);

        // Card info and sequence come back as pipe-separated text, and the second field is kept,
        // so "x|123" gives "123". Text without a "|" throws an ArrayIndexOutOfBoundsException.
        final String cardNo = cardInfo.split("\\|")[1];
        final String seq = cardSeq.split("\\|")[1];

        // Any state other than "01", "12" or "13" takes the two-step path. For a sequence
        // "AAAABBBBCCCC", the first fetch uses "AAAA" with state "01", and the second uses "CCCC"
        // with state "13". The sequence must be at least 12 characters long.
        if (!"01".equals(applystate) && !"12".equals(applystate) && !"13".equals(applystate)) {
            //先以"01"获取消费密钥，成功后再以"13"获取
            NfcConsumeDeal.getConsumeMac(context, hcetoken, phone, cardNo, seq.substring(0, 4), "01", new BaseRequestCallback<String>() {
                @Override
                public void error(String error) {
                    // A failed first step still calls success(), with a message string as its
                    // argument, so the caller never gets error() from this branch.
                    baseRequestCallback.success("获取K1失败");
                }

                @Override
                public void success(String data) {
                    NfcConsumeDeal.getConsumeMac(context, hcetoken, phone, cardNo, seq.substring(8, 12), "13", baseRequestCallback);
                }
            });
        } else {
            //获取消费密钥
            NfcConsumeDeal.getConsumeMac(context, hcetoken, phone, cardNo, seq.substring(8, 12), applystate, baseRequestCallback);
        }
    }




    /**
     * Posts the encrypted head and data to the card-info service. The reply is handled
     * asynchronously, so the result codes and preference writes happen after this method returns.
     */
    private static void wht(Context context, String phone, NFCReq nfcReq, BaseRequestCallback<String> baseRequestCallback) {
        String url = "/BusCloudCardNFCService/getCardInfoByCardNo";
        RequestParams params = new RequestParams();
        params.setPath(url);
        params.put("head", nfcReq.getHead());
        params.put("data", nfcReq.getData());
        LogUtil.e("********************* getCardInfoByCardNo *********************8");
        new NfcFetch(true).post(params).execute(new JsonResponseCallback<GetYctDataRes>() {

            @Override
            public void onSuccess(GetYctDataRes yctDataRes) {
                // The parsed argument is replaced: the raw response text is decoded again through
                // Resp to get the real payload.
                String originalResponse = getOriginalResponse();
                Resp resp = new Resp(originalResponse);
                yctDataRes = resp.deData(GetYctDataRes.class);

                String testMsg;
                if (yctDataRes != null && "0".equals(yctDataRes.getStatus())) {
                    // These flags are set before any file is written. If a write then fails, the
                    // catch block resets offcard_info, but the reload status stays false.
                    SPUtil.saveBoolean("offcard_info", true);
                    NfcSDK.setHceReloadStatus(false);
                    final String sessionKeyR1 = yctDataRes.getR1();
                    final String sessionKeyR2 = yctDataRes.getR2();

                    SPUtil.saveString("r1", sessionKeyR1);
                    SPUtil.saveString("r2", sessionKeyR2);

                    // r13 to r15 are decrypted with the two session values and stored in their own
                    // record files. That is why they are blanked in nfcdata.hce.
                    String f18 = resp.deData(sessionKeyR1, sessionKeyR2, yctDataRes.getR13());
                    String f1a_get = resp.deData(sessionKeyR1, sessionKeyR2, yctDataRes.getR14());
                    String f1e = resp.deData(sessionKeyR1, sessionKeyR2, yctDataRes.getR15());

                    JSONObject jDatas = null;
                    try {
                        jDatas = new JSONObject();
                        jDatas.put("status", yctDataRes.getStatus());
                        jDatas.put("error", yctDataRes.getError());
                        jDatas.put("r1", sessionKeyR1);
                        jDatas.put("r2", sessionKeyR2);
                        jDatas.put("r3", yctDataRes.getR3());
                        jDatas.put("r4", yctDataRes.getR4());
                        jDatas.put("r5", yctDataRes.getR5());
                        jDatas.put("r6", yctDataRes.getR6());
                        jDatas.put("r7", yctDataRes.getR7());
                        jDatas.put("r8", yctDataRes.getR8());
                        jDatas.put("r9", yctDataRes.getR9());
                        jDatas.put("r10", yctDataRes.getR10());
                        jDatas.put("r11", yctDataRes.getR11());
                        jDatas.put("r12", yctDataRes.getR12());
                        jDatas.put("r13", "");
                        jDatas.put("r14", "");
                        jDatas.put("r15", "");
                        jDatas.put("r16", yctDataRes.getR16());
                        jDatas.put("r17", yctDataRes.getR17());
                        jDatas.put("r18", yctDataRes.getR18());
                        jDatas.put("r19", yctDataRes.getR19());
                        jDatas.put("r20", yctDataRes.getR20());
                        jDatas.put("r21", yctDataRes.getR21());
                        jDatas.put("r22", yctDataRes.getR22());
                        jDatas.put("r23", yctDataRes.getR23());
                        jDatas.put("r24", yctDataRes.getR24());
                        jDatas.put("r25", yctDataRes.getR25());
                        jDatas.put("r26", yctDataRes.getR26());
                        jDatas.put("r27", yctDataRes.getR27());
                        jDatas.put("r28", yctDataRes.getR28());
                        jDatas.put("r29", yctDataRes.getR29());
                        jDatas.put("r30", yctDataRes.getR30());
                        jDatas.put("r31", yctDataRes.getR31());
                        jDatas.put("r32", yctDataRes.getR32());
                        jDatas.put("r33", yctDataRes.getR33());
                        jDatas.put("r34", yctDataRes.getR34());

                        //将卡数据及解密后的记录写入文件
                        String testdata = jDatas.toString();
                        FileUtils.writeFiles(context, "nfcdata.hce", testdata);

                        if (!TextUtils.isEmpty(f18)) {
                            // Non-empty records are wrapped in braces before writing, so "a:1" is
                            // stored as "{a:1}". Empty ones leave the earlier file in place.
                            FileUtils.writeFiles(context, "File18.rec", "{" + f18 + "}");
                        }

                        if (!TextUtils.isEmpty(f1e)) {
                            FileUtils.writeFiles(context, "File1E.rec", "{" + f1e + "}");
                        }

                        if (!TextUtils.isEmpty(f1a_get)) {
                            FileUtils.writeFiles(context, "File1A.rec", "{" + f1a_get + "}");
                        }

                        // The token is taken from the reply header's imei field, uppercased and
                        // saved, and then it drives setSolib. An empty value ends with "2"
                        // instead.
                        String hcetoken = resp.getHead().getImei();
                        LogUtil.e(" ****hcetoken**** empty = " + TextUtils.isEmpty(hcetoken));
                        if (!TextUtils.isEmpty(hcetoken)) {
                            hcetoken = hcetoken.toUpperCase();
                            //保存HCETOKEN
                            SPUtil.saveString("hcetoken", hcetoken);
                            testMsg = "获取脱机卡数据成功";
                            setSolib(context, phone, hcetoken, "1", testMsg, baseRequestCallback);
                        } else {
                            baseRequestCallback.success("2");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        SPUtil.saveBoolean("offcard_info", false);
                        baseRequestCallback.error("写入卡数据出错");
                    }
                } else {
                    //未能获取卡数据
                    SPUtil.saveBoolean("offcard_info", false);
                    // A null payload or any status other than "0" clears the cache flag, so the
                    // next getOffCardInfo call downloads again.
                    baseRequestCallback.success("3");
                }
            }

            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                super.onFailure(error, throwable);
                // A network failure also clears the cache flag before the error message goes to
                // the caller.
                SPUtil.saveBoolean("offcard_info", false);
                baseRequestCallback.error(error.getMessage());
            }
        });
    }

    /**
     * When the NFC lock is set and card info has not been configured, card data is loaded first,
     * with cardNo passed as the plainData to encrypt. The balance is then written only if that
     * load returns "0". In every other case it is written straight away.
     */
    public static void setBalance(final Context context, final String phone, String cardNo, final String balanceResult, final String balance) {
        if (NfcSDK.getNfcLock() && !NfcSDK.getIfSetCardInfo()) {
            LogUtil.e("**********setBalance() ----> getOffCardInfo()");
            getOffCardInfo(context, phone, cardNo, new BaseRequestCallback<String>() {
                @Override
                public void error(String error) {
                    NfcSDK.setIfGetBalanceOk(false);
                }

                @Override
                public void success(String result) {
                    if ("0".equals(result)) {
                        NfcSDK.setIfGetBalanceOk(true);
                        setSoBalance(balanceResult + "请求过卡数据", balance);
                    } else {
                        NfcSDK.setIfGetBalanceOk(false);
                    }
                }
            });

        } else {
            setSoBalance(balanceResult, balance);
        }
    }

    /**
     * Does nothing when no token is stored. Negative or unparsable balances become 0: "1500"
     * becomes 1500 and is formatted as "000005DC", while "-3" and "12.5" both give "00000000".
     */
    private static void setSoBalance(String balanceResult, String balance){
        String hcetoken = SPUtil.getString("hcetoken", "");
        if (TextUtils.isEmpty(hcetoken)) {
            return;
        }
        int balance_int;
        try {
            balance_int = Integer.parseInt(balance);
            if (balance_int < 0)
                balance_int = 0;
        } catch (Exception e) {
            balance_int = 0;
        }
        String r1 = SPUtil.getString("r1", "");
        String r2 = SPUtil.getString("r2", "");
        // The token's bytes are hex-encoded, so "AB" becomes "4142". That hex follows "01" and the
        // stored r1 and r2 to form the key source.
        String hctokenHex = TransUtil.Bytes2HexString(hcetoken.getBytes());
        String balanceSource = "01" + r1 + r2 + hctokenHex;
        ProtectKeyEntity key = new ProtectKeyEntity(balanceSource);
        SessionKeyEnum keyType = SessionKeyEnum.SESSION_MENOY_KEY_E;
        WalletAlg walletAlg = new WalletAlg();
        String balancePlain = String.format("%08X", balance_int);

        walletAlg.EnData(key, keyType, balancePlain);
        int resultBalance = ApduUtil.getInstance().SetParamWithLog(hcetoken, "r2", balancePlain);
        Log.e("设置数据", "设置余额返回:" + resultBalance);
        // Writes the request label, the balance and the native result to the debug file, alongside
        // the card-data entries from setSolib.
        FileUtils.writeFileSdcardFile(ProcessApduUtil.getInstance(BaseApplication.getContext()).getPath(),
                "获取余额请求:" + balanceResult + ",余额是:" + balance + ",设置so库余额返回:" + resultBalance);
    }
}
