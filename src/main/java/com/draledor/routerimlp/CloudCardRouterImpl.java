/*
 * Exposes cloud bus card features through ICCardUtilApi. Most methods forward directly to shared
 * singletons or static configuration such as CloudCardUtils, CardConfig, HceManager, ResourceMgr
 * and CoreCloudCard. The others start asynchronous requests through HceHttpRequest or
 * OnLineService and turn the replies into RequestCallBack calls, dialogs or page navigation. The
 * coupon flow runs in three steps: queryOPenCardCoupon checks a per-city config flag, queryCoupon
 * fetches the coupons and records a per-user, per-city show flag in CoreUser, and showKailiCoupon
 * shows a dialog whose click either claims the coupon or opens showNoCouponDialog. Each dialog is
 * shown on whichever activity HttpActivityTaskMgr reports as topmost when the response arrives.
 */
package com.draledor.routerimlp;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.buscard.constants.CardInfo;
import com.draledor.entity.OpenCardCoupon;
import com.draledor.hce.HceManager;
import com.draledor.hce.OnLineService;
import com.draledor.hce.ResourceMgr;
import com.draledor.http.HceHttpRequest;
import com.draledor.newbuscard.CoreCloudCard;
import com.draledor.util.CloudCardUtils;
import com.draledor.util.NFCUtil;
import com.draledor.xike.buscard.api.ICCardUtilApi;
import com.draledor.xike.core.bean.buscard.ActiveReturn;
import com.draledor.xike.core.bean.buscard.CloudCardConfig;
import com.draledor.xike.core.http.UrlSum;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.network.util.HttpActivityTaskMgr;
import com.draledor.xike.newcore.constant.CardConfig;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.utils.WeChatApi;
import com.draledor.xike.newcore.widgets.dialog.InterstitialAdDialogFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalsanex.buscard.R;

import java.util.List;

public class CloudCardRouterImpl implements ICCardUtilApi {
    @Override
    public void init(Context context) {

    }

    @Override
    public void getCloudCardInfo() {
        CloudCardUtils.getInstance().getCloudCardInfo();
    }

    @Override
    public int getCloudCardCount() {
        return CloudCardUtils.getInstance().getCloudCardCount();
    }

    @Override
    public String initRequestDatas(String cardinfo) {
        return CloudCardUtils.getInstance().initRequestDatas(cardinfo);
    }

    @Override
    public void setOpenHceInfo(String openHceInfo) {
        CardConfig.getInstance().setOpenHceInfo(openHceInfo);
    }

    @Override
    public String getOpenHceInfo() {
        return CardConfig.getInstance().getOpenHceInfo();
    }

    @Override
    public String getAppId() {
        return CardInfo.APPID;
    }

    /**
     * 启动NFC服务
     */
    @Override
    public void startHCEActivity(Activity activity, String cardno, boolean isOneKey) {
        // The card argument given to CloudCardUtils is always the literal "mix", whatever cardno
        // holds; only activity and isOneKey come from the caller.
        CloudCardUtils.getInstance().startHCEActivity(activity, "mix", isOneKey);
    }

    /**
     * 启动建行钱包
     *
     * @param activity
     */
    @Override
    public void startCBBWallet(Activity activity) {
        CloudCardUtils.getInstance().startCCBWallet(activity);
    }

    /**
     * 查询默认证书（isDefault 为 1）
     *
     * @return
     */
    @Override
    public List searCards(String cardType, Object cardLs) {
        // The search filter is always the fixed field and value pair "isDefault" and "1", which
        // matches the Javadoc's default-certificate query.
        return CloudCardUtils.getInstance().searCards("isDefault", "1");
    }

    /**
     * 获取所有证书列表
     *
     * @return
     */
    @Override
    public List certificateList() {
        return CloudCardUtils.getInstance().certificateList();
    }

    @Override
    public String getBaseUrl() {
        // baseUrl is a static field on CardConfig, not instance state, so setBaseUrl changes the
        // URL for every reader in the process.
        return CardConfig.baseUrl;
    }

    @Override
    public void setBaseUrl(String url) {
        CardConfig.baseUrl = url;
    }

    @Override
    public void deleteDb() {
        CloudCardUtils.getInstance().deleteDb();
    }

    @Override
    public void setActiveDetail(Object object) {
        // Null and objects of any other type are dropped without an error, so the stored active
        // detail stays as it was.
        if (object instanceof ActiveReturn.ActiveDetail) {
            CardConfig.getInstance().setActiveDetail((ActiveReturn.ActiveDetail) object);
        }
    }

    /**
     * 设置能否注册的状态
     *
     * @param flag
     */
    @Override
    public void setRegister(boolean flag) {
        CardConfig.getInstance().setRegister(flag);
    }

