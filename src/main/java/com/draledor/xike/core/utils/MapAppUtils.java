/*
 * Lets the user pick a map app to show one point. openMapDialog builds a marker uri for each of
 * the three known apps and keeps the name and uri of each installed one in two lists filled in
 * step. It shows the names in a dialog, and tapping one opens its uri with ACTION_VIEW. A null
 * point does nothing, and with none of the apps installed a toast replaces the dialog.
 */
package com.draledor.xike.core.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.draledor.xike.core.bean.LatLonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a point from an H5 page in a map app: a dialog lists the installed map apps (Amap, Baidu,
 * Tencent) and opens the chosen one at the point (GCJ-02 coordinates).
 */
public class MapAppUtils {
    /**
     * NAMES, PACKAGES and the uri array in openMapDialog must stay in the same order, since index
     * i of each describes one app.
     */
    private static final String[] NAMES = {"高德地图", "百度地图", "腾讯地图"};
    private static final String[] PACKAGES = {"com.autonavi.minimap", "com.baidu.BaiduMap", "com.tencent.map"};

    public void openMapDialog(final Activity activity, final LatLonBean point) {
        if (point == null) {
            return;
        }
        final List<String> names = new ArrayList<>();
        final List<String> uris = new ArrayList<>();
        String source = activity.getPackageName();
        String[] all = {
                "androidamap://viewMap?sourceApplication=" + source + "&lat=" + point.getLat() + "&lon=" + point.getLon() + "&dev=0",
                "baidumap://map/marker?location=" + point.getLat() + "," + point.getLon() + "&title=目的地&coord_type=gcj02&src=" + source,
                "qqmap://map/marker?marker=coord:" + point.getLat() + "," + point.getLon() + ";title=目的地&referer=" + source};
        for (int i = 0; i < PACKAGES.length; i++) {
            if (AppUtils.isInstallApk(PACKAGES[i])) {
                names.add(NAMES[i]);
                // Adding in step keeps the dialog index aligned: with only Baidu and Tencent
                // installed, item 1 opens the qqmap uri.
                uris.add(all[i]);
            }
        }
        if (names.isEmpty()) {
            ToastUtils.showShort("请先安装地图应用");
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("选择地图")
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uris.get(which))));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
