/*
 * Keeps, per ad position, the set of ad ids already read as a serialized HashSet in the disk LRU
 * cache, and finds a position's ad list in a response.
 */
package com.draledor.xike.newcore.ad;

import android.text.TextUtils;

import com.draledor.xike.core.bean.AdBean;
import com.draledor.xike.core.bean.AdTypeList;
import com.draledor.xike.newcore.utils.disklurcache.DiskLruCacheHelper;

import java.util.HashSet;
import java.util.List;

public class AdLocalOperation {
    public static HashSet<Long> getAdReadIds(String adName) {
        // An empty name returns null without touching the cache, which callers treat like an empty
        // set.
        if (TextUtils.isEmpty(adName)) return null;
        HashSet<Long> set = (HashSet<Long>) DiskLruCacheHelper.builder().getAsSerializable(adName);
        return set;
    }

    /**
     * Loads the stored set or starts a new one, adds the id, and writes the whole set back; a
     * repeated id changes nothing.
     */
    public static void setAdReadIds(String adPositionName, long adId) {
        if (TextUtils.isEmpty(adPositionName)) return;
        HashSet set;// 本地广告 id
        set = getAdReadIds(adPositionName);

        if (set == null) {
            set = new HashSet();
        }
        set.add(adId);
        DiskLruCacheHelper.builder().put(adPositionName, set);
    }

    public static void clearAdReadIds(String adPositionName) {
        DiskLruCacheHelper.builder().put(adPositionName, new HashSet());
    }



    /**
     * Returns the list of the first matching entry, or null if there is no response or no match.
     */
    public static List<AdBean> findAdBeanList(List<AdTypeList> adTypeList, String adPositName) {
        if (adTypeList == null) return null;
        for (AdTypeList item : adTypeList) {
            if (adPositName.equals(item.getAdPositName())) {
                return item.getAppadOrderRespList();
            }
        }
        return null;
    }
}
