/*
 * Thin wrapper that reads and writes string values in private SharedPreferences files, with the
 * file chosen by name on each call.
 */
package net.cyberix.pk.e;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/* 以SharedPreferences文件保存用户信息 */
public class PreferenceStore {
	private final Context context;

	public PreferenceStore(Context context) {
		this.context = context;
	}

	private SharedPreferences file(String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public void save(String key, String value, String name) {
		// commit writes synchronously, so the value is stored when save returns.
		file(name).edit().putString(key, value).commit();
	}

	public Map getAll(String name) {
		return file(name).getAll();
	}

	public String get(String key, String name) {
		// Returns null for a missing key.
		return file(name).getString(key, null);
	}
}
