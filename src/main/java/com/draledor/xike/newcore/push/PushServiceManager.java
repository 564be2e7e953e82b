/*
 * Chooses one push vendor from the device ROM, checking in a fixed order: EMUI, MIUI, OPPO, vivo,
 * and otherwise JPush. Init, stop and token refresh all use that same order, so each reaches the
 * same channel. Registration callbacks pass a non-empty token to bindRegisterId, which uploads it
 * only while a user is logged in, and all vendors except OPPO also subscribe to the channel's push
 * tag. Arriving notifications post a MessageBean on EventBus to refresh the unread count, and
 * opening a JPush notification routes to the message center or the home screen.
 */
package com.draledor.xike.newcore.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.draledor.xike.core.bean.MessageBean;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.core.http.CoreHttpRequest;
import com.draledor.xike.core.utils.AppUtils;
import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.utils.RomChecker;
import com.draledor.xike.push.PushChannel;
import com.draledor.xike.push_hw.HwPushRouterMgr;
import com.draledor.xike.push_hw.IHwPushApi;
import com.draledor.xike.push_jiguang.IJPushApi;
import com.draledor.xike.push_jiguang.JPushRouterMgr;
import com.draledor.xike.push_mi.IMiPushApi;
import com.draledor.xike.push_mi.MiPushRouterMgr;
import com.draledor.xike.push_oppo.IOppoPushApi;
import com.draledor.xike.push_oppo.OppoPushRouterMgr;
import com.draledor.xike.push_vivo.IVivoPushApi;
import com.draledor.xike.push_vivo.VivoPushRouterMgr;
import com.draledor.xike.utils.RouterLink;

import org.greenrobot.eventbus.EventBus;

public class PushServiceManager {
    /**
     * volatile makes the fully built instance visible to other threads that pass the unlocked null
     * check in getInstance.
     */
    private static volatile PushServiceManager instance;


