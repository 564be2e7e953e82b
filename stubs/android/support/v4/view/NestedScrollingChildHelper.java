// Stand-in for the Android support library (android.support.v4.view), whose helper SmartRefreshLayout
// 2.0.6 uses to dispatch nested scrolls to its parent; forwards to androidx.core.view.NestedScrollingChildHelper.
package android.support.v4.view;

import android.view.View;

public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {

    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}
