/*
 * Gathers shared constants: merchant numbers, and agreement and label texts built from the build's
 * app name when the class loads. It also has helpers for a city-based recharge label, an
 * equity-card banner flag kept in the default DataHolder, and lookups in the build map held by
 * InitializeHelper.
 */
package com.draledor.xike.newcore.constant;

import android.text.TextUtils;

import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.newcore.app.initization.InitializeHelper;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.utils.DataHolder;

/**
 * @desc 保存常量, 其中部分是必须后续持续维护
 */
public class CoreConstant {

    /**
     * 商家号
     */
    public static final String PAY_MERCHANTNUMBER = "123456120043";
    public static final String PAY_MERCHANTNUMBER_CEC = "123456120001";

    /**
     * 城市开卡注册协议标题
     */
    public static final String city_card_register_agree = "《" + CoreBuildConfig.APP_NAME + "注册协议》";

    /**
     * 登录界面注册提示
     */
    public static final String login_agree = CoreBuildConfig.APP_NAME + "注册协议";

    /**
     * 一键换绑
     */
    public static final String dialog_reset_phone_info = CoreBuildConfig.APP_NAME + "账户";

    /**
     * 实体卡预充值
     */
    public static final String entity_card_pre_recharge = CoreBuildConfig.APP_NAME + "实体卡预充值";

    /**
     * 注册协议与隐私政策
     */
    public static final String login_agree_and_private = "《" + CoreBuildConfig.APP_NAME + "注册协议》与《隐私政策》";

    public static String getEntityCardRechargeText() {
        return CoreCity.getLocationCity() + "实体卡充值";
    }

    /**
     * Returns false until setBannerEquityCard has stored a value.
     */
    public static boolean isEquityCardInBanner() {
        return DataHolder.getInstance().get("banner_equity_card", false);
    }

    public static void setBannerEquityCard(boolean isEquityCard){
        DataHolder.getInstance().put("banner_equity_card", isEquityCard);
    }
    /**
     * First looks up key + "_" + APP_ENV, then falls back to the bare key. For key "host" and an
     * environment of "dev", "host_dev" is tried before "host".
     */
    public static String getBuildConfigByKey(String key) {
        String value = "";
        if (InitializeHelper.buildMap != null) {
            // Appending a missing entry to "" gives the text "null", which is why the check below
            // treats "null" the same as empty.
            value += InitializeHelper.buildMap.get(key + "_" + CoreBuildConfig.APP_ENV);
        }
        if (TextUtils.isEmpty(value) || value.equals("null")) {
            value = "";
            // The fallback is appended only when it is non-null, so a key absent under both names
            // returns "".
            if (InitializeHelper.buildMap != null && InitializeHelper.buildMap.get(key) != null) {
                value += InitializeHelper.buildMap.get(key);
            }
        }
        return value;
    }
}
