/*
 * Holds the last activity passed to initActivity in a static field.
 */
package clearCache;

import android.app.Activity;

public class ClearModule {
    private static Activity mActivity;

    public static void initActivity(Activity activity) {
        mActivity = activity;
    }
}
