/*
 * Wraps one SharedPreferences file opened in private mode, either the named file or DEFAULT_NAME.
 * Each getInstance call builds a new wrapper around the file. Reads return the given default when
 * the key is absent, and each put opens its own editor and finishes with apply.
 */
package cn.fendedex.assistant.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file; the one-argument getInstance uses the app's general file.
 */
public class SharedPrefs {

	public static final String DEFAULT_NAME = "cn.fendedex.assistant.shared.prefs";

	private final SharedPreferences prefs;

	private SharedPrefs(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	public static SharedPrefs getInstance(Context context) {
		return getInstance(context, DEFAULT_NAME);
	}

	public static SharedPrefs getInstance(Context context, String name) {
		return new SharedPrefs(context.getSharedPreferences(name, Context.MODE_PRIVATE));
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public void putString(String key, String value) {
		// apply updates memory at once and writes to disk in the background, so a read made right
		// after a put already sees the new value.
		prefs.edit().putString(key, value).apply();
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).apply();
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).apply();
	}
}
