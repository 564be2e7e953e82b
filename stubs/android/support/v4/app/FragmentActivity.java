// Stand-in for the Android support library (android.support.v4.app): the support FragmentActivity
// type that SmartRefreshLayout 2.0.6's ClassicsHeader checks its context for; it is an androidx
// FragmentActivity.
package android.support.v4.app;

public class FragmentActivity extends androidx.fragment.app.FragmentActivity {
}
