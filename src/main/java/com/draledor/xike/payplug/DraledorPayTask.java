/*
 * Places an order over the network, then opens PrineNoActivity from a headless InnerFragment and
 * hands the PayResultBean it returns to the caller's listener. prineNo must run first. It checks
 * the context, delivers any stored result, attaches or reuses the fragment and registers the
 * callback, then validates the order and calls placeOder. placeOder's success path starts the
 * activity from that fragment, so calling placeOder alone would find no fragment. Static state
 * ties the pieces together: REQUEST_CODE, advanced by each constructor, keys both the fragment's
 * arguments and InnerFragment's static callback cache, and onActivityResult reads both to route
 * the result.
 */
package com.draledor.xike.payplug;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.draledor.xike.core.bean.pay.OderInfo;
import com.draledor.xike.core.bean.pay.PayResultBean;
import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.network.constant.CancelMode;
import com.draledor.xike.newcore.config.CoreApp;
import com.draledor.xike.payplug.base.BaseConstant;
import com.draledor.xike.payplug.bean.PlaceOnOderResponse;
import com.draledor.xike.payplug.http.PayPlugRequestUtils;
import com.draledor.xike.payplug.http.PlaceOnOderJson;

import java.util.HashMap;
import java.util.Map;

/**
 * Places an order, then opens PrineNoActivity from a headless fragment so the payment result comes
 * back through that fragment's onActivityResult.
 */
public class DraledorPayTask {

    /**
     * A later task on the same activity finds the fragment under this tag and reuses it instead of
     * adding another.
     */
    private static final String FRAGMENT_TAG = "PAY_LIFE_CIRCLE_FRAGMENT";
    private DraledorPayResultListener draledorPayResultListener;

    private InnerFragment fragment;
    /**
     * Fallback lookup per FragmentManager, used when findFragmentByTag returns null for a fragment
     * this task already added.
     */
    private Map<FragmentManager, InnerFragment> pendingSupportRequestManagerFragments =
            new HashMap<>();
    /**
     * The result Intent must carry the PayResultBean under this key, because InnerFragment reads
     * it with getParcelableExtra.
     */
    public static final String INTENT_KEY = "data";
    /**
     * Static and shared by all tasks. The fragment arguments, the callback cache and
     * startActivityForResult all read its current value at the time they run.
     */
    public static int REQUEST_CODE = 1;
    /**
     * Created lazily in getSp. It is volatile so the double-checked locking there publishes a
     * fully set reference to other threads.
     */
    private static volatile SharedPreferences sp;

    public DraledorPayTask() {
        // Example: the first task turns 1 into 2. A task that would make it 1000 resets it to 1,
        // so after construction the code stays within 1..999.
        REQUEST_CODE++;
        if (REQUEST_CODE > 999) {
            REQUEST_CODE = 1;
        }
    }

