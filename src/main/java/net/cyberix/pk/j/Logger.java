/*
 * Sends debug messages to the Android log under the gongzhu tag.
 */
package net.cyberix.pk.j;

import android.util.Log;

public class Logger {
	public static void log(String text) {
		Log.d("gongzhu", text);
	}
}
