/*
 * Reads and writes string values in the private "SETTING_INFO" shared preferences file, under keys
 * chosen by the caller.
 */
package dzy.sylatec.base;

import android.content.Context;
import android.content.SharedPreferences;

public class BaseCache {
	Context context;

	public BaseCache(Context context) {
		this.context = context;
	}

	public String getSharedPreferenceValue(String key) {

		SharedPreferences preferences = context.getSharedPreferences(
				"SETTING_INFO", Context.MODE_PRIVATE);
		// Returns null when the key has never been stored.
		String value = preferences.getString(key, null);
		return value;
	}

	public void putSharedPreferenceValue(String key, String value) {
		SharedPreferences preferences = context.getSharedPreferences(
				"SETTING_INFO", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		// commit writes to storage synchronously on the calling thread before returning.
		editor.commit();
	}

}