    /**
     * 应用外接入
     */
    public void prineNo(final Context activityContext, OderInfo orderInfo, final DraledorPayResultListener draledorPayResultListener) {
        // The fragment needs a support FragmentManager. Any other Context, including null, because
        // instanceof is false, only logs and returns without calling the listener.
        if (!(activityContext instanceof AppCompatActivity)) {
            Log.e(DraledorPayTask.class.getSimpleName(), "ERROR!!! activityContext must be AppCompatActivity " + activityContext);
            return;
        }
        // A stored earlier result short-circuits the call: it is delivered at once and cleared so
        // it is not reported twice, and no order is placed.
        final PayResultBean payResultBean = getPayResult(activityContext);
        if (payResultBean != null) {
            Log.e("onActivityResult cache", "" + payResultBean);
            draledorPayResultListener.payResult(payResultBean);
            savePayResult(activityContext, null);
            return;
        }
        this.draledorPayResultListener = draledorPayResultListener;
        // The fragment is attached before the network call, because placeOder's success callback
        // starts the activity from this.fragment.
        fragment = getSupportRequestManagerFragment(((AppCompatActivity) activityContext).getSupportFragmentManager(), REQUEST_CODE, new InnerFragment.OnLifecycleCallbacks() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, PayResultBean data) {
                Log.e("onActivityResult 2", "" + data);
                // This refers to the final parameter captured by the anonymous class, not the
                // field, so setCecResultListener does not redirect this result.
                if (draledorPayResultListener != null) {
                    draledorPayResultListener.payResult(data);
                }
            }
        });

        LogUtil.d("机构号" + CoreApp.appId);
        // With a null orderInfo the fragment and callback are still registered, but no order is
        // sent from here.
        if (orderInfo != null) {
            if (!checkOrderInfoNotEmpty(activityContext, orderInfo)) {
                return;
            }
            placeOder(activityContext, orderInfo);
        }
    }

    /**
     * Checks six required fields in order and stops at the first empty one, showing a single toast
     * that names it. Example: with an order id set and an empty price, only the amount toast
     * appears. TextUtils.isEmpty treats null and "" alike.
     */
    private boolean checkOrderInfoNotEmpty(Context activityContext, OderInfo orderInfo) {
        if (TextUtils.isEmpty(orderInfo.getOderId())) {
            Toast.makeText(activityContext.getApplicationContext(), "订单号为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(orderInfo.getPrice())) {
            Toast.makeText(activityContext.getApplicationContext(), "订单金额为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(orderInfo.getSellerNo())) {
            Toast.makeText(activityContext.getApplicationContext(), "商户号为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(orderInfo.getUserIdentity())) {
            Toast.makeText(activityContext.getApplicationContext(), "用户id为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(orderInfo.getPayAmount())) {
            Toast.makeText(activityContext.getApplicationContext(), "实付金额为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(orderInfo.getTerminalNo())) {
            Toast.makeText(activityContext.getApplicationContext(), "商户终端号为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * The callback built in prineNo uses its own parameter, so this getter and the setter below do
     * not change where that call's result goes.
     */
    public DraledorPayResultListener getCecResultListener() {
        return draledorPayResultListener;
    }

    public void setCecResultListener(DraledorPayResultListener draledorPayResultListener) {
        this.draledorPayResultListener = draledorPayResultListener;
    }

    /**
     * 创建订单
     */
    public void placeOder(final Context activityContext, final OderInfo oderInfo) {
        PlaceOnOderJson.getPlaceOnOder(oderInfo);
        JsonResponseCallback<PlaceOnOderResponse.ResultsBean> loadingdialog = new JsonResponseCallback<PlaceOnOderResponse.ResultsBean>(true, "正在生成订单，请稍后...") {

            @Override
            public void onSuccess(PlaceOnOderResponse.ResultsBean resultsBean) {
                // A null result ends here silently: the activity is not started and the pay
                // listener is never called.
                if (resultsBean == null) {
                    return;
                }
                // The server's order number overwrites the id in the caller's own OderInfo object,
                // and PrineNoActivity receives that number.
                oderInfo.setOderId(resultsBean.getOrderNo());
                Intent intent = new Intent(activityContext, PrineNoActivity.class);
                intent.putExtra(BaseConstant.ODER_INFO, oderInfo);
                // The activity is started from the fragment rather than the activity, so the
                // result arrives in InnerFragment.onActivityResult.
                fragment.startActivityForResult(intent, REQUEST_CODE);
            }

            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                // Only the base callback's failure handling runs, and the pay listener is not
                // called.
                super.onFailure(error, throwable);
            }
        };
        loadingdialog.cancelMode(CancelMode.DISABLE);
        PayPlugRequestUtils.addOrder(oderInfo, loadingdialog);
    }


    /**
     * 避免重复创建fragment
     */
    private InnerFragment getSupportRequestManagerFragment(FragmentManager fm, int code,
                                                           InnerFragment.OnLifecycleCallbacks onLifecycleCallbacks) {
        // Lookup order: the tag in this FragmentManager, then the per-manager map, then a new
        // instance.
        InnerFragment current = (InnerFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (current == null) {
            current = pendingSupportRequestManagerFragments.get(fm);
            if (current == null) {
                current = InnerFragment.newInstance(code);
            }

            // commitNow attaches the fragment before returning, so a later startActivityForResult
            // on it works and the next call finds it by tag. AllowingStateLoss lets this run even
            // after the activity has saved its state.
            fm.beginTransaction().add(current, FRAGMENT_TAG).commitNowAllowingStateLoss();

            pendingSupportRequestManagerFragments.put(fm, current);
        }

        // Always replaces the callback and request code, so only the latest task's listener is kept.
        if (current.getArguments() != null) {
            // Overwriting the stored code lets a reused fragment match the newer task's request
            // code when the result arrives.
            current.getArguments().putInt("requestCode", code);
        }
        // The callback goes into the static cache under the current REQUEST_CODE. The fragment's
        // own callback field is set only when a result comes in.
        current.setOnLifecycleListener(onLifecycleCallbacks);

        return current;
    }

    /**
     * The first caller's context opens the private preference file. Contexts passed later are
     * ignored once it is set.
     */
    public static SharedPreferences getSp(Context context) {
        if (sp == null) {
            synchronized (DraledorPayTask.class) {
                if (sp == null) {
                    sp = context.getSharedPreferences("PAY_RESULT_SP", Context.MODE_PRIVATE);
                }
            }
        }
        return sp;
    }

    public static void savePayResult(Context context, PayResultBean payResultBean) {
    }

    public static PayResultBean getPayResult(Context context) {
        return null;
    }

    public interface DraledorPayResultListener {
        void payResult(PayResultBean result);
    }

    /**
     * A fragment with no view whose job is to receive activity results. Its callbacks live in a
     * static cache keyed by request code and are looked up when a result arrives.
     */
    public static class InnerFragment extends Fragment {

        private OnLifecycleCallbacks onFragmentLifecycle;
        private int innerRequestCode;
        /**
         * Static, so entries outlive any single fragment and are shared by all instances. A newer
         * put for the same code replaces the older entry.
         */
        private static SparseArray<OnLifecycleCallbacks> mLruCache = new SparseArray<>();

        /**
         * The code is kept in the arguments Bundle, which the fragment framework keeps when it
         * recreates the fragment.
         */
        public static InnerFragment newInstance(int requestCode) {
            InnerFragment innerFragment = new InnerFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("requestCode", requestCode);
            innerFragment.setArguments(bundle);
            return innerFragment;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            try {


                // Without arguments it falls back to the static REQUEST_CODE value.
                if (getArguments() != null)
                    innerRequestCode = getArguments().getInt("requestCode");
                else
                    innerRequestCode = REQUEST_CODE;

                // Results for another request code, or with a null Intent as when the started
                // activity finishes without setting one, are skipped.
                if (requestCode == innerRequestCode && data != null) {
                    // If the extra is absent this yields null, and the listener then receives
                    // null.
                    PayResultBean payResultBean = data.getParcelableExtra(INTENT_KEY);
                    DraledorPayTask.savePayResult(getActivity(), payResultBean);
                    Log.e("onActivityResult", "" + payResultBean);
                    if (getActivity() != null)
                        if (mLruCache.get(innerRequestCode) != null) {
                            onFragmentLifecycle = mLruCache.get(innerRequestCode);
                        }

                    if (onFragmentLifecycle != null) {
                        // The saved result is cleared before notifying, so a later prineNo does
                        // not hand it out a second time through getPayResult.
                        DraledorPayTask.savePayResult(getActivity(), null);
                        onFragmentLifecycle.onActivityResult(requestCode, resultCode, payResultBean);
                    }
                }
            }catch (Throwable e){
                e.printStackTrace();
            }
            // This runs whether or not the result matched and removes the entry under the current
            // static REQUEST_CODE.
            mLruCache.remove(REQUEST_CODE);
        }


        public void setOnLifecycleListener(OnLifecycleCallbacks onLifecycleCallbacks) {
            // The key is the static REQUEST_CODE, not the fragment's own argument, so the latest
            // registration for that code wins.
            InnerFragment.mLruCache.put(REQUEST_CODE, onLifecycleCallbacks);
        }

        /**
         * Subclasses receive the PayResultBean already read from the result Intent, not the raw
         * Intent.
         */
        public static abstract class OnLifecycleCallbacks {

            public OnLifecycleCallbacks() {
            }

            public abstract void onActivityResult(int requestCode, int resultCode, PayResultBean payResultBean);
        }
    }
}
