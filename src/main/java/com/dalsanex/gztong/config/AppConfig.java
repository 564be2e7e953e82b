/*
 * Shared constants: string keys and markers passed between screens, plus int request codes for
 * photo and image results. Code compares these values by their exact text or number, so changing a
 * literal breaks any code that still expects the old value.
 */
package com.dalsanex.gztong.config;

/**
 * 常用的一些变量
 */

public class AppConfig {
    public final static String FAIL = "FAIL";
    public final static String SUCCESS = "SUCCESS";
    public final static String SHAREFILENAMEONE = "login_config";
    public final static String SHAREWAY = "shareWay";
    public final static String OPENRECORD = "openRecord";
    public final static String EXTRA_KEY_IMAGE_PATH = "extra_key_image_path";
    public static final String UPDATEHEAD = "updateHead";
    public static final String ADSHARE = "adShare";
    /**
     * Request codes 2, 3, 4 and 5 differ, so a result can be routed by its code. MsgIntent repeats
     * 2 and 4 under the same names, so change both classes together to keep them equal.
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 2;
    public static final int REQUEST_CODE_CLIP_IMG = 3;
    public static final int REQUEST_CODE_PCIK_PHOTO = 4;
    public static final String ISMERCHANTSIGN = "isMerchantSign";
    public static final String SELLERNUMBER = "sellNumber";
    public static final String PAYCODE = "paycode";
    public static final String YMF = "YMF";
	public static final String MSGSTARES = "msgStates";
	public static final String GETPHOTOTYPE = "getPhotoType";
	public static final String INTEGRAL = "score";
	public static final String UPIDENTIFICATION = "upIdentification";
	public static final String PAGESTATE = "pageState";
	public static final String PAY = "pay";
	public static final String USERID = "userId";
	public static final int REQUEST_IMAGE = 5;
	public static final String SHARE = "share";
	public static final String JPUSH_ALIAS = "jpush_alias";
	/**第三方开票台传值标记*/
	public final static String THREE_PARTY_BOARD = "third_party_board";
	/**商户的地址信息*/
	public static final String LOCATION = "location";


}
