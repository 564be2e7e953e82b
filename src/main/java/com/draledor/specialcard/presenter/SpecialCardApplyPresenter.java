/*
 * Presenter for the special card application, covering three flows: the review status query, the
 * card-opening application, and file upload to Alibaba OSS. openQuery can poll the payment status
 * by re-sending the same request until the business code changes or the retries run out. Uploads
 * first make sure temporary STS credentials are valid. Credentials and their expiry are kept in
 * SpUtils under the keys stsToken, stsAK, stsSK and stsExpirationTime. getSTSToken refreshes them
 * when needed, and realUpload reads them back to build the OSS client. openApply and uploadFile
 * stop a loading indicator they never start, so the caller must show it first.
 */
package com.draledor.specialcard.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.DateUtil;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.draledor.specialcard.SpecialCardHttpRequest;
import com.draledor.specialcard.contract.SpecialCardApplyContract;
import com.draledor.specialcard.model.bean.AliStsInfo;
import com.draledor.specialcard.model.bean.ApplyInfo;
import com.draledor.specialcard.model.bean.OpenCardApplyInfo;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.core.utils.SpUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.datapersist.CoreUser;

import java.util.HashMap;
import java.util.Map;

public class SpecialCardApplyPresenter extends SpecialCardApplyContract.Presenter {

    /**
     * Replaced by a new client on each realUpload call, so it always holds the client of the
     * latest upload.
     */
    private OSS oss;

    /**
     * @Description : 审核状态查询
     */
    @Override
    public void openQuery(String specialType, String makerName, String makerId, final boolean checkPay) {
        // In payment-check mode no loading indicator is started here, yet every ending below still
        // calls stopLoading.
        if (!checkPay) {
            mView.showLoading("加载中...");
        }
        // A one-element array is used because a local int cannot be changed from the anonymous
        // callback. The counter belongs to this openQuery call and is shared by all of its
        // retries.
        final int[] count = {0};
        mModel.openQuery(getParmas(specialType, makerName, makerId), new JsonResponseCallback<OpenCardApplyInfo>() {
            @Override
            public void onSuccess(OpenCardApplyInfo result) {
                // A null result only stops the loading indicator; the view gets no message and no
                // callback.
                if (result != null) {
                    if (checkPay) {
                        // While the business code stays 001000213, the query is repeated with the
                        // same callback. The first such response sets count to 1, so at most 6
                        // queries run with five 5-second waits, about 25 s, before the sixth
                        // gives up.
                        if (("001000213").equals(getBusiCode())) {
                            // For example, after the fifth matching response count is 5 and
                            // another query is scheduled. The sixth response makes it 6, which
                            // exceeds 5, so the failure is reported.
                            count[0] += 1;
                            if (count[0] > 5) {
                                mView.stopLoading();
                                mView.reportFail("查询支付状态失败，请重试");
                            } else {
                                // The repeat is posted to run 5 s later, so the main thread is
                                // free while it waits. Passing this callback reuses it, so count
                                // keeps growing across retries instead of restarting at 0.
                                final JsonResponseCallback<OpenCardApplyInfo> callback = this;
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // getParmas is called again when the task runs, so the
                                        // retry reads the city and user values current at that
                                        // moment.
                                        mModel.openQuery(getParmas(specialType, makerName, makerId), callback);
                                    }
                                }, 5000);
                            }
                        } else {
                            // Any business code other than the polled one ends polling at once,
                            // and that code is passed on to the view.
                            mView.stopLoading();
                            mView.reportSuccess(result, getBusiCode());
                        }
                    } else {
                        mView.stopLoading();
                        mView.openQuerySuccess(result, getBusiCode());
                    }

                } else {
                    mView.stopLoading();
                }
            }

            @Override
            public void onFailure(HttpError httpError, Throwable exp) {
                mView.stopLoading();
                if (httpError != null) {
                    // The error's own toast is called with false, and its message is shown through
                    // the view instead.
                    httpError.showToast(false);
                    mView.toast(httpError.getMessage());
                } else {
                    mView.toast("审核状态查询失败");
                }
            }

