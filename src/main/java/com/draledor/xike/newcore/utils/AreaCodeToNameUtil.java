/*
 * Converts between six-digit area codes, Chinese city names, discount labels and pinyin.
 * CodeToName and NameToCode hold the same fourteen code/name pairs, so each reverses the other for
 * those pairs, and inputs outside them fall to fixed defaults. takeBusDiscountStr, CodeToName and
 * NameToCode first call CheckName, which tests whether a string consists only of ideographs, to
 * decide if it is a name or should be returned untouched.
 */
package com.draledor.xike.newcore.utils;

/**
 * 功能:地区码换算
 */
public class AreaCodeToNameUtil {

    /**
     * Only strings made entirely of ideographs are looked up. Anything else, such as "guiyang",
     * comes back unchanged, and so does a name that matches no case.
     */
    public static String takeBusDiscountStr(String areaName) {
        if (!CheckName(areaName)) {
            return areaName;
        }
        switch (areaName) {
            case "贵阳":
                areaName = "9折";
                break;
            case "贵安":
                areaName = "9折";
                break;
            case "贵安新区":
                areaName = "9折";
                break;
            case "遵义":
                areaName = "9.5折";
                break;
            case "兴义":
                areaName = "9折";
                break;
            case "铜仁":
                areaName = "9.5折";
                break;
            case "凯里":
                areaName = "9折";
                break;

        }
        return areaName;
    }


    /**
     * Unlike the other two lookups, the check is not negated here, so a string that already looks
     * like a name is returned as is. "520300" fails CheckName because digits lie outside the
     * ideograph range, so it reaches the switch and maps to the third name.
     */
    public static String CodeToName(String areaCode) {
        if (CheckName(areaCode)) {
            return areaCode;
        }
        switch (areaCode) {
            case "520100":
                areaCode = "贵阳市";
                break;
            case "520200":
                areaCode = "六盘水市";
                break;
            case "520300":
                areaCode = "遵义市";
                break;
            case "520400":
                areaCode = "贵安市";
                break;
            case "520500":
                areaCode = "毕节市";
                break;
            case "520600":
                areaCode = "铜仁市";
                break;
            case "522601":
                areaCode = "凯里市";
                break;
            case "522701":
                areaCode = "都匀市";
                break;
            case "522301":
                areaCode = "兴义市";
                break;
            case "520181":
                areaCode = "清镇市";
                break;
            case "511700":
                areaCode = "达州市";
                break;
            case "640100":
                areaCode = "银川市";
                break;
            case "150600":
                areaCode = "鄂尔多斯市";
                break;
            case "130600":
                areaCode = "保定市";
                break;
            // An unlisted code such as "000000" returns this fixed label rather than the input.
            default:
                areaCode = "贵州通";
                break;
        }
        return areaCode;
    }

    /**
     * A code such as "520100" contains non-ideograph characters and is passed back unchanged, so
     * calling this on a code does no harm.
     */
    public static String NameToCode(String areaName) {
        if (!CheckName(areaName)) {
            return areaName;
        }
        switch (areaName) {
            case "贵阳市":
                areaName = "520100";
                break;
            case "六盘水市":
                areaName = "520200";
                break;
            case "遵义市":
                areaName = "520300";
                break;
            case "贵安市":
                areaName = "520400";
                break;
            case "毕节市":
                areaName = "520500";
                break;
            case "铜仁市":
                areaName = "520600";
                break;
            case "凯里市":
                areaName = "522601";
                break;
            case "都匀市":
                areaName = "522701";
                break;
            case "兴义市":
                areaName = "522301";
                break;
            case "清镇市":
                areaName = "520181";
                break;
            case "达州市":
                areaName = "511700";
                break;
            case "银川市":
                areaName = "640100";
                break;
            case "鄂尔多斯市":
                areaName = "150600";
                break;
            case "保定市":
                areaName = "130600";
                break;
            // An unlisted name resolves to the same code as the first case, so the result cannot
            // tell an unknown name from that city.
            default:
                areaName = "520100";
                break;
        }
        return areaName;
    }


    /**
     * Returns true only when every character lies from 0x4E00 up to but not including 0x9FA5. An
     * empty string has nothing that can fail, so it returns true, and a null argument throws
     * NullPointerException at length().
     */
    private static boolean CheckName(String areaName) {
        for (int i = 0; i < areaName.length(); i++) {
            char key;
            key = areaName.charAt(i);
            if (0x4e00 <= key && key < 0x9fa5) {
                continue;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 根据行政区码查询地区的拼音
     * @param areaCode
     * @return 地区的拼音
     */
    public static String areaCodeToAreaPinyin(String areaCode) {
        String areaPinyin = "";
        // A null areaCode throws NullPointerException here, because switching on a String needs a
        // value.
        switch (areaCode) {
            case "520400":
                areaPinyin = "guian";
                break;
            case "522701":
                areaPinyin = "duyun";
                break;
            case "520181":
                areaPinyin = "qingzhen";
                break;
            case "520300":
                areaPinyin = "zunyi";
                break;
            case "522301":
                areaPinyin = "xingyi";
                break;
            case "520500":
                areaPinyin = "bijie";
                break;
            case "520200":
                areaPinyin = "liupanshui";
                break;
            case "520600":
                areaPinyin = "tongren";
                break;
            case "522601":
                areaPinyin = "kaili";
                break;
            // The first label shares the default branch. "520100" and every unlisted code give
            // "guiyang", including 511700, 640100, 150600 and 130600, which CodeToName does know.
            case "520100":
            default:
                areaPinyin = "guiyang";
                break;
        }
        return areaPinyin;
    }
}
