/*
 * Watchdog that checks once a second and, once the player is logged in, closes the socket when
 * nothing has arrived for over 30000 ms. The blocked receive in ServerKeepAliveThread then fails,
 * and that thread starts a reconnect.
 */
package net.cyberix.pk.gongzhu;

/* 登录后30秒没有收到任何消息时关闭连接, 由接收线程重连 */
public class HeartbeatThread extends Thread {
	private final PhoneMajiongActivity activity;

	public HeartbeatThread(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (activity.running) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
			if (activity.player != null && activity.player.loginState == 1
					&& System.currentTimeMillis() - activity.lastReceiveTime > 30000) {
				activity.socketClient.close();
			}
		}
	}
}
