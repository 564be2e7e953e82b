/*
 * Helpers for paged network screens. listSizeObserver counts how many list items a response holds,
 * giving a size of the kind IRefresh.refreshSuccess takes. getRefresh finds the IRefresh view
 * inside a layout tree. The count runs on an RxJava io thread and is delivered on the Android main
 * thread.
 */
package com.draledor.xike.newcore.widgets.refreshlayout;

import android.view.ViewGroup;

import com.draledor.xike.network.callback.IRefresh;
import com.draledor.xike.network.util.HttpLog;
import com.draledor.xike.newcore.utils.DebugLog;
import com.draledor.xike.newcore.utils.gson.GsonUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 请求网络数据 模板代码封装
 */
public class RefreshDataUtil {

    public static Gson gson = GsonUtil.getInstance().gson;

    /**
     * Each subscription emits one size, or -1 when no list can be found or the count fails.
     */
    public static <T> Observable<Integer> listSizeObserver(T response) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // 返回数据列表大小，无法解析时为 -1
                int listSize = -1;
                // Any exception, such as unparsable JSON, is only logged, and the size found so
                // far (-1 unless a List gave one) is still emitted.
                try {
                    // A null response emits -1 at once and skips the final debug log.
                    if (null == response) {
                        emitter.onNext(listSize);
                        return;
                    } else {
                        String json = "";
                        if (response instanceof List) {
                            listSize = ((List) response).size();
                        } else if (response instanceof String) {
                            json = (String) response;
                        } else {
                            // Non-list, non-string objects are first serialized with the shared
                            // gson so that their structure can be inspected.
                            json = gson.toJson(response);
                        }
                        JsonParser jsonParser = new JsonParser();
                        JsonElement jsonElement = jsonParser.parse(json);

                        // A top-level JSON array gives its own length; for example "[1,2,3]" gives
                        // 3.
                        if (jsonElement.isJsonArray()) {  // recordList  list
                            listSize = jsonElement.getAsJsonArray().size();
                        } else if (jsonElement.isJsonObject()) {  // recordList  list
                            // For an object, only the first member in entry order whose value is
                            // an array counts: {"total":3,"list":[a,b]} gives 2, and nested
                            // objects are not searched.
                            Set<Map.Entry<String, JsonElement>> set = jsonElement.getAsJsonObject().entrySet();
                            Iterator<Map.Entry<String, JsonElement>> iterator = set.iterator();
                            while (iterator.hasNext()) {
                                Map.Entry<String, JsonElement> itElm = iterator.next();
                                if (itElm.getValue().isJsonArray()) {
                                    listSize = itElm.getValue().getAsJsonArray().size();
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    HttpLog.w("listSize", e + "");
                }
                DebugLog.d("listSizeObserver", "listSize : " + listSize);
                emitter.onNext(listSize);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Checks the group, then its direct children, then searches each child group in order, depth
     * first, and returns the first IRefresh found or null.
     */
    public static IRefresh getRefresh(ViewGroup viewGroup) {
        IRefresh iRefresh = null;
        if (viewGroup instanceof IRefresh) {
            return (IRefresh) viewGroup;
        } else {
            List<ViewGroup> groups = new ArrayList<>();
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                if (viewGroup.getChildAt(i) instanceof IRefresh) {
                    return (IRefresh) viewGroup.getChildAt(i);
                } else if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                    groups.add((ViewGroup) viewGroup.getChildAt(i));
                }
            }
            for (final ViewGroup group : groups) {
                iRefresh = getRefresh(group);
                if (iRefresh != null) {
                    return iRefresh;
                }
            }
            return iRefresh;
        }
    }
}
