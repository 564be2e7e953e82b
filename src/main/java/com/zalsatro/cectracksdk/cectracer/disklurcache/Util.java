package com.zalsatro.cectracksdk.cectracer.disklurcache;

import java.io.File;

/**
 * File checks of the disk cache.
 */
public class Util {

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }
}
