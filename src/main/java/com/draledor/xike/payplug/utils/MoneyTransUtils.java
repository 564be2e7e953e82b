/*
 * Converts money strings between fen and yuan, with `changeF2Y` adding thousands separators and
 * `changeY2F` stripping symbols and truncating to two decimals.
 */
package com.draledor.xike.payplug.utils;

public class MoneyTransUtils {

    /**
     * 以分为单位的String字符串匹配
     */
    public static final String CURRENCY_FEN_REGEX = "\\-?[0-9]+";

    /**
     * 将分为单位的转换为元 （除100）
     *
     * @param amount
     * @return
     * @throws Exception
     */
    public static String changeF2Y(String amount) throws Exception {

        // Only an optional minus followed by digits passes. An empty string or a value with a
        // decimal point throws here.
        if (!amount.matches(CURRENCY_FEN_REGEX)) {
            throw new Exception("金额格式有误");
        }
        int flag = 0;
        if (amount.charAt(0) == '-') {
            flag = 1;
            amount = amount.substring(1);
        }
        StringBuffer result = new StringBuffer();
        // One or two digits are padded to a 0.xx form, for example "5" becomes "0.05" and "50"
        // becomes "0.50".
        if (amount.length() == 1) {
            result.append("0.0").append(amount);
        } else if (amount.length() == 2) {
            result.append("0.").append(amount);
        } else {
            // Everything except the last two digits is the integer part, and its digits are added
            // right to left with a comma before every fourth. Example: "123456" gives intString
            // "1234", which builds "432,1", is reversed to "1,234", and ends as "1,234.56".
            String intString = amount.substring(0, amount.length() - 2);
            for (int i = 1; i <= intString.length(); i++) {
                if ((i - 1) % 3 == 0 && i != 1) {
                    result.append(",");
                }
                result.append(intString.substring(intString.length() - i, intString.length() - i + 1));
            }
            result.reverse().append(".").append(amount.substring(amount.length() - 2));
        }
        if (flag == 1) {
            return "-" + result.toString();
        } else {
            return result.toString();
        }
    }


    /**
     * 将元为单位的转换为 分 （乘100）
     *
     * @param yuan
     * @return
     */
    public static String changeY2F(String yuan) {
        // Dollar signs, yuan signs and commas are removed first; any other non-digit makes
        // `Long.valueOf` throw `NumberFormatException`.
        String currency = yuan.replaceAll("\\$|\\￥|\\,", "");  //处理包含, ￥ 或者$的金额
        int index = currency.indexOf(".");
        int length = currency.length();
        Long amLong = 0l;
        if (index == -1) {
            amLong = Long.valueOf(currency + "00");
        } else if (length - index >= 3) {
            amLong = Long.valueOf((currency.substring(0, index + 3)).replace(".", ""));
        } else if (length - index == 2) {
            // A single decimal is padded with a zero, so "12.3" becomes "1230", and a trailing
            // point alone gives "12." as "1200".
            amLong = Long.valueOf((currency.substring(0, index + 2)).replace(".", "") + 0);
        } else {
            amLong = Long.valueOf((currency.substring(0, index + 1)).replace(".", "") + "00");
        }
        return amLong.toString();
    }


}
