/*
 * Key strings for passing a title and a link address; each value equals its field name.
 */
package com.draledor.xike.home;

public class HomeIntentKey {
    public static final String HOME_FRAGMENT_LIVE_HOUSE_TITLE = "HOME_FRAGMENT_LIVE_HOUSE_TITLE";//标题
    public static final String HOME_FRAGMENT_LIVE_HOUSE_URL = "HOME_FRAGMENT_LIVE_HOUSE_URL";//链接地址
}
