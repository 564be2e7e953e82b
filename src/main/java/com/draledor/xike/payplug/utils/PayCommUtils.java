/*
 * Small helpers: an MD5 hex hash, a random ordering of the digits 0–9, and two regex checks on
 * numeric strings.
 */
package com.draledor.xike.payplug.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayCommUtils {

    public static String getMD5(String val) {

        MessageDigest md5;
        String md5Value = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // Hashes the bytes in the platform default charset, and a null `val` throws here.
            byte[] m = md5.digest(val.getBytes());
            String result = "";
            for (int i = 0; i < m.length; i++) {
                // Bytes are shifted to 0–255 and single-digit hex is zero-padded, so 0x0A gives
                // "0a". The result is 32 lowercase characters.
                int tempInt = m[i] >= 0 ? m[i] : m[i] + 256;
                String temp = Integer.toHexString(tempInt);
                if (temp.length() < 2)
                    result += "0" + temp;
                else
                    result += temp;
            }
            md5Value = result;

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Returns null only if MD5 is unavailable.
        return md5Value;
    }

    /**
     * Method: getRandomNum
     *
     * @return int[]
     * @Description: 获取0-9随机数
     */
    public static int[] getRandomNum() {
        // 初始化随机类
        Random random = new Random();
        // Each of 0..9 ends up once; 0 is the element left at the array's default.
        final int[] randomNum = new int[10];
        // 定义boolean类型的canFirstZero，代表是否可以取0，依次为第一位是否可以取0，重复元素，
        // 每放入一个随机数，判断下一个随机数有没有出现过
        boolean canFirstZero = true, canSameData;
        int randomData;
        for (int i = 0; i < randomNum.length; i++) {
            canSameData = true;
            // 每次循环都将canSameData设置为true，代表每次随机产生的数都可以和前面产生的数重复
            // 如果出现和前面一样的数，canSameData将变成false，控制继续生成随机数
            while (canSameData) {
                randomData = random.nextInt(10);
                // 如果canFirstZero为true标识可以取0，或者为false并且取的不是0，才执行否则继续取新的随机数
                if (randomData == 0 && canFirstZero) {
                    // Zero is accepted once without the duplicate scan. Later zeros are rejected
                    // by that scan, because the zero slot already holds 0.
                    canFirstZero = false;
                    canSameData = false;
                } else {
                    canSameData = true;
                    // 从上一位依次向前面判断是否已经出现过这个数
                    for (int j = 0; j < i; j++) {
                        if (randomData == randomNum[j]) {
                            canSameData = false;
                            break;
                        }
                    }
                    // canSameData为true标识这个数满足条件，可以填入数组，并将控制循环的canSameData改为false
                    // 取是一个新的随机数
                    if (canSameData) {
                        randomNum[i] = randomData;
                        canSameData = false;
                    } else {
                        canSameData = true;
                    }
                }
            }
        }
        return randomNum;
    }


    /**
     * The pattern is matched against the whole string through `matches`, so leading or trailing
     * text fails.
     */
    public static boolean isNumer(String str) {
        // Matches at least two digits around one optional decimal point. "5" and "1a5" do not
        // match, while "12" and "1.5" do.
        Pattern pattern = Pattern.compile("[0-9]+\\.?[0-9]+");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }


    public static boolean isNumer1(String str) {
        // Matches exactly one character from 1 to 9, so "0", "10" and "" are false.
        Pattern pattern = Pattern.compile("[1-9]");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }
}
