/*
 * Keeps the home screen's app groups in shape: it reads groups from the local database, finds the
 * commonUsed group, and marks apps in the other groups that also appear in it as selected. A
 * static list of chosen apps, set by callers through setDatas, is written back by updateCommenUse
 * as the commonUsed group, to the database and, for a logged-in user, to the server. isUpData
 * records whether that last write had data.
 */
package com.draledor.home.bean;

import android.text.TextUtils;

import com.draledor.home.dbtools.DBHomeAPPTools;
import com.draledor.home.http.AppCenterRequestApi;
import com.draledor.xike.core.utils.UserInfoUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.newcore.model.EventModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TempletData {
    /**
     * Returns null rather than an empty list when the database has no groups.
     */
    public static List<AppTypeBean> dealData() {
        List<AppTypeBean> list = DBHomeAPPTools.getInstance().query();
        if (list.size() > 0) {
            return list;
        }
        return null;
    }

    public static AppTypeBean getCommonData(List<AppTypeBean> data) {
        if (data == null) return null;
        for (int j = 0; j < data.size(); j++) {
            if ("commonUsed".equals(data.get(j).getType())) {
                return data.get(j);
            }
        }
        return null;
    }

    /**
     * Changes and returns the caller's own list. It takes the commonUsed group's apps, removes
     * that group from the list, then marks each app in the remaining groups whose Chinese name
     * equals a commonUsed app's name. Example: if commonUsed holds 切纸机 and another group lists
     * 切纸机, that entry gets setSelect(true). Flags are only ever set to true, never cleared. It
     * returns null when there is no commonUsed group.
     */
    public static List<AppTypeBean> getBodyData(List<AppTypeBean> data) {
        if (data == null) return null;
        AppTypeBean commonData = getCommonData(data);
        if (commonData == null) return null;
        List<AppListBean> dataAppList = commonData.getAppList();

        for (int i = 0; i < data.size(); i++) {
            if ("commonUsed".equals(data.get(i).getType())) data.remove(data.get(i));
        }
        for (AppTypeBean appTypeBean : data) {
            List<AppListBean> appList = appTypeBean.getAppList();
            for (int i = 0; i < appList.size(); i++) {
                for (int y = 0; y < dataAppList.size(); y++) {
                    if (TextUtils.equals(appList.get(i).getCcAppChname(), dataAppList.get(y).getCcAppChname())) {
                        appList.get(i).setSelect(true);
                    }

                }
            }
        }
        return data;
    }

    /**
     * Apps chosen as the commonUsed set; stays null until setDatas is called.
     */
    private static List<AppListBean> mdatas;

    public static List<AppListBean> getDatas() {
        return mdatas;
    }

    public static void setDatas(List<AppListBean> datas) {
        mdatas = datas;
    }

    /**
     * With no chosen list, it only clears isUpData. Otherwise it wraps the list as a commonUsed
     * group named 常用 and writes it to the local database whether or not a user is logged in; the
     * server sync runs only when a user ID is present.
     */
    public static void updateCommenUse() {
        List<AppListBean> datas = TempletData.getDatas();
        if (datas == null) {
            isUpData = false;
            return;
        }
        isUpData = true;
        AppTypeBean data = new AppTypeBean();
        data.setType("commonUsed");
        data.setTypeName("常用");
        data.setAppList(datas);

        if (!TextUtils.isEmpty(UserInfoUtils.getUserID())) {
            List<Integer> list = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                // The server call takes Integer IDs, so each app ID is converted, keeping list
                // order.
                list.add(Integer.valueOf(datas.get(i).getId()));
            }
            AppCenterRequestApi.updateUserApplication(list, new JsonResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    // After the server accepts the list, this event asks listeners to reload the
                    // app configuration.
                    EventBus.getDefault().post(new EventModel("REQUEST_APP_CONFIG_DATA"));
                }
            });
        }

        DBHomeAPPTools.getInstance().update(data);
    }

    private static boolean isUpData;

    public static boolean isUpData() {
        return isUpData;
    }

    public static void setIsUpData(boolean isUpData) {
        TempletData.isUpData = isUpData;
    }
}
