/*
 * Wraps one ad source behind a shared life cycle of context binding, loading, event reporting and
 * error routing that concrete ad adapters extend. load() checks readiness, records the start time,
 * reports the request and then calls the subclass's handle(); the subclass answers through
 * onLoadedEvent, onShowEvent, onClickedEvent or disposeError. Each event goes to ReportHelper and,
 * where one is bound, to the owned AdViewAdapter. The selected flag set by showAd() and the cache
 * flag set by setCache() decide whether failures reach onAdFailed and whether setAdSource still
 * takes effect.
 */
package com.yd.saas.base.adapter.base;

import android.app.Activity;
import android.content.Context;

import com.yd.saas.base.adapter.AdViewAdapter;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bean.MaterialBean;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.base.interfaces.AdViewListener;
import com.yd.saas.base.manager.loader.AdViewManager;
import com.yd.saas.base.rest.ReportHelper;
import com.yd.saas.base.widget.ErrorInfo;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.common.util.feature.Supplier;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.net.NetAPI;
import com.yd.saas.config.utils.net.bean.Response;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public abstract class BaseAdAdapter<S extends AdViewListener> implements AdapterAPI, ReportEventListener {

    /**
     * Tag for log lines, built per instance from this object.
     */
    private final String TAG = CommConstant.getObjTag(this);

    /**
     * Holds the application context whenever setContext was given an Activity, so the adapter
     * never keeps a strong reference to a screen.
     */
    private Context mContext;
    /**
     * Weak so a finished Activity can be collected; reads must allow for null.
     */
    private WeakReference<Activity> w_act;
    /**
     * Bound at construction, dropped by setCache and rebuilt by createAdapter; every use checks it
     * for null.
     */
    private AdViewAdapter mAdAdapter;

    /**
     * Boot-time stamp from load(), used as the base for responseTime.
     */
    private long s_time;

    protected AdSource mAdSource;

    private AdMaterial.AdMaterialData mAdMaterialData;

    /**
     * While true, setAdSource is ignored; cleared by clearCache or showAd.
     */
    private boolean isCache = false;

    public BaseAdAdapter() {
        createAdapter();
    }

    /*******************
     * select And error
     *******************/

    private boolean isSelect = false;

    /**
     * 创建自己的mAdapter，并同步当前广告源
     */
    private void createAdapter() {
        // The constructor runs this before any source is set, so at that point it only creates the
        // AdViewAdapter; later calls from setAdSource and setAdAdapter also push the current
        // source.
        if (mAdAdapter == null)
            mAdAdapter = new AdViewAdapter();
        if (mAdSource != null) {
            mAdAdapter.biddingRestAdSource(mAdSource);
        }
    }

    /**
     * 上传物料
     */
    private void reportMaterial() {
        // Runs only for ad sources DeviceUtil lists as material-collecting, and only when material
        // data exists.
        if (DeviceUtil.isContainMaterial(getAdSource().adv_id)) {
            AdMaterial.AdMaterialData dataBean = getMaterialData();
            if (dataBean != null) {
                NetAPI.postReport(new MaterialBean(getAdSource(), dataBean), new NetAPI.ApiCallback<String>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Writes the response's creative_id back onto the shared ad source;
                            // org.json's optString gives an empty string when the key is absent,
                            // and a parse error leaves the old value in place.
                            JSONObject json = new JSONObject(response.getDate());
                            mAdSource.creative_id = json.optString("creative_id");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
            }
        }
    }

    /**
     * 绑定c2s竞价计算价格
     *
     * @param maxBiddingEchoSupplier 提供竞价价格; 出现异常时价格为0
     */
    protected void bindC2SBidECPM(Supplier<Integer> maxBiddingEchoSupplier) {
        // Applies only to C2S-bid sources; a null supplier leaves the price unchanged.
        if (getAdSource().isC2SBidAd && maxBiddingEchoSupplier != null) {
            int bidPrice = 0;
            try {
                bidPrice = maxBiddingEchoSupplier.get();
            } catch (Exception e) {
                e.printStackTrace();
                LogcatUtil.e(TAG, "bindC2SBidECPM is exception, " + getAdSource());
            }
            // 防止出现负数的问题
            mAdSource.price = Math.max(bidPrice, 0);
        }
    }

    /**
     * 修改接口重新请求次数
     */
    public boolean changeReRequestCount() {
        if (mAdAdapter != null) {
            // Returns false when no AdViewAdapter is bound, as after setCache.
            return mAdAdapter.changeReRequestCount();
        }
        return false;
    }

    @Override
    public void clearCache() {
        isCache = false;
    }

    @Override
    public void destroy() {

    }

    /**
     * 处理失败信息
     */
    protected void disposeError(ErrorInfo errorInfo) {
        LogcatUtil.d(TAG, "disposeError:" + errorInfo);
        // Once selected, the failure goes to the subclass's onAdFailed as well as to the
        // AdViewAdapter.
        if (isSelect)
            onAdFailed(YdError.create(errorInfo.msg));
        if (mAdAdapter != null)
            mAdAdapter.onFailed(this, errorInfo);
    }

    /**
     * 设置失败状态消息
     */
    public void disposeError(YdError ydError) {
        LogcatUtil.d(TAG, "disposeError: " + ydError);
        // A selected adapter only reports to onAdFailed and skips the AdViewAdapter.
        if (isSelect) {
            onAdFailed(ydError);
            return;
        }
        // Needs mAdSource set; its ids and the error's code and message are copied as strings into
        // an ErrorInfo for the other overload.
        ErrorInfo error = new ErrorInfo();
        error.adv_id = "" + mAdSource.adv_id;
        error.tagid = mAdSource.tagid;
        error.code = "" + ydError.getCode();
        error.msg = ydError.getMsg();
        disposeError(error);
    }

    protected Activity getActivityOrNull() {
        return w_act != null ? w_act.get() : null;
    }

    protected Optional<Activity> getActivityValid() {
        // Empty when no Activity was bound, it has been collected, or it is finishing.
        return Optional.ofNullable(w_act)
                .map(WeakReference::get)
                .filter(activity -> !activity.isFinishing());
    }

    @Override
    public AdSource getAdSource() {
        return mAdSource;
    }

    protected String getAppId() {
        return getAdSource().app_id;
    }

    public Context getContext() {
        return mContext;
    }

    protected String getExt() {
        return mAdSource.getExt();
    }

    public abstract String getKey();

    /**
     * 获取物料数据
     */
    protected AdMaterial.AdMaterialData getMaterialData() {
        // Caches only a non-null result, so a subclass that returned null is asked again next
        // time.
        if (mAdMaterialData != null)
            return mAdMaterialData;
        if (this instanceof AdMaterial)
            mAdMaterialData = ((AdMaterial) this).getAdMaterialData();
        return mAdMaterialData;
    }

    protected String getPosId() {
        return getAdSource().tagid;
    }

    protected abstract void handle(Activity act);

    @Override
    public boolean isCache() {
        return isCache;
    }

    /**
     * Subclasses return true when handle() needs a live Activity, so that load() fails early.
     */
    protected boolean isCheckActivity() {
        return false;
    }

    @Override
    public void load() {
        Activity act = getActivityOrNull();
        // A missing context always fails; a missing Activity fails only when the subclass asks for
        // it.
        if (mContext == null || (isCheckActivity() && act == null)) {
            onAdFailed(YdError.create("adapter is not ready, context exception"));
        } else {
            // Order matters: the start time is stored before the request report and handle(), so a
            // load event raised during handle() measures from it.
            s_time = DeviceUtil.getBootTime();
            if (mAdSource != null)
                mAdSource.reqTime = s_time;
            onRequest();
            // act may be null here when isCheckActivity() is false.
            handle(act);
        }
    }

    public abstract void onAdFailed(YdError ydError);

    /**
     * 点击回调
     */
    @Override
    public void onClickedEvent() {
        LogcatUtil.d(TAG, "onClickedEvent");
        ReportHelper.getInstance().reportClick(mAdSource);
    }

    /**
     * 加载成功回调
     */
    @Override
    public void onLoadedEvent() {
        LogcatUtil.d(TAG, "onLoadedEvent");
        // Example: s_time 1000 and a boot time of 1350 on load give a responseTime of 350, in
        // getBootTime's units.
        mAdSource.responseTime = DeviceUtil.getBootTime() - s_time;
        ReportHelper.getInstance().reportResponse(mAdSource);
        if (mAdAdapter != null)
            mAdAdapter.onSuccess(this);
    }

    /**
     * 请求
     */
    protected void onRequest() {
        ReportHelper.getInstance().reportRequest(mAdSource);
    }

    /**
     * 展示回调
     */
    @Override
    public void onShowEvent() {
        LogcatUtil.d(TAG, "onShowEvent");
        ReportHelper.getInstance().reportDisplay(mAdSource);
        // Material is reported after the display report, on every show event.
        reportMaterial();
    }

    /**
     * 请求展示上报
     */
    @Override
    public void reportRequestShow() {
        ReportHelper.getInstance().reportRequestShow(mAdSource);
    }

    /**
     * 绑定AdViewManager
     */
    @Override
    public BaseAdAdapter<S> setAdAdapter(AdViewManager manager) {
        // Rebuilds the AdViewAdapter if setCache dropped it, then attaches the manager.
        createAdapter();
        if (mAdAdapter != null)
            mAdAdapter.setAdViewManager(manager);
        return this;
    }

    @Override
    public BaseAdAdapter<S> setAdSource(AdSource adSource) {
        // A cached adapter keeps its current source.
        if (isCache)
            return this;
        this.mAdSource = adSource;
        createAdapter();
        return this;
    }

    @Override
    public void setCache() {
        isCache = true;
        // Drops the screen reference and the AdViewAdapter while the ad waits in cache;
        // setAdAdapter can reattach one later.
        w_act = null;
        mAdAdapter = null;
    }

    @Override
    public BaseAdAdapter<S> setContext(Context context) {
        // An Activity is kept only weakly, and the application context is stored in its place.
        if (context instanceof Activity) {
            w_act = new WeakReference<>((Activity) context);
            context = context.getApplicationContext();
        }
        this.mContext = context;
        return this;
    }

    /**
     * 设置价格
     */
    public void setECPM(int price) {
        // Negative prices are clamped to 0; mAdSource must already be set.
        mAdSource.price = Math.max(price, 0);
    }

    /**
     * 标记为已选中展示
     */
    @Override
    public void showAd() {
        // Only the first call takes effect; later calls log and return.
        if (isSelect) {
            LogcatUtil.d(TAG, "multiple show");
            return;
        }
        isSelect = true;
        // A shown ad leaves the cache state, so setAdSource works again.
        isCache = false;
    }

}
