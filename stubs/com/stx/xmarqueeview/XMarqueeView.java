// Stand-in for XMarqueeView (com.stx.xmarqueeview): a ViewFlipper that shows the items of its
// adapter one after another (startFlipping / stopFlipping come from ViewFlipper), sliding every
// 3 s by default.
package com.stx.xmarqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

public class XMarqueeView extends ViewFlipper {

    public XMarqueeView(Context context) {
        this(context, null);
    }

    public XMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    /** Replaces the item views by one per adapter item. */
    public void setAdapter(XMarqueeViewAdapter<?> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View view = adapter.onCreateView(this);
            adapter.onBindView(this, view, i);
            addView(view);
        }
    }
}
