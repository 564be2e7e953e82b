/*
 * Names the event key the home toolbar uses to carry a city name.
 */
package com.draledor.home.newhome.constant;

/**
 * 首页toolbar常量
 */
public class HomeToolbarEvent
{

    public static final String MSG_CITY_NAME = "MSG_CITY_NAME";
}
