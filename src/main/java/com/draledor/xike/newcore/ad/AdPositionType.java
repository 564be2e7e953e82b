package com.draledor.xike.newcore.ad;

/**
 * 广告位列表
 */
public interface AdPositionType {
    /**
     * banner 第 1 2 广告位
     */
    public static final String SA00 = "SA00";
    /**
     * 启动广告
     */
    public static final String SA01 = "SA01";


    /**
     * 品牌列表广告位
     */
    public static final String SA03 = "SA03";
    /**
     * 商品列表广告位
     */
    public static final String GS01 = "GS01";


    /**
     * 首页弹窗
     */
    public static final String SC01 = "SC01";
    /**
     * 昔商弹窗
     */
    public static final String SC02 = "SC02";
    /**
     * 二维码弹窗
     */
    public static final String SC03 = "SC03";
    /**
     * 社区弹窗
     */
    public static final String SC04 = "SC04";
    /**
     * 个人弹窗
     */
    public static final String SC05 = "SC05";

    /**
     * 首页 banner 下 part 1
     */
    public static final String SA04 = "SA04";
    /**
     * 首页 banner 下 part 2
     */
    public static final String SA05 = "SA05";

    /**
     * 首页app推荐广告固定功能位
     */
    public static final String SA02 = "SA02";

    /**
     * 订单完成页广告
     */
    public static final String OC01 = "OC01";
    /**
     * 优惠券弹窗广告
     */
    public static final String PC01 = "PC01";
    /**
     * 启动页广告
     */
    public static final String QD01 = "QD01";

    /**
     * 充值版面加油和印油首页广告位
     */
    public static final String YR01 = "YR01";

    /**
     * 活动专区
     */
    public static final String YR02 = "YR02";

    /**
     * 推荐商品
     */
    public static final String YR03 = "YR03";

    /**
     * 活动广告(双Banner)
     */
    public static final String YR04 = "YR04";

    /**
     * 活动专区(优惠券,双Banner)
     */
    public static final String YC01 = "YC01";


    /**
     * 硬件升级详情 广告位
     */
    public static final String FP01 = "FP01";

    /**
     * 硬件升级界面 广告位
     */
    public static final String FP02 = "FP02";

    /**
     * 二维码弹窗
     */
    public static final String QRC01 = "QRC01";
    /**
     * 个人中心浮窗
     */
    public static final String PW01 = "PW01";

    /**
     * 二维码底部通栏广告
     */
    public static final String MC01 = "MC01";

    /**
     * 自助补贴/循环赠送界面Banner
     */
    public static final String JH01 = "JH01";

    /**首页个人中心广告（轮播）*/
    public static final String  PW02 = "PW02";
}
