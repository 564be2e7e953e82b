/*
 * Maps a tab type string to the class name of the fragment to show, and builds that fragment's
 * argument bundle from the tab's page bean.
 */
package com.draledor.home.newhome.ui.main.factory;

import android.os.Bundle;
import android.text.TextUtils;

import com.draledor.home.bean.AppPageBean;
import com.draledor.xike.core.http.UrlSum;
import com.draledor.xike.core.utils.StringUtils;
import com.draledor.xike.utils.RouterHelper;

import java.io.Serializable;
import java.util.List;

public class TabFragmentFactory {


    /**
     * Returns a class name resolved through the router, not an instance. Types 0 and 5 share the
     * web fragment, 1 is the home page and 2 the me page. Type 4 and any other value, null
     * included, fall back to the blank route.
     */
    public static String newInstance(String type){
        if ("1".equals(type)) {
            return RouterHelper.getClassName("/home/NewHomePageFragment");
        }if ("4".equals(type)) {
            return RouterHelper.getClassName("/home/BlankFragment");
        } if ("5".equals(type)) {
            return RouterHelper.getClassName("/home/HomeWebFragment");
        } else if ("2".equals(type)) {
            return RouterHelper.getClassName("/user/HomeMeFragment");
        } else if ("0".equals(type)) {
            return RouterHelper.getClassName("/home/HomeWebFragment");
        } else
            return RouterHelper.getClassName("/home/BlankFragment");
    }

    public  static Bundle getFragmentBundle( List<AppPageBean> tabItems, int position){
        Bundle bundle = new Bundle();
        // Type must be non-null because equals is called on it, and position must lie within
        // tabItems; types other than 1, 5 and 0 get an empty bundle.
        String type = tabItems.get(position).getType();
        if (type.equals("1")) { //首页
            bundle.putSerializable("data",(Serializable)tabItems.get(position).getAppConfigItems());
        } else if (type.equals("5")) { //生活馆
            bundle.putBoolean("SHOW_BACK",false);
            bundle.putSerializable("TITLE",TextUtils.isEmpty(tabItems.get(position).getName())?"生活馆":tabItems.get(position).getName());
            // A toUrl rejected by StringUtils.isHttpStr is replaced by UrlSum.FINANCIAL, just as
            // an empty name is replaced by a fixed title.
            bundle.putSerializable("URL", StringUtils.isHttpStr(tabItems.get(position).getToUrl())?tabItems.get(position).getToUrl(): UrlSum.FINANCIAL);
        } else if (type.equals("0")) { //h5内嵌
            bundle.putBoolean("SHOW_BACK",false);
            bundle.putSerializable("TITLE",tabItems.get(position).getName());
            bundle.putSerializable("URL",tabItems.get(position).getToUrl());
        }
        return bundle;
    }
}
