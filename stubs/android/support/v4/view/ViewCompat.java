// Stand-in for the Android support library (android.support.v4.view), whose static view helpers
// SmartRefreshLayout 2.0.6 calls; they resolve through androidx.core.view.ViewCompat.
package android.support.v4.view;

public class ViewCompat extends androidx.core.view.ViewCompat {

    private ViewCompat() {
    }
}
