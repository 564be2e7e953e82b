/*
 * Reports whether a `PassGuardEdit` field needs checking, based on the second element of the array
 * from `getPassLevel`.
 */
package com.draledor.xike.payplug.utils;

import cn.passguard.PassGuardEdit;

public class PassEnqualsUtils {
    /**
     * 判断是否需要校验
     *
     * @param passGuardEdit
     * @return
     */
    public static boolean isNeed(PassGuardEdit passGuardEdit) {
        boolean flag;
        // Returns false only when that element is 1 and true for any other value. An array shorter
        // than two elements throws.
        if (passGuardEdit.getPassLevel()[1] == 1) {
            flag = false;
        } else {
            flag = true;
        }
        return flag;
    }
}
