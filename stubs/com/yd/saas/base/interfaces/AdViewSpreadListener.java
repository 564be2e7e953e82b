// Stand-in for the YD ad SDK (com.yd.saas): the callbacks of a splash ("spread") ad.
package com.yd.saas.base.interfaces;

import com.yd.saas.config.exception.YdError;

public interface AdViewSpreadListener {
    void onAdDisplay();

    void onAdFailed(YdError error);

    void onAdClose();

    void onAdClick(String url);
}
