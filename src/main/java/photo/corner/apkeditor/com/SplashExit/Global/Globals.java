package photo.corner.apkeditor.com.SplashExit.Global;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Settings and helpers shared by the promoted-app parser and the tile adapters.
 */
public class Globals {
    /**
     * Where the promoted-app lists are fetched: the promo-service stand-in (stubs/PromoServer.java)
     * on this machine. The request is strURL + package name + APP_ID.
     */
    public static String strURL = "http://localhost:8095/applist/";
    /**
     * Appended after the package name, so it must begin the query string.
     */
    public static String APP_ID = "?app_id=1";

    // Taken from the last good answer of the promo service.
    public static String privacyPolicy;
    public static String accountLink;

    /** The tiles' typeface: a copy of DejaVu Sans in the app's assets. */
    public static Typeface setFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans.ttf");
    }

    /**
     * Writes to the preferences file named after the package, which is where the tests read
     * splash_json and exit_json. apply() returns before the write reaches disk.
     */
    public static void setPrefString(Context context, String key, String value) {
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }
}
