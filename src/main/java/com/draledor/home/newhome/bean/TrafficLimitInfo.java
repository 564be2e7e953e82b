/*
 * Serializable traffic-restriction record whose string fields are turned into a list and a label.
 */
package com.draledor.home.newhome.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TrafficLimitInfo implements Serializable {

    public String isRestricted = "";
    public String restrictionNumber = "";
    public String dayOfWeek = "";
    public String isHoliday = "";

    /**
     * Splits on commas without trimming, so "1,6" gives [1, 6] and empty or null gives a new empty
     * list.
     */
    public List<String> getRestrictionNumber() {
        List<String> list = new ArrayList<>();
        if(TextUtils.isEmpty(restrictionNumber)) return list;
        list.addAll(Arrays.asList(restrictionNumber.split(",")));
        return list;
    }

    /**
     * Only exactly "1" yields 限行. Any other non-empty value yields 不限行, and empty or null yields
     * "".
     */
    public String getRestrictedText() {
        if(TextUtils.isEmpty(isRestricted)) return "";
        return isRestricted.equals("1") ? "限行" : "不限行";
    }
}
