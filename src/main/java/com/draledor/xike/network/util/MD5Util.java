package com.draledor.xike.network.util;

import com.draledor.xike.core.utils.DataUtil;

/**
 * MD5 digest as 32 lower-case hex characters; used to turn APP_KEY into the 3DES key of the
 * request envelope (see DesUtil).
 */
public class MD5Util {

    public static String MD5Encode(String origin) {
        return DataUtil.md5(origin);
    }
}
