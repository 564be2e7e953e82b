// Stand-in for the YD ad SDK (com.yd.saas): a template ad request. There is no ad network in
// this build, so requestAD answers "no ad" at once through the listener's onAdFailed.
package com.yd.saas.ydsdk;

import android.content.Context;

import com.yd.saas.base.interfaces.AdViewTemplateListener;
import com.yd.saas.config.exception.YdError;

public class YdTemplate {

    private final String key;
    private AdViewTemplateListener listener;

    private YdTemplate(Builder builder) {
        this.key = builder.key;
        this.listener = builder.listener;
    }

    public void requestAD() {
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
         * adCount, width and height are stored but never read in this stub and onReceived never
         * fires, whereas the SDK uses them to count and size the ads it loads.
         */
        private int adCount = 1;
        private int width;
        private int height;
        private AdViewTemplateListener listener;

        public Builder(Context context) {
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setTemplateListener(AdViewTemplateListener listener) {
            this.listener = listener;
            return this;
        }

        public YdTemplate build() {
            return new YdTemplate(this);
        }
    }
}
