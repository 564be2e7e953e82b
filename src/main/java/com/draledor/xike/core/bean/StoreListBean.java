package com.draledor.xike.core.bean;

/**
 * Stores an H5 page asks to show on the map (showShopInMap); the page is only closed, so no field
 * is read.
 */
public class StoreListBean {
}
