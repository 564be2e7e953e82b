/*
 * Reflection helpers that read the actual type arguments a class passes to its generic superclass.
 * Most helpers climb from the object's runtime class until they find a parameterized superclass
 * and pick the argument at the given index. They return null or false instead of throwing when a
 * step fails.
 */
package com.draledor.xike.network.parser.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class TUtil {

    /**
     * Instantiates the i-th type argument of the direct generic superclass through its no-arg
     * constructor; a non-parameterized superclass or a non-Class argument yields null.
     */
    public static <T> T getT(Object o, int i) {
        try {
            ParameterizedType pt = (ParameterizedType) o.getClass().getGenericSuperclass();
            Class clz = (Class) pt.getActualTypeArguments()[i];
            return (T) clz.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassCastException ex) {
        }
        return null;
    }

    /**
     * Returns null instead of throwing for an unknown class name.
     */
    public static Class<?> forName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The cast to Class fails for a parameterized argument such as List<Foo>, so null is returned.
     */
    public static <T> Class<T> getClass(Object o, int retrunType) {
        try {
            ParameterizedType pt = getParameterizedType(o, false);
            Type type = pt.getActualTypeArguments()[retrunType];
            return (Class<T>) type;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Unlike getClass, keeps parameterized arguments, e.g. returns List<Foo> itself;
     * ParserAdapter.build relies on this.
     */
    public static Type getObjectType(Object o, int retrunType) {
        try {
            ParameterizedType pt = getParameterizedType(o, false);
            return pt.getActualTypeArguments()[retrunType];
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * For an argument such as List<Foo> this returns Foo; a non-parameterized argument yields
     * null.
     */
    public static <T> Class<T> getListObjClass(Object o, int retrunType) {
        try {
            ParameterizedType pt = getParameterizedType(o, false);
            ParameterizedType parameterizedType = (ParameterizedType) pt.getActualTypeArguments()[retrunType];
            Type type = parameterizedType.getActualTypeArguments()[0];
            return (Class<T>) type;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True when the argument's raw type is List or a class whose new instance is a List, e.g.
     * ArrayList<Foo>; other interfaces and non-parameterized arguments give false.
     */
    public static boolean isListT(Object o, int retrunType) {
        try {
            ParameterizedType pt = getParameterizedType(o, false);
            ParameterizedType parameterizedType = (ParameterizedType) pt.getActualTypeArguments()[retrunType];
            Class<?> clazz = forName(((Class) parameterizedType.getRawType()).getName());
            if (clazz != null) {
                return clazz.equals(List.class) || clazz.newInstance() instanceof List;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * On recursion the object is already a Class, hence isSuper. If no parameterized superclass
     * exists, the climb passes Object and throws, which the callers' catch blocks turn into null
     * or false.
     */
    private static ParameterizedType getParameterizedType(Object object, boolean isSuper) {
        if (object == null) return null;
        Class clazz;
        if (!isSuper) {
            clazz = object.getClass();
        } else {
            clazz = ((Class) object).getSuperclass();
        }
        Type type = clazz.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return (ParameterizedType) clazz.getGenericSuperclass();
        } else {
            return getParameterizedType(clazz, true);
        }
    }
}
