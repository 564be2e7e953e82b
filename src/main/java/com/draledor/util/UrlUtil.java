/*
 * Constants for service endpoints and web page paths; most are built from build-config or
 * CardConfig values.
 */
package com.draledor.util;

import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.newcore.constant.CardConfig;

public class UrlUtil {

	public static final String BASE_ZK = CoreBuildConfig.BASE_ZK;
	public static final String base = "";

	//查询是否开通过云卡
	public static final String CHECKOPENCARD = CoreBuildConfig.BASE_CEC + (CoreBuildConfig.APP_DEBUG ? ":40012" : ":32031") + "/order/checkOpenCard";

	/**
	 * Copied once when the class initialises, so GET_SUPPORT_DEVICE_INFO, which is built from it
	 * at the same time, does not see later changes to CardConfig.baseUrl.
	 */
	public static String url = CardConfig.baseUrl;
	public static String oneUrl = "/webService/";
	//获取所有的设备型号信息
	public static final String GET_SUPPORT_DEVICE_INFO = url + "/HCECloudService/DeviceInfo/getDevices";

	//我的账单
	public static final String BILL = "CloudCard/cloudCardAccount.html?platform=android";

	//用卡规则
	public static final String YUNKA_RULE = "CloudCard/cloudCardRule.html?platform=android";

	//认证证书
	public static final String YUNKA_CERTIFICATE = "CloudCard/authCertificate.html?platform=android";

	// 乘车记录
	public static final String TRADE_RECODER = base + "/app/recentPage";
}
