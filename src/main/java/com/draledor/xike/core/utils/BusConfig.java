package com.draledor.xike.core.utils;

/**
 * Settings of the bus-card screens shared between them: which kind of card the receipt
 * printing serves (0 cloud card, 1 NFC card).
 */
public class BusConfig {

    private static int printType;

    public static void setPrintType(int type) {
        printType = type;
    }

    public static int getPrintType() {
        return printType;
    }
}
