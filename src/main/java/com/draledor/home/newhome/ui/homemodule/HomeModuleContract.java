/*
 * Defines what a home module screen must provide to HomeModulePresenter: its root view, toolbar,
 * banner, bus and message views, and setters for module holders, weather, traffic limits, nearby
 * shop and red-bag count. It also declares the show, hide, reset and teardown calls. The presenter
 * reads getMainView() once, in its constructor, to obtain the Context it uses.
 */
package com.draledor.home.newhome.ui.homemodule;

import com.draledor.home.newhome.bean.ModuleViewHolder;
import com.draledor.home.newhome.bean.TrafficLimitInfo;
import com.draledor.home.newhome.bean.WeatherInfo;
import com.draledor.home.newhome.ui.moduleview.HomeBusView;
import com.draledor.home.newhome.ui.moduleview.HomeMessageView;
import com.draledor.home.newhome.view.HomeToolbar;
import com.youth.banner.Banner;

import java.util.List;

public class HomeModuleContract {

    public interface View {

        android.view.View getMainView();

        HomeBusView getHomeBusView();

        HomeMessageView getMessageView();

        Banner getBanner();

        void setViews(List<ModuleViewHolder> viewHolders);

        void setWeather(WeatherInfo o);

        void setTraficLimit(TrafficLimitInfo o);

        void setNearlyShop(String strVal);

        void setBannerLayoutAlpha(int alpha);

        void resetView();

        void setRedBagCount(String shop);

        void showHomeView();

        void hideHomeView();

        void setOnNeedLayoutListener(HomeModuleView.OnNeedLayoutListener onNeedLayoutListener);

        void destroyed();

        void onHomePageFragmentHiddenChanged(boolean hidden);

        HomeToolbar getToolbar();

    }

}
