// Stand-in for the YD ad SDK (com.yd.saas): a splash ad request. There is no ad network in this
// build, so requestSpread answers "no ad" at once through the listener's onAdFailed.
package com.yd.saas.ydsdk;

import android.content.Context;
import android.view.ViewGroup;

import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.base.interfaces.SpreadLoadListener;
import com.yd.saas.config.exception.YdError;

public class YdSpread {

    private final String key;
    private AdViewSpreadListener listener;

    private YdSpread(Builder builder) {
        this.key = builder.key;
        this.listener = builder.spreadListener;
    }

    public void requestSpread() {
        if (listener != null) {
            listener.onAdFailed(new YdError(YdError.NO_AD, "no ad for " + key));
        }
    }

    public void destroy() {
        listener = null;
    }

    public static class Builder {
        private String key;
        /**
         * The container and loadListener are stored but never read in this stub, so nothing is
         * placed in the container and onADLoaded never fires, whereas the SDK loads the splash ad
         * for them.
         */
        private ViewGroup container;
        private SpreadLoadListener loadListener;
        private AdViewSpreadListener spreadListener;

        public Builder(Context context) {
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public Builder setSpreadLoadListener(SpreadLoadListener loadListener) {
            this.loadListener = loadListener;
            return this;
        }

        public Builder setSpreadListener(AdViewSpreadListener spreadListener) {
            this.spreadListener = spreadListener;
            return this;
        }

        public YdSpread build() {
            return new YdSpread(this);
        }
    }
}
