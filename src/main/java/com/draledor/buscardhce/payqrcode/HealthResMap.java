/*
 * Maps the health status keys "green", "orange", "yellow" and "red" to banner drawables, label
 * strings and colors, with "yellow" using orange's resources in all three maps. Any other key
 * returns null from get.
 */
package com.draledor.buscardhce.payqrcode;

import com.dalsanex.buscard.R;

import java.util.HashMap;

public class HealthResMap {
    public static final HashMap<String, Integer> drawableMap = new HashMap<String, Integer>();
    public static final HashMap<String, Integer> strMap;
    public static final HashMap<String, Integer> colorMap;


    static {
        drawableMap.put("green", R.drawable.bg_health_banner_green);
        drawableMap.put("orange", R.drawable.bg_health_banner_orange);
        drawableMap.put("yellow", R.drawable.bg_health_banner_orange);
        drawableMap.put("red", R.drawable.bg_health_banner_red);

        strMap = new HashMap<String, Integer>();
        strMap.put("green", R.string.health_normal);
        strMap.put("orange", R.string.health_warn);
        strMap.put("yellow", R.string.health_warn);
        strMap.put("red", R.string.health_forbid);
    }

    static {


        // Static initializers run in source order, so all three public maps are filled once class
        // initialization finishes.
        colorMap = new HashMap<String, Integer>();
        colorMap.put("green", R.color.health_green);
        colorMap.put("orange", R.color.health_orange);
        colorMap.put("yellow", R.color.health_orange);
        colorMap.put("red", R.color.health_red);
    }
}
