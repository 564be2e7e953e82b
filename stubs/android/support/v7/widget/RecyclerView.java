// Stand-in for the Android support library (android.support.v7.widget): the RecyclerView type that
// SmartRefreshLayout 2.0.6 flings; it is an androidx RecyclerView.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