            @Override
            public void onNetError(HttpError httpError, Throwable exp) {
                // This path shows the generic query-failure text, not the error's message.
                super.onNetError(httpError, exp);
                mView.toast("审核状态查询失败");
            }
        });
    }

    /**
     * Builds the query parameters. The app id, city code and user fields come from global config
     * and stores, and the other three values come from the caller.
     */
    private Map<String, String> getParmas(String specialType, String makerName, String makerId) {
        Map<String, String> parms = new HashMap<>();
        parms.put("appId", CoreBuildConfig.APP_ID);
        parms.put("cityCode", CoreCity.getCityCode());
        parms.put("specialType", specialType);
        parms.put("makerName", makerName);
        parms.put("makerId", makerId);
        parms.put("userId", CoreUser.getUserId());
        parms.put("userPhone", CoreUser.getUserPhoneCipher());
        return parms;
    }

    /**
     * @Description : 开卡申请
     */
    @Override
    public void openApply(Map<String, String> parms) {
        // The callback is created with silenceToast(true). Its onFailure shows the error message
        // itself, falling back to a generic text when httpError is null.
        mModel.openApply(parms, new JsonResponseCallback<ApplyInfo>() {
            @Override
            public void onSuccess(ApplyInfo result) {
                mView.stopLoading();
                // The business code and message are read from the callback, and the biz number
                // from the parsed body.
                mView.openApplySuccess(getBusiCode(), getMessage(), result.getBizNo());
            }

            @Override
            public void onFailure(HttpError httpError, Throwable exp) {
                mView.stopLoading();
                super.onFailure(httpError, exp);
                if (httpError != null) {
                    mView.toast(httpError.getMessage());
                } else {
                    mView.toast("申请失败，请重试");
                }
            }
        }.silenceToast(true));
    }

    /**
     * @Description : 获取阿里sts,上传文件到阿里oss
     */
    public void uploadFile(Context context, int type, String uploadFilePath, String uploadKey) {
        // With an empty path the indicator is stopped and nothing else happens; uploadFileResponse
        // is not called.
        if (TextUtils.isEmpty(uploadFilePath)) {
            mView.stopLoading();
        } else {
            getSTSToken(context, type, uploadFilePath, uploadKey);
        }
    }

    private void getSTSToken(Context context, int type, String uploadFilePath, String uploadKey) {
        // The expiry string is the one saved from the last STS response. An empty value means no
        // credentials have been cached yet, so new ones are fetched.
        String tempStsExpirationTime = SpUtils.getInstance().getString("stsExpirationTime", "");
        if (!TextUtils.isEmpty(tempStsExpirationTime)) {//有值
            long currentStamp = DateUtil.getFixedSkewedTimeMillis() / 1000;
            // 300 seconds are taken off, so the credentials count as expired five minutes early.
            // For example, a parsed expiry of 10,000 gives a limit of 9,700, and a current time of
            // 9,800 makes a new token be fetched. The comparison treats the parsed value as
            // seconds, like currentStamp.
            long expirationTime = SpecialCardHttpRequest.getExpirationInGMTFormat(tempStsExpirationTime) - 300;
            if (currentStamp <= expirationTime) {//没有过期
                realUpload(context, type, uploadFilePath, uploadKey);
            } else {
                // The four values are saved before realUpload because realUpload reads the
                // credentials back from SpUtils, not from result.
                mModel.getSTSToken(new JsonResponseCallback<AliStsInfo>() {
                    @Override
                    public void onSuccess(AliStsInfo result) {
                        if (result != null) {
                            SpUtils.getInstance().save("stsToken", result.getSecurityToken());
                            SpUtils.getInstance().save("stsAK", result.getAccessKeyId());
                            SpUtils.getInstance().save("stsSK", result.getAccessKeySecret());
                            SpUtils.getInstance().save("stsExpirationTime", result.getExpiration());
                            realUpload(context, type, uploadFilePath, uploadKey);
                        }
                    }

                    @Override
                    public void onFailure(HttpError httpError, Throwable exp) {
                        super.onFailure(httpError, exp);
                        mView.stopLoading();
                    }
                });
            }
        } else {
            // Same fetch, save and upload sequence as the expired branch, used when no expiry is
            // stored.
            mModel.getSTSToken(new JsonResponseCallback<AliStsInfo>() {
                @Override
                public void onSuccess(AliStsInfo result) {
                    if (result != null) {
                        SpUtils.getInstance().save("stsToken", result.getSecurityToken());
                        SpUtils.getInstance().save("stsAK", result.getAccessKeyId());
                        SpUtils.getInstance().save("stsSK", result.getAccessKeySecret());
                        SpUtils.getInstance().save("stsExpirationTime", result.getExpiration());
                        realUpload(context, type, uploadFilePath, uploadKey);
                    }
                }

                @Override
                public void onFailure(HttpError httpError, Throwable exp) {
                    super.onFailure(httpError, exp);
                    mView.stopLoading();
                }
            });
        }
    }

    /**
     * Builds a new OSS client from the cached STS credentials and starts an asynchronous upload of
     * the file to the configured bucket, stored under uploadKey.
     */
    private void realUpload(Context context, int type, String uploadFilePath, final String uploadKey) {
        String stsAK = SpUtils.getInstance().getString("stsAK", "");
        String stsSK = SpUtils.getInstance().getString("stsSK", "");
        String stsToken = SpUtils.getInstance().getString("stsToken", "");
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(stsAK,stsSK,stsToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        // The values above set 15-second connection and socket timeouts, at most five concurrent
        // requests and two retries after a failure.
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        oss = new OSSClient(context.getApplicationContext(), CoreBuildConfig.ALI_OSS_END_POINT, credentialProvider, conf);
        PutObjectRequest request = new PutObjectRequest(CoreBuildConfig.ALI_OSS_BUCKET_NAME, uploadKey, uploadFilePath);
        ObjectMetadata meta = new ObjectMetadata();
        // Type 2 is uploaded as video/mp4; every other type is labelled image/jpg.
        if (type == 2) {
            meta.setContentType("video/mp4");
        } else {
            meta.setContentType("image/jpg");
        }
        request.setMetadata(meta);
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Progress is only written to the log; the view is not told.
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Success does not stop the loading indicator here. The view gets the object key
                // and type and decides what comes next.
                mView.uploadFileResponse(uploadKey, type);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Any failure stops the indicator and shows one toast. The client and service
                // exception details are only logged.
                mView.stopLoading();
                mView.toast("文件上传失败，请重试");
                // 请求异常
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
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
