package com.draledor.xike.core.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Converts amounts between fen and yuan with exact decimal arithmetic. Amounts are decimal
 * strings; a null or empty amount counts as 0.
 */
public class MoneyUtil {

    /** "1050" fen gives "10.50". */
    public static String fenToYuan(String fen) {
        return toYuan(fen).toPlainString();
    }

    /** Like fenToYuan without trailing zeros: "1050" gives "10.5", "500" gives "5". */
    public static String fenToYuanFormat(String fen) {
        BigDecimal yuan = toYuan(fen).stripTrailingZeros();
        return (yuan.scale() < 0 ? yuan.setScale(0) : yuan).toPlainString();
    }

    /** "10.5" yuan gives "1050"; fractions of a fen are rounded half up. */
    public static String yuanToFen(String yuan) {
        return parse(yuan).movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    private static BigDecimal toYuan(String fen) {
        return parse(fen).movePointLeft(2).setScale(2, RoundingMode.HALF_UP);
    }

    private static BigDecimal parse(String amount) {
        return TextUtils.isEmpty(amount) ? BigDecimal.ZERO : new BigDecimal(amount.trim());
    }
}
