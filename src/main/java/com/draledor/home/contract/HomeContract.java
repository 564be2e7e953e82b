/*
 * Defines the MVP contract for the home screen. The Model fetches cities, weather, a token,
 * banners, float-ball and activity items, home app groups, announcements, the message-center count
 * and app-upgrade data, handing most results to a callback. The Presenter is bound to a View and a
 * Model through BasePresenter and exposes one trigger per fetch. The View receives each result for
 * display. Presenter methods take no callbacks, so results reach the screen only through View
 * methods.
 */
package com.draledor.home.contract;

import com.draledor.home.bean.AnnouncementBean;
import com.draledor.home.bean.AppTypeBean;
import com.draledor.home.bean.WeatherBean;
import com.draledor.user.upgrade.bean.ApkUpgradeData;
import com.draledor.xike.core.base.BaseModel;
import com.draledor.xike.core.base.BasePresenter;
import com.draledor.xike.core.base.BaseRequestCallback;
import com.draledor.xike.core.base.BaseView;
import com.draledor.xike.core.bean.ActivitysBean;
import com.draledor.xike.core.bean.CitysBean;
import com.draledor.xike.network.callback.base.CusAction;

import java.util.List;

public interface HomeContract {

    /**
     * Each method reports through the callback passed in rather than through a return value;
     * getMsgCenterCount is the one method that takes no callback.
     */
    public interface Model extends BaseModel {
        void getCitys(CusAction<List<CitysBean.CityInfoBean>> cusAction);

        void getWeather(String s, BaseRequestCallback<WeatherBean> cusAction);

        void getHJCToken(BaseRequestCallback<String> cusAction);

        void getBannerImage(BaseRequestCallback<List<ActivitysBean.ActivityInfo>> cusAction);

        void getFloatBall(BaseRequestCallback<List<ActivitysBean.ActivityInfo>> cusAction);

        void getActivity(BaseRequestCallback<List<ActivitysBean.ActivityInfo>> cusAction);

        void getHomeApps(String userId, String flag, CusAction<List<AppTypeBean>> cusAction);

        void getAnnountcement(BaseRequestCallback<List<AnnouncementBean.AnnouncementInfo>> cusAction);

        void getMsgCenterCount();

        void appUpdate(CusAction<ApkUpgradeData> cusAction);

    }


    public interface View extends BaseView {
        void getCitys(List<CitysBean.CityInfoBean> ls);

        void showWeather(WeatherBean s);

        void setHJCToken(String s);

        void showBannerImage(List<ActivitysBean.ActivityInfo> ls);

        void setFloatBall(List<ActivitysBean.ActivityInfo> ls);

        void getActivity(List<ActivitysBean.ActivityInfo> ls);

        void showHomeApps(List<AppTypeBean> appTypeBeans);

        /**
         * Called when loading fails; it is the only error method in this View.
         */
        void netLoadingError();

        void showAnnouncement(List<AnnouncementBean.AnnouncementInfo> ls);

        void appUpdate(boolean flag,ApkUpgradeData data);

    }


    public abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getCitys();

        public abstract void getWeather(String s);

        public abstract void getHJCToken();

        public abstract void getBannerImage();

        public abstract void getFloatBall();

        public abstract void getActivity();

        public abstract void getHomeApps(String userId, String flag);

        public abstract void getAnnouncement();

        public abstract void getMsgCenterCount();

        public abstract void appUpdate();
    }

}
