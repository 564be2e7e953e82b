/*
 * Drives a card-validation screen. It reads a tapped NFC card by fetching a list of APDU commands
 * from the model, sending each one to the stored tag and handing fields cut from the replies to
 * the view. It also handles card lookup, trade submission and file upload. readBusCard has to run
 * before getReadApdu, because it stores the tag that every command is sent to. Uploads go through
 * getSTSToken, which reuses saved temporary credentials or fetches and saves new ones, and then
 * through realUpload, which builds an OSS client from the saved values and puts the file under the
 * given key.
 */
package com.draledor.specialcard.presenter;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.DateUtil;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.draledor.specialcard.SpecialCardHttpRequest;
import com.draledor.specialcard.contract.SpecialCardValidateCardContract;
import com.draledor.specialcard.model.bean.AliStsInfo;
import com.draledor.specialcard.model.bean.ReadApduBean;
import com.draledor.specialcard.model.bean.ReadApduInfo;
import com.draledor.specialcard.model.bean.ValidateCardInfo;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.core.utils.FileUtils;
import com.draledor.xike.core.utils.GsonTransUtils;
import com.draledor.xike.core.utils.SpUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.dalsanex.buscard.utlis.BusCardHelpUtils;
import com.dalsanex.buscard.utlis.NfcReader;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SpecialCardValidateCardPresenter extends SpecialCardValidateCardContract.Presenter {
    /**
     * Tag from the latest card-discovery intent, set by readBusCard and used by every command in
     * getReadApdu.
     */
    private Tag tagFromIntent;
    /**
     * Set only when a read completes, so a failed read leaves the previous log in place.
     */
    private String readCardLog;

    public void readBusCard(String specialType) {
        // Only an intent whose action is a card discovery carries a usable tag; a missing intent
        // and a non-discovery intent each get their own prompt and start no read.
        Intent newIntent = NfcReader.getInstance().getNfcIntent();
        if (newIntent != null) {
            if (!NfcReader.isDiscoverCard(newIntent.getAction())) {
                mView.toast("请重新贴卡");
                return;
            } else {
                tagFromIntent = newIntent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                mView.showLoading("正在读卡");
                getReadApdu(specialType);
            }
        } else {
            mView.toast("请贴卡");
        }
    }

    @Override
    public void getReadApdu(String specialType) {
        // Results reach the user only through view callbacks; this method returns before any
        // command is sent to the card.
        mModel.getReadApdu(new JsonResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // The raw response text is parsed instead of the typed argument, and the same text
                // starts the log, so the log holds the command list followed by each command and
                // its reply.
                String originalResponse = getOriginalResponse();
                ReadApduBean apduBean = GsonTransUtils.transToBean(originalResponse, ReadApduBean.class);
                List<ReadApduInfo> apduInfos = apduBean.getDatas();
                // An empty or missing command list ends the read before the tag is used.
                if (apduInfos == null || apduInfos.size() < 1) {
                    mView.readCardFail("读卡失败，请重新贴卡");
                    mView.stopLoading();
                    return;
                }
                // Commands run in ReadApduInfo's natural ordering, so that ordering decides which
                // command reaches the card first.
                Collections.sort(apduInfos);
                StringBuilder apduAndResponse = new StringBuilder(originalResponse);
                String publicInfo = "";
                String ticketExpDate = "";
                // For this area code the second argument of readCardSuccess is the ticket expiry
                // date instead of the special type.
                boolean isYcCard = CoreCity.getCityInfo().getAreaCode().equals("522301");
                for (int i = 0; i < apduInfos.size(); i++) {
                    ReadApduInfo apduInfo = apduInfos.get(i);
                    // Every command goes to the same tag in turn; the first bad reply stops the
                    // loop, so the commands after it never run.
                    String readApduResponse = BusCardHelpUtils.executeCmd(apduInfo.getApdu(), tagFromIntent);
                    //记录操作行为 命令执行返回结果 后续写入文件
                    if (TextUtils.isEmpty(readApduResponse) || !readApduResponse.endsWith("9000")) {
                        // A reply counts as good only when it ends with status word 9000, the ISO
                        // 7816 success code; an empty reply also fails.
                        mView.readCardFail("未能识别的卡片，请重新贴卡");
                        //将Apdu返回记录到文件中 后续可通过日志查看
                        apduAndResponse.append("&&&" + apduInfo.getApdu() + "==>>" + readApduResponse);
                        // The failing command and its reply are appended before the write, so the
                        // file ends with the command that broke the read.
                        FileUtils.writeFile("ReadFail_" + System.currentTimeMillis() + ".txt", apduAndResponse.toString());
                        mView.stopLoading();
                        return;
                    } else {
                        //记录成功的Apdu返回
                        apduAndResponse.append("&&&" + apduInfo.getApdu() + "==>>" + readApduResponse);
                        if (apduInfo.getResultKey().equals("publicInfo")) {
                            try {
                                // Characters 21 to 39 of the reply (end index 40 is exclusive)
                                // become publicInfo; a reply shorter than 40 characters throws and
                                // is reported as an unrecognized card, with no log file written.
                                publicInfo = readApduResponse.substring(21,40);
                            }catch (Exception e) {
                                e.printStackTrace();
                                mView.readCardFail("未能识别的卡片，请重新贴卡");
                                mView.stopLoading();
                                return;
                            }
                        }
                        // Only cards from the area code above look for the ticket record; for
                        // other cards ticketExpDate stays empty and is not passed on.
                        if (isYcCard && apduInfo.getResultKey().equals("ticketcInfo")) {
                            //取两个日期中较大的一个
                             int former = Integer.parseInt(readApduResponse.substring(0,6));
                             int latter = Integer.parseInt(readApduResponse.substring(32,38));
                             if (former > latter) {
                                 ticketExpDate = "20" + former;
                             } else {
                                 ticketExpDate = "20" + latter;
                             }
                        }
                    }
                }
                // After the loop this field holds the full APDU log. It is the same text written to
                // the ReadSuccess file.
                readCardLog = apduAndResponse.toString();
                Log.e("CardReadLog", readCardLog);
                // A completed read writes a ReadSuccess file, just as a failing command writes a
                // ReadFail file.
                FileUtils.writeFile("ReadSuccess_" + System.currentTimeMillis() + ".txt", readCardLog);
                // Loading stops before readCardSuccess, so the view's success handling starts with
                // no loading indicator.
                mView.stopLoading();
                if (isYcCard) {
                    mView.readCardSuccess(publicInfo, ticketExpDate);
                } else {
                    mView.readCardSuccess(publicInfo, specialType);
                }
            }

            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                super.onFailure(error, throwable);
                // A failed request for the command list never touches the card and shows the same
                // retry prompt as an empty list.
                mView.stopLoading();
                mView.readCardFail("读卡失败，请重新贴卡");
            }
        }.silenceToast(true));
    }

    @Override
    public void getCardInfo(String specialType, String cardId, String expDate) {
        // The loading indicator is stopped in both callbacks, whatever the outcome.
        mView.showLoading("正在查询");
        mModel.getCardInfo(specialType, cardId, expDate, new JsonResponseCallback<ValidateCardInfo>() {
            @Override
            public void onSuccess(ValidateCardInfo data) {
                mView.stopLoading();
                // A successful call with no data still counts as a failure to the view and carries
                // the callback's message.
                if (data != null) {
                    mView.getCardInfoSuccess(data, specialType);
                } else {
                    mView.getCardInfoFail(specialType, getMessage());
                }
            }

            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                super.onFailure(error, throwable);
                mView.stopLoading();
                // With an HttpError the view gets its message through getCardInfoFail; without
                // one, only a generic toast is shown and getCardInfoFail is not called.
                if (error != null) {
                    mView.getCardInfoFail(specialType, error.getMessage());
                } else {
                    mView.toast("查询失败，请重试");
                }
            }
        }.silenceToast(true));
    }

    @Override
    public void addTradeInfo(Map<String, String> infoMap) {
        // Shows no loading indicator itself but stops it on both outcomes; success passes the
        // returned trade number to applySuccess.
        mModel.addTradeInfo(infoMap, new JsonResponseCallback<String>() {
            @Override
            public void onSuccess(String tradeNo) {
                mView.stopLoading();
                mView.applySuccess(tradeNo);
            }

            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                super.onFailure(error, throwable);
                mView.stopLoading();
                // The server's error message is shown when there is one; otherwise a fixed retry
                // prompt is shown.
                if (error != null) {
                    mView.toast(error.getMessage());
                } else {
                    mView.toast("年检申请失败，请重试");
                }
            }
        }.silenceToast(true));
    }

    public void uploadFile(Context context, String uploadFilePath, final String key) {
        // An empty path ends here with no upload and no upload callback; only the loading
        // indicator is stopped.
        if (TextUtils.isEmpty(uploadFilePath)) {
            mView.stopLoading();
            return;
        }

        mView.showLoading("加载中...");
        getSTSToken(context, uploadFilePath, key);
    }

    /**
     * Replaced by a new client on every realUpload call, built from the credentials saved at that
     * moment.
     */
    private OSS oss;

    //获取STS鉴权
    private void getSTSToken(final Context context, final String uploadFilePath, final String key) {
        String stsExpirationTimeString = SpUtils.getInstance().getString("stsExpirationTime", "");
        // Saved credentials are reused only if at least five minutes remain before expiry, with
        // both sides compared in seconds. With an expiry of 10000, a current time of 9700 reuses
        // them (9700 <= 10000 - 300), while 9701 fetches new ones.
        if (!TextUtils.isEmpty(stsExpirationTimeString) &&
                (DateUtil.getFixedSkewedTimeMillis() / 1000) <= SpecialCardHttpRequest.getExpirationInGMTFormat(stsExpirationTimeString) - 5 * 60
        ) {
            realUpload(context, uploadFilePath, key);
        } else {
            // All four values are saved before the upload, because realUpload reads them back from
            // preferences instead of receiving them as arguments.
            SpecialCardHttpRequest.getStsToken(new JsonResponseCallback<AliStsInfo>() {
                @Override
                public void onSuccess(AliStsInfo aliStsInfo) {
                    SpUtils.getInstance().save("stsToken", aliStsInfo.getSecurityToken());
                    SpUtils.getInstance().save("stsAK", aliStsInfo.getAccessKeyId());
                    SpUtils.getInstance().save("stsSK", aliStsInfo.getAccessKeySecret());
                    SpUtils.getInstance().save("stsExpirationTime", aliStsInfo.getExpiration());
                    realUpload(context, uploadFilePath, key);
                }

                @Override
                public void onFailure(HttpError error, Throwable throwable) {
                    super.onFailure(error, throwable);
                    // On failure only the loading indicator is stopped, and no upload is
                    // attempted.
                    mView.stopLoading();
                }
            });
        }
    }

    /**
     * 使用已保存的STS Token上传文件
     */
    private void realUpload(Context context, final String uploadFilePath, final String key) {
        // Reads the values saved by getSTSToken; the STS provider signs each request with this key
        // pair plus the security token.
        final String stsAK = SpUtils.getInstance().getString("stsAK", "");
        final String stsSK = SpUtils.getInstance().getString("stsSK", "");
        final String stsToken = SpUtils.getInstance().getString("stsToken", "");

        OSSCredentialProvider credentialProvider;
        ClientConfiguration conf;
        credentialProvider = new OSSStsTokenCredentialProvider(stsAK, stsSK, stsToken);

        conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

        // A new client is built for each upload, pointed at the configured endpoint and given the
        // application context rather than the caller's context.
        oss = new OSSClient(context.getApplicationContext(), CoreBuildConfig.ALI_OSS_END_POINT, credentialProvider, conf);

        // The object goes into the configured bucket under the caller's key, and the same key is
        // handed back to uploadFileResponse on success.
        PutObjectRequest put = new PutObjectRequest(CoreBuildConfig.ALI_OSS_BUCKET_NAME, key, uploadFilePath);

        ObjectMetadata metadata = new ObjectMetadata();
        // Every upload is tagged video/mp4, whatever the file holds.
        metadata.setContentType("video/mp4");

        put.setMetadata(metadata);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Progress is only logged and never reaches the view.
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Success passes only the key to the view and does not stop loading here.
                mView.uploadFileResponse(key);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // The user sees one generic message, while client and service error details go
                // only to the log.
                mView.stopLoading();
                mView.toast("文件上传失败，请重试");
                // 请求异常
                if (clientException != null) {
                    // 本地异常，如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }
}
