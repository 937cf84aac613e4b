package rich;

import android.content.Context;

/**
 * Reads what the SDK keeps in its preferences for a login.
 */
public class PreferenceHelper {

    /**
     * The phone scrip kept from the carrier, or null when none is kept.
     */
    public static String getPhoneScrip(Context context) {
        return context.getSharedPreferences(Prefs.FILE, Context.MODE_PRIVATE).getString("phonescrip", null);
    }
}
