package com.draledor.xike.newcore.utils;

import android.os.Build;

/**
 * CPU checks.
 */
public class CpuUtlis {

    /**
     * True when the device's preferred ABI is x86 or x86_64, which on phones mostly means an emulator.
     */
    public static boolean checkIfCPUx86() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 && abis[0] != null && abis[0].startsWith("x86");
    }
}