    private PushServiceManager() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static PushServiceManager getInstance() {
        if (instance == null) {
            synchronized (PushServiceManager.class) {
                if (instance == null) {
                    instance = new PushServiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * The order of checks decides the vendor when more than one ROM check could match. It has to
     * stay the same as in stopPushService and pushIdRefresh2Server, or a different channel would
     * be stopped or refreshed than the one started.
     */
    public void initPushService(Context context) {
        if (RomChecker.isEmui()) {
            initHwPush(context);
        } else if (RomChecker.isMiui()) {
            initMiPush(context, CoreBuildConfig.MIPUSH_APPID, CoreBuildConfig.MIPUSH_APPKEY);
        } else if (RomChecker.isOppo()) {
            initOppoPush(context,CoreBuildConfig.OPPOPUSH_APPKEY, CoreBuildConfig.OPPOPUSH_APPSECRET);
        } else if (RomChecker.isVivo()) {
            initVivoPush(context);
        } else {
            initJPushParams(context);
        }
    }

    /**
     * Stops only the vendor that the same ROM order picks in initPushService.
     */
    public void stopPushService(Context context) {
        if(RomChecker.isEmui()){
            HwPushRouterMgr.getInstance().stopPush(context);
        }else if(RomChecker.isMiui()){
            MiPushRouterMgr.getInstance().stopPush(context);
        }else if(RomChecker.isOppo()){
            OppoPushRouterMgr.getInstance().stopPush(context);
        }else if(RomChecker.isVivo()){
            VivoPushRouterMgr.getInstance().stopPush(context);
        }else{
            JPushRouterMgr.getInstance().stopPush(context);
        }
    }

    private void initJPushParams(Context context) {
        JPushRouterMgr.getInstance().registerPush(context, new IJPushApi.OnRegisterIdListener() {
            @Override
            public void onRegisterId(String registrationId) {
                // An empty registration id is logged but neither uploaded nor subscribed, so a
                // later callback with a real id is still needed.
                if (!TextUtils.isEmpty(registrationId)) {
                    bindRegisterId(PushChannel.JIGUANG.channel(), registrationId);
                    JPushRouterMgr.getInstance().subscribe(context, PushChannel.JIGUANG.pushTag());
                }
                LogUtil.e("jpush registerId:" + registrationId);
            }

            @Override
            public void onNotifyArrived() {
                LogUtil.e("jpush onNotifyReceived");
                refreshMsgCenterUnread();
            }

            @Override
            public void onNotifyOpened(Context context) {
                // This context is the one the callback supplies, which shadows the context passed
                // to initJPushParams.
                openActivity(context);
            }
        });
    }

    /**
     * Only token refresh and arrival are handled here, so no open handler is registered for this
     * channel.
     */
    private void initHwPush(Context mContext) {
        HwPushRouterMgr.getInstance().initToken(mContext, new IHwPushApi.OnTokenRefreshListener() {
            @Override
            public void onTokenRefresh(String token) {
                if (!TextUtils.isEmpty(token)) {
                    //上传服务端
                    bindRegisterId(PushChannel.HUAWEI.channel(), token);
                    HwPushRouterMgr.getInstance().subscribe(mContext, PushChannel.HUAWEI.pushTag());
                }
                LogUtil.e("hw token:" + token);
            }

            @Override
            public void onNotifyReceived() {
                LogUtil.e("hw onNotifyReceived");
                refreshMsgCenterUnread();
            }
        });
    }


    private void initMiPush(Context mContext, String appId, String appKey) {
        MiPushRouterMgr.getInstance().registerPush(mContext, appId, appKey, new IMiPushApi.OnRegisterIdRefreshListener() {
            @Override
            public void onRegisterIdRefresh(String regId) {
                if (!TextUtils.isEmpty(regId)) {
                    bindRegisterId(PushChannel.XIAOMI.channel(), regId);
                    MiPushRouterMgr.getInstance().subscribe(mContext, PushChannel.XIAOMI.pushTag());
                }
                LogUtil.e("mi token:" + regId);
            }

            @Override
            public void onNotifyReceived() {
                LogUtil.e("mi onNotifyReceived");
                refreshMsgCenterUnread();
            }
        });
    }

    /**
     * This listener only reports the registration id, so vivo notifications trigger no unread
     * refresh from this class.
     */
    private void initVivoPush(Context mContext) {
        VivoPushRouterMgr.getInstance().turnOnPush(mContext, new IVivoPushApi.OnRegIdGetListener() {
            @Override
            public void onRegIdGet(String regId) {
                if (!TextUtils.isEmpty(regId)) {
                    bindRegisterId(PushChannel.VIVO.channel(), regId);
                    VivoPushRouterMgr.getInstance().subscribe(mContext, PushChannel.VIVO.pushTag());
                }
                LogUtil.e("vivo token:" + regId);
            }
        });
    }

    /**
     * Unlike the other vendors, a valid OPPO id is bound but not subscribed to a push tag.
     */
    private void initOppoPush(Context mContext,String appKey, String appSecret) {
        OppoPushRouterMgr.getInstance().registerPush(mContext, appKey, appSecret, new IOppoPushApi.OnRegIdGetListener() {
            @Override
            public void onRegIdGet(String regId) {
                if (!TextUtils.isEmpty(regId)) {
                    bindRegisterId(PushChannel.OPPO.channel(), regId);
                }
                LogUtil.e("oppo token:" + regId);
            }
        });
    }


    /**
     * Reads the current token from the vendor chosen by the ROM and uploads it again. Since
     * bindRegisterId drops tokens while logged out, this is the path for sending the existing
     * token later.
     */
    public void pushIdRefresh2Server(Context mContext) {
        String pushTag = "";
        String pushToken = "";
        if (RomChecker.isEmui()) {
            pushTag = PushChannel.HUAWEI.channel();
            pushToken = HwPushRouterMgr.getInstance().getToken();
        } else if (RomChecker.isMiui()) {
            pushTag = PushChannel.XIAOMI.channel();
            pushToken = MiPushRouterMgr.getInstance().getRegisterId(mContext);
        } else if (RomChecker.isOppo()) {
            pushTag = PushChannel.OPPO.channel();
            pushToken = OppoPushRouterMgr.getInstance().getRegisterId();
        } else if (RomChecker.isVivo()) {
            pushTag = PushChannel.VIVO.channel();
            pushToken = VivoPushRouterMgr.getInstance().getRegId(mContext);
        }else {
            pushTag = PushChannel.JIGUANG.channel();
            pushToken = JPushRouterMgr.getInstance().getRegisterId(mContext);
        }
        //上传服务端
        if (!TextUtils.isEmpty(pushTag) && !TextUtils.isEmpty(pushToken)) {
            bindRegisterId(pushTag, pushToken);
        }
    }

    private void openActivity(Context context) {
        // A live main process goes to the message center; otherwise the app starts at home.
        // FLAG_ACTIVITY_NEW_TASK is needed because starting an activity from a non-activity
        // context requires it, and CLEAR_TOP reuses an existing instance of the target by clearing
        // the activities above it.
        if (AppUtils.isMainProcessAlive(context)) {
            RouterLink.jumpTo(context, "/user/MsgCenterActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            RouterLink.jumpTo(context, "/home/HomeActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }

    private void bindRegisterId(String pushTag, String pushToken) {
        // Tokens that arrive while logged out are dropped, not queued.
        if (CoreUser.isLogin()) {
            // Only success is handled here; failures fall to JsonResponseCallback's default
            // handling.
            CoreHttpRequest.setRegist(pushTag, pushToken, new JsonResponseCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    LogUtil.e("pushToken bind suc:" + data);
                }
            });
        }
    }


    private void refreshMsgCenterUnread() {
        // A fresh empty MessageBean serves as the signal, and subscribers react to its type rather
        // than its contents.
        EventBus.getDefault().post(new MessageBean());
    }

}
