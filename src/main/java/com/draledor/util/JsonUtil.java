package com.draledor.util;

import com.draledor.xike.core.utils.GsonTransUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Objects of the HCE protocol to JSON text and back; null when the text doesn't parse.
 */
public class JsonUtil<T> {

    public T toObject(String json, Class<? extends T> clazz) {
        return GsonTransUtils.transToBean(json, clazz);
    }

    public String toString(Object object) {
        return GsonTransUtils.transToJsonStr(object);
    }

    public <E> ArrayList<E> fromJsonList(String json, Class<E> clazz) {
        List<E> list = GsonTransUtils.fromJsonList(json, clazz);
        return list == null ? null : new ArrayList<>(list);
    }
}
