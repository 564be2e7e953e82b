// Stand-in for the YD ad SDK (com.yd.saas): told when a splash ad has loaded and can be shown.
package com.yd.saas.base.interfaces;

import android.view.ViewGroup;

public interface SpreadLoadListener {
    void onADLoaded(SpreadAd ad);

    interface SpreadAd {
        void show(ViewGroup container);
    }
}
