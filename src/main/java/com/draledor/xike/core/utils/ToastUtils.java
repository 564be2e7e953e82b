package com.draledor.xike.core.utils;

/**
 * Toasts for the core modules; show and showShort come from the newcore ToastUtils.
 */
public class ToastUtils extends com.draledor.xike.newcore.utils.toast.ToastUtils {

    /**
     * Long toast; show(String) already uses the long duration.
     */
    public static void showLong(String str) {
        show(str);
    }
}
