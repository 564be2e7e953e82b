// Stand-in for the YD ad SDK (com.yd.saas): the callbacks of a template (native express) ad.
package com.yd.saas.base.interfaces;

import android.view.View;

import com.yd.saas.config.exception.YdError;

import java.util.List;

public interface AdViewTemplateListener {
    void onReceived(List<View> views);

    void onAdFailed(YdError error);

    void onAdShow(int position);

    void onAdClick(int position, String url);

    void onClosed(View view);
}
