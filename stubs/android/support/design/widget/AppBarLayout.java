// Stand-in for the Android design support library (android.support.design.widget), which the app does
// not use: the AppBarLayout type (and its offset listener) that SmartRefreshLayout 2.0.6 looks for
// inside a CoordinatorLayout. No AndroidX equivalent is on the class path, so no view is ever one.
package android.support.design.widget;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class AppBarLayout extends LinearLayout {

    protected AppBarLayout(Context context) {
        super(context);
    }

    public abstract int getTotalScrollRange();

    public abstract void addOnOffsetChangedListener(OnOffsetChangedListener listener);

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
