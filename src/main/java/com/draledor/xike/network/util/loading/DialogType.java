/*
 * Integer codes that HttpLoadingFragment switches on to choose which dialog it creates.
 */
package com.draledor.xike.network.util.loading;

public class DialogType {
    public static final int Loading = 1;
    public static final int Text = 2;
    public static final int Custom = 3;
    public static final int BlankLoading = 4;
}
