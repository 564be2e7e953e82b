package com.draledor.xike.core.utils;

import android.content.Context;

import com.draledor.xike.newcore.utils.FileUtils;

/**
 * Reads a JSON file shipped in the app's assets (e.g. the default home apps in homeItem.json).
 */
public class AssestUtils {

    /** The asset's text (UTF-8), or "" when it cannot be read. */
    public static String getJson(String fileName, Context context) {
        return FileUtils.getAssets(context, fileName);
    }
}
