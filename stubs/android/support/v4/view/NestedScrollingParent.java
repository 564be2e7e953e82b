// Stand-in for the Android support library (android.support.v4.view), whose nested-scrolling parent
// interface SmartRefreshLayout 2.0.6 implements; forwards to androidx.core.view.NestedScrollingParent.
package android.support.v4.view;

public interface NestedScrollingParent extends androidx.core.view.NestedScrollingParent {
}
