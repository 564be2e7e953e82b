package com.draledor.xike.newcore.utils;

/**
 * Order numbers for H5 payments; the same scheme as com.draledor.xike.core.utils.MakeOrderNum.
 */
public class MakeOrderNum {

    public static String makeOrderNum(String prefix) {
        return com.draledor.xike.core.utils.MakeOrderNum.makeOrderNum2(prefix);
    }
}
