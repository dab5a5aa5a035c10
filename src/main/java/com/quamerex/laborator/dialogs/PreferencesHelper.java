package com.quamerex.laborator.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Holds the default shared preferences of the given context's package.
 */
public class PreferencesHelper {
    private SharedPreferences prefs;
    private String tag = "";

    public PreferencesHelper(Context c) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(c);
    }
}
