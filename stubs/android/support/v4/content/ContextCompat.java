/*
 * Stand-in for the Android support library's android.support.v4.content.ContextCompat
 * (support-v4, an AAR that is not on the class path); only the member the code calls.
 */
package android.support.v4.content;

import android.content.Context;
import android.os.Build;

public class ContextCompat {

    public static int getColor(Context context, int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(id);
        }
        return context.getResources().getColor(id);
    }
}
