package com.draledor.home.model;

import android.text.TextUtils;

import com.draledor.home.bean.AnnouncementBean;
import com.draledor.home.bean.AppListBean;
import com.draledor.home.bean.AppTypeBean;
import com.draledor.home.bean.WeatherBean;
import com.draledor.home.contract.HomeContract;
import com.draledor.home.dbtools.DBHomeAPPTools;
import com.draledor.home.http.HomeHttpRequest;
import com.draledor.user.msgcenter.MsgCenterHttpRequest;
import com.draledor.user.msgcenter.bean.MsgGroupReadState;
import com.draledor.user.msgcenter.bean.MsgState;
import com.draledor.user.msgcenter.utils.MsgEventObservable;
import com.draledor.user.upgrade.bean.ApkUpgradeData;
import com.draledor.xike.core.base.BaseApplication;
import com.draledor.xike.core.base.BaseRequestCallback;
import com.draledor.xike.core.bean.ActivitysBean;
import com.draledor.xike.core.bean.CitysBean;
import com.draledor.xike.core.http.BaseRequestUtils;
import com.draledor.xike.core.utils.CommUtils;
import com.draledor.xike.core.utils.UserInfoUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.newcore.datapersist.CoreCity;

import java.util.List;

/**
 * Home screen data source; most methods relay the request result to the caller's callback
 * unchanged.
 */
public class HomeModel implements HomeContract.Model {
    @Override
    public void getHomeApps(final String orgId, final String cityId, final CusAction<List<AppTypeBean>> callback) {
        // Offline, the home apps come straight from the local cache and no request is made.
        if (CommUtils.isNetworkAvailable(BaseApplication.getContext())) {
            HomeHttpRequest.getHomeApps(orgId, cityId, new JsonResponseCallback<List<AppTypeBean>>() {
                @Override
                public void onSuccess(final List<AppTypeBean> dataBeans) {
                    // Logged-in users get their personalised apps layered over the default list;
                    // anonymous users get the default list as is.
                    if (!TextUtils.isEmpty(UserInfoUtils.getUserID())) {   //判断用户是否已登录，加载个性化应用
                        HomeHttpRequest.getUserHomeApps(orgId, UserInfoUtils.getUserID(), cityId, new JsonResponseCallback<List<AppListBean>>() {
                            @Override
                            public void onSuccess(List<AppListBean> UserApps) {
                                // A null or empty personal list leaves the default apps of the
                                // first group untouched.
                                if (UserApps != null && UserApps.size() > 0) {
                                    // The first group's app list is replaced in place, so
                                    // dataBeans itself carries the user's apps into the cache and
                                    // the callback; the other groups are kept as fetched.
                                    List<AppListBean> checkedApps = dataBeans.get(0).getAppList();
                                    checkedApps.clear();
                                    checkedApps.addAll(UserApps);
                                }

                                //缓存首页应用
                                DBHomeAPPTools.getInstance().deleteAll();
                                // The cache is cleared before inserting so it holds only the
                                // latest list, and it is written before onNext so a later offline
                                // load shows what was just delivered.
                                DBHomeAPPTools.getInstance().insert(dataBeans);
                                callback.onNext(dataBeans);

                            }

                            @Override
                            public void onFailure(HttpError error, Throwable tr) {
                                super.onFailure(error, tr);
                                // If the personal list fails, the default list already fetched is
                                // neither cached nor delivered; the caller gets only the error.
                                callback.onError(error);
                            }
                        });
                    } else {
                        //缓存首页应用
                        DBHomeAPPTools.getInstance().deleteAll();
                        DBHomeAPPTools.getInstance().insert(dataBeans);
                        callback.onNext(dataBeans);
                    }
                }

                @Override
                public void onFailure(HttpError error, Throwable tr) {
                    super.onFailure(error, tr);
                    // On request failure the last cached list is delivered instead; with an empty
                    // cache the callback gets no call at all, not even onError.
                    List<AppTypeBean> oldList = DBHomeAPPTools.getInstance().query();
                    if (oldList.size() > 0) {
                        callback.onNext(oldList);
                    }
                }
            });
        } else {
            // Same cache fallback as a failed request: an empty cache means no callback.
            List<AppTypeBean> oldList = DBHomeAPPTools.getInstance().query();
            if (oldList.size() > 0) {
                callback.onNext(oldList);
            }
        }


    }

