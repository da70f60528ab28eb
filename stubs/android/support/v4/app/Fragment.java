/*
 * Stand-in for the Android support library's android.support.v4.app.Fragment (support-v4, an AAR
 * that is not on the class path). Glide 3's Glide.with overloads name it, so compiling a call to
 * Glide.with needs the class; nothing here uses it.
 */
package android.support.v4.app;

/**
 * Empty, unlike support-v4's Fragment, which has a lifecycle.
 */
public class Fragment {
}
