/*
 * Lazily created singleton that keeps the last user name and coin count set on it and writes both
 * into the log line for each recorded event; until set, they are null and 0.
 */
package net.cyberix.pk.i;

import net.cyberix.pk.j.Logger;

/* 记录用户事件 */
public class EventRecorder {
	private static EventRecorder instance;
	private String userName;
	private long coin;

	public static synchronized EventRecorder getInstance() {
		if (instance == null) {
			instance = new EventRecorder();
		}
		return instance;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setCoin(long coin) {
		this.coin = coin;
	}

	public void recordEvent(String name) {
		Logger.log("event " + name + " user = " + userName + " coin = " + coin);
	}
}
