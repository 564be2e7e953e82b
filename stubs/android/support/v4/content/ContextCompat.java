// Stand-in for the Android support library (android.support.v4.content), whose static helpers
// (getColor) SmartRefreshLayout 2.0.6 calls; they resolve through androidx.core.content.ContextCompat.
package android.support.v4.content;

public class ContextCompat extends androidx.core.content.ContextCompat {

    private ContextCompat() {
    }
}
