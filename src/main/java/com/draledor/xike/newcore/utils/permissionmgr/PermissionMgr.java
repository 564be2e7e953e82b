/*
 * Requests Android runtime permissions for an Activity through EasyPermissions and reports the
 * outcome to an OnPermissionCallBack. request copies a PermissionOption and calls onNext at once
 * when everything is already granted. Otherwise, for an AppCompatActivity, it attaches a hidden
 * InnerFragment and starts the real request from that fragment's first onResume. The fragment
 * turns system results into PermissionState lists and calls onNext when all are granted, onFail
 * otherwise; the default onFail shows a dialog that re-requests the failed permissions or opens
 * the app's settings page. After a trip to settings, THandler flags the fragment so that its next
 * onResume rechecks the permissions.
 */
package com.draledor.xike.newcore.utils.permissionmgr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.draledor.xike.newcore.utils.permissionmgr.bean.PermissionState;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;
import pub.devrel.easypermissions.helper.PermissionHelper;

/**
 * 功能：android权限获取辅助类
 */
public class PermissionMgr {

    /**
     * Result codes kept in PermissionState.result. CODE_SUC and CODE_FAIL equal
     * PackageManager.PERMISSION_GRANTED (0) and PERMISSION_DENIED (-1), so raw grant results are
     * stored unchanged. CODE_CANCEL marks a permission that was never asked, and CODE_REFUSE one
     * judged permanently refused.
     */
    public static final int CODE_SUC = 0;
    public static final int CODE_CANCEL = 1;
    public static final int CODE_FAIL = -1;
    public static final int CODE_REFUSE = -2;

    /*跳转应用设置界面*/
    private static final int CODE_SETTING = 0x100;

    /**
     * 保存权限请求码，找到上次所请求的对应码，依次累加
     * key-hashcode，value-requestCode
     */
    public final static LruCache<Integer, Integer> CODE_MAP = new LruCache<>(100);
    /**
     * Tag of the hidden InnerFragment; a fragment already holding it is removed before a new one
     * is added, so a new PermissionMgr replaces the earlier one's fragment.
     */
    private static final String FRAGMENT_TAG = "permissionMgr_tag";

    /**
     * Taken from requestCodeIncrease, so successive managers on one activity get 1, 2, 3 and so
     * on; InnerFragment drops results that carry any other code.
     */
    private int PERMISSION_CODE = 1;
    private Activity context;
    /**
     * Maps each requested permission to its label, in request order; the label is null for a
     * permission missing from PermissionMap.
     */
    private Map<String, String> map = new LinkedHashMap<>();
    private String[] perms;
    private String errorMsg;
    private String describe;
    private boolean isCancelable = false;
    /**
     * When false, the default onFail returns without showing any dialog.
     */
    private boolean ifRefusePromot = true;
    /**
     * When true, the Fragment path skips the rationale dialog; the failure dialog's retry button
     * sets it.
     */
    private boolean isRequestDirect;
    private InnerFragment current;
    private OnPermissionCallBack onPermissionCallBack;
    /**
     * Set on the first resume of a newly added InnerFragment, so the pending request starts only
     * once.
     */
    private boolean isInnerFragmentResume;
    private THandler mHandler;

    public PermissionMgr(Activity context) {
        describe = "";
        this.context = context;
        // Makes sure getInstance is first called with the Application before requestPermission
        // calls the no-argument form.
        SpUtil.getInstance(context.getApplication());

        PERMISSION_CODE = requestCodeIncrease(context.hashCode());
        mHandler = new THandler(this);
    }

