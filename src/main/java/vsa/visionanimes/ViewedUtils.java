/*
 * Keeps per-key "viewed" flags in a private SharedPreferences file named "ViewedUtils", shared
 * through one lazily created instance.
 */
package vsa.visionanimes;

import android.content.Context;
import android.content.SharedPreferences;

public class ViewedUtils {
    private static ViewedUtils instance;
    private final SharedPreferences prefs;

    /**
     * Only the first caller's context is used; later calls return that same instance.
     */
    public static ViewedUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ViewedUtils(context);
        }
        return instance;
    }

    public ViewedUtils(Context context) {
        this.prefs = context.getSharedPreferences("ViewedUtils", Context.MODE_PRIVATE);
    }

    public boolean isViewed(String viewedKey) {
        // A key that was never set reads as false.
        return this.prefs.getBoolean(viewedKey, false);
    }

    public void setViewed(String viewedKey, boolean viewed) {
        this.prefs.edit().putBoolean(viewedKey, viewed).apply();
    }
}
