/*
 * Route path constants for the user module, mostly activity pages plus a home-tab fragment;
 * callers pass them to RouterLink or ARouter.
 */
package com.draledor.xike.user;

public class UserRouter {

    /**
     * Every path begins with /user, so ARouter, which takes the first segment as the group, loads
     * all of them from one route group. For example RouterLink.jumpTo(context, ACTIVITY_LOGIN)
     * starts with a slash, has no query, and is built as /user/LoginActivity.
     */
    public static final String ACTIVITY_LOGIN = "/user/LoginActivity";
    public static final String ACTIVITY_REGISTER = "/user/RegisterActivity";
    public static final String ACTIVITY_QUE = "/user/QueActivity";
    public static final String ACTIVITY_MSG = "/user/MsgActivity";
    public static final String ACTIVITY_FORGET_PASS_WORD = "/user/ForgetPassWordActivity";
    public static final String ACTIVITY_CHECK_PHONE = "/user/CheckPhoneActivity";
    public static final String ACTIVITY_RESET_PASS_WORD = "/user/ResetPassWordActivity";
    public static final String ACTIVITY_CHANGE_USER_INFO = "/user/ChangeUserInfoActivity";
    public static final String ACTIVITY_WALLET = "/user/WalletActivity";
    public static final String ACTIVITY_USER_INFO = "/user/UserInfoActivity";
    public static final String ACTIVITY_SETTING = "/user/SettingActivity";
    public static final String ACTIVITY_CONSUME_LIST = "/user/ConsumeListActivity";
    public static final String ACTIVITY_CONSUME_LIST_RECORD = "/user/ConsumeListRecordActivity";
    /**
     * A separate path from ACTIVITY_FORGET_PASS_WORD and ACTIVITY_RESET_PASS_WORD; ARouter matches
     * paths exactly, so each needs its own registration.
     */
    public static final String ACTIVITY_FIND_PASSWORD = "/user/FindPasswordActivity";
    public static final String ACTIVITY_CHANGE = "/user/ChangeActivity";
    public static final String ACTIVITY_ABOUT_US = "/user/AboutUsActivity";
    public static final String ACTIVITY_FEED_BACK = "/user/FeedbackActivity";
    public static final String ACTIVITY_NOTIFICATION_SETTING = "/user/NotificationSettingActivity";
    public static final String ACTIVITY_MY_DISCOUNT_COUPON = "/user/MyDiscountCouponActivity";
    public static final String ACTIVITY_RESET_PHONE_NUMBER = "/user/ResetPhoneNumberActivity";
    public static final String ACTIVITY_PATTERN_LOCK = "/user/PatternLockActivity";
    public static final String ACTIVITY_MSG_DETAIL = "/user/MsgDetailActivity";
    public static final String ACTIVITY_CALL_CENTER = "/user/CallCenterActivity";
    public static final String ACTIVITY_SAFE_CENTER = "/user/SafeCenterActivity";
    public static final String ACTIVITY_WALLET_ADD_BANK = "/user/WalletAddBankActivity";
    public static final String ACTIVITY_MESSAGE_BLANK = "/user/MessageBlankActivity";
    public static final String ACTIVITY_MSG_CENTER = "/user/MsgCenterActivity";

    /**
     * Lower-case final segment, unlike the page paths; it must match its registration letter for
     * letter.
     */
    public static final String MSG_JSONSERIAL = "/user/jsonserial";

    /**
     * Fragment route; RouterHelper.loadFragment(FRAGMENT_HOME_TAB_ME) returns the instance, or
     * null when navigation yields no Fragment.
     */
    public static final String FRAGMENT_HOME_TAB_ME = "/user/HomeMeFragment";
}