    /**
     * Starts the system request for perms from the InnerFragment (or from an Activity), or calls
     * onNext directly when all are already granted. The describe parameter shadows the field. When
     * it is empty, the text is built from labels: for READ_SMS, SEND_SMS and CAMERA the loop
     * appends "短信、相机、", the last separator is cut and "权限" is added, giving "获取短信、相机权限"; a
     * permission with no label contributes its own name.
     */
    private void requestPermission(Object fragmentOrActivity, String describe, String... perms) {

        this.perms = perms;
        // map is rebuilt on every call, so a retry with only the failed permissions leaves only
        // those in it.
        map.clear();

        for (String perm : perms) {
            map.put(perm, PermissionMap.map.get(perm));
        }

        if (TextUtils.isEmpty(describe)) {
            //获取相关权限...
            StringBuilder sb = new StringBuilder();
            sb.append("获取");

            HashSet<String> set = new HashSet<>();//利用去重
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String label = entry.getValue() != null ? entry.getValue() : entry.getKey();
                if (set.add(label)) {
                    sb.append(label).append("、");
                }
            }

            sb.delete(sb.length() - 1, sb.length()).append("权限");
            describe = sb.toString();
        }
        //Has permissions?
        if (EasyPermissions.hasPermissions(context.getApplication(), perms)) {
            //已经获取过权限了
            if (onPermissionCallBack != null) {
                onPermissionCallBack.onNext();
            }
        } else {
            // Only the Fragment branch consults isAppFirst and earlier denials; the Activity
            // branch hands everything to EasyPermissions.requestPermissions.
            if (fragmentOrActivity instanceof Activity) {//request in activity
                EasyPermissions.requestPermissions((Activity) fragmentOrActivity, describe, PERMISSION_CODE, perms);
            } else if (fragmentOrActivity instanceof Fragment) {//request in fragment

                PermissionRequest mPermissionRequest = new PermissionRequest.Builder((Fragment) fragmentOrActivity, PERMISSION_CODE, perms)
                        .setRationale(describe)
                        .setPositiveButtonText("确定")
                        .setNegativeButtonText("取消")
                        .build();

                PermissionHelper mPermissionHelper = mPermissionRequest.getHelper();
                int checkType = 0;
                // A direct request (checkType 1) happens when isRequestDirect is set, or when
                // isAppFirst() is false and somePermissionDenied reports none of perms. Otherwise
                // the rationale dialog comes first, and onRationaleAccepted records acceptedTime.
                if ((!SpUtil.getInstance().isAppFirst()//非首次打开应用
                        && !mPermissionHelper.somePermissionDenied(perms))//且没有被拒绝过的权限
                        || isRequestDirect) {

                    checkType = 1;
                }

                if (checkType == 0) {//首次打开或有权限被拒绝过，先显示说明弹框

                    mPermissionHelper.showRequestPermissionRationale(
                            mPermissionRequest.getRationale(),
                            mPermissionRequest.getPositiveButtonText(),
                            mPermissionRequest.getNegativeButtonText(),
                            mPermissionRequest.getTheme(),
                            mPermissionRequest.getRequestCode(),
                            mPermissionRequest.getPerms());
                } else {//直接请求权限

                    // acceptedTime is the starting point for the 240 ms test in
                    // onRequestPermissionsResult.
                    if (current != null) {
                        /*记录请求时间，用于判断是否已被永久拒绝*/
                        current.acceptedTime = System.currentTimeMillis();
                    }
                    mPermissionHelper.directRequestPermissions(PERMISSION_CODE, perms);
                }
            }
        }
    }

    /**
     * Copies every option from the builder into fields before deciding, because the resume
     * callback, the fragment and the failure dialog read those fields later. Only an
     * AppCompatActivity context goes past the granted check; with any other Activity no request is
     * made and no callback runs.
     */
    public void request(PermissionOption permissionOptions) {

        this.perms = permissionOptions.getBuilder().perms;
        this.describe = permissionOptions.getBuilder().describe;
        this.errorMsg = permissionOptions.getBuilder().errorMsg;
        this.isCancelable = permissionOptions.getBuilder().isCancelable;
        this.isRequestDirect = permissionOptions.getBuilder().requestDirect;
        this.onPermissionCallBack = permissionOptions.getBuilder().onPermissionCallBack;
        this.ifRefusePromot = permissionOptions.getBuilder().refusePromot;

        if (EasyPermissions.hasPermissions(this.context.getApplication(), perms)) {

            if (onPermissionCallBack != null) {
                onPermissionCallBack.onNext();
            }
        } else {//未获取过权限


            if (context instanceof AppCompatActivity) {

                AppCompatActivity compatActivity = (AppCompatActivity) context;
                // The callback reads current, describe and perms when it fires, which is after the
                // fragment exists and has resumed.
                getSupportRequestManagerFragment(compatActivity.getSupportFragmentManager(), new InnerFragment.OnLifecycleCallbacks() {
                    @Override
                    public void onResume() {

                        requestPermission(current, describe, perms);
                    }
                });
            }
        }
    }


    public static boolean hasPermission(Context context, String... perms) {
        return EasyPermissions.hasPermissions(context.getApplicationContext(), perms);
    }


    /**
     * 增加权限映射
     */
    public static void addPermission(String permission, String describe) {
        // Writes into the static shared map, so the label applies to every later PermissionMgr.
        PermissionMap.map.put(permission, describe);
    }


    /**
     * 获取权限自增码
     */
    private static int requestCodeIncrease(int activityHashCode) {

        // For each activity hash code the first call returns 1 and each later call one more; after
        // 999 the next call returns 1 again. CODE_MAP keeps 100 keys, so an evicted activity also
        // restarts at 1.
        Integer requestCode = CODE_MAP.get(activityHashCode);
        if (requestCode != null) {
            /*超过999则从1重新开始*/
            requestCode++;
            requestCode = requestCode > 999 ? 1 : requestCode;
        } else {
            requestCode = 1;
        }
        CODE_MAP.put(activityHashCode, requestCode);
        return requestCode;
    }

    /**
     * 增加一个不实际显示的fragment，用于监听当前Activity生命周期
     */
    private InnerFragment getSupportRequestManagerFragment(FragmentManager fm, InnerFragment.OnLifecycleCallbacks resumeCallback) {

        boolean isFirst = false;
        // The fragment is created once per PermissionMgr; later calls reuse current and only
        // rebind its callbacks.
        if (current == null) {
            if (current == null) {
                isFirst = true;
                current = InnerFragment.newInstance(map, PERMISSION_CODE);
                FragmentTransaction transaction = fm.beginTransaction();
                Fragment old = fm.findFragmentByTag(FRAGMENT_TAG);
                if (old != null) {
                    transaction.remove(old);
                }
                transaction.add(current, FRAGMENT_TAG).commitAllowingStateLoss();
            }
        }
        // init gives the callback its reference to this manager, which the default onFail needs to
        // read errorMsg, map and the dialog options.
        if (onPermissionCallBack != null) {
            onPermissionCallBack.init(this);
            current.setOnPermissionCallBack(onPermissionCallBack);
        }

        final boolean finalIsFirst = isFirst;
        // Replaces any lifecycle callback set on the fragment earlier.
        current.setOnFragmentLifecycle(new InnerFragment.OnLifecycleCallbacks() {
            @Override
            public void onResume() {
                // finalIsFirst and isInnerFragmentResume let only the first resume of a fragment
                // created in this call start the request; later resumes do nothing here.
                if (!isInnerFragmentResume && finalIsFirst) {
                    isInnerFragmentResume = true;
                    resumeCallback.onResume();
                }
            }

            @Override
            public void onSettingIntentResume() {
                super.onSettingIntentResume();

                // Runs after a trip to settings: onNext if all perms are now granted, otherwise
                // onPermissionsDenied with an empty list, which reports through onFail.
                if (EasyPermissions.hasPermissions(context.getApplication(), perms)) {
                    if (onPermissionCallBack != null) {
                        onPermissionCallBack.onNext();
                    }
                } else {
                    current.onPermissionsDenied(PERMISSION_CODE, new ArrayList<String>());
                }
            }
        });

        // A reused fragment gets no new first resume, so the request is started right away.
        if (!isFirst) {
            resumeCallback.onResume();
        }
        return current;
    }

    private static boolean isActivityRun(Context context) {

        // Dialogs are shown only for a non-null Activity that is not finishing.
        return context != null && context instanceof Activity && !((Activity) context).isFinishing();
    }

    /**
     * Opens this app's details page in system settings from the fragment, so the result comes back
     * to the fragment. It returns quietly when the fragment is null or detached, and a failed
     * launch is only logged.
     */
    private static void getAppDetailSettingIntent(InnerFragment fragment) {

        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", fragment.getActivity().getPackageName(), null));
            fragment.startActivityForResult(intent, CODE_SETTING);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when permit is already granted; otherwise it returns false, after showing
     * a settings prompt if the activity is running. The confirm button starts settings from the
     * activity and sets no isSettingIntent flag, so no InnerFragment recheck follows.
     */
    public boolean showJumpSettingDialog(Activity context, String describe, String permit) {

        if (isActivityRun(context)) {

            if (ActivityCompat.checkSelfPermission(context, permit) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }

            new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setTitle("提示")
                    .setMessage(describe)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                                context.startActivityForResult(intent, CODE_SETTING);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).create().show();
        }
        return false;
    }

    /**
     * Subclasses must implement onNext. By default onFail builds and shows the failure dialog, and
     * failureDialogClick and failureDialogBuilder let subclasses intercept its buttons or restyle
     * it.
     */
    public static abstract class OnPermissionCallBack {

        /**
         * Set by init; the default failure handling reads the manager's fields through it and
         * stops when get() returns null.
         */
        private SoftReference<PermissionMgr> mgrWeakReference;

        private void init(PermissionMgr mgr) {
            this.mgrWeakReference = new SoftReference<>(mgr);
        }

        public abstract void onNext();

        public void onFail(int requestCode, List<PermissionState> states) {

            permissionRefuseHandle(requestCode, states);
        }

        private void permissionRefuseHandle(int requestCode, List<PermissionState> states) {


            PermissionMgr mgr = mgrWeakReference.get();
            if (mgr == null) {
                return;
            }

            if (!mgr.ifRefusePromot) {//不弹提示
                return;
            }

            String describe = mgr.errorMsg;

            boolean isDontAsk = false;

            List<String> failPerms = new ArrayList<>();

            HashSet<String> set = new HashSet<>();
            int doubtful = 0;
            // Text is built from labels only when no errorMsg was set and map has entries; a
            // non-empty errorMsg is shown as it is.
            boolean buildText = TextUtils.isEmpty(describe)
                    && mgr.map != null && !mgr.map.isEmpty();
            if (!states.isEmpty()) {

                StringBuilder sb = new StringBuilder();
                boolean isNotApply = false;
                // Any CODE_REFUSE sets isDontAsk and any CODE_CANCEL sets isNotApply. Each
                // permission that was not granted goes into failPerms and its label is appended
                // once; a permission without a label only adds to doubtful.
                for (PermissionState state : states) {

                    if (state.result == PermissionMgr.CODE_REFUSE) {
                        isDontAsk = true;
                    }

                    if (state.result == PermissionMgr.CODE_CANCEL) {
                        isNotApply = true;
                    }

                    if (state.result != PermissionMgr.CODE_SUC) {
                        failPerms.add(state.permission);

                        if (!TextUtils.isEmpty(state.describe)) {
                            if (set.add(state.describe)) {
                                sb.append(state.describe).append("、");
                            }
                        } else {
                            //未收录名称的权限
                            doubtful++;
                        }
                    }
                }
                // Text is built only when at least one failed permission has a label. Example:
                // READ_SMS with CODE_REFUSE and one unlabeled permission with CODE_FAIL leave sb
                // as "短信、" with doubtful 1. That gives "短信等权限获取失败\n如需继续使用，请在系统设置中开启该权限"; with only
                // CAMERA at CODE_CANCEL it gives "尚未获取相机权限…请允许获取该权限".
                if (buildText && doubtful != failPerms.size()) {
                    if (isNotApply) {
                        sb.insert(0, "尚未获取");
                    }
                    sb.delete(sb.length() - 1, sb.length()).append(doubtful > 0 ? "等" : "").append(isNotApply ? "权限" : "权限获取失败");
                    describe = sb.append("\n如需继续使用，").append(isDontAsk ? "请在系统设置中开启该权限" : "请允许获取该权限").toString();
                }
            }


            // Falls back to a generic text when neither errorMsg nor the label text produced
            // anything.
            showErrorDialog(TextUtils.isEmpty(describe) ? "相关权限获取失败\n如需继续使用，" + (isDontAsk ? "请在系统设置中开启该权限" : "请允许获取该权限") : describe, failPerms, isDontAsk);
        }

        /**
         * The negative button finishes the activity unless isCancelable is set. The positive
         * button either opens settings and, 400 ms later, flags the fragment for a recheck on its
         * next resume, or re-requests the failed permissions directly. failureDialogClick runs
         * first on both buttons and can stop the default action.
         */
        private void showErrorDialog(String describe, List<String> failPerms, boolean isDontAsk) {

            PermissionMgr permissionMgr = mgrWeakReference.get();
            if (permissionMgr == null) {
                return;
            }
            if (isActivityRun(permissionMgr.context)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(permissionMgr.context)
                        .setCancelable(false)
                        .setTitle("提示")
                        .setMessage(describe)
                        .setNegativeButton(permissionMgr.isCancelable ? "取消" : "退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if (failureDialogClick(dialog, which)) {
                                    return;
                                }
                                if (permissionMgr.isCancelable) {
                                } else {
                                    if (isActivityRun(permissionMgr.context)) {
                                        permissionMgr.context.finish();
                                    }
                                }
                            }
                        })
                        .setPositiveButton(isDontAsk ? "确定" : "去获取", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if (failureDialogClick(dialog, which)) {
                                    return;
                                }

                                if (isDontAsk) {
                                    getAppDetailSettingIntent(permissionMgr.current);
                                    permissionMgr.mHandler.sendEmptyMessageDelayed(THandler.MSG_SETTING_INTENT, 400);//setting 捕捉
                                } else {
                                    //直接请求权限
                                    permissionMgr.isRequestDirect = true;
                                    // failPerms holds only the permissions that were not granted,
                                    // so the retry asks for those alone; the empty text lets
                                    // requestPermission build it from their labels.
                                    permissionMgr.requestPermission(permissionMgr.current, "", failPerms.toArray(new String[failPerms.size()]));
                                }
                            }
                        });
                // Called before create, so a subclass's changes appear in the dialog that is
                // shown.
                failureDialogBuilder(builder);
                builder.create().show();
            }
        }

        /**
         * ifRefusePromot->true时，拦截失败弹框的按钮点击，返回true则不执行默认处理
         */
        public boolean failureDialogClick(DialogInterface dialog, int which) {
            return false;
        }

        /**
         * ifRefusePromot->true时，个性化失败弹框
         */
        public void failureDialogBuilder(AlertDialog.Builder builder) {
        }

    }

    /**
     * Invisible fragment that owns the system request and its results. It reads its request code
     * and label map from the arguments that newInstance stores, in onActivityCreated.
     */
    public static class InnerFragment extends Fragment implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

        private OnPermissionCallBack onPermissionCallBack;
        private OnPermissionCodeCallback mOnPermissionCodeCallback;
        private OnLifecycleCallbacks onFragmentLifecycle;
        private int PERMISSION_CODE;
        private boolean dontAsk;
        private boolean isRationaleDialogCancel;
        /**
         * Starts true; each system result overwrites it, and onPermissionsDenied sets it false
         * when it finds no states.
         */
        boolean isNext = true;
        private long acceptedTime;
        /**
         * Set by THandler after the settings page is launched; the next onResume consumes it.
         */
        public boolean isSettingIntent;

        public static InnerFragment newInstance(Map<String, String> map, Integer permissionCode) {
            InnerFragment fragment = new InnerFragment();
            Bundle args = new Bundle();
            args.putInt("code", permissionCode);
            args.putSerializable("data", (Serializable) map);
            fragment.setArguments(args);
            return fragment;
        }

        private Map<String, String> map = new HashMap<>();
        List<PermissionState> states = new ArrayList<>();

        @Override
        public void onRationaleAccepted(int requestCode) {

            // Starting point for the 240 ms permanence test; states is cleared so that older
            // results are not reported.
            acceptedTime = System.currentTimeMillis();
            states.clear();
            isRationaleDialogCancel = false;
            Log.i("PermissionsAccepted", requestCode + "  " + "");
        }

        @Override
        public void onRationaleDenied(int requestCode) {
            // Clearing states here makes a following onPermissionsDenied report every mapped
            // permission as CODE_CANCEL.
            states.clear();
            isRationaleDialogCancel = true;
            this.dontAsk = false;
        }

        @Override
        public void onPermissionsGranted(int requestCode, List<String> perms) {
        }

        @Override
        public void onPermissionsDenied(int requestCode, List<String> perms) {

            // With no recorded result, for example after onRationaleDenied or from the settings
            // recheck's empty list, every permission in map is reported as never asked.
            if (states.isEmpty()) {//没有请求结果时，视为全部未获取

                isNext = false;
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    states.add(new PermissionState(entry.getKey(), entry.getValue(), PermissionMgr.CODE_CANCEL));
                }
            }

            if (onPermissionCallBack != null) {
                if (isNext) {
                    onPermissionCallBack.onNext();
                } else {
                    onPermissionCallBack.onFail(requestCode, states);
                }
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            states.clear();
            Log.i("PermissionsResult", requestCode + "  " + PERMISSION_CODE + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));

            // Results for another request code, such as one from an older manager on the same
            // activity, are dropped after states has been cleared.
            if (requestCode != PERMISSION_CODE) {
                return;
            }

            // A denial that arrives within 240 ms of acceptedTime is taken as answered without the
            // system dialog: with acceptedTime 1000 and a result at 1150, the 150 ms gap sets
            // dontAsk, and denied entries become CODE_REFUSE.
            if (System.currentTimeMillis() - acceptedTime < 240) {
                dontAsk = true;
            } else {
                dontAsk = false;
            }
            Log.i("PermissionsResult", dontAsk + "");

            int index = 0, errorCount = 0;
            for (String permission : permissions) {
                // grantResults is read in step with permissions by index.
                int grantResult = grantResults[index++];
                if (grantResult == PackageManager.PERMISSION_DENIED && dontAsk) {
                    grantResult = PermissionMgr.CODE_REFUSE;
                }
                states.add(new PermissionState(permission, map.get(permission), grantResult));
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    errorCount++;
                }
            }

            // Any entry that is not granted, including CODE_REFUSE, makes isNext false.
            isNext = errorCount <= 0;

            if (onPermissionCallBack != null && isNext) {
                onPermissionCallBack.onNext();
            } else {
                // Otherwise EasyPermissions dispatches to onPermissionsGranted or
                // onPermissionsDenied, and onPermissionsDenied reports states through onFail.
                EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
            }
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Restores the values stored by newInstance; until then map is empty and
            // PERMISSION_CODE is 0.
            map = (Map<String, String>) getArguments().getSerializable("data");
            PERMISSION_CODE = getArguments().getInt("code");
        }

        @Override
        public void onResume() {
            super.onResume();
            if (onFragmentLifecycle != null) {
                onFragmentLifecycle.onResume();
                // The flag is cleared before the recheck, so each settings trip triggers
                // onSettingIntentResume once, after the normal onResume.
                if (isSettingIntent) {
                    isSettingIntent = false;
                    onFragmentLifecycle.onSettingIntentResume();
                }
            }
        }

        @Override
        public void onPause() {
            super.onPause();
        }

        public void setOnFragmentLifecycle(OnLifecycleCallbacks onFragmentLifecycle) {
            this.onFragmentLifecycle = onFragmentLifecycle;
        }

        public void setOnPermissionCallBack(OnPermissionCallBack onPermissionCallBack) {
            this.onPermissionCallBack = onPermissionCallBack;
        }

        public void setOnPermissionCodeCallback(OnPermissionCodeCallback onPermissionCodeCallback) {
            mOnPermissionCodeCallback = onPermissionCodeCallback;
        }


        public interface OnPermissionCodeCallback {
            int onPermissionCode();
        }

        /**
         * onResume is required; onSettingIntentResume is optional and empty by default.
         */
        public static abstract class OnLifecycleCallbacks {
            public abstract void onResume();

            public void onSettingIntentResume() {
            }
        }
    }

    /**
     * Runs on the main looper and holds the manager through a WeakReference, so a pending message
     * does not keep the manager reachable; a message for a collected manager is ignored.
     */
    static class THandler extends Handler {
        public static final int MSG_SETTING_INTENT = 1;

        private WeakReference<PermissionMgr> mWeakReference;

        public THandler(PermissionMgr mgr) {
            super(Looper.getMainLooper());
            mWeakReference = new WeakReference<>(mgr);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mWeakReference.get() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_SETTING_INTENT:
                    // Only marks the fragment; the recheck itself happens in
                    // InnerFragment.onResume.
                    if (mWeakReference.get().current != null) {
                        mWeakReference.get().current.isSettingIntent = true;
                    }
                    break;
            }
        }
    }
}
