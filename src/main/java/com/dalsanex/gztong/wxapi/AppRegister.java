/*
 * On any broadcast it receives, creates a WeChat API object for the context and registers the app
 * id with it; the intent's contents are never read.
 */
package com.dalsanex.gztong.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	 @Override
	    public void onReceive(Context context, Intent intent) {
	        final IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null);
	        wxapi.registerApp("YOUR_WECHAT_APP_ID");
	    }  
	  
}
