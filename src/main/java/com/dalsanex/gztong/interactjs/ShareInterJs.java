/*
 * Passes a share request from a web page to native code: the share type travels in handler message
 * 1013, while title, description and url are stored in the ConfigMsg singleton.
 */
package com.dalsanex.gztong.interactjs;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.dalsanex.gztong.config.ConfigMsg;
import com.dalsanex.gztong.utils.LogUtils;

/**
 * 分享
 */
public class ShareInterJs {

    private Handler handler;

    public ShareInterJs(Handler handler){
        this.handler = handler;
    }

    @JavascriptInterface
    public void share(String type,String title,String description,String url){
        LogUtils.logi("ShareInterJs:share","type: "+ type +"\ntitle: " + title +"\ndescription"+ description +"\nurl: "+url);
        handler.obtainMessage(1013,type).sendToTarget();

        ConfigMsg.getInstance().setShareTitle(title);
        ConfigMsg.getInstance().setShareDescription(description);
        ConfigMsg.getInstance().setShareUrl(url);

    }
}
