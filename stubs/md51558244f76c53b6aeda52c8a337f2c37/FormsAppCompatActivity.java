// Stand-in for Xamarin.Forms' Java peer FormsAppCompatActivity, which the app's MainActivity
// extends: a plain Activity, as Xamarin.Forms does not run on a JVM.
package md51558244f76c53b6aeda52c8a337f2c37;

/**
 * The Xamarin.Forms peer extends AppCompatActivity instead.
 */
public class FormsAppCompatActivity extends android.app.Activity {
}
