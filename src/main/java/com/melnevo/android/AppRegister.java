/*
 * Registers the app with the WeChat Open SDK each time this receiver gets a broadcast.
 */
package com.melnevo.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{

		// 收到广播时将应用注册到微信
		final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
		// A new API handle is made for every broadcast, and none is kept afterwards.
		msgApi.registerApp("YOUR_WX_APP_ID");
	}
}
