/*
 * Wraps one private SharedPreferences file. The typed getters return the given default when a key
 * is missing, and each setter opens its own editor, stores a single value and commits it at once.
 */
package com.alrevex.qa.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saved game data: a SharedPreferences file read and written value by value.
 */
public class KeepData {

	private SharedPreferences sp;

	public KeepData(Context context, String name) {
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public int getIntValue(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public void putIntValue(String key, int value) {
		// commit writes synchronously and blocks the calling thread until the file is saved; each
		// put is a separate write, so values stored one after another are not saved together.
		sp.edit().putInt(key, value).commit();
	}

	public long getLongValue(String key, long defValue) {
		return sp.getLong(key, defValue);
	}

	public void putLongValue(String key, long value) {
		sp.edit().putLong(key, value).commit();
	}

	public boolean getBooleanValue(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void putBooleanValue(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public String getStringValue(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void putStringValue(String key, String value) {
		sp.edit().putString(key, value).commit();
	}
}
