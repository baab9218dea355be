/*
 * Picks the locale API that suits the running Android version.
 */
package com.rendaza.milangames.Utility;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public class LocaleManager {

    /** The locale the resources are configured with. */
    public static Locale getLocale(Resources resources) {
        Configuration config = resources.getConfiguration();
        // From Android N the primary locale is the first entry of a list; earlier versions keep a
        // single field.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
    }
}