    @Override
    public void getWeather(String cityName, final BaseRequestCallback<WeatherBean> callback) {
        HomeHttpRequest.getWeather(cityName, new BaseRequestCallback<WeatherBean>() {
            @Override
            public void success(WeatherBean result) {
                callback.success(result);
            }

            @Override
            public void error(String message) {
                callback.error(message);
            }
        });
    }

    @Override
    public void getCitys(final CusAction<List<CitysBean.CityInfoBean>> citycallback) {
        HomeHttpRequest.getHomeCitys(CoreCity.getCityOrgCode(), new JsonResponseCallback<List<CitysBean.CityInfoBean>>() {
            @Override
            public void onSuccess(List<CitysBean.CityInfoBean> result) {
                citycallback.onNext(result);
            }

            @Override
            public void onFailure(HttpError error, Throwable tr) {
                super.onFailure(error, tr);
                citycallback.onError(error);
            }
        });
    }

    @Override
    public void getBannerImage(final BaseRequestCallback<List<ActivitysBean.ActivityInfo>> callback) {
        // The first argument selects which activity set is returned; banners, activities and the
        // float ball differ only in this value.
        BaseRequestUtils.Companion.getActivityInfo("0", new JsonResponseCallback<List<ActivitysBean.ActivityInfo>>() {
            @Override
            public void onSuccess(List<ActivitysBean.ActivityInfo> result) {
                callback.success(result);
            }
        });

    }

    @Override
    public void getActivity(final BaseRequestCallback<List<ActivitysBean.ActivityInfo>> callback) {
        BaseRequestUtils.Companion.getActivityInfo("4", new JsonResponseCallback<List<ActivitysBean.ActivityInfo>>() {
            @Override
            public void onSuccess(List<ActivitysBean.ActivityInfo> result) {
                callback.success(result);
            }

            @Override
            public void onFailure(HttpError error, Throwable tr) {
                super.onFailure(error, tr);
                callback.error(error.getMessage());
            }
        });
    }

    @Override
    public void getAnnountcement(final BaseRequestCallback<List<AnnouncementBean.AnnouncementInfo>> callback) {
        HomeHttpRequest.getAnnouncement(new BaseRequestCallback<List<AnnouncementBean.AnnouncementInfo>>() {
            @Override
            public void success(List<AnnouncementBean.AnnouncementInfo> result) {
                // A null or empty announcement list ends here with neither success nor error.
                if (result != null && result.size() > 0) {
                    callback.success(result);
                }
            }

            @Override
            public void error(String message) {
                callback.error(message);
            }
        });
    }

    @Override
    public void getHJCToken(final BaseRequestCallback<String> callback) {
        HomeHttpRequest.getHJCToken(new BaseRequestCallback<String>() {


            @Override
            public void error(String message) {
                callback.error(message);
            }

            @Override
            public void success(String result) {
                callback.success(result);
            }
        });
    }

    @Override
    public void getFloatBall(final BaseRequestCallback<List<ActivitysBean.ActivityInfo>> callback) {
        BaseRequestUtils.Companion.getActivityInfo("10", new JsonResponseCallback<List<ActivitysBean.ActivityInfo>>() {
            @Override
            public void onSuccess(List<ActivitysBean.ActivityInfo> result) {
                callback.success(result);
            }
        });
    }

    @Override
    public void getMsgCenterCount() {
        MsgCenterHttpRequest.queryMsgGroupReadState(new JsonResponseCallback<List<MsgGroupReadState>>() {
            @Override
            public void onSuccess(List<MsgGroupReadState> result) {
                // The unread total is the sum of every group's count, e.g. groups with 2, 0 and 5
                // unread give 7; an empty list sends 0.
                int cnt = 0;
                for (int i = 0; i < result.size(); i++) {
                    cnt = cnt + result.get(i).getCnt();
                }

                MsgState msgState = new MsgState();
                msgState.setUnread(cnt);
                msgState.setData(result);
                // The total and the per-group states are broadcast together instead of being
                // returned, so listeners of MsgEventObservable receive them.
                MsgEventObservable.sendUnreadMsgCount(msgState);
            }

            @Override
            public void onFailure(HttpError error, Throwable tr) {
                // On failure nothing is broadcast, so listeners keep the previous count.
                super.onFailure(error, tr);
            }
        });
    }

    @Override
    public void appUpdate(CusAction<ApkUpgradeData> callback) {
    }
}
