/*
 * Callbacks SocketClient makes on connect success, on each failed connect step, on disconnect and
 * with the reconnect result.
 */
package net.cyberix.pk.h;

public interface SocketListener {
	void onServerReady();

	void onDisconnected();

	void onStepEvent(byte step);

	void onEventIgnored(byte step);

	void reconnect(boolean opened);
}
