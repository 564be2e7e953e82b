// Stand-in for the Android support library (android.support.v4.widget): the NestedScrollView type
// that SmartRefreshLayout 2.0.6 flings; it is an androidx NestedScrollView.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;

public class NestedScrollView extends androidx.core.widget.NestedScrollView {

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
