/*
 * Callback that KeepAliveTimer calls on its own thread every 10 counted seconds.
 */
package net.cyberix.pk.j;

/* KeepAliveTimer的监听器 */
public interface HeartbeatListener {
	void sendHeartbeat();
}
