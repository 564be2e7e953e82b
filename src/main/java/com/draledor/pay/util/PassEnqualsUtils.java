/*
 * Both overloads read a password field's level array and report true unless its second element
 * equals 1.
 */
package com.draledor.pay.util;

import cn.passguard.PassGuardEdit;

import com.draledor.user.wallet.view.PasswordInputView;

public class PassEnqualsUtils {

    public static boolean isNeed(PasswordInputView passwordInputView){
        boolean enable = false;
        // The array must have at least two elements, or the index below throws
        // ArrayIndexOutOfBoundsException.
        int[] ints = passwordInputView.getPassLevel();
        if (ints[1] == 1) {
            enable = false;
        } else {
            enable = true;
        }
        return enable;
    }

    public static boolean isNeed(PassGuardEdit passGuardEdit){
        boolean enable = false;
        int[] ints = passGuardEdit.getPassLevel();
        if (ints[1] == 1) {
            enable = false;
        } else {
            enable = true;
        }
        return enable;
    }



}
