/*
 * Integer message codes for active-list success (100) and failure (101).
 */
package com.draledor.xike.core.bean.buscard;

public class HandlerMsg {
    public static final int ACTIVELISTSUCCESS = 100;
    public static final int ACTIVELISTFAIL = 101;
}
