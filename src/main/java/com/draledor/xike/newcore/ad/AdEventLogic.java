/*
 * Requests ads for named positions through AdRequestApi and chooses what to show: a floating ball
 * announced over EventBus, banners routed to a listener by show priority, and interstitial
 * dialogs. Interstitials take the first ad whose id is not in the position's persisted read-id
 * set, and performShow lets each SC position's dialog appear at most once per process. Banner
 * rotation happens only with CONFIG_SHOW_NEXT on: shown ids are recorded, and once every ad is
 * read the set is cleared and the cycle restarts.
 */
package com.draledor.xike.newcore.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.draledor.xike.cectracker.TrackRouterMgr;
import com.draledor.xike.core.bean.AdBean;
import com.draledor.xike.core.bean.AdTypeList;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.core.http.BaseRequestUtils;
import com.draledor.xike.core.utils.UserInfoUtils;
import com.draledor.xike.network.callback.ForceCacheResponseCallback;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.network.util.HttpActivityTaskMgr;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.http.AdRequestApi;
import com.draledor.xike.newcore.model.FloatbalEvent_v2;
import com.draledor.xike.newcore.utils.disklurcache.DiskLruCacheHelper;
import com.draledor.xike.newcore.utils.gson.GsonUtil;
import com.draledor.xike.newcore.widgets.dialog.DialogFragment;
import com.draledor.xike.newcore.widgets.dialog.HomeDialogManager;
import com.draledor.xike.newcore.widgets.dialog.InterstitialAdDialogFragment;
import com.draledor.xike.newcore.widgets.floatball.DragViewGroup;
import com.draledor.xike.newcore.widgets.floatball.OnFloatBallDragListener;
import com.draledor.xike.utils.RouterLink;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AdEventLogic {

    /**
     * When false, banners always show the first ad and onBannerAdShow records nothing; when true,
     * selectBannerAdToShow steps through unread ads.
     */
    public static boolean CONFIG_SHOW_NEXT;

    /**
     * Private show-once flags set by performShow; nothing in this class clears them, so they stay
     * true for the life of the process.
     */
    private static boolean IsIntertitialAdShown_Home = false;
    private static boolean IsIntertitialAdShown_XiShang = false;
    private static boolean IsIntertitialAdShown_CloudCardQrCode = false;
    private static boolean IsIntertitialAdShown_LivingHouse = false;
    private static boolean IsIntertitialAdShown_Me = false;



    /**
     * A cache miss posts an event with a null ad, a non-empty response posts one for its first ad,
     * and an empty list posts nothing at all.
     */
    public static void getFloatBall(String adPositionName) {
        List<String> data = Arrays.asList(adPositionName);
        AdRequestApi.getAd(data, new ForceCacheResponseCallback<List<AdTypeList>>() {
            @Override
            public void onHitCache(boolean isHit) {
                super.onHitCache(isHit);
                if (!isHit) {
                    EventBus.getDefault().post(new FloatbalEvent_v2(null, adPositionName));
                }
            }

            @Override
            public void onCacheResponse(List<AdTypeList> data, boolean isExcept) {
                if (data != null && data.size() != 0) {
                    List<AdBean> appadRespList = data.get(0).getAppadOrderRespList();
                    if (appadRespList != null && appadRespList.size() > 0) {
                        AdBean ad = appadRespList.get(0);
                        // A null first ad posts the same empty event as a cache miss.
                        EventBus.getDefault().post(ad == null ? new FloatbalEvent_v2(null, adPositionName) :
                                new FloatbalEvent_v2(ad,adPositionName));
                    }
                }
            }
        }.setCache(true));
    }



    /**
     * A null ad or one without an image URL hides the ball. Opening it reports the click, then
     * routes through RouterLink, asking for login first when getIsViewWithoutLogin is 0.
     */
    public static void initPopFloatBall(final AdBean adBean, final DragViewGroup popFloatBall, final Context context) {
        if (adBean == null || TextUtils.isEmpty(adBean.getImgUrl())) {
            popFloatBall.hide();
            return;
        } else {
            popFloatBall.setAdBean(adBean);
            popFloatBall.setOnFloatBallDragListener(new OnFloatBallDragListener() {
                @Override
                public void onOpenActivity() {
                    TrackRouterMgr.get().postAdClickEvent(adBean.getAdPositName(), adBean.getBusinessId());
                    BaseRequestUtils.Companion.clickFloatBall(UserInfoUtils.getUserPhone(), String.valueOf(adBean.getAdId()));
                    boolean isLoginRequired = adBean.getIsViewWithoutLogin() == 0;
                    // Navigation runs from onNext of the login check rather than directly.
                    CoreUser.checkNeedLogin(context, isLoginRequired, false, new CusAction() {
                        @Override
                        public void onNext(Object bean) {
                            RouterLink.jumpByType(context, adBean.getRefType(), adBean.getRefUrl(), adBean.getAdName());
                        }
                    });
                }

                @Override
                public void onCloseFloatBall() {
                    popFloatBall.hide();
                }
            });
            popFloatBall.show();
            return;
        }
    }


    public interface OnAdDismissListener {
        void onAdDismiss();
    }

    public interface OnBannerAdShowListener {
        void onCecAdShow(List<AdBean> list);

        void onYQAdShow(List<AdBean> list);

        void onNothingShow();
    }


    /**
     * Only CEC ads are rendered here; YQ and empty results leave adViewX untouched.
     */
    public static void getBannerAd(String adPositName, AdViewX adViewX, String startCity) {
        AdEventLogic.getBannerAd(adPositName, new AdEventLogic.OnBannerAdShowListener() {
            @Override
            public void onCecAdShow(List<AdBean> list) {
                adViewX.showCecAd(list);
            }

            @Override
            public void onYQAdShow(List<AdBean> list) {
            }

            @Override
            public void onNothingShow() {
            }
        });
    }

    public static void getBannerAd(String adPositName, OnBannerAdShowListener listener) {
        List<String> data = Arrays.asList(adPositName);
        if (data.size() == 0) {
            return;
        }
        AdRequestApi.getAd(data, new JsonResponseCallback<List<AdTypeList>>() {
            @Override
            public void onFailure(HttpError httpError, Throwable throwable) {
                super.onFailure(httpError, throwable);
                if (listener != null) {
                    listener.onNothingShow();
                }
            }

            @Override
            public void onSuccess(List<AdTypeList> adTypeList) {
                // Null when the response lacks this position; selection then yields null and
                // onNothingShow fires.
                List<AdBean> adBeanList = AdLocalOperation.findAdBeanList(adTypeList, data.get(0));

                AdBean adBean = AdEventLogic.selectBannerAdToShow(adBeanList);

                // Priority 1 goes to onCecAdShow, 2 or 4 to onYQAdShow, and anything else or no
                // selection to onNothingShow; each callback receives the whole list, not just the
                // selected ad.
                if (adBean != null && adBean.getShowPriorty() == 1) {
                    if (listener != null) {
                        listener.onCecAdShow(adBeanList);
                    }
                } else if (adBean != null && (adBean.getShowPriorty() == 4
                        || adBean.getShowPriorty() == 2)) {
                    if (listener != null) {
                        listener.onYQAdShow(adBeanList);
                    }
                } else {
                    if (listener != null) {
                        listener.onNothingShow();
                    }
                }
            }
        });
    }






    /**
     * 获取 提示弹窗广告
     */
    public static void getIntertitialAd(Activity activity, String adPositionName) {
        List<String> data = Arrays.asList(adPositionName);
        AdRequestApi.getAd(data, new JsonResponseCallback<List<AdTypeList>>() {
            @Override
            public void onFailure(HttpError httpError, Throwable throwable) {
                super.onFailure(httpError, throwable);
                // Calls skip with the same ORDER_APP_AD that showIntertitialCecAd passes to offer.
                HomeDialogManager.get().skip(HomeDialogManager.ORDER_APP_AD);
            }

            @Override
            public void onSuccess(List<AdTypeList> adTypeList) {
                // Null when the position has no ads or all of them are already read, which
                // showIntertitialCecAd treats as nothing to show.
                AdBean adBean = selectAdFromTypeList(adTypeList, adPositionName);
                showIntertitialCecAd(activity, adBean, adPositionName);
            }
        });
    }





    /**
     * Uses the same once-per-process gate as interstitials but always shows directly, never
     * through HomeDialogManager; its close handler only notifies the listener, so no read id is
     * recorded.
     */
    public static void showCloudCardAd(Activity activity, AdBean adBean, String adPositionName, OnAdDismissListener listener) {
        // A missing or finishing activity is swapped for the top activity from
        // HttpActivityTaskMgr; if that is null too, nothing is shown.
        if (activity == null || activity.isFinishing()) {
            activity = HttpActivityTaskMgr.getInstance().getTopActivity();
        }

        if (activity == null) {
            return;
        }
        if (adBean == null) {
            return;
        }
        // Consumes the position's single show, so later calls return here before building a
        // dialog.
        if (!performShow(adPositionName)) {
            return;
        }
        Activity finalActivity = activity;
        InterstitialAdDialogFragment fragment = new InterstitialAdDialogFragment.Builder()
                .imageUrl(adBean.getImgUrl())
                .linkUrl(adBean.getRefUrl())
                .urlType(adBean.getRefType())
                .setAdBean(adBean)
                .showCountDown(true)
                .showNoMore(false)
                .setOnAdCloseListener(new InterstitialAdDialogFragment.OnAdCloseClickListener() {
                    @Override
                    public void onClick(View v, long adId, String adName, boolean isCheckReadFlag) {
                        if(listener != null){
                            listener.onAdDismiss();
                        }
                    }
                })
                .setOnContentClickListener(new InterstitialAdDialogFragment.OnContentClickListener() {
                    @Override
                    public void onClick(View v, String refUrl, int refType, long adId, String adPositionName) {
                        // A click routes to the target and reports the click but does not mark the
                        // ad as read.
                        RouterLink.jumpByType(finalActivity, refType, refUrl, adBean.getAdName());
                        TrackRouterMgr.get().postAdClickEvent(adBean.getAdPositName(), adBean.getBusinessId());
                    }
                })
                .build();
        fragment.setBackKeyAction(DialogFragment.KEYBACK_DISABLE);
        fragment.show(activity);
    }


    /**
     * SC01 dialogs are handed to HomeDialogManager under ORDER_APP_AD; other positions are shown directly.
     */
    public static void showIntertitialCecAd(Activity activity, AdBean adBean, String adPositionName) {
        if (activity == null || activity.isFinishing()) {
            activity = HttpActivityTaskMgr.getInstance().getTopActivity();
        }
        if (activity == null) {
            return;
        }
        if (adBean == null) {
            // Every SC01 path that offers nothing still calls skip(ORDER_APP_AD), as on request failure.
            if ("SC01".equals(adPositionName)) {
                HomeDialogManager.get().skip(HomeDialogManager.ORDER_APP_AD);
            }
            return;
        }
        // Checked after the null-ad test, so a missing ad does not use up the position's one show.
        if (!performShow(adPositionName)) {
            if ("SC01".equals(adPositionName)) {
                HomeDialogManager.get().skip(HomeDialogManager.ORDER_APP_AD);
            }
            return;
        }

        Activity finalActivity = activity;
        InterstitialAdDialogFragment fragment = new InterstitialAdDialogFragment.Builder()
                .imageUrl(adBean.getImgUrl())
                .linkUrl(adBean.getRefUrl())
                .urlType(adBean.getRefType())
                .setAdBean(adBean)
                .setOnAdCloseListener(new InterstitialAdDialogFragment.OnAdCloseClickListener() {
                    @Override
                    public void onClick(View v, long adId, String adName, boolean isCheckReadFlag) {
                        // Adds adId to the read-id set stored under adName, but only when the
                        // dialog reports the check flag.
                        onAdClosed(adName, adId, isCheckReadFlag);
                    }
                })
                .setOnContentClickListener(new InterstitialAdDialogFragment.OnContentClickListener() {
                    @Override
                    public void onClick(View v, String refUrl, int refType, long adId, String adPositionName) {
                        RouterLink.jumpByType(finalActivity, refType, refUrl, adBean.getAdName());
                        onAdClicked(adPositionName, adId);
                        TrackRouterMgr.get().postAdClickEvent(adBean.getAdPositName(), adBean.getBusinessId());
                    }
                })
                .build();

        if ("SC01".equals(adPositionName)) {
            HomeDialogManager.get().offer(HomeDialogManager.ORDER_APP_AD, fragment);
        } else {
            fragment.show(activity);
        }
    }



    /**
     * Each SC position passes only on its first call, since its flag goes from false to true and
     * never back; PW01 and PW02 always pass; any other position, such as SA01, is refused. A null
     * name throws NullPointerException from the string switch.
     */
    private static boolean performShow(String adPositionName){
        switch (adPositionName){
            case AdPositionType.SC01:
                if(IsIntertitialAdShown_Home){
                    return false;//不显示
                }
                else{
                    IsIntertitialAdShown_Home = !IsIntertitialAdShown_Home;
                    return true;
                }
            case AdPositionType.SC02:
                if(IsIntertitialAdShown_XiShang){
                    return false;//不显示
                }
                else{
                    IsIntertitialAdShown_XiShang = !IsIntertitialAdShown_XiShang;
                    return true;
                }
            case AdPositionType.SC03:
                if(IsIntertitialAdShown_CloudCardQrCode){
                    return false;//不显示
                }
                else{
                    IsIntertitialAdShown_CloudCardQrCode = !IsIntertitialAdShown_CloudCardQrCode;
                    return true;
                }
            case AdPositionType.SC04:
                if(IsIntertitialAdShown_LivingHouse){
                    return false;//不显示
                }
                else{
                    IsIntertitialAdShown_LivingHouse = !IsIntertitialAdShown_LivingHouse;
                    return true;
                }
            case AdPositionType.SC05:
                if(IsIntertitialAdShown_Me){
                    return false;//不显示
                }
                else{
                    IsIntertitialAdShown_Me = !IsIntertitialAdShown_Me;
                    return true;
                }
            case AdPositionType.PW01:
            case AdPositionType.PW02:
                //弹窗不限制
                return true;
            default:
                return false;
        }
    }



    /**
     * Maps SC01 to SC05 onto indexes 0 to 4 and then to the matching CoreBuildConfig interstitial
     * id; every other position gives null.
     */
    private static String getAdHubIntertitialId(String adPositionName){
        //首页(0),昔商（1），领讯卡信息二维码(2)，社区（3），个人（4）
        String adhubIntertitialId = null;
        int index = -1;

        switch (adPositionName){
            case AdPositionType.SC01:
                index = 0;
                break;
            case AdPositionType.SC02:
                index = 1;
                break;
            case AdPositionType.SC03:
                index = 2;
                break;
            case AdPositionType.SC04:
                index = 3;
                break;
            case AdPositionType.SC05:
                index = 4;
                break;
            default:break;

        }

        switch (index){
            case 0:
                adhubIntertitialId = CoreBuildConfig.Adhub_home_interstitial_id;
                break;
            case 1:
                adhubIntertitialId = CoreBuildConfig.Adhub_street_interstitial_id;
                break;
            case 2:
                adhubIntertitialId = CoreBuildConfig.Adhub_qr_interstitial_id;
                break;
            case 3:
                adhubIntertitialId = CoreBuildConfig.Adhub_life_interstitial_id;
                break;
            case 4:
                adhubIntertitialId = CoreBuildConfig.Adhub_user_interstitial_id;
                break;
            default: break;
        }
        return adhubIntertitialId;
    }



    /**
     * 本地选择广告
     */
    private static AdBean selectAdToShow(String adName, List<AdBean> list, HashSet<Long> set){
        // Null for an empty list; with no stored read set the first ad wins without touching the
        // disk cache.
        if(list == null || list.size() == 0){
            return null;
        }
        if (set == null || set.size() ==0) {
            return list.get(0);
        }

        // Ids map to their ads so each stored id can be tested in constant time; when ids repeat,
        // the last ad is kept.
        Map<Long, AdBean> clientAdBeanMap = new HashMap<>();
        for (AdBean itemBean: list
             ) {
            clientAdBeanMap.put(itemBean.getAdId(), itemBean);
        }

        //移除不再使用的
        Iterator<Long> s = set.iterator();
        while (s.hasNext()){
            if(!clientAdBeanMap.containsKey(s.next())){
                s.remove();
            }
        }
        // Saved under adName, the same key AdLocalOperation reads, with the trimmed set.
        DiskLruCacheHelper.builder().put(adName, set);

        // Example: ids [5, 7, 9] with set {5, 3}: 3 is dropped, {5} is saved and ad 7 is returned;
        // with set {5, 7, 9} every ad is read and null comes back.
        for (AdBean itemBean: list
        ) {
            if (!set.contains(itemBean.getAdId())) {
                return itemBean;
            }
        }

        return null;
    }

    /**
     * Looks up the position's list and read set, then picks the first unread ad; the raw response
     * and the choice are both logged at error level.
     */
    public static AdBean selectAdFromTypeList(List<AdTypeList> adTypeList, String adPositionName){
        String adListJson = GsonUtil.getInstance().toJson(adTypeList);
        Log.e("IntertitialAd",adListJson);
        List<AdBean> list = AdLocalOperation.findAdBeanList(adTypeList, adPositionName);
        HashSet<Long> set = AdLocalOperation.getAdReadIds(adPositionName);
        AdBean adBean = selectAdToShow(adPositionName, list, set);
        String adBeanJson = GsonUtil.getInstance().toJson(adBean);
        Log.e("AdBean","AdBean:"+adBeanJson);
        return adBean;
    }

    /**
     * Same selection as selectAdFromTypeList, for a list already taken from the response.
     */
    public static AdBean selectAdFromList(List<AdBean> list, String adPositionName){
        HashSet<Long> set = AdLocalOperation.getAdReadIds(adPositionName);
        AdBean adBean = selectAdToShow(adPositionName, list, set);
        String adBeanJson = GsonUtil.getInstance().toJson(adBean);
        Log.e("AdBean","AdBean:"+adBeanJson);
        return adBean;
    }

    public static void onAdClicked(String adName, long adId){

    }

    /**
     * Marks the ad read only when the close came with the check flag set.
     */
    public static void onAdClosed(String adPositionName, long adId, boolean isCheckReadFlag){
        if(isCheckReadFlag){
            AdLocalOperation.setAdReadIds(adPositionName, adId);
        }
    }


    /**
     * Recording shown banners is what lets selectBannerAdToShow move on; with CONFIG_SHOW_NEXT off
     * nothing is stored.
     */
    public static void onBannerAdShow(String adPositionName, long adId){
        if(!CONFIG_SHOW_NEXT){
            return;
        }
        AdLocalOperation.setAdReadIds(adPositionName, adId);
    }


    /**
     * The read set is keyed by the first ad's position name. Example with CONFIG_SHOW_NEXT on and
     * ads [A, B]: nothing read gives A; after A is recorded, B; after both, no unread ad remains,
     * so the set is cleared and A is returned, restarting the cycle.
     */
    public static AdBean selectBannerAdToShow(List<AdBean> adBeanList) {
        if (adBeanList == null || adBeanList.size() == 0) {
            return null;
        }

        //串联设置
        if (!CONFIG_SHOW_NEXT) {
            return adBeanList.get(0);
        } else {
            String adName = adBeanList.get(0).getAdPositName();
            //取下一个
            AdBean adBean = AdEventLogic.selectAdFromList(adBeanList, adName);
            if (adBean == null) {
                AdLocalOperation.clearAdReadIds(adName);
                adBean = adBeanList.get(0);
            }
            return adBean;
        }
    }


}
