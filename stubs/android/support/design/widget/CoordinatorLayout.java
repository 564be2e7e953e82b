// Stand-in for the Android design support library (android.support.design.widget), which the app does
// not use: the CoordinatorLayout type that SmartRefreshLayout 2.0.6 checks its parent for. No
// AndroidX equivalent is on the class path, so no view is ever one and the check answers false.
package android.support.design.widget;

import android.content.Context;
import android.view.ViewGroup;

public abstract class CoordinatorLayout extends ViewGroup {

    protected CoordinatorLayout(Context context) {
        super(context);
    }
}
