package com.draledor.user.msgcenter.utils;

import android.text.TextUtils;

import java.util.List;

/**
 * String helpers of the message centre.
 */
public class StringUtils {

    /**
     * Joins the items with the separator, e.g. [a, b] and "," give "a,b"; an empty list gives "".
     */
    public static String list2string(List<?> list, String separator) {
        return TextUtils.join(separator, list);
    }
}
