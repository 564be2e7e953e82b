/*
 * Holds the server endpoint addresses as constants. The ones ending in "?" get query parameters
 * appended by the caller, as HttpThree does with successUrl. The others end at the path.
 */
package com.dalsanex.buscard.utlis;

public class GlobalParameter {
	public static final String defalutUrl = "http://buscard.example:12761/busCardService/business/BC/busCardInfo/confirmUnusual.do?";
	public static final String baseUrl="http://buscard.example:12761/";
	public static final String oneUrl = "http://buscard.example:12761/busCardService/business/BC/busCardInfo/validateCard.do";
	public static final String twoUrl = "http://buscard.example:12761/busCardService/business/BC/busCardInfo/creditLoad.do?";
	public static final String successUrl = "http://buscard.example:12761/busCardService/business/BC/busCardInfo/confirmRecharge.do?";

	public static final String rechargeActivity = "http://buscard.example:12761/busCardService/business/BC/account/getdiscountForPay.do?";

	public static final String printNotify = "http://buscard.example:12761/busCardService/business/BC/busCardInfo/updatePrintState.do";

	/**
	 * The three refund endpoints use HTTPS on a separate payment host and port. The bus card
	 * endpoints above use plain HTTP.
	 */
	public static final String refundUrl = "https://paytest.example:13578/sdkservice/WebService/refundForPay";
	public static final String refund = "https://paytest.example:13578/sdkservice/WebService/refund";
	public static final String appRefundUrl = "https://paytest.example:13578/sdkservice/WebService/appRefund";

	public static final String TransInfoFor = "http://buscard.example:12761/busCardService/business/BC/busCardInfo/queryTransInfoForApp.do";

	public static final String isRefund = "http://buscard.example:12761/busCardService/business/BC/busCardInfo/validateTransState.do";
	/**
	 * Holds the same address as printNotify.
	 */
	public static final String testurl = "http://buscard.example:12761/busCardService/business/BC/busCardInfo/updatePrintState.do";

}
