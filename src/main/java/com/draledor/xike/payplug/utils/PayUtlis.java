/*
 * Normalises a price string to two decimal places by padding or truncating, and returns "0.00" for
 * empty or zero-led input.
 */
package com.draledor.xike.payplug.utils;

public class PayUtlis {

    /**
     * 金额转换为要求的2位小数
     *
     * @param price
     * @return
     */
    public static String formatPrice(String price) {
        String price1 = price;
        if (price.contains(".")) {
            String parts[] = price.split("\\.");
            // With two or more points, only the first two parts are kept and the result is
            // formatted again. For example "1.2.3" becomes "1.2", which then gives "1.20".
            if (parts.length >= 3) {
                if (parts[1] == null || parts[1].length() <= 0) {
                    price1 = formatPrice(parts[0]);
                } else {
                    price1 = formatPrice(parts[0] + "." + parts[1]);
                }
            } else if (parts.length == 2) {
                // An empty integer part, such as in ".5", gives "0.00".
                if (parts[0] == null || parts[0].length() <= 0) {
                    return "0.00";
                }
                char[] chara = parts[0].toCharArray();
                String ref = "" + chara[0];
                // A multi-digit integer part starting with 0, such as "05.1", also gives "0.00",
                // while a single "0" is allowed, so "0.5" becomes "0.50".
                if (chara.length > 1 && ref.equals("0")) {
                    return "0.00";
                }
                chara = parts[1].toCharArray();
                if (chara.length == 1) {
                    price1 = price + "0";
                } else if (chara.length > 2) {
                    price1 = parts[0] + "." + chara[0] + chara[1];
                } else {
                    price1 = price;
                }
            } else if (parts.length == 1) {
                price1 = formatPrice(parts[0]);
            }
        } else {
            char[] chara = price.toCharArray();
            if (chara.length <= 0) {
                return "0.00";
            }
            String ref = "" + chara[0];
            // The same zero-led rule applies without a point, so "007" gives "0.00", while "0"
            // becomes "0.00" through the append below.
            if (chara.length > 1 && ref.equals("0")) {
                return "0.00";
            }
            price1 = price + ".00";
        }
        return price1;
    }
}
