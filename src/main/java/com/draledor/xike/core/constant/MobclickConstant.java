/*
 * Defines identifiers for analytics events. Most come as an _ID constant paired with a _NAME
 * constant carrying a readable label. The class holds only string constants and no logic. Seven
 * events, such as REGIST_BTN, BANNER_CLICK and XIJINRONG, have an identifier but no label
 * constant.
 */
package com.draledor.xike.core.constant;

/**
 *@desc 记录app中需要验证的交互事件，以及每个事件对应的ID，也就是唯一的标识
 *
 *@note
 *            1、ID命名的规范，采用XXX_XXX_XXX(根据当前Activity名称命名_根据交互事件名称命名)的格式命名
 *            2、有多个tab页的界面的新增事件命名要按照tab页名称命名到第一位，click_XXX(第二位)_XXX(第三位);例如：click_taocan_md
 *            3、交互事件的命名，一切以名称的规范上为准，例如：点击 click ；点击加减 click_add 等动词命名
 */
public class MobclickConstant {



  //====================登录注册部分===================
  //注册按钮事件
  public static final String REGISTER_ID = "register_button_click";
  /**
   * REGISTER_ID and LOGIN_ID differ from REGIST_BTN and LOGIN_BTN further down; for example,
   * "register_button_click" versus "regist_btn". The two sets are separate identifiers and cannot
   * stand in for each other.
   */
  public static final String REGISTER_NAME = "注册button点击";
  //登录按钮事件
  public static final String LOGIN_ID = "login_button_click";
  public static final String LOGIN_NAME = "登录button点击";



  //======================首页部分=====================
  public static final String HOME_BANNER_ID="home_banner";
  /**
   * Home-page identifiers all share the prefix "home_" with no action suffix, unlike the
   * welcome-page identifiers below, which end in click, show or fail.
   */
  public static final String HOME_BANNER_NAME="首页banner点击事件";
  public static final String HOME_AD_ID="home_ad";
  public static final String HOME_AD_NAME="首页广告点击事件";
  public static final String HOME_NEWS_ID="home_news";
  public static final String HOME_NEWS_NAME="首页喜讯点击事件";
  public static final String HOME_HOT_APPLICATION_ID="home_hot_application";
  public static final String HOME_HOT_APPLICATION_NAME="首页热门应用点击事件";
  public static final String HOME_SERVICE_ID="home_service";
  public static final String HOME_SERVICE_NAME="首页服务模块点击事件";

  /**
   * This identifier has no _NAME partner, unlike the home events above it.
   */
  public static final String HOME_ITEM_CLICK="home_item_click";
  //====================我的部分=================================
  public static final String MINE_CUSTOMERSERVICECENTER_ID="mine_CustomerServiceCenter";
  /**
   * The identifier value keeps its mixed case. String comparison is case-sensitive, so an
   * all-lowercase spelling would be a different identifier.
   */
  public static final String MINE_CUSTOMERSERVICECENTER_NAME="点击客服中心";


  /**
   * These four identifiers stand alone with no label constants. Their values match their constant
   * names in lowercase.
   */
  public static final String REGIST_BTN="regist_btn";
  public static final String LOGIN_BTN="login_btn";
  public static final String BANNER_CLICK="banner_click";
  public static final String CALLCENTER_CLICK="callcenter_click";

  //Tab 西上街点击
  public static final String XISHANGJIE="xishangjie";
  //Tab 西金融点击
  public static final String XIJINRONG="xijinrong";




  //充值成功页面参与抽奖按钮
  public static final String RECHARGE_SUCCESS_ID="recharge_success_lottery";
  public static final String RECHARGE_SUCCESS_NAME="充值成功页面参与抽奖按钮";

  //周边惠点击tab
  public static final String TAB_XISHANGJIE_ID= "tab_xishangjie";
  /**
   * TAB_XISHANGJIE_ID is "tab_xishangjie", a different string from XISHANGJIE's "xishangjie". The
   * two are separate identifiers.
   */
  public static final String TAB_XISHANGJIE_NAME= "周边惠tab点击";

  //启动页自主广告点击
  public static final String WELCOME_AD_CLICK_ID= "welcome_AD_click";
  public static final String WELCOME_AD_CLICK_NAME= "启动页广告点击事件";

  //启动页自主广告展示
  public static final String WELCOME_OWNAD_SHOW_ID= "welcome_ownAD_show";
  public static final String WELCOME_OWNAD_SHOW_NAME= "启动页自主广告展示";

  //启动页美数广告点击与失败
  public static final String WELCOME_MSAD_CLICK_ID= "welcome_msAD_click";
  public static final String WELCOME_MSAD_CLICK_NAME= "启动页美数广告点击事件";
  /**
   * Failure events use the same ID/NAME pairing as clicks; the identifier simply ends in "_fail".
   */
  public static final String WELCOME_MSAD_FAIL_ID= "welcome_msAD_fail";
  public static final String WELCOME_MSAD_FAIL_NAME= "启动页美数广告失败事件";

  //启动页云蜻广告展示
  public static final String WELCOME_YQAD_SHOW_ID= "welcome_yqAD_show";
  /**
   * All five identifiers for this ad source share the prefix "welcome_yqAD_". They differ only in
   * the action suffix: show, start, click, close or fail.
   */
  public static final String WELCOME_YQAD_SHOW_NAME= "启动页云蜻广告展示";
  //启动页云蜻广告启动
  public static final String WELCOME_YQAD_START_ID= "welcome_yqAD_start";
  public static final String WELCOME_YQAD_START_NAME= "启动页云蜻广告启动";
  //启动页云蜻广告点击
  public static final String WELCOME_YQAD_CLICK_ID= "welcome_yqAD_click";
  public static final String WELCOME_YQAD_CLICK_NAME= "启动页云蜻广告点击事件";
  //启动页云蜻广告关闭
  public static final String WELCOME_YQAD_CLOSE_ID= "welcome_yqAD_close";
  public static final String WELCOME_YQAD_CLOSE_NAME= "启动页云蜻广告关闭事件";
  //启动页云蜻广告失败事件
  public static final String WELCOME_YQAD_FAIL_ID= "welcome_yqAD_fail";
  public static final String WELCOME_YQAD_FAIL_NAME= "启动页云蜻广告失败事件";
}
