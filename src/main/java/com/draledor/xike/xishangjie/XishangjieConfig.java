/*
 * Holds one public mutable static flag that starts false and can be changed at runtime.
 */
package com.draledor.xike.xishangjie;

/**
 * 提供一些 配置
 */
public class XishangjieConfig {
    public static boolean showShopStreet = false;
}
