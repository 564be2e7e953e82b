/*
 * Bridge called from page JavaScript: saveOrderInfo stores the order number and amount in
 * CardConfig, then sends message 2007 to the handler given to the constructor.
 */
package com.draledor.util;

import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.newcore.constant.CardConfig;

// 本地 java 代码
public class InteractJs {

	private static Handler handler;

	// 构造函数，传入 handler
	public InteractJs(Handler handler) {
		// The field is static, so the handler from the most recently constructed instance receives
		// every message.
		InteractJs.handler = handler;
	}

	 @JavascriptInterface
	 public static void saveOrderInfo(String payOrderNum , String payMoney){
		 LogUtil.d("InteractJs::saveOrderInfo"+"payOrderNum: "+payOrderNum +"\n"+"payMoney: "+payMoney);
		 CardConfig.getInstance().setPayOrderNum(payOrderNum);
		 CardConfig.getInstance().setPayMoney(payMoney);
		Message msg=handler.obtainMessage(2007);
		msg.sendToTarget();
}
}
