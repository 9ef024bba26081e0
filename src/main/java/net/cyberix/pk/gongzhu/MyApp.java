/*
 * Application object holding one Handler for activities to share; getHandler returns null until
 * setHandler runs.
 */
package net.cyberix.pk.gongzhu;

import android.app.Application;
import android.os.Handler;

public class MyApp extends Application {
	private Handler handler;

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public Handler getHandler() {
		return handler;
	}
}
