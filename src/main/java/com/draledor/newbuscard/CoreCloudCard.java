/*
 * Caches cloud card configurations in a named DataHolder, both as one full list and as one entry
 * per area code, and answers lookups for a given area code or the current location city. On a
 * cache miss, a lookup shows a loading dialog, asks CloudCardRouterMgr to fetch card info and
 * registers a one-shot listener. onCloudCardFetchSuccess or onCloudCardFetchFail later calls that
 * listener with the fetched list or null. The listener registry holds weak references, and a
 * second list holds this class's own one-shot listeners strongly until they remove themselves. The
 * class also queries the online balance, maps status codes to dialogs, a report prompt or a
 * validate-and-retry loop, and uploads the balance.
 */
package com.draledor.newbuscard;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.draledor.buscardhce.ReportActivity;
import com.draledor.entity.QueryOnlineMoneyBean;
import com.draledor.entity.ValidateUserBean;
import com.draledor.hce.NfcSDK;
import com.draledor.http.HceHttpRequest;
import com.draledor.http.NFCHttpRequest;
import com.draledor.util.CloudCardUtils;
import com.draledor.xike.buscard.mgr.CloudCardRouterMgr;
import com.draledor.xike.core.bean.buscard.CloudCardConfig;
import com.draledor.xike.core.utils.PhoneUtil;
import com.draledor.xike.core.utils.ProgressBarHelper;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.network.util.HttpActivityTaskMgr;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.utils.DataHolder;
import com.draledor.xike.newcore.widgets.loading.LoadingDialogFragment;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.utlis.ContextUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CoreCloudCard {

    /**
     * Key of the full card list in the holder; single cards are stored under their area codes in
     * the same holder.
     */
    private static final String CoreAllCloudCard = "CoreAllCloudCard";

    private static DataHolder mHolder = DataHolder.getInstance("CoreCloudCard");
    /**
     * Weak references, so a listener that nothing else references can be collected; cleared
     * references are purged only inside removeOnCloudCardFetchListener.
     */
    private static List<WeakReference<CusAction>> onCloudCardFetchListener = new ArrayList<>();
    /**
     * One-shot listeners added from this class, held strongly until they remove themselves.
     */
    private static final List<CusAction> pendingFetchListeners = new ArrayList<>();
    /**
     * Counts balance re-queries triggered by code 000200007 and is reset only by a non-null
     * success. Starting from 0, the queries run at counts 0, 1, 2 and 3, and the call at count 4
     * returns at once, so at most four queries run in a row.
     */
    private static int getMoneyCount = 0;

    /**
     * Null or empty input leaves the cache untouched; otherwise the filtered list replaces the
     * full list and each card is also stored under its area code.
     */
    public static void setCoreCloudCards(List<CloudCardConfig> lstcloudCard) {
        List<CloudCardConfig> list = filterRepeatedCard(lstcloudCard);
        if (list != null && !list.isEmpty()) {
            mHolder.setDataList(CoreAllCloudCard, list);
            for (CloudCardConfig cloudCardConfig : list) {
                setCoreCloudCard(cloudCardConfig.getCloudcardAreacode(), cloudCardConfig);
            }
        }
    }

    /**
     * Removes, in place, every card whose area code occurs more than once and whose card number is
     * empty, then returns the same list, so the input must be modifiable. For example, [A without
     * number, A with "123", B] becomes [A with "123", B]; if both A cards lack a number, both are
     * removed. Null or empty input returns a new empty list.
     */
    public static List<CloudCardConfig> filterRepeatedCard(List<CloudCardConfig> lstcloudCard) {
        if (lstcloudCard == null || lstcloudCard.isEmpty()) {
            return new ArrayList<>();
        }
        Map<String, String> map = new HashMap<>();
        List<String> repeatedKey = new ArrayList<>();
        for (CloudCardConfig cloudCardConfig : lstcloudCard) {
            // put returns the previous value, which is non-empty only when this area code was
            // already seen, so a code occurring n times is recorded n-1 times.
            String key = map.put(cloudCardConfig.getCloudcardAreacode(), "tmp");
            if (!TextUtils.isEmpty(key)) {
                repeatedKey.add(cloudCardConfig.getCloudcardAreacode());
            }
        }
        if (repeatedKey.isEmpty()) {
            return lstcloudCard;
        }
        Iterator<CloudCardConfig> iterator = lstcloudCard.iterator();
        while (iterator.hasNext()) {
            CloudCardConfig cloudCardConfig = iterator.next();
            // This removes the first occurrence too, not only the later ones.
            if (repeatedKey.contains(cloudCardConfig.getCloudcardAreacode()) && TextUtils.isEmpty(cloudCardConfig.getCloudCardNumber())) {
                iterator.remove();
            }
        }
        return lstcloudCard;
    }

    /**
     * Returns "1" only when the location city's card has a non-empty member sub-account equal to
     * the logged-in user's phone; a missing card or an empty sub-account gives "0".
     */
    public static String getCurrentCardAccType() {
        String result = "0";
        CloudCardConfig config = getCoreCloudCard();
        String subAccount = config == null ? null : config.getMemberSubAccount();
        boolean isNotEmpty = !TextUtils.isEmpty(subAccount);
        if (isNotEmpty && subAccount.equals(CoreUser.getUserPhone())) {
            result = "1";
        }
        return result;
    }

    public static void setCoreCloudCard(String key, CloudCardConfig cloudCardConfig) {
        mHolder.setObject(key, cloudCardConfig);
    }

    public static List<CloudCardConfig> getAllCloudCards() {
        return mHolder.getDataList(CoreAllCloudCard, CloudCardConfig.class);
    }

    /**
     * A non-empty cached list is delivered at once; otherwise the list comes through a one-shot
     * fetch listener, and an empty or failed fetch delivers null.
     */
    public static void getALLCloudCard(final CusAction<List<CloudCardConfig>> action) {
        List<CloudCardConfig> list = mHolder.getDataList(CoreAllCloudCard, CloudCardConfig.class);
        if (list == null || list.size() < 1) {
            final LoadingDialogFragment load = LoadingDialogFragment.builder();
            load.show(HttpActivityTaskMgr.getInstance().getTopActivity());
            CloudCardRouterMgr.get().getCloudCardInfo();
            addPendingFetchListener(new CusAction<List<CloudCardConfig>>() {
                @Override
                public void onNext(List<CloudCardConfig> cloudCardConfigs) {
                    load.hide();
                    // Removing itself also drops the strong reference held in
                    // pendingFetchListeners; doing this during notification is allowed because the
                    // notifiers iterate over a copy.
                    removeOnCloudCardFetchListener(this);
                    if (cloudCardConfigs != null && cloudCardConfigs.size() > 0) {
                        action.onNext(cloudCardConfigs);
                    } else {
                        action.onNext(null);
                    }
                }
            });
        } else {
            action.onNext(list);
        }
    }

    public static CloudCardConfig getCoreCloudCard() {
        return getCoreCloudCard(null);
    }

    /**
     * A null or empty code means the current location city is used as the lookup key.
     */
    public static CloudCardConfig getCoreCloudCard(String code) {
        if (TextUtils.isEmpty(code)) {
            return (CloudCardConfig) mHolder.getObject(CoreCity.getLocationCity());
        } else {
            return (CloudCardConfig) mHolder.getObject(code);
        }
    }

    public static void getCloudCardConfig(CusAction<CloudCardConfig> action) {
        getCloudCardConfig(null, action);
    }

    /**
     * On a cache miss, this triggers a fetch and delivers the fetched card whose area code matches
     * the request, or null when none matches or the fetch fails.
     */
    public static void getCloudCardConfig(String code, CusAction<CloudCardConfig> action) {
        CloudCardConfig config = getCoreCloudCard(code);
        if (config != null) {
            action.onNext(config);
        } else {
            final LoadingDialogFragment load = LoadingDialogFragment.builder();
            load.show(HttpActivityTaskMgr.getInstance().getTopActivity());
            CloudCardRouterMgr.get().getCloudCardInfo();
            // The location city is resolved now, so matching uses the city current at call time
            // rather than at callback time.
            final String finalCode = TextUtils.isEmpty(code) ? CoreCity.getLocationCity() : code;
            // A one-element array, because the anonymous listener cannot assign a captured local
            // variable.
            final boolean[] notResult = {true};
            addPendingFetchListener(new CusAction<List<CloudCardConfig>>() {
                @Override
                public void onNext(List<CloudCardConfig> cloudCardConfigs) {
                    load.hide();
                    removeOnCloudCardFetchListener(this);
                    if (cloudCardConfigs != null && !cloudCardConfigs.isEmpty()) {
                        for (CloudCardConfig cloudCardConfig : cloudCardConfigs) {
                            if (cloudCardConfig.getCloudcardAreacode().equals(finalCode)) {
                                notResult[0] = false;
                                action.onNext(cloudCardConfig);
                                break;
                            }
                        }
                        if (notResult[0]) {
                            action.onNext(null);
                        }
                    } else {
                        action.onNext(null);
                    }
                }
            });
        }
    }

    public static CloudCardConfig getDefaultCloudCard() {
        return getCoreCloudCard();
    }

    /**
     * Returns the first card whose area code equals the location city, or null for a null list, an
     * empty list or no match.
     */
    public static CloudCardConfig getDefaultCloudCard(List<CloudCardConfig> list) {
        if (list != null && !list.isEmpty()) {
            for (CloudCardConfig cloudCardConfig : list) {
                if (CoreCity.getLocationCity().equals(cloudCardConfig.getCloudcardAreacode())) {
                    return cloudCardConfig;
                }
            }
        }
        return null;
    }

    /**
     * Delivers true when the card's auth field is "0". When no card is found, it shows a toast
     * instead and never calls the action; getOffLine, getRefund and getFace behave the same way
     * for their fields.
     */
    public static void getAuth(final CusAction<Boolean> action) {
        getCloudCardConfig(new CusAction<CloudCardConfig>() {
            @Override
            public void onNext(CloudCardConfig cloudCardConfig) {
                if (cloudCardConfig != null) {
                    action.onNext("0".equals(cloudCardConfig.getAuth()));
                } else {
                    ToastUtils.show("获取云卡信息失败");
                }
            }
        });
    }

    public static void getOffLine(final CusAction<Boolean> action) {
        getCloudCardConfig(new CusAction<CloudCardConfig>() {
            @Override
            public void onNext(CloudCardConfig cloudCardConfig) {
                if (cloudCardConfig != null) {
                    action.onNext("0".equals(cloudCardConfig.getOffLine()));
                } else {
                    ToastUtils.show("获取云卡信息失败");
                }
            }
        });
    }

    public static void getRefund(final CusAction<Boolean> action) {
        getCloudCardConfig(new CusAction<CloudCardConfig>() {
            @Override
            public void onNext(CloudCardConfig cloudCardConfig) {
                if (cloudCardConfig != null) {
                    action.onNext("0".equals(cloudCardConfig.getRefund()));
                } else {
                    ToastUtils.show("获取云卡信息失败");
                }
            }
        });
    }

    public static void getFace(final CusAction<Boolean> action) {
        getCloudCardConfig(new CusAction<CloudCardConfig>() {
            @Override
            public void onNext(CloudCardConfig cloudCardConfig) {
                if (cloudCardConfig != null) {
                    action.onNext("0".equals(cloudCardConfig.getFace()));
                } else {
                    ToastUtils.show("获取云卡信息失败");
                }
            }
        });
    }

    /**
     * The strong reference keeps the anonymous listener alive while it waits. Held only weakly, it
     * could be collected before the fetch ends, and then the caller would get no callback and the
     * loading dialog would stay open.
     */
    private static void addPendingFetchListener(CusAction<List<CloudCardConfig>> listener) {
        pendingFetchListeners.add(listener);
        addOnCloudCardFetchListener(listener);
    }

    public static void addOnCloudCardFetchListener(CusAction<List<CloudCardConfig>> onCloudCardFetchListener) {
        CoreCloudCard.onCloudCardFetchListener.add(new WeakReference(onCloudCardFetchListener));
    }

    /**
     * Matches by equals and also drops any references that have been cleared.
     */
    public static void removeOnCloudCardFetchListener(CusAction<List<CloudCardConfig>> onCloudCardFetchListener) {
        pendingFetchListeners.remove(onCloudCardFetchListener);
        Iterator<WeakReference<CusAction>> iterator = CoreCloudCard.onCloudCardFetchListener.iterator();
        while (iterator.hasNext()) {
            WeakReference<CusAction> weakReference = iterator.next();
            if (weakReference.get() == null) {
                iterator.remove();
            } else if (weakReference.get().equals(onCloudCardFetchListener)) {
                iterator.remove();
            }
        }
    }

    /**
     * Every listener that is still alive receives the same list; cleared references are skipped
     * here but not removed.
     */
    public static void onCloudCardFetchSuccess(List<CloudCardConfig> list) {
        // iterate over a copy: listeners remove themselves while being notified
        for (WeakReference<CusAction> weakReference : new ArrayList<>(onCloudCardFetchListener)) {
            if (weakReference.get() != null) {
                weakReference.get().onNext(list);
            }
        }
    }

    /**
     * Failure is reported as null, so the one-shot listeners still hide their dialogs and pass
     * null to their callers.
     */
    public static void onCloudCardFetchFail() {
        for (WeakReference<CusAction> weakReference : new ArrayList<>(onCloudCardFetchListener)) {
            if (weakReference.get() != null) {
                weakReference.get().onNext(null);
            }
        }
    }

    /**
     * Queries the balance with the user's phone and the device identifier. A non-null result
     * resets the retry count, is checked by judgeStates, is passed to the callback and is then
     * uploaded together with card and device details. A business failure sends its error code
     * through the same status handling.
     */
    public static void getOnlineMoney(OnlineMoneyCallback onlineMoneyCallback) {
        if (getMoneyCount > 3) {
            return;
        }
        HceHttpRequest.queryOnLineMoney(CoreUser.getUserPhone(), PhoneUtil.getIdentifier(), new JsonResponseCallback<QueryOnlineMoneyBean.Data>() {

            @Override
            public void onOriginalResponse(String originResponse) {
                super.onOriginalResponse(originResponse);
            }

            @Override
            public void onSuccess(QueryOnlineMoneyBean.Data result) {
                ProgressBarHelper.hideProgress();
                // Null data returns before the counter is reset and before any callback.
                if (result == null) {
                    return;
                } else {
                    getMoneyCount = 0;
                }
                // Runs before onSuccess, so a status dialog or a retry is started before the
                // caller sees the data.
                judgeStates(result.getStatus(), result.getRefund_msg(), result.getRefund_status(), result.getError(), onlineMoneyCallback);
                if (onlineMoneyCallback != null) {
                    onlineMoneyCallback.onSuccess(result);
                }
                JSONObject object = new JSONObject();
                try {
                    CloudCardConfig card = CoreCloudCard.getCoreCloudCard();
                    object.put("cardno", card == null ? null : card.getCloudCardNumber());
                    object.put("cardseq", NfcSDK.getCardSeq());
                    object.put("model", Build.MODEL);//手机型号
                    object.put("userid", CoreUser.getUserId());
                    String paramsjson = object.toString();
                    NFCHttpRequest.setBalance(ContextUtil.getContext(), CoreUser.getUserId(), paramsjson, "设置余额", result.getMoney());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBusinessFailure(HttpError error, Throwable e) {
                super.onBusinessFailure(error, e);
                // The error code takes the place of the status, so server codes such as 000200002
                // reach the same switch.
                judgeStates(error.getErrorCode(), null, null, error.getMessage(), onlineMoneyCallback);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (onlineMoneyCallback != null) {
                    onlineMoneyCallback.onFinish();
                }
                ProgressBarHelper.hideProgress();
            }
        }.showBusinessErrToast(false));
    }

    public interface OnlineMoneyCallback {
        void onSuccess(QueryOnlineMoneyBean.Data data);

        void onFinish();

        /**
         * Receives the refund status when the query reports status "3".
         */
        void onRefunding(String s);
    }

    /**
     * Passes no refund data and no callback, so status "3" does nothing and a 000200007 retry runs
     * without a callback.
     */
    public static void judgeStates(String status, String error) {
        judgeStates(status, null, null, error,null);
    }

    private static void judgeStates(String status, String refundmsg, String refundStatus, String error, OnlineMoneyCallback onlineMoneyCallback) {
        // The top activity is read once and used both as the dialog host and as the screen that
        // the button callbacks finish.
        final Activity activity = HttpActivityTaskMgr.getInstance().getTopActivity();
        String title = "";
        String discreble = "";
        String btn = "";
        switch (status) {
            // Status "0" shows a dialog only when there is a refund message.
            case "0":
                if (!TextUtils.isEmpty(refundmsg)) {
                    showDialog(activity,"温馨提示",refundmsg,"确认",null);
                }
                break;
            // Status "2" and code 000200011 show the same disabled-account dialog, and its button
            // finishes the top activity.
            case "2":
                //账户被禁用
                title = "温馨提示";
                discreble = "您的云卡账户处于禁用状态，暂时无法使用，如有疑问请联系客服。";
                btn = "返回";
                showDialog(activity,title,discreble,btn,new dialogBtnClickCallBack() {
                    @Override
                    public void onClick(View v) {
                        if(activity!=null){
                            activity.finish();
                        }
                    }
                });
                break;
            // Status "3" is passed to the caller's onRefunding.
            case "3":
                if (onlineMoneyCallback != null) {
                    onlineMoneyCallback.onRefunding(refundStatus);
                }
                break;
            case "4":
                //已经退款
                title = "温馨提示";
                discreble = "您的云卡账户已经退款，暂时无法使用，如有疑问请联系客服。";
                btn = "确认";
                showDialog(activity,title,discreble,btn,null);
                break;
            // Code 000200002 marks the card state and prompts the user to report the card lost.
            case "000200002":
                isToReport(activity);
                break;
            case "000200011":
                title = "温馨提示";
                discreble = "您的云卡账户处于禁用状态，暂时无法使用，如有疑问请联系客服。";
                btn = "返回";
                showDialog(activity,title,discreble,btn,new dialogBtnClickCallBack() {
                    @Override
                    public void onClick(View v) {
                        if(activity!=null){
                            activity.finish();
                        }
                    }
                });
                break;
            case "000200008":
                //黑名单
                title = "温馨提示";
                discreble = "您的云卡账户处于黑名单状态，暂时无法使用，如有疑问请联系客服。";
                btn = "返回";
                showDialog(activity,title,discreble,btn,new dialogBtnClickCallBack() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                });
                break;
            case "000200007":
                // Validates the user, then re-queries the balance. The counter is incremented
                // first, which bounds this loop through the check in getOnlineMoney.
                HceHttpRequest.validateUser(new JsonResponseCallback<ValidateUserBean.DataBean>() {
                    @Override
                    public void onSuccess(ValidateUserBean.DataBean result) {
                        getMoneyCount++;
                        getOnlineMoney(onlineMoneyCallback);
                    }
                });
                break;
            // Any other status just shows the error text as a toast.
            default:
                ToastUtils.showShort(error);
                break;
        }
    }

    /**
     * Inflates a custom layout into a dialog that cannot be cancelled, so only its button closes
     * it. The button runs the optional callback first and dismisses the dialog afterwards.
     */
    public static void showDialog(final Activity activity,String title,String discreble,String btn,final dialogBtnClickCallBack clickCallBack){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.my_nochosse_dailog,null);
        TextView text_title = view.findViewById(R.id.dailog_title);
        TextView text_discrble = view.findViewById(R.id.dailog_discreble);
        Button button = view.findViewById(R.id.dailog_btn);
        text_title.setText(title);
        text_discrble.setText(discreble);
        button.setText(btn);
        final AlertDialog alertDialog = builder.setView(view).setCancelable(false).create();
        alertDialog.show();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickCallBack!=null){
                    clickCallBack.onClick(v);
                }
                alertDialog.dismiss();
            }
        });
    }



    public interface dialogBtnClickCallBack{
        void onClick(View v);
    }
    /**
     * Requires a cached card for the location city, because getCloudcardId is called on it
     * directly. It updates the stored state of that card to 2 before showing the choice dialog.
     */
    private static void isToReport(final Activity activity) {
        CloudCardUtils.getInstance().freshData("cloudcardId", getCoreCloudCard().getCloudcardId(), "cloudcardState", 2);
        ProgressBarHelper.chosseDialog(activity, "您的账号已经在其他终端使用，如需切换到此终端，请重新挂失！", "取消", "前往挂失", new ProgressBarHelper.OnDialogClick() {
            @Override
            public void onNegativeClick() {
                // The negative-click handler opens ReportActivity with the current card as an
                // extra and finishes the current activity; the positive handler does nothing.
                Intent lostIntent = new Intent(activity, ReportActivity.class);
                lostIntent.putExtra("reportMsg",getCoreCloudCard());
                activity.startActivity(lostIntent);
                activity.finish();
            }

            @Override
            public void onPositiveClick() {

            }
        });
    }
}
