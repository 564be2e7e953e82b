/*
 * Bundle keys; RouterLink stores and reads the open type and title under these.
 */
package com.draledor.xike.utils;

public class PageDispatcherKey {
    public static final String ToUrlTypeKey = "toUrlType";

    public static final String UrlKey = "url";

    public static final String TitleKey = "title";
}
