/*
 * TCP client for the game server. It opens a socket to AppConfig.serverHost and serverPort, reads
 * fixed 288-byte frames, writes caller-built bytes and reports progress to a SocketListener.
 * connect makes three attempts and reconnect up to five. The reconnecting flag makes send refuse
 * to write while set, while sendNow ignores the flag.
 */
package net.cyberix.pk.h;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

import net.cyberix.pk.j.AppConfig;
import net.cyberix.pk.j.Logger;

/* 与游戏服务器的连接, 每帧288字节 */
public class SocketClient {
	public boolean reconnecting;
	private final SocketListener listener;
	private Socket socket;
	private DataInputStream input;
	private OutputStream output;

	public SocketClient(SocketListener listener) {
		this.listener = listener;
	}

	/* 连接3次, 每次间隔1秒 */
	public void connect() {
		// step takes the values 10, 20 and 30, one attempt each; every failure reports its step,
		// so three failures report 10, 20 and 30 and onServerReady is never called.
		for (byte step = 10; step <= 30; step += 10) {
			if (open()) {
				listener.onServerReady();
				return;
			}
			listener.onStepEvent(step);
			// There is no pause after the last attempt.
			if (step < 30) {
				pause(1000);
			}
		}
	}

	private boolean open() {
		try {
			Socket s = new Socket(AppConfig.serverHost, AppConfig.serverPort);
			input = new DataInputStream(s.getInputStream());
			output = s.getOutputStream();
			// socket is assigned last, so isConnected turns true only once both streams exist.
			socket = s;
			return true;
		} catch (IOException e) {
			Logger.log("connect err " + e.toString());
			return false;
		}
	}

	private static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Restores the interrupt flag; later sleeps on the same thread then end at once.
			Thread.currentThread().interrupt();
		}
	}

	public boolean isConnected() {
		return socket != null && !socket.isClosed();
	}

	/* 读一整帧, 连接断开时返回null */
	public byte[] receive() {
		byte[] frame = new byte[288];
		try {
			// Blocks until all 288 bytes arrive; end of stream or a closed socket throws, and that
			// becomes a null return.
			input.readFully(frame);
			return frame;
		} catch (IOException e) {
			return null;
		}
	}

	public boolean send(byte[] bytes) {
		return !reconnecting && sendNow(bytes);
	}

	/**
	 * synchronized so that writes from different threads do not interleave within one message.
	 */
	public synchronized boolean sendNow(byte[] bytes) {
		if (!isConnected()) {
			return false;
		}
		try {
			output.write(bytes);
			output.flush();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public void close() {
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			Logger.log("close err " + e.toString());
		}
	}

	/* 断线重连: 最多5次, 每次间隔2秒 */
	public void reconnect() {
		reconnecting = true;
		listener.onDisconnected();
		close();
		boolean opened = false;
		for (int i = 0; i < 5 && !opened; i++) {
			if (i > 0) {
				// At most 4 pauses of 2000 ms, about 8 s in all, across the 5 attempts.
				pause(2000);
			}
			opened = open();
		}
		listener.reconnect(opened);
	}
}
