// Stand-in for the Android support library (android.support.v4.view): the ViewPager type that
// SmartRefreshLayout 2.0.6 checks its content views for; it is an androidx ViewPager.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPager extends androidx.viewpager.widget.ViewPager {

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
