/*
 * Response bean whose data wraps a list of ResultBean user records, each exposing its profile,
 * identity and credit fields as public members. String fields start as empty strings, so any field
 * left unset reads as "" rather than null, while id starts at 0. getValueForInt is the only logic:
 * it turns a numeric string into an int, with -1 as the fallback.
 */
package com.draledor.user.account.bean;

import android.text.TextUtils;

import com.draledor.xike.core.base.BaseResultBean;

import java.util.ArrayList;

public class UserInfoBean extends BaseResultBean {

    private DataBean data;
    private Object datas;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Object getDatas() {
        return datas;
    }

    public void setDatas(Object datas) {
        this.datas = datas;
    }

    public static class DataBean {
        /**
         * Has no initializer, so result is null until assigned and callers iterating it must check
         * for that.
         */
        public ArrayList<ResultBean> result;

        public static class ResultBean {

            /**
             * The only numeric field; every other member of the record is a String.
             */
            public int id;
            public String userName = "";
            public String userPhone = "";
            public String templatId = "";
            public String cellPhone = "";
            public String password = "";
            public String nickName = "";
            public String userSex = "";
            public String inviteCode = "";
            public String pamCode = "";
            public String userLevel = "";
            public String userCity = "";
            public String pinTokenSeed = "";
            public String identityNum = "";
            public String realName = "";
            public String status = "";
            public String createTime = "";
            public String updateTime = "";
            public String identityType = "";
            public String userEmail = "";
            public String userEducation = "";
            public String userNation = "";
            public String maritalStatus = "";
            public String headerImg = "";
            public String reserv1 = "";
            public String reserv2 = "";
            public String reserv3 = "";
            public String reserv4 = "";
            public String reserv5 = "";
            public String uuid = "";
            public String userIp = "";
            public String incomeCode = "";
            public String phoneType = "";
            public String ipArea = "";
            public String phoneArea = "";
            public String creditNo = "";
            public String creditStatus = "";
            public String creditDetails = "";
            public String realAuthName = "";
            public String idCardNo = "";
            public String headPic = "";
            public String organCode = "";
            public String registerPlatform = "";
            public String registerType = "";
            public String identityHeaderImg = "";
            public String areaCode = "";
            public String postCode = "";
            public String operator = "";
            public String isDel = "";
            public String createUserId = "";
            public String updateUserId = "";
            public String userId = "";
            public String showPrivacy = "";
            public String creditRealName = ""; // 征信返回的真实姓名

            // 解析失败或为空时返回 -1
            public int getValueForInt(String userId) {
                // Parses its argument, not this record's userId field, which the parameter
                // shadows. For example, "42" returns 42, while null or "" skips parsing. "abc", or
                // "99999999999" (beyond int range), throws NumberFormatException, which is printed
                // and mapped to -1, so an input of "-1" cannot be told apart from a failure.
                if (!TextUtils.isEmpty(userId)) {
                    try {
                        return Integer.parseInt(userId);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return -1;
                    }
                }
                return -1;
            }
        }
    }
}
