/*
 * Holds string keys for home-module events, such as adding an app or entering the home page.
 */
package com.draledor.home.constant;

public class HomeEventKey {

    /**添加此应用*/
    public static final String ADD_APPLICATION = "ADD_APPLICATION";
    /**
     * 进入首页
     */
    public static final String GUIDE_ACTIVITY_ENTER = "GUIDE_ACTIVITY_ENTER";

}
