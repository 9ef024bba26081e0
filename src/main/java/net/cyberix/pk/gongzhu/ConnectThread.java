/*
 * Creates the socket client and connects on a background thread, storing the client in the
 * activity before connecting.
 */
package net.cyberix.pk.gongzhu;

import net.cyberix.pk.h.SocketClient;

/* 建立与服务器的连接 */
public class ConnectThread extends Thread {
	private final PhoneMajiongActivity activity;

	public ConnectThread(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.socketClient = new SocketClient(activity);
		activity.socketClient.connect();
	}
}
