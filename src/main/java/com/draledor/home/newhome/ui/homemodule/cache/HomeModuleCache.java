/*
 * Keeps the home page's module configuration, a list of AppPageBean, for each user and city, both
 * in a static field and in a disk LRU cache. The async methods run saveData or getData through
 * RxSchedulers.io_main. getDataAsync passes its result to the given CusAction.
 */
package com.draledor.home.newhome.ui.homemodule.cache;

import android.util.Log;

import com.draledor.home.bean.AppPageBean;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.utils.disklurcache.DiskLruCacheHelper;
import com.draledor.xike.newcore.utils.rxmanager.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeModuleCache{

    public static List<AppPageBean> data;



    /**
     * Builds the key from the current user name and city code. For example, user "u1" and city
     * "c1" give "u1_c1_AppConfig", so a change of user or city makes reads look at a different
     * entry.
     */
    public static String getKey() {
        return CoreUser.getUserName()+"_"+CoreCity.getCityCode()+"_AppConfig";
    }

    /**
     * Synchronized on the class, so concurrent saveDataAsync calls write the field and the disk
     * one at a time. The cast requires the list passed in to be Serializable.
     */
    public static synchronized void saveData(List<AppPageBean> data) {
        HomeModuleCache.data = data;
        DiskLruCacheHelper.builder().put(getKey(), (Serializable) data);
    }

    public static void saveDataAsync(final List<AppPageBean> data) {
        Observable.create(new ObservableOnSubscribe<List<AppPageBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AppPageBean>> emitter) throws Exception {
                 saveData(data);
                emitter.onNext(data);
            }
        }).compose(RxSchedulers.io_main()).subscribe();

    }

    /**
     * Reads only from disk, never from the static field.
     */
    public static List<AppPageBean> getData() {
        List<AppPageBean> apps =(List) DiskLruCacheHelper.builder().getAsSerializable(getKey()) ;

        return apps;
    }

    public static void getDataAsync(final CusAction<List<AppPageBean>> action) {

        Observable.create(new ObservableOnSubscribe<List<AppPageBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AppPageBean>> emitter) throws Exception {
                Log.e("initi time cache2 " , "getDataAsync "+ System.currentTimeMillis());
                List<AppPageBean> data = getData();
                Log.e("initi time cache3 " , "getDataAsync "+ System.currentTimeMillis());
                // Callers never get null here, because a missing entry becomes an empty list.
                emitter.onNext(data == null ? new ArrayList<AppPageBean>() : data);
            }
        }).compose(RxSchedulers.io_main()).subscribe(new Consumer<List<AppPageBean>>() {
            @Override
            public void accept(List<AppPageBean> recentUse) throws Exception {
                action.onNext(recentUse);
            }
        });

    }

    public void clear() {
        data = null;
        DiskLruCacheHelper.builder().remove(getKey());
    }
}
