/*
 * Endpoint addresses, a debug flag and log tag, and fixed request codes, shared through an
 * interface. Every field is implicitly public, static and final, so the modifiers written here
 * change nothing. The /user endpoints, APPINSTALL_URL and APPOPEN_URL are built by appending a
 * path to URL, so changing URL moves them all. APPLISTMENU_URL, GET_USER_INFO and UP_USER_INFO
 * write out their own host and must be changed separately.
 */
package com.dalsanex.gztong.cpf;

/**
 * 常量接口
 */

public interface SumaConstants {


	
	//调用系统的调试日志开关
	static final Boolean   flag_DEBUG = true;
	static final String    DEBUG_FILTER = "SumaLog";
	//远程第三方服务器接口地址变量区域
	static final String    URL = "http://203.0.113.8:8443/appserver";
	static final String    REGISTER_URL = URL + "/user/register";
	static final String    LOGIN_URL = URL + "/user/login";
	static final String    SMS_URL = URL + "/user/sms";
	static final String    RESTORE_URL = URL + "/user/restore_pin";
	static final String    UPDATE_URL = URL + "/user/se_active";
	static final String    CHANGELPWD_URL = URL + "/user/change_pin";
	/**
	 * Used by PassThrough.onReceiveData as the target of every pass-through POST.
	 */
	static final String    PASS_THROUGH_URL = URL + "/user/pass_through";
	static final String    APPLISTMENU_URL = "http://203.0.113.78:7071/appserver/user/get_applist";
	static final String    APPINSTALL_URL = URL + "/appInstallNotice";
	static final String    APPOPEN_URL = URL + "/appLog";
	
	/**日收益查询地址**/
	static final String    GZT_URL = "http://203.0.113.9:13520/prinenoMOSP/business/mosp/";
	/**
	 * GZT_URL already ends in a slash, so these paths are appended without one; adding a leading
	 * slash would give a double slash.
	 */
	static final String    DAY_INCOME_URL = GZT_URL+"tradeRecord/tradeRecordReport.do";
	static final String    TRADE_URL = GZT_URL + "tradeRecord/queryTradeRecordForApp.do";
	static final String    M_TRADE_URL = GZT_URL + "tradeRecord/queryTradeRecordBySellerForApp.do";
	static final String    GET_USER_INFO = "http://203.0.113.78:7071/appserver/user/detail";
	
	
	static final String    CardType = "01";  //卡类型 01-物理卡 02-虚拟卡
	static final String    CardID = "0000000000000000";   //0000000000000000
	static final String    Channel = "01";  //渠道 01-Android 02-IOS 03-手机web

	static final String	UP_USER_INFO = "http://203.0.113.78:7071/appserver/user/update";//修改用户信息
	
	/**
	 * The image-upload and query endpoints and the GYCCB_CMCC group each write out their own host,
	 * so none of them follows URL or GZT_URL.
	 */
	static final String pcUrl="http://203.0.113.139:8080/VSService/Interface/UpLoadPic";//图片上传
	static final String Inquire="http://203.0.113.139:8080/VSService/Interface/Inquire";//查询验证接口
	static final String GYCCB_CMCC_Server_Load_Url = "http://203.0.113.7:8090/SumaProxy/QuickPayProxy";
	static final String GYCCB_CMCC_ServerMainUrl = "http://203.0.113.7:8090/SumaProxy/MsgProxyAction";
	static final String GYCCB_CMCC_CP = "http://203.0.113.7:8090/SumaProxy/CPService";
	static final String GYCCB_CMCC_SuperTransUrl = "http://203.0.113.7:8090/SumaProxy/SuperATMAction";
	static final String GYCCB_CMCC_SuperTransUrl_1 = "http://203.0.113.7:8090/SumaProxy/SuperATMAction1";
	static final String GYCCB_CMCC_SuperTransUrl_2 = "http://203.0.113.7:8090/SumaProxy/QuickPayProxy";
	static final String GYCCB_CMCC_SourceProxy = "http://203.0.113.7:8090/SumaProxy/SourceProxy";
	static final String GYCCB_CMCC_PMPayment = "http://203.0.113.7:8090/SumaProxy/PMPayment";


	//充值接口地址
	static final String validation ="https://203.0.113.9:13578/sdkservice/WebService/openQuickPaySecond";//确认支付二次验证接口
	/**
	 * These recharge endpoints, and validation just above, repeat the same https base in each
	 * literal, so a host change must edit every one.
	 */
	static final String sendMsg ="https://203.0.113.9:13578/sdkservice/WebService/openQuickPayFirst";//重新发送短信验证码接口
	static final String bankList ="https://203.0.113.9:13578/sdkservice/WebService/queryBankCard";//查询可以充值的银行卡
	static final String unBindBankCard ="https://203.0.113.9:13578/sdkservice/WebService/unBindBankCard";//解绑银行卡
	
	
	
	
	
}
