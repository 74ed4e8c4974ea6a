package com.example.dmanojkumar.sample.lgbtotalproducts;

import android.app.Activity;
import android.content.Context;

/**
 * Puts an activity's resources into the chosen language (through LGBSplashscreen.setLocale) and
 * hands the activity back, so callers read their strings from the returned context.
 */
public class LocaleHelper {
    public static Context setLocale(Activity activity, String languageCode) {
        LGBSplashscreen.setLocale(activity, languageCode);
        return activity;
    }
}
