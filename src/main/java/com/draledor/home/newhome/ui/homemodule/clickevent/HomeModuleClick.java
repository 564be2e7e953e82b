/*
 * Handles clicks on the home page modules: banners, the news line, hot apps, the service square,
 * the ad banner, bus search and the shop and red-bag entries. Most handlers post a click event
 * named title_itemId and then go through checkLogin. checkLogin passes the login and real-name
 * flags to CoreUser.checkNeedLogin, and inside its callback records a Baidu statistics event and
 * jumps through RouterLink by the item's URL type. The ad banner skips the login check, and bus
 * search opens a Baidu bus route instead.
 */
package com.draledor.home.newhome.ui.homemodule.clickevent;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.draledor.home.R;
import com.draledor.home.bean.AppItemBean;
import com.draledor.home.newhome.helper.HomeActivitySwitcher;
import com.draledor.home.newhome.ui.moduleview.HomeBusView;
import com.draledor.home.newhome.view.RedBagView;
import com.draledor.home.newhome.view.SaleTicketView;
import com.draledor.xike.cectracker.TrackRouterMgr;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.datapersist.CoreLocation;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.model.EventModel;
import com.draledor.xike.newcore.utils.ClickUtils;
import com.draledor.xike.newcore.utils.toast.ToastUtils;
import com.draledor.xike.utils.RouterLink;
import com.youth.banner.Banner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HomeModuleClick {
    //运营位轮播图点击
    public static void onBannerClick(String title, Banner banner, int banner_position, List<AppItemBean> datas) {
        // banner_position indexes datas directly, so it must be a valid index in that list.
        AppItemBean bean = datas.get(banner_position);
        TrackRouterMgr.get().postClickEvent(title + "_" + bean.getItemId());
        //广告ID是独立的，不是服务（运营位），所以需要单独传

        TrackRouterMgr.get().postAdClickEvent(title , bean.getItemId());

        Context context = banner.getContext();
        boolean isRealName = "1".equals(bean.isRealName);
        // isLogin is true when the item may not be viewed without login (getIsViewWithoutLogin()
        // == 0) and is passed on as the need-login flag. isRealName is true only when the field
        // equals "1".
        boolean isLogin = bean.getIsViewWithoutLogin()==0;
        String home_banner = "home_banner";
        String banner_click = "首页banner点击事件";
        checkLogin(context,bean,isLogin,isRealName,home_banner,banner_click);

    }

    //运营位新闻点击
    public static void onHomeMessageClick(String title, TextView textView, AppItemBean bean) {
        TrackRouterMgr.get().postClickEvent(title + "_" + bean.getItemId());
        Context context = textView.getContext();
        boolean isRealName = "1".equals(bean.isRealName);
        boolean isLogin = bean.getIsViewWithoutLogin()==0;
        String eventId = "home_news";
        String eventName = "首页喜讯点击事件";
        checkLogin(context,bean,isLogin,isRealName,eventId,eventName);
    }

    //公交搜索
    public static void onBusSearchClick(HomeBusView homeBusView, String from, String to) {
        // For example, "杭州" becomes "杭州市", while a city that already ends in 市 is kept as it is.
        String city = CoreCity.getLocationCity();
        if (!city.endsWith("市")) {
            city += "市";
        }
        // The placeholder 我的位置 is swapped for the current detail address before the empty checks,
        // so an empty address also stops the search with a toast.
        if ("我的位置".equals(from)) {
            from = CoreLocation.getDetailAddress();
        }
        if ("我的位置".equals(to)) {
            to = CoreLocation.getDetailAddress();
        }
        if (TextUtils.isEmpty(from)) {
            ToastUtils.show("请设置起点");
            return;
        }
        if (TextUtils.isEmpty(to)) {
            ToastUtils.show("请设置终点");
            return;
        }
        Context context = homeBusView.getContext();
        HomeActivitySwitcher.toBaiduBusRoute(context, city,from, to);
    }

    //热门应用
    public static void onHomeApplicationClick(String title, View view, int position, List<AppItemBean> beans) {
        AppItemBean bean = beans.get(position);
        // The click event is posted before the 1000 ms debounce, so a second tap within that
        // window is still counted but opens nothing.
        TrackRouterMgr.get().postClickEvent(title + "_" + bean.getItemId());
        int i = ClickUtils.isFastClick(1000) ? 1 : 0;
        if (i == 1){
            return;
        }
        Context context = view.getContext();
        boolean isRealName = "1".equals(bean.isRealName);
        //最后一个全部 不需要登录
        boolean isLogin = (position != beans.size() - 1 || !"全部".equals(bean.getTitle())) && bean.getIsViewWithoutLogin() == 0;
        String eventId = "home_hot_application";
        String eventName = "首页热门应用点击事件";
        checkLogin(context,bean,isLogin,isRealName,eventId,eventName);

        // Runs right after checkLogin returns, not inside its callback, so this tracking does not
        // wait on the login check.
        H5ClickTrack(context, bean);
    }

    //热肯群蜂广场
    public static void onHotSquareClick(String title, View view, int position, AppItemBean allBean) {
        // As in onHomeApplicationClick, the event is posted first and the 1000 ms debounce comes
        // after it.
        TrackRouterMgr.get().postClickEvent(title + "_" + allBean.getItemId());

        boolean debounce = ClickUtils.isFastClick(1000);
        if (debounce) {
            return;
        }
        Context context = view.getContext();
        boolean isRealName = "1".equals(allBean.isRealName);
        boolean isLogin = allBean.getIsViewWithoutLogin()==0;
        String eventId = "home_service";
        String eventName = "首页服务模块点击事件";
        checkLogin(context, allBean, isLogin, isRealName, eventId, eventName);

        H5ClickTrack(context, allBean);

    }

    //广告
    public static void onAdBannerClick(String title, View view, int position, List<AppItemBean> adBannerData) {

        AppItemBean bean = adBannerData.get(position);
        TrackRouterMgr.get().postClickEvent(title + "_" + bean.getItemId());
        Context context = view.getContext();


        //百度
        String toUrl = bean.getToUrl();
        String banner_title = bean.getTitle();
        String home_ad = "home_ad";
        String event_name = "首页广告点击事件";
        // The Baidu event is recorded before the jump, with no login check, and the ad's own URL
        // type decides the route.
        BaiDuTrack(context,toUrl,banner_title,home_ad,event_name);
        //跳转
        RouterLink.jumpByType(context,bean.getToUrlType(),bean.getToUrl(),bean.getTitle());
    }

    private static void checkLogin(Context context, AppItemBean bean, boolean isLogin, boolean isRealName, String eventId, String eventName){
        // The tracking and jump sit in this callback, so they happen only when
        // CoreUser.checkNeedLogin calls onNext.
        CoreUser.checkNeedLogin(context, isLogin, isRealName, new CusAction() {
            @Override
            public void onNext(Object o) {
                // Any hot-application item titled 全部 opens the edit page and skips the Baidu
                // event, whatever its position.
                if (eventId.equals( "home_hot_application") && "全部".equals(bean.getTitle())){
                    RouterLink.jumpTo( context,"/home/EditActivity");
                    return;
                }
                BaiDuTrack(context,bean.getToUrl(),bean.getTitle(),eventId,eventName);
                RouterLink.jumpByType( context,bean.getToUrlType(),bean.getToUrl(),bean.getTitle());

            }
        });
    }

    //百度埋点
    private static void BaiDuTrack(Context context,String toUrl,String title,String eventId,String eventName) {
        Map<String,String> baiduMap = new HashMap<>();
        baiduMap.put("toUrl", toUrl);
        baiduMap.put("Title",title);

        // Records one occurrence of eventId labelled eventName, with toUrl and Title as
        // attributes.
        StatService.onEvent(context, eventId, eventName, 1, baiduMap);

    }

    //首页 -附近商家
    public static void onHomeNearlyShopClick(SaleTicketView v) {
        // This and onHomeRedBagClick post the same HOME_TAB_SHOP_SHOW event and leave the reaction
        // to its event bus subscribers.
        EventBus.getDefault().post(new EventModel("HOME_TAB_SHOP_SHOW"));
    }

    //首页 - 可领取红包
    public static void onHomeRedBagClick(RedBagView v) {
        EventBus.getDefault().post(new EventModel("HOME_TAB_SHOP_SHOW"));
    }

    //动态码ID 埋点 业务
    private static void H5ClickTrack(Context context, AppItemBean allBean) {
        // Maps known titles to string resources whose text is posted as an extra click event; any
        // other title posts nothing.
        switch (allBean.getTitle()) {
            case "纸上帝国":
                TrackRouterMgr.get().postClickEvent(context.getResources().getString(R.string.PaperEmpire));
                break;
            case "决战沙城":
                TrackRouterMgr.get().postClickEvent(context.getResources().getString(R.string.DecisiveBattle));
                break;
            case "全部游戏":
                TrackRouterMgr.get().postClickEvent(context.getResources().getString(R.string.AllGames));
                break;
            case "星座运势":
                TrackRouterMgr.get().postClickEvent(context.getResources().getString(R.string.Constellation));
                break;
            case "抖音热歌":
                TrackRouterMgr.get().postClickEvent(context.getResources().getString(R.string.Jitter));
                break;
            case "每日一签":
                TrackRouterMgr.get().postClickEvent(context.getResources().getString(R.string.Draw));
                break;
            case "诸葛找房":
                TrackRouterMgr.get().postClickEvent(context.getResources().getString(R.string.SearchHouse));
                break;
            case "汽车估价":
                TrackRouterMgr.get().postClickEvent(context.getResources().getString(R.string.CarEvaluation));
                break;
            case "手机回收":
                TrackRouterMgr.get().postClickEvent(context.getResources().getString(R.string.MobileRecovery));
                break;
            case "闲置换钱":
                TrackRouterMgr.get().postClickEvent(context.getResources().getString(R.string.ChangeMoney));
                break;
            case "汽车询价":
                TrackRouterMgr.get().postClickEvent(context.getResources().getString(R.string.CarEnquiry));
                break;
            case "今日特惠":
                TrackRouterMgr.get().postClickEvent(context.getResources().getString(R.string.TodayPreferential));
                break;
            case "热点资讯":
                TrackRouterMgr.get().postClickEvent(context.getResources().getString(R.string.HotInformation));
                break;
            case "个税查询":
                TrackRouterMgr.get().postClickEvent(context.getResources().getString(R.string.TaxEnquiry));
                break;
            case "手机费":
                TrackRouterMgr.get().postClickEvent(context.getResources().getString(R.string.PhoneCharges));
                break;
            case "有线电视费":
                TrackRouterMgr.get().postClickEvent(context.getResources().getString(R.string.CableTVFee));
                break;
            default:
                break;
        }
    }
}
