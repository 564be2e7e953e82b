/*
 * String constants naming route paths for this group's three activities and one bottom sheet
 * fragment; each path starts with the /xishangjie segment.
 */
package com.draledor.xike.xishangjie;

public class XiShangJieRouter {
    public static final String ACTIVITY_XSJ_SWEEP = "/xishangjie/XSJSweepActivity";
    public static final String ACTIVITY_ZCM_QRCODE = "/xishangjie/ZCMQRcodeActivity";
    public static final String ACTIVITY_YMF_MERCHAT = "/xishangjie/YmfMerchatActivity";
    public static final String FRAGMENT_BOTTOM_SHEET = "/xishangjie/BottomSheetFragment";
}
