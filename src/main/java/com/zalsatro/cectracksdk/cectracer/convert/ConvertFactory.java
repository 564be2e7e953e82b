/*
 * Base type for converters that turn an object of type T into a string.
 */
package com.zalsatro.cectracksdk.cectracer.convert;

public abstract class ConvertFactory<T> {
    /**
     * 将接到的对象转换为字符串
     */
    public abstract String convert(T t);
}
