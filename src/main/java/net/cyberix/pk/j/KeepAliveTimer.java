/*
 * Thread that counts seconds and calls the listener each time the count reaches 10. running must
 * be true before start, and the listener must be set within 10 s. reset restarts the count, so a
 * reset at 7 s pushes the next heartbeat to 10 s after the reset.
 */
package net.cyberix.pk.j;

/* 每秒计数,满10秒发一次心跳 */
public class KeepAliveTimer extends Thread {
	public boolean running;
	public int count;
	private HeartbeatListener listener;

	public void setListener(HeartbeatListener listener) {
		this.listener = listener;
	}

	public void reset() {
		count = 0;
	}

	@Override
	public void run() {
		while (running) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
			if (++count >= 10) {
				reset();
				listener.sendHeartbeat();
			}
		}
	}
}
