/*
 * Reflection helpers that read the type arguments a class passes to a parameterized superclass.
 * They can instantiate such an argument, return it as a Class or Type, or test whether it is a
 * List. Every helper catches some or all failures and returns null or false instead, so callers
 * must check the result.
 */
package com.zalsatro.cectracksdk.cectracer.convert;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class TrackTUtil {
    public static <T> T getT(Object o, int i) {
        try {
            // Only the direct generic superclass is read. If that superclass is not parameterized,
            // the cast throws ClassCastException and null is returned. Otherwise argument i is
            // instantiated through its no-argument constructor.
            Class<T> clazz = (Class<T>) ((ParameterizedType) o.getClass()
                    .getGenericSuperclass()).getActualTypeArguments()[i];
            return clazz.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {//捕获不同的类型转化错误
        }
        return null;
    }

    public static Class<?> forName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> Class<T> getClass(Object obj, int position) {
        try {
            // The position indexes the type arguments of the nearest parameterized superclass. An
            // argument that is itself generic, such as List<Item>, is not a Class, so the cast
            // fails and null is returned.
            return (Class<T>) (getParameterizedType(obj, false))
                    .getActualTypeArguments()[position];
        } catch (Exception e) {
            return null;
        }
    }


    public static Type getObjectType(Object obj, int position) {
        try {
            // Unlike getClass, this returns the raw Type, so a generic argument such as List<Item>
            // comes back intact.
            return (getParameterizedType(obj, false)).getActualTypeArguments()[position];
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> Class<T> getListObjClass(Object obj, int position) {
        try {
            // Position selects the list argument, whose single type argument is returned: position 0
            // on Sub extends Base<List<Item>> yields Item.
            return (Class<T>) ((ParameterizedType) (getParameterizedType(obj, false))
                    .getActualTypeArguments()[position]).getActualTypeArguments()[0];
        } catch (Exception e) {
            return null;
        }
    }


    public static boolean isListT(Object obj, int position) {
        try {
            // This takes the raw class of the argument at the given position. A plain argument
            // such as Item is not a ParameterizedType, so the cast fails and the method returns
            // false.
            String rawType = ((Class) ((ParameterizedType) (getParameterizedType(obj, false))
                    .getActualTypeArguments()[position]).getRawType()).getName();
            Class<?> clazz = TrackTUtil.forName(rawType);
            if (clazz != null) {
                if (clazz.equals(List.class)) {
                    return true;
                } else {
                    // A raw type other than List itself is instantiated and then tested.
                    // ArrayList<Item> gives true, while an interface or a class without a public
                    // no-argument constructor throws, and the method returns false.
                    Object resultObject = clazz.newInstance();
                    if (resultObject instanceof List) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    // 沿父类链向上查找带泛型参数的父类
    private static ParameterizedType getParameterizedType(Object obj, boolean isClass) {
        if (obj == null) {
            return null;
        }
        // With isClass false the search starts at obj's own class; with isClass true, obj is a
        // Class and the search starts at its superclass.
        Class clazz;
        if (!isClass) {
            clazz = obj.getClass();
        } else {
            clazz = ((Class) obj).getSuperclass();
        }
        // Each recursive call passes the current class with isClass true, so the search climbs one
        // level at a time. For C extends B and B extends Base<String>, the result is Base<String>.
        if (clazz.getGenericSuperclass() instanceof ParameterizedType) {
            return (ParameterizedType) clazz.getGenericSuperclass();
        } else {
            return getParameterizedType(clazz, true);
        }
    }

}
