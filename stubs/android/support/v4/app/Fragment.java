// Stand-in for the Android support library (android.support.v4.app): the support Fragment type
// that ARouter 1.5.2 checks for when it creates a routed fragment; it is an androidx Fragment.
package android.support.v4.app;

public class Fragment extends androidx.fragment.app.Fragment {
}
