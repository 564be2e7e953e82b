/*
 * Collects app-wide string keys, flag names, share-channel names and activity request codes in one
 * place, plus two mutable static values that any class can read or change. The keys carry no
 * behaviour themselves; their meaning comes from whoever stores or compares them.
 */
package com.draledor.xike.core.config;

public class AppConfig {
    /**
     * Not final, so it can be reassigned anywhere at runtime, unlike the constants below.
     */
    public static String ZCMQRcodeFlag = "ZCMQRcodeFlag";
    /**
     * 代表名称
     */
    public static final String SUCCESS = "SUCCESS"; //成功
    /**
     * Pairs with SUCCESS above as plain words, unlike HttpCode, where success and failure are "0"
     * and "1".
     */
    public static final String FAIL = "FAIL"; //失败
    public static final String ADSHARE = "adShare";
    public static final String PAY = "pay";
    public static final String SHOP = "shop";
    public static final String LOCATION = "location";
    public static final String CLIP = "clip";
    public static final String BYNOTIFED = "byNotified";//打开通知消息
    public static final String ADDRESS = "address";//地址
    public static final String TEXTTOSPEECH = "textToSpeech";//语音
    public static final String PUSH_STATUS = "pushStatus";//推送状态
    public static final String ISMERCHANTSIGN = "isMerchantSign";//签单免密支付状态,0:已开通 1:未开通
    public static final String MSGSTARES = "msgStates";//消息状态
    public static final String UPDATEHEAD = "updateHead";//更新头像
    public static final String YMF = "YMF";//优免费状态
    public static final String SHARE = "share";
    public static final String SHAREWAY = "shareWay";
    public static final String OPENRECORD = "openRecord";
    public static final String APPOPENWAY = "appOpenWay";

    /**
     * Share-channel names are upper-case words, kept separate from the SHARE and SHAREWAY keys
     * above.
     */
    public static final String SHAREWCHAT = "SHAREWCHAT"; //微信分享
    public static final String SHAREWFRIEND = "SHAREWFRIEND"; //朋友圈分享
    public static final String SHAREQQ = "SHAREQQ"; //qq朋友分享
    public static final String SHAREQZONE = "SHAREQZONE"; //qq空间分享
    public static final String JPUSH_ALIAS = "jpush_alias";
    public static final String THREE_PARTY_BOARD = "third_party_board";//第三方联盟获取积分的看板
    public static final String START_ONE_APP_SP = "start_one_app_sp";//当日第一次打开app
    public static final String USERID = "userId";//用户id
    public static final String TOKEN = "token";//令牌
    public static final String PAYCODE = "paycode";//支付类型

    /**
     * Request codes 2 to 12 are not declared in numeric order (11 follows 8, and 9, 10 and 12 come
     * later), so check the whole block for a free value before adding one; each must differ for
     * results to be told apart.
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 2;//拍照
    public static final int REQUEST_CODE_CLIP_IMG = 3;//裁剪
    public static final int REQUEST_CODE_PCIK_PHOTO = 4;//选择图片
    public static final int REQUEST_IMAGE = 5;//多选
    public static final int REQUEST_CODE_TAKE_VIDEO = 6;//拍视频
    public static final int REQUEST_CODE_TAKE_FREE_PHOTO = 7;//拍照
    public static final int REQUEST_CODE_TAKE_OFFICER_PHOTO = 8;//拍照
    public static final int REQUEST_CODE_TAKE_FREE_OFFICER_PHOTO = 11;//拍照
    public static final int REQUEST_CODE_PCIK_FREE_PHOTO = 9;//选择图片
    public static final int REQUEST_CODE_PCIK_OFFICER_PHOTO = 10;//选择图片
    public static final int REQUEST_CODE_PCIK_OFFICER_FREE_PHOTO = 12;//选择图片

    public static final String EXTRA_KEY_IMAGE_PATH = "extra_key_image_path";
    public static final String EXTRA_KEY_IMAGE_URI = "extra_key_image_uri";

    public static final String SELLERNUMBER = "sellNumber";
    //用户是不是超级用户
    public static boolean isSuperMember = false;
    //有意外险小哥
    public static final int REQUEST_CODE_BUY_OLD_INSURANCE = 20201;
    //无意外险小哥
    public static final int REQUEST_CODE_BUY_SOLDIER_INSURANCE = 20202;
    //购买意外险结果返回
    public static final int RESULT_CODE_BUY_INSURANCE = 20203;
}
