/*
 * Stand-in for the Android support library's android.support.v4.app.FragmentActivity (support-v4,
 * an AAR that is not on the class path). Glide 3's Glide.with overloads and its instanceof checks
 * name it; nothing here extends it.
 */
package android.support.v4.app;

import android.app.Activity;

/**
 * Adds nothing to Activity, unlike support-v4's, which manages fragments.
 */
public class FragmentActivity extends Activity {
}