    /**
     * 获取注册交易请求的状态
     *
     * @return
     */
    @Override
    public boolean getRegister() {
        return CardConfig.getInstance().isRegister();
    }

    /**
     * 设置订单ID
     *
     * @param orderId
     */
    @Override
    public void setOrderId(String orderId) {
        CardConfig.getInstance().setOrderid(orderId);
    }

    /**
     * 激活卡片
     */
    @Override
    public void getActive(String cardno, int cardtype, boolean isBus, String type, RequestCallBack requestCallBack) {
        // Turns the caller's RequestCallBack into OnLineService's own callback type; success data
        // and failure strings pass through unchanged.
        OnLineService.getActive(cardno, cardtype, isBus, type, new OnLineService.RequestCallBack() {
            @Override
            public void success(Object data) {
                requestCallBack.success(data);
            }

            @Override
            public void fail(String data) {
                requestCallBack.fail(data);
            }
        });
    }

    @Override
    public String HceManagerCardNo() {
        // The card number is looked up with the token and directory taken from CloudCardUtils at
        // call time.
        return HceManager.getInstance().getcardno(CloudCardUtils.getInstance().getToken(), CloudCardUtils.getInstance().getDir());
    }

    @Override
    public String getCardNo(String cityCode) {
        return ResourceMgr.getInstance().getCardNo(cityCode);
    }

    @Override
    public String getCloudCardNo() {
        CloudCardConfig cloudCardConfig = CoreCloudCard.getCoreCloudCard();
        // When CoreCloudCard holds no current config, this branch returns an empty string instead
        // of null.
        if (cloudCardConfig == null) {
            return "";
        }
        return cloudCardConfig.getCloudCardNumber();
    }


    @Override
    public void updateCCBPaySuccess(String code) {
        // The configs load asynchronously, so the edits below happen in onNext, possibly after
        // this method has returned.
        CoreCloudCard.getALLCloudCard(new CusAction<List<CloudCardConfig>>() {
            @Override
            public void onNext(List<CloudCardConfig> json) {
                // A null or empty list skips both the edits and the write-back, so nothing is
                // stored.
                if (json != null && json.size() > 0) {
                    for (CloudCardConfig config : json) {
                        // Every config whose area code equals code is marked as neither pending
                        // payment nor expired, so several entries for one city all change.
                        if (config.getCloudcardAreacode().equals(code)) {
                            //更新该城市卡的支付与过期状态
                            config.setIsPay("false");
                            config.setIsExpire("false");
                        }
                    }
                    // The whole list, edited or not, is saved back in one call after the loop,
                    // replacing what CoreCloudCard held.
                    CoreCloudCard.setCoreCloudCards(json);
                }
            }
        });
        //重新获取云卡信息
        CloudCardUtils.getInstance().getCloudCardInfo();
    }

