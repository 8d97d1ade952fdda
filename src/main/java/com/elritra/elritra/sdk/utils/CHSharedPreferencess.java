package com.elritra.elritra.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own String settings, kept in one SharedPreferences file of its own.
 */
public class CHSharedPreferencess {

	/**
	 * Renaming this drops every stored setting.
	 */
	private static final String PREFERENCES_NAME = "elritra_sdk";

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * @return the String stored under key, or defaultValue when none is stored
	 */
	public static String getSharedPreferences(Context context, String key, String defaultValue) {
		return preferences(context).getString(key, defaultValue);
	}

	public static void setSharedPreferences(Context context, String key, String value) {
		// apply returns before the disk write, but getString on this file sees the new value at
		// once.
		preferences(context).edit().putString(key, value).apply();
	}
}
