/*
 * Reader loop for the socket. It waits in 100 ms steps while there is no open connection;
 * otherwise it blocks for one frame and passes it to dealMessage. A null frame while the activity
 * is still running triggers SocketClient.reconnect on this same thread.
 */
package net.cyberix.pk.gongzhu;

import net.cyberix.pk.h.SocketClient;

/* 接收服务器消息, 断线时重连 */
public class ServerKeepAliveThread extends Thread {
	private final PhoneMajiongActivity activity;

	public ServerKeepAliveThread(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (activity.running) {
			// socketClient is read fresh on each pass, so a replaced client is picked up on the
			// next iteration.
			SocketClient client = activity.socketClient;
			if (client == null || !client.isConnected()) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					return;
				}
				continue;
			}
			byte[] data = client.receive();
			if (data != null) {
				PhoneMajiongActivity.dealMessage(activity, data);
			} else if (activity.running) {
				client.reconnect();
			}
		}
	}
}
