package com.dalsanex.buscard.utlis;

import com.draledor.util.TransUtil;

/**
 * Hex text to bytes: "0AFF" gives {0x0A, 0xFF}.
 */
public class StrUtil {

    public static byte[] hexString2Bytes(String hex) {
        return TransUtil.stringtohex(hex);
    }
}
