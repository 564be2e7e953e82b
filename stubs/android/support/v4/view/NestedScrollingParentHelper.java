// Stand-in for the Android support library (android.support.v4.view), whose helper SmartRefreshLayout
// 2.0.6 uses to track nested scrolls of its children; forwards to androidx.core.view.NestedScrollingParentHelper.
package android.support.v4.view;

import android.view.ViewGroup;

public class NestedScrollingParentHelper extends androidx.core.view.NestedScrollingParentHelper {

    public NestedScrollingParentHelper(ViewGroup viewGroup) {
        super(viewGroup);
    }
}
