// Stand-in for the Android support library (android.support.v4.view): the nested-scrolling child type
// that SmartRefreshLayout 2.0.6 checks its content views for; forwards to androidx.core.view.NestedScrollingChild.
package android.support.v4.view;

public interface NestedScrollingChild extends androidx.core.view.NestedScrollingChild {
}
