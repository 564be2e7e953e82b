// Stand-in for the Android support library (android.support.v7.app): the support AppCompatActivity that the
// served ucrop 2.2.0 (a support-library build) extends; it is an androidx AppCompatActivity.
package android.support.v7.app;

public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
}
