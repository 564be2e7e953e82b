/*
 * Drives the home module screen, using the contract view and a HomeModuleModel built from that
 * view's Context. It sorts module configs and turns them into view holders, and forwards weather,
 * traffic, red-bag and shop data to the view. City events, whether a chosen city or a location
 * result, fetch the supported city list through the model. The presenter then either saves a city
 * with refreshHomeConfig, which posts EventBus refresh and city-change events, or works with
 * HomeDialogManager's ORDER_LOCATION slot by offering a dialog there or skipping it.
 */
package com.draledor.home.newhome.ui.homemodule;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.draledor.home.bean.AppModuleBean;
import com.draledor.home.newhome.api.HomeOptionRequestApi;
import com.draledor.home.newhome.bean.ModuleViewHolder;
import com.draledor.home.newhome.bean.TrafficLimitInfo;
import com.draledor.home.newhome.bean.WeatherInfo;
import com.draledor.home.newhome.ui.CitySelectDialog;
import com.draledor.home.newhome.ui.moduleview.HomeAdModuleView;
import com.draledor.home.newhome.ui.moduleview.factory.ModuleViewFactory;
import com.draledor.xike.buscard.mgr.CloudCardRouterMgr;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.model.CityConfig;
import com.draledor.xike.newcore.model.EventModel;
import com.draledor.xike.newcore.utils.DebugLog;
import com.draledor.xike.newcore.widgets.dialog.CommonDialogFragment;
import com.draledor.xike.newcore.widgets.dialog.DialogFragment;
import com.draledor.xike.newcore.widgets.dialog.HomeDialogManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeModulePresenter {

    private View mainView;
    private HomeModuleContract.View viewContract;
    private Context mContext;
    private HomeModuleModel homeModel;
    /**
     * Bound to the looper of the thread that builds the presenter; its pending callbacks and
     * messages are cleared in onDestroyed.
     */
    private Handler mHandler = new Handler();
    private boolean isShowDefaultCityDialog = true;

    /**
     * view.getMainView() must be non-null here, because its Context seeds the model and the module
     * factory.
     */
    public HomeModulePresenter(HomeModuleContract.View view) {
        viewContract = view;
        mainView = view.getMainView();
        mContext = mainView.getContext();
        homeModel = new HomeModuleModel(mContext);
    }

    /**
     * createViews sorts the given list in place, so the caller's list ends up in display order
     * too.
     */
    public void setModuleViews(List<AppModuleBean> modules) {
        viewContract.setViews(createViews(modules));
    }

    public void setWeather() {
        DebugLog.e("home_long", " Response Info get weather11");
        // Requires CoreCity to hold city info; the view is updated only on a successful response.
        HomeOptionRequestApi.getWeather(CoreCity.getCityInfo().getCityWeatherId(), new JsonResponseCallback<WeatherInfo>() {
            @Override
            public void onSuccess(WeatherInfo s) {
                DebugLog.e("home_long", " Response Info weather11" + s);
                viewContract.setWeather(s);
            }
        });
    }

    public void setTrafficLimit() {
        // Same pattern as setWeather, keyed by the current city's area code.
        HomeOptionRequestApi.getTrafficInfo(CoreCity.getCityInfo().getAreaCode(), new JsonResponseCallback<TrafficLimitInfo>() {
            @Override
            public void onSuccess(TrafficLimitInfo s) {
                viewContract.setTraficLimit(s);
            }
        });
    }

    public void setRedBag(String count) {
        if (null != viewContract)
            viewContract.setRedBagCount(count);
    }

    public void setShopNearly(String shopNearly) {
        if (null != viewContract)
            viewContract.setNearlyShop(shopNearly);
    }

    public void hideHomeView() {
        viewContract.hideHomeView();
    }

    public void showHomeView() {
        viewContract.showHomeView();
    }

    public HomeModuleContract.View getView() {
        return viewContract;
    }

    public void resetView() {
        viewContract.resetView();
    }

    public void onHomePageFragmentHiddenChanged(boolean hidden) {
        viewContract.onHomePageFragmentHiddenChanged(hidden);
    }

    public void onDestroyed() {
        viewContract.destroyed();
        // Removes every pending callback and message on mHandler after the view is torn down.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 构造所有模块界面
     */
    private List<ModuleViewHolder> createViews(List<AppModuleBean> modules) {
        // The static ad position is reset to 0 before any factory call, so each rebuild starts
        // from the same value.
        HomeAdModuleView.ad_position = 0;
        List<ModuleViewHolder> views = new ArrayList<>();
        Collections.sort(modules, new Comparator<AppModuleBean>() {
            @Override
            public int compare(AppModuleBean o1, AppModuleBean o2) {
                // Ascending by order: orders 3, 1, 2 become 1, 2, 3, and equal orders keep their
                // relative position because Collections.sort is stable.
                return o1.getOrder() - o2.getOrder();
            }
        });
        for (AppModuleBean module : modules) {
            ModuleViewHolder moduleView = ModuleViewFactory.newInstance(mContext, module);
            // Modules for which the factory returns null are dropped, so the holder list can be
            // shorter than modules.
            if (moduleView != null) {
                views.add(moduleView);
            }
        }

        return views;
    }

    /**
     * 从乘车码的城市列表里查找选择的城市并刷新首页
     */
    public void onReceiveChoosedCity(final String cityName) {
        // A city that matches by name is saved; for a logged-in user, cloud card info is reloaded
        // whether or not a city matched.
        homeModel.getCityConfigs(new CusAction<List<CityConfig>>() {
            @Override
            public void onNext(List<CityConfig> allCity) {
                CityConfig cityInfo = findCityByName(cityName, allCity);
                if (cityInfo != null)
                    refreshHomeConfig(cityInfo);

                if (CoreUser.isLogin())
                    CloudCardRouterMgr.get().getCloudCardInfo();
            }
        });
    }

    public void onReceiveLocationCity(final String locationCity) {

        // The slot is skipped before the list arrives, yet a later branch can still offer a city
        // picker to it.
        if (CoreCity.getChoosedCityInfo() != null || !TextUtils.isEmpty(locationCity)) {
            //有选择的城市或者有定位的城市，那一般不会弹框，
            HomeDialogManager.get().skip(HomeDialogManager.ORDER_LOCATION);
        }
        homeModel.getCityConfigs(new CusAction<List<CityConfig>>() {
            @Override
            public void onNext(List<CityConfig> allCities) {
                // With no location and no cities nothing happens. With no location, the saved
                // choice is reused or the user is asked. A supported location is saved, and an
                // unsupported one falls back to the saved choice or asks the user.
                if (TextUtils.isEmpty(locationCity) && (allCities == null || allCities.size() == 0)) {
                    return;
                }
                CityConfig choosed = CoreCity.getChoosedCityInfo();
                // Null and empty both count as no location.
                if (locationCity == null || locationCity.isEmpty()) {
                    if (choosed == null) {
                        showCitySelectDialog(allCities, "定位信息获取失败，本应用支持以下城市乘车，请选择城市");

                    } else {
                        // A saved city missing from the new list leaves the home page unchanged,
                        // with no dialog.
                        CityConfig oldCity = findCityByName(choosed.getCityName(), allCities);
                        if (oldCity != null)
                            refreshHomeConfig(oldCity);
                    }

                    return;
                }
                if (supportCloudCardCity(locationCity, allCities)) {

                    // findCityByName takes the first entry whose name contains locationCity, so it
                    // is non-null whenever the exact-match check passed.
                    CityConfig currCity = findCityByName(locationCity, allCities);
                    refreshHomeConfig(currCity);

                } else {
                    if (choosed == null) {
                        showCitySelectDialog(allCities, "当前定位城市暂不支持二维码乘车，请选择下列支持城市");
                    } else {
                        CityConfig oldCity = findCityByName(choosed.getCityName(), allCities);
                        if (oldCity != null)
                            refreshHomeConfig(oldCity);
                    }
                }
            }
        });
    }

    //检查是否支持当前城市（是否在支持的城市列表里）
    private static boolean supportCloudCardCity(String choseCityName, List<CityConfig> allCities) {
        // Exact, case-sensitive name match; entries with an empty name are skipped, and a null or
        // empty list means unsupported.
        if (allCities == null || allCities.size() == 0) {
            return false;
        }
        for (CityConfig city : allCities) {
            String cityName = city.getCityName();
            if (TextUtils.isEmpty(cityName)) {
                continue;
            }
            if (cityName.equals(choseCityName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Substring match in list order: the first entry whose name contains choseCityName wins. The
     * empty-string prefixes turn a null city name into the text null rather than throwing.
     */
    private static CityConfig findCityByName(String choseCityName, List<CityConfig> allCities) {
        if (TextUtils.isEmpty(choseCityName) || allCities == null || allCities.size() == 0) {
            return null;
        }
        for (CityConfig city : allCities) {
            if (("" + city.getCityName()).contains("" + choseCityName)) {
                return city;
            }
        }
        return null;
    }

    /**
     * 刷新首页和城市弹窗的城市
     */
    public void refreshHomeConfig(CityConfig cityInfo) {
        // The previous city must be read before saving, because the check below compares its area
        // code with the new one.
        CityConfig oldCity = CoreCity.getChoosedCityInfo();
        CoreCity.saveCityInfo(cityInfo);
        // The refresh event is posted every time, even for the same city. HOME_SELECT_CITY follows
        // only when there was no saved city or the area code changed, so area codes, not names,
        // decide.
        EventBus.getDefault().post(new EventModel("REFRESH_HOME_VIEW"));
        // 不同城市进来，通知城市切换
        if (oldCity == null || !oldCity.getAreaCode().equals(cityInfo.getAreaCode()))
            EventBus.getDefault().post(new EventModel("HOME_SELECT_CITY", cityInfo.getCityName()));

    }

    public void showLocationDialog(final CityConfig cityInfoBean) {
        // The back key is disabled, so the user must press a button: No just closes, Yes saves the
        // city through refreshHomeConfig.
        DialogFragment dialogFragment = new CommonDialogFragment.Builder()
                .setBackKeyAction(DialogFragment.KEYBACK_DISABLE)
                .setTitle("提示")
                .setMessage("是否切换到当前定位的位置(" + cityInfoBean.getCityName() + ")")
                .setNegativeButton("否", null)
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        refreshHomeConfig(cityInfoBean);
                    }
                }).build();
        // Dialogs are queued under ORDER_LOCATION, the same key passed to skip() elsewhere.
        HomeDialogManager.get().offer(HomeDialogManager.ORDER_LOCATION, dialogFragment);
    }

    public void showDefaultCityDialog(String locationCity, String defaultCity) {

        // A location name containing the default city name needs no notice, so the slot is skipped
        // instead; defaultCity must be non-null when locationCity is.
        if (locationCity != null && locationCity.contains(defaultCity)) {
            HomeDialogManager.get().skip(HomeDialogManager.ORDER_LOCATION);
            return;
        }
        // The wording depends on whether a location was obtained; the dialog only informs, since
        // its button has no listener.
        String msgText = TextUtils.isEmpty(locationCity) ? "获取定位失败，已向您切换到推荐城市" + defaultCity + "。" :
                "暂不支持您所在的城市" + locationCity + "，已向您切换到推荐城市" + defaultCity + "。";
        DialogFragment dialogFragment = new CommonDialogFragment.Builder()
                .setTitle("提示")
                .setMessage(msgText)
                .setPositiveButton("确定", null)
                .build();
        HomeDialogManager.get().offer(HomeDialogManager.ORDER_LOCATION, dialogFragment);
    }

    /**
     * When called from onReceiveLocationCity, allCities can be null or empty if a location was
     * found but no cities came back.
     */
    public void showCitySelectDialog(List<CityConfig> allCities, String content) {
        CitySelectDialog.Builder builder = new CitySelectDialog.Builder();
        builder.content(content);
        builder.citySelectInfos(allCities);
        DialogFragment dialogFragment = builder.build();
        HomeDialogManager.get().offer(HomeDialogManager.ORDER_LOCATION, dialogFragment);
    }

}