    @Override
    public void checkKaiLiWxSign(RequestCallBack requestCallBack) {
        // Both outcomes report an empty string, so the caller learns only whether signing is
        // active, not any detail from the reply.
        HceHttpRequest.checkKaiLiSign(new JsonResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                //是否已开通了微信自动签约
                requestCallBack.success("");
            }

            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                super.onFailure(error, throwable);
                //未开通
                requestCallBack.fail("");
            }
        }.silenceToast(true));
    }

    @Override
    public void queryOPenCardCoupon(String cityCode, String cityName, boolean isHome) {
        HceHttpRequest.getConfigByCode(new JsonResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    // The result must be text for a JSON object; parseString or getAsJsonObject
                    // throws if it is not, and a missing "is_coupon" key makes data.get return
                    // null.
                    JsonObject data = JsonParser.parseString(result).getAsJsonObject();
                    //当前城市是否支持开通优惠券 0为支持
                    String isCoupon = data.get("is_coupon").getAsString();
                    // Only the exact string "0" continues to the coupon query; for example, "1" or
                    // "" ends the flow silently.
                    if (isCoupon != null && isCoupon.equals("0")) {
                        queryCoupon(cityCode, cityName, isHome);
                    }
                }
            }

            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                super.onFailure(error, throwable);
            }
        }.silenceToast(true));
    }

    @Override
    public void wxSignContract(String phone, String loginID, String city_id_str, String type) {
        HceHttpRequest.wxSignContract(phone, loginID, city_id_str, type, new JsonResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty or null result skips the WeChat call; otherwise the result string is
                // passed as-is to WeChatApi along with the current top activity.
                if (!TextUtils.isEmpty(result)) {
                    //调起微信自动签约
                    Activity context = HttpActivityTaskMgr.getInstance().getTopActivity();
                    WeChatApi.wxSignContract(context, result);
                }
            }

            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                super.onFailure(error, throwable);
            }
        });
    }

    @Override
    public void updateMsg(Object resultData) {
        CloudCardUtils.getInstance().updateMsg(resultData);
    }

    @Override
    public void setDefaultPayNFC(Activity activity) {
        NFCUtil.checkIsDefaultNFCPay(activity);
    }

    /**
     * Fetches coupons for cityName and decides which dialog to show. For example, if isHome is
     * true and the first coupon has status "0", the show flag is stored as false and the claim
     * dialog appears. If isHome is true with any other status, the flag is stored as false and no
     * dialog appears. If isHome is false, the flag is stored as true and the claim dialog appears
     * whatever the status is. A null or empty list stores false and shows the no-coupon variant.
     */
    private void queryCoupon(String cityCode, String cityName, boolean isHome) {
        HceHttpRequest.queryCoupon(cityName, new JsonResponseCallback<List<OpenCardCoupon>>() {
            @Override
            public void onSuccess(List<OpenCardCoupon> result) {
                if (result != null && result.size() > 0) {
                    if (isHome) {
                        // On the home path the show flag is cleared before the status is checked,
                        // so it ends up false even when no dialog appears.
                        CoreUser.setShowOpenCoupon(CoreUser.getUserId(), cityCode, false);
                        // Only the first coupon's status is checked; any later entries in the list
                        // do not affect the choice.
                        if (result.get(0).getStatus().equals("0")) {
                            //弹窗优惠券可以领取
                            showKailiCoupon(cityCode, cityName, false);
                        }
                    } else {
                        CoreUser.setShowOpenCoupon(CoreUser.getUserId(), cityCode, true);
                        showKailiCoupon(cityCode, cityName, false);
                    }
                } else {
                    //无优惠券，弹窗点击后提示暂无优惠券
                    CoreUser.setShowOpenCoupon(CoreUser.getUserId(), cityCode, false);
                    showKailiCoupon(cityCode, cityName, true);
                }
            }

            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                super.onFailure(error, throwable);
            }
        }.silenceToast(true));
    }

    /**
     * isOpen selects what a click on the image does: true opens the empty-state dialog, false
     * claims the city's coupon.
     */
    private void showKailiCoupon(String cityCode, String cityName, boolean isOpen) {
        // The dialog shows a local drawable with a close button, no countdown and no "no more"
        // option, on the top activity at build time.
        new InterstitialAdDialogFragment.Builder()
                .showLocalImg(true)
                .imageId(R.drawable.kaili_coupon_bg)
                .showClose(true)
                .showCountDown(false)
                .showNoMore(false).setOnContentClickListener((openDetail, adName, contentType, entityId, imageLoadState) -> {
                    if (!isOpen) {
                        //领取该城市对应的优惠券
                        HceHttpRequest.receiveCoupon(cityName, new JsonResponseCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                // After a successful claim the show flag is cleared, so the city's
                                // coupon prompt is recorded as handled before ARouter opens the
                                // coupon web page.
                                CoreUser.setShowOpenCoupon(CoreUser.getUserId(), cityCode, false);
                                //领取成功后跳转到h5领券页面
                                ARouter.getInstance().build("/core/OtherHtmlActivity")
                                        .withString("title", "一分钱乘车优惠券")
                                        .withString("url", UrlSum.OPENCARDDISCOUNT)
                                        .navigation();
                            }

                            @Override
                            public void onFailure(HttpError error, Throwable throwable) {
                                super.onFailure(error, throwable);
                                // A failed claim shows only the server's error message as a toast;
                                // the show flag is left unchanged.
                                ToastUtils.show(error.getMessage());
                            }
                        });
                    } else {
                        //本地弹出暂无优惠券
                        showNoCouponDialog(cityCode, cityName);
                    }
                }).build()
                .show(HttpActivityTaskMgr.getInstance().getTopActivity());
    }

    /**
     * The empty-state dialog's click opens the card screen with "mix" and isOneKey set to true,
     * the same call startHCEActivity makes.
     */
    private void showNoCouponDialog(String cityCode, String cityName) {
        new InterstitialAdDialogFragment.Builder()
                .showLocalImg(true)
                .imageId(R.drawable.kaili_coupon_empty_bg)
                .showClose(true)
                .showCountDown(false)
                .showNoMore(false).setOnContentClickListener((openDetail, adName, contentType, entityId, imageLoadState) -> {
                    //打开云卡页面
                    CloudCardUtils.getInstance().startHCEActivity(HttpActivityTaskMgr.getInstance().getTopActivity(), "mix", true);
                }).build()
                .show(HttpActivityTaskMgr.getInstance().getTopActivity());
    }
}
