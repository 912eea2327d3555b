/*
 * Stores string values in the private "cache_data" preferences file.
 */
package com.welmedor.android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存在SharedPreferences中的缓存数据
 */
public class SharedPreferencesCacheData {
	private SharedPreferences preferences;

	public SharedPreferencesCacheData(Context context) {
		preferences = context.getSharedPreferences("cache_data", Context.MODE_PRIVATE);
	}

	public void set(String key, String value) {
		// commit writes synchronously, so set blocks until the value is stored.
		preferences.edit().putString(key, value).commit();
	}
}
