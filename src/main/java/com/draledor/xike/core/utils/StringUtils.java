/*
 * Static helpers for formatting amounts, exact double arithmetic, lenient string-to-number
 * parsing, phone and URL checks, date parsing and hex conversion. Each method stands alone; the
 * number parsers return zero instead of throwing on blank or invalid input.
 */
package com.draledor.xike.core.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtils {

    /****
     * 保留2位小数（向下取整） 3.0-》3
     *
     * @param f
     * @return
     */
    public static String keep2Decimal(double f) {
        // Keeps up to two decimals, cut toward zero, with no trailing zeros: 2.789 gives 2.78,
        // -2.789 gives -2.78, and 3.0 gives 3. The decimal separator follows the default locale.
        DecimalFormat df = new DecimalFormat("#.##");
        df.setRoundingMode(RoundingMode.DOWN);//防止四舍五入操作
        return df.format(f);
    }

    /****
     * 强制保留2位小数 3.0-》 3.00
     *
     * @param f
     * @return
     */
    public static String keep2DecimalForce(double f) {
        // Always shows two decimals, using DecimalFormat's default HALF_EVEN rounding: 3 gives
        // 3.00 and 0.5 gives 0.50.
        DecimalFormat df = new DecimalFormat("0.00");

        return df.format(f);
    }

    /*****
     * 两个double类型的进行相乘 返回double 防止精度丢失
     * @param des
     * @param ne
     * @return
     */
    public static double mul(double des, double ne) {
        // Double.toString gives the shortest decimal text of each double, so 0.1 times 0.2 yields
        // 0.02 instead of the binary result 0.020000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(des));
        BigDecimal b2 = new BigDecimal(Double.toString(ne));
        return b1.multiply(b2).doubleValue();
    }

    /****
     * 两个double类型的进行相加 返回double 防止精度丢失
     * @param one
     * @param two
     * @return
     */
    public static double add(double one, double two) {
        BigDecimal b1 = new BigDecimal(Double.toString(one));
        BigDecimal b2 = new BigDecimal(Double.toString(two));
        return b1.add(b2).doubleValue();
    }

    public static double sub(double one, double two) {
        BigDecimal b1 = new BigDecimal(Double.toString(one));
        BigDecimal b2 = new BigDecimal(Double.toString(two));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 两个double类型的进行相除 返回double 防止精度丢失
     * @param one 被除数
     * @param two 除数
     */
    public static double div(double one, double two) {
        // A zero divisor throws ArithmeticException; 1 divided by 3 yields 0.3333333333 at ten
        // places.
        BigDecimal b1 = new BigDecimal(Double.toString(one));
        BigDecimal b2 = new BigDecimal(Double.toString(two));
        //因为除的时候 不能整除可能会不精确的小数，造成异常可以设置 精确到小数点后多少位和 舍入方式
        // 参数1                除不尽的小数,精确到小数后多少位
        // 参数2     ROUND_HALF_UP 精确到位数多后 进行四舍五入
        return b1.divide(b2, 10, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static long string2long(String str) {
        // isEmpty trims but parseLong does not, so " 12" falls into the catch and returns 0; an
        // overflowing value also returns 0.
        if (isEmpty(str)) {
            return 0;
        }
        long datalong = 0;
        try {
            datalong = Long.parseLong(str);
        } catch (Exception e) {

        }
        return datalong;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static int string2int(String str) {
        if (isEmpty(str)) {
            return 0;
        }
        int dataint = 0;
        try {
            dataint = Integer.parseInt(str);
        } catch (Exception e) {

        }
        return dataint;
    }

    /**
     * No blank check is needed: a null input throws inside the try and yields 0.0, and parseDouble
     * ignores surrounding spaces itself.
     */
    public static double string2Double(String str) {
        double dataint = 0.0d;
        try {
            dataint = Double.parseDouble(str);
        } catch (Exception e) {
        }
        return dataint;
    }

    public static float string2Float(String str) {
        float d = 0L;
        try {
            d = Float.parseFloat(str);
        } catch (Exception e) {
        }

        return d;
    }

    /**
     * A null source returns false even when other is also null.
     */
    public static boolean equeal(String source, String other) {
        if (source == null) {
            return false;
        }
        return source.equals(other);
    }

    /**
     * 验证手机号，是否是1开头的11位纯数字
     *
     * @param phone
     * @return
     */
    public static Boolean isMobile(String phone) {
        // matches requires the whole string to fit, so only exactly eleven digits starting with 1
        // pass; a leading plus sign or any spaces fail.
        if (!TextUtils.isEmpty(phone)) {
            String strPattern = "1\\d{10}";
            return phone.matches(strPattern);
        }
        return false;
    }


    /**
     * Parses in the default time zone and returns midnight of that day in epoch milliseconds; text
     * that cannot be parsed returns 0. Text after a valid date is ignored, because parse needs
     * only a leading match.
     */
    public static long str2LongTime(String someWord) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // 注意格式需要与上面一致，不然会出现异常
        Date date = null;
        try {
            date = sdf.parse(someWord);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }
    /**
     * @param src 要转换的16进制字符串
     * 如src = "0001" 转换后的结果为{0x00,0x01}
     * @return byte[]
     */
    public static byte[] hexString2Bytes(String src) {
        // Each pair of characters becomes one byte, so an odd length drops the last character; a
        // non-hex character makes Byte.decode throw NumberFormatException.
        byte[] ret = new byte[src.getBytes().length / 2];
        byte[] bytes = src.getBytes();
        for (int i = 0; i < (bytes.length / 2); i++) {
            ret[i] = uniteBytes(bytes[i * 2], bytes[i * 2 + 1]);
        }
        return ret;
    }

    /**
     * 两个16进制字节合并成{@link Byte} 类型
     *
     * @param src0 在高4位上的字节
     * @param src1 在低4位上的字节
     * @return byte
     */
    public static byte uniteBytes(byte src0, byte src1) {
        // For "ff", the high nibble 15 shifted becomes (byte)0xF0, and XOR with 15 gives 0xFF; the
        // two nibbles never overlap, so XOR acts as OR.
        byte b0 = Byte.decode("0x" + new String(new byte[]{src0})).byteValue();
        b0 = (byte) (b0 << 4);
        byte b1 = Byte.decode("0x" + new String(new byte[]{src1})).byteValue();
        return (byte) (b0 ^ b1);
    }

    /**
     * {@link Byte[]} 转换成字符串如 bs={0x01,0x02} 转换成字符串"0102"
     * @param bArray 需要转换的 {@link Byte[]}
     * @return String
     */
    public static String bytes2HexString(byte[] bArray) {
        String outStr = "";
        int pos = 0;
        for (int i = 0; i < bArray.length; i++) {
            // For {0x0a, 0xff}, the mask turns -1 into 255, the pad turns "a" into "0a", and the
            // result is "0AFF".
            pos = bArray[i] & 0xFF;//转为无符号数值
            String way = Integer.toHexString(pos);
            if (way.length() == 1) {
                way = "0" + way;
            }
            outStr += way;
            outStr = outStr.toUpperCase();
        }
        return outStr;
    }

    public static boolean isHttpStr(String url){
        return !TextUtils.isEmpty(url) && url.startsWith("http");
    }


}
