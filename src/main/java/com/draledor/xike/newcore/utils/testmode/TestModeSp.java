/*
 * Stores the chosen server environment under one key in the "TestModeSp" DataHolder. getEnv
 * returns "" when nothing is saved.
 */
package com.draledor.xike.newcore.utils.testmode;

import com.draledor.xike.newcore.utils.DataHolder;

/**
 * @Description: Sp 工具类
 */
public class TestModeSp {
    public static DataHolder dataHolder = DataHolder.getInstance("TestModeSp");

    public static void setEnv(String evn) {
        dataHolder.put("TestModeSp_evn", evn);
    }

    public static String getEnv() {
        return dataHolder.get("TestModeSp_evn", "");
    }
}
