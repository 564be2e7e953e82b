// Stand-in for the Android support library (android.support.v4.view): the scrolling-view type that
// SmartRefreshLayout 2.0.6 checks its content views for; forwards to androidx.core.view.ScrollingView.
package android.support.v4.view;

public interface ScrollingView extends androidx.core.view.ScrollingView {
}
