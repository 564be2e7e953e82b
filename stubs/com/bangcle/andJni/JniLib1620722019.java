// Stand-in for the Bangcle hardening's native bridge (com.bangcle.andJni): the packed native bodies can't be had, so
// the calls do nothing and the boolean one answers false (not handled).
package com.bangcle.andJni;

public class JniLib1620722019 {
    public static void cV(Object... args) {
    }

    public static boolean cZ(Object... args) {
        return false;
    }
}
