/*
 * Keeps the search history as one serialized list under a single DiskLruCacheHelper key, with the
 * newest entry first; saving an entry drops earlier entries with the same non-null title.
 */
package com.draledor.home.newhome.ui.homesearch.control;

import com.draledor.home.bean.AppItemBean;
import com.draledor.xike.newcore.utils.disklurcache.DiskLruCacheHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomeSearchHistoryCache {

    public static final String HOME_DATA_CACHE_ID = "home_history";

    public static void saveData(AppItemBean dataBean) {
        // Reads, edits and rewrites the whole list. For example, saving B to a stored [A, B, C]
        // gives [B, A, C]. A null title removes nothing.
        List<AppItemBean> data = getData();

        Iterator<AppItemBean> it = data.iterator();
        while (it.hasNext()){
            AppItemBean oldData =  it.next();
            if(dataBean.getTitle() != null && dataBean.getTitle().equals(oldData.getTitle())){
                it.remove();
            }
        }
        data.add(0, dataBean);
        DiskLruCacheHelper.builder().put(
                HOME_DATA_CACHE_ID, (Serializable) data
        );
    }

    public static List<AppItemBean> getData(){
        List<AppItemBean> list = (List<AppItemBean>) DiskLruCacheHelper.builder().getAsSerializable(
                HOME_DATA_CACHE_ID
        );
        // When nothing is stored this returns a new empty list, so callers never get null.
        if(list == null){
            return new ArrayList<>();
        }
        return list;
    }

    public static void clear() {
        DiskLruCacheHelper.builder().remove(HOME_DATA_CACHE_ID);
    }
}
