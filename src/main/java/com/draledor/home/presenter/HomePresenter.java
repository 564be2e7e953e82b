/*
 * Fills the home screen by forwarding each request to mModel and passing the result from each
 * callback to a matching method on mView. Most failures call mView.netLoadingError, so the view
 * reacts to all of them the same way. Token fetch errors are dropped silently. The app update
 * check goes straight to UpdateChecker instead of the model. The unread message count asks the
 * model only for a logged-in user and otherwise publishes a default state.
 */
package com.draledor.home.presenter;

import com.draledor.home.bean.AnnouncementBean;
import com.draledor.home.bean.AppTypeBean;
import com.draledor.home.bean.HJCBean;
import com.draledor.home.bean.WeatherBean;
import com.draledor.home.contract.HomeContract;
import com.draledor.user.msgcenter.bean.MsgState;
import com.draledor.user.msgcenter.utils.MsgEventObservable;
import com.draledor.user.upgrade.UpdateChecker;
import com.draledor.xike.core.base.BaseApplication;
import com.draledor.xike.core.base.BaseRequestCallback;
import com.draledor.xike.core.bean.ActivitysBean;
import com.draledor.xike.core.bean.CitysBean;
import com.draledor.xike.core.utils.GsonTransUtils;
import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.newcore.datapersist.CoreUser;

import essclib.pingan.ai.request.biap.net.LogUtils;

import java.util.List;

public class HomePresenter extends HomeContract.Presenter {
    @Override
    public void getHomeApps(String cityCode,String adcode) {
        // Delivers the app list loaded for both the city code and the adcode to showHomeApps.
        mModel.getHomeApps(cityCode,adcode, new CusAction<List<AppTypeBean>>() {
            @Override
            public void onNext(List<AppTypeBean> list) {
                mView.showHomeApps(list);
            }

            @Override
            public void onError(HttpError error) {
                // The base CusAction error handling runs first, then the view is told that loading
                // failed.
                super.onError(error);
                mView.netLoadingError();
            }
        });
    }

    @Override
    public void getWeather(String province) {
        // Uses the BaseRequestCallback style, so failures arrive as a message string in error()
        // rather than as an HttpError.
        mModel.getWeather(province, new BaseRequestCallback<WeatherBean>() {
            @Override
            public void error(String msg) {
                mView.netLoadingError();
            }

            @Override
            public void success(WeatherBean bean) {
                mView.showWeather(bean);
            }
        });
    }

    @Override
    public void getCitys() {
        // The city list goes back to the view's getCitys method, which acts as a result sink even
        // though it is named like a getter.
        mModel.getCitys(new CusAction<List<CitysBean.CityInfoBean>>() {
            @Override
            public void onNext(List<CitysBean.CityInfoBean> cityInfoBeans) {
                mView.getCitys(cityInfoBeans);
            }

            @Override
            public void onError(HttpError error) {
                super.onError(error);
                mView.netLoadingError();
            }
        });
    }

    @Override
    public void getBannerImage() {
        // Banner images arrive as ActivityInfo items, the same type that getActivity and
        // getFloatBall deliver.
        mModel.getBannerImage(new BaseRequestCallback<List<ActivitysBean.ActivityInfo>>() {
            @Override
            public void error(String msg) {
                mView.netLoadingError();
            }

            @Override
            public void success(List<ActivitysBean.ActivityInfo> list) {
                mView.showBannerImage(list);
            }
        });
    }

    @Override
    public void appUpdate() {
        // Bypasses mModel and mView entirely and uses the application context, so it can run
        // without an attached view.
        UpdateChecker.getLatestAppVersion(BaseApplication.getContext());
    }

    @Override
    public void getActivity() {
        // This is the only request here that is skipped when no model is attached, rather than
        // being dereferenced directly.
        if (mModel != null) {
            mModel.getActivity(new BaseRequestCallback<List<ActivitysBean.ActivityInfo>>() {
                @Override
                public void error(String msg) {
                    mView.netLoadingError();
                }

                @Override
                public void success(List<ActivitysBean.ActivityInfo> list) {
                    mView.getActivity(list);
                }
            });
        }
    }

    @Override
    public void getAnnouncement() {
        mModel.getAnnountcement(new BaseRequestCallback<List<AnnouncementBean.AnnouncementInfo>>() {
            @Override
            public void error(String msg) {
                // Logs the error message before reporting the failure, which lets announcement
                // failures be told apart in logs.
                LogUtil.d("getAnnountcement : error = " + msg);
                mView.netLoadingError();
            }

            @Override
            public void success(List<AnnouncementBean.AnnouncementInfo> list) {
                // Calling toString on the list assumes success never passes null.
                LogUtil.d("getAnnountcement : success = " + list.toString());
                mView.showAnnouncement(list);
            }
        });
    }

    @Override
    public void getHJCToken() {
        // Neither this error callback nor a failed parse below informs the view, so a missing
        // token shows no loading error.
        mModel.getHJCToken(new BaseRequestCallback<String>() {
            @Override
            public void error(String msg) {
            }

            @Override
            public void success(String s) {
                // The success payload is raw JSON text that is converted into an HJCBean here, not
                // by the model.
                HJCBean hjcBean = GsonTransUtils.transToBean(s, HJCBean.class);
                // Only a parsed bean whose result equals 1 hands its token to the view; a null
                // parse or any other result is just logged.
                if (hjcBean != null && hjcBean.getResult() == 1) {
                    mView.setHJCToken(hjcBean.getToken());
                } else {
                    LogUtils.d("HomePresenter", "result != 1");
                }
            }
        });
    }

    @Override
    public void getFloatBall() {
        // The float ball data is passed to setFloatBall as a list of ActivityInfo items.
        mModel.getFloatBall(new BaseRequestCallback<List<ActivitysBean.ActivityInfo>>() {
            @Override
            public void error(String msg) {
                mView.netLoadingError();
            }

            @Override
            public void success(List<ActivitysBean.ActivityInfo> list) {
                mView.setFloatBall(list);
            }
        });
    }

    @Override
    public void getMsgCenterCount() {
        // When logged in, the model fetches the count and nothing here calls the view. When logged
        // out, a new MsgState is sent through MsgEventObservable, so listeners still get an update
        // without any network call.
        if (CoreUser.isLogin()) {
            mModel.getMsgCenterCount();
        } else{
            MsgEventObservable.sendUnreadMsgCount(new MsgState());
        }
    }

}
