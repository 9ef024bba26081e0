// Stand-in for the game server: speaks the 288-byte TCP frame protocol in memory
// (accounts, rooms, a table with three bots, hands, coins, reconnect).
package stubs;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Accepts loopback TCP clients on a daemon thread and gives each its own reader thread, which
 * reads fixed 288-byte frames and passes them to handle. handle dispatches on the command short at
 * offset 2 and the ints at offsets 8 and 12, and takes a 256-byte payload from offset 16. Replies
 * go through send, which writes a -1 header, the command, both ints, the payload and a 16-bit
 * running counter in bytes 276 and 277. Login creates an account by name on first use, and attach
 * binds each account to one connection at a time; handle, send and close all lock the server, so
 * the accounts and connections they share are guarded. Joining a room deals 13 cards; each played
 * card makes three other seats play random cards, and a finished hand costs 10 coins for each card
 * from 13 to 25 taken.
 */
public class GameServer implements Runnable {
	static final String[] ROOM_NAMES = {"初级场", "中级场", "高级场"};
	static final int[] ROOM_BASE = {1, 5, 20};
	static final int[] ROOM_MIN = {0, 500, 5000};
	static final int[] ROOM_PLAYERS = {128, 64, 16};

	static class Account {
		String name, password, nick;
		int uid, token, room = -1;
		long coin = 1000, pending;
		boolean trial, signed;
		Conn conn;
		List<List<Integer>> hands;
		int[] hearts;
	}

	class Conn implements Runnable {
		final Socket socket;
		final OutputStream out;
		Account acct;

		Conn(Socket s) throws IOException {
			socket = s;
			out = s.getOutputStream();
		}

		public void run() {
			try {
				DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
				byte[] f = new byte[288];
				while (true) {
					in.readFully(f);
					handle(this, f);
				}
			} catch (IOException e) {
				// connection closed
			} finally {
				close(this);
			}
		}
	}

	private final ServerSocket server;
	private final List<Conn> conns = new ArrayList<Conn>();
	private final Map<String, Account> accounts = new HashMap<String, Account>();
	private final Random random = new Random();
	private int nextUid = 10001;
	private int counter;

	public GameServer(int port) throws IOException {
		server = new ServerSocket();
		server.bind(new InetSocketAddress("127.0.0.1", port));
		Thread t = new Thread(this, "GameServer-accept");
		t.setDaemon(true);
		t.start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void run() {
		while (!server.isClosed()) {
			try {
				Conn c = new Conn(server.accept());
				synchronized (this) {
					conns.add(c);
				}
				Thread t = new Thread(c, "GameServer-conn");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// socket closed
			}
		}
	}

	public void stop() {
		try {
			server.close();
		} catch (IOException e) {
			// ignore
		}
		dropConnections();
	}

	public synchronized void dropConnections() {
		for (Conn c : new ArrayList<Conn>(conns)) {
			close(c);
		}
	}

	public synchronized void setCoin(String name, long coin) {
		account(name).coin = coin;
	}

	synchronized void close(Conn c) {
		conns.remove(c);
		if (c.acct != null && c.acct.conn == c) {
			c.acct.conn = null;
		}
		c.acct = null;
		try {
			c.socket.close();
		} catch (IOException e) {
			// ignore
		}
	}

	private Account account(String name) {
		Account ac = accounts.get(name);
		if (ac == null) {
			ac = new Account();
			ac.name = name;
			ac.nick = name;
			ac.uid = nextUid++;
			accounts.put(name, ac);
		}
		return ac;
	}

	static ByteBuffer le(byte[] d) {
		return ByteBuffer.wrap(d).order(ByteOrder.LITTLE_ENDIAN);
	}

	static String str(byte[] d, int off, int len) {
		int end = off;
		while (end < off + len && d[end] != 0) {
			end++;
		}
		return new String(d, off, end - off, StandardCharsets.UTF_8);
	}

	static byte[] put(byte[] d, int off, int len, String s) {
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		int n = Math.min(b.length, len);
		while (n > 0 && n < b.length && (b[n] & 0xC0) == 0x80) {
			n--;
		}
		System.arraycopy(b, 0, d, off, n);
		return d;
	}

	static byte[] text(String s) {
		return put(new byte[256], 0, 256, s);
	}

	private synchronized void send(Conn c, int cmd, int a, int b, byte[] data) {
		ByteBuffer f = ByteBuffer.allocate(288);
		f.putShort((short) -1).putShort((short) cmd).putInt(0).putInt(a).putInt(b);
		if (data != null) {
			f.put(data, 0, 256);
		}
		counter++;
		f.putInt(272, 0).put(276, (byte) counter).put(277, (byte) (counter >> 8));
		try {
			c.out.write(f.array());
			c.out.flush();
		} catch (IOException e) {
			// the reader thread cleans up
		}
	}

	synchronized void handle(Conn c, byte[] f) {
		ByteBuffer in = ByteBuffer.wrap(f);
		int cmd = in.getShort(2);
		int a = in.getInt(8);
		int b = in.getInt(12);
		byte[] d = Arrays.copyOfRange(f, 16, 272);
		int token = le(d).getInt(0);
		byte[] o = new byte[256];
		Account ac = c.acct;
		if (cmd == 833) {
			login(c, a, d);
		} else if (cmd == 864) {
			ac = null;
			for (Account x : accounts.values()) {
				if (x.uid == a && x.token == token && x.password != null) {
					ac = x;
				}
			}
			if (ac == null) {
				send(c, 837, 2, 0, text("重连失败"));
				return;
			}
			attach(c, ac);
			le(o).putInt(0, ac.token).putShort(4, (short) counter);
			send(c, 837, 1, ac.uid, o);
		} else if (cmd == 839) {
			send(c, 839, a, b, d);
		} else if (cmd == 836) {
			for (int i = 0; i < 3; i++) {
				put(o, i * 28, 16, ROOM_NAMES[i]);
				le(o).putInt(i * 28 + 16, ROOM_BASE[i]).putInt(i * 28 + 20, ROOM_MIN[i]).putInt(i * 28 + 24, ROOM_PLAYERS[i]);
			}
			send(c, 836, 3, b, o);
		} else if (cmd == 848) {
			System.out.println("Feedback from " + (ac == null ? "guest" : ac.name) + ": " + str(d, 0, 256));
			send(c, 848, 1, 0, null);
		} else if (ac == null) {
			return;
		} else if (cmd == 838) {
			if (a < 0 || a > 2 || ac.coin < ROOM_MIN[a]) {
				send(c, 838, 0, b, text("金币不足,无法进入该房间"));
				return;
			}
			ac.room = a;
			send(c, 838, 1, b, null);
			for (int i = 0; i < 4; i++) {
				put(o, i * 32, 32, i == 0 ? ac.nick : "机器人" + i);
			}
			send(c, 1281, 0, 0, o);
			deal(c, ac);
		} else if (cmd == 1283) {
			if (ac.room >= 0 && ac.hands != null && ac.hands.get(0).remove(Integer.valueOf(a))) {
				play(c, ac, a);
			}
		} else if (cmd == 855) {
			if (a == 1 && ac.room >= 0) {
				deal(c, ac);
			}
		} else if (cmd == 1285) {
			send(c, 1285, 0, 0, text(ac.nick + ": " + str(d, 0, 256)));
		} else if (cmd == 1286) {
			ac.room = -1;
			ac.hands = null;
		} else if (cmd == 849) {
			if (token == ac.token) {
				long p = ac.pending;
				ac.coin += p;
				ac.pending = 0;
				send(c, 849, 1, 1, le(o).putLong(0, ac.coin).array());
				if (p > 0) {
					send(c, 849, 5, 0, new byte[256]);
				}
			}
		} else if (cmd == 854) {
			if (ac.signed) {
				send(c, 854, 0, 0, null);
				return;
			}
			ac.signed = true;
			ac.coin += 200;
			send(c, 854, 1, 0, le(o).putLong(0, 200).array());
			send(c, 849, 1, 1, le(new byte[256]).putLong(0, ac.coin).array());
		} else if (cmd == 850) {
			send(c, 850, 0, 2, text("您当前有" + ac.coin + "金币"));
		} else if (cmd == 771) {
			String nick = str(d, 0, 32);
			String pw = str(d, 32, 32);
			if (nick.isEmpty() || pw.isEmpty()) {
				send(c, 771, 2, 0, null);
				return;
			}
			ac.nick = nick;
			ac.password = pw;
			send(c, 771, 1, 0, null);
		}
	}

	private void login(Conn c, int trial, byte[] d) {
		String name = str(d, 0, 32);
		String pw = str(d, 32, 32);
		if (name.isEmpty()) {
			send(c, 833, 0, 0, text("账号不能为空"));
			return;
		}
		Account ac = account(name);
		if (ac.password == null) {
			ac.password = pw;
			ac.trial = trial == 1;
		} else if (!ac.password.equals(pw)) {
			send(c, 833, 0, 0, text("密码错误"));
			return;
		}
		if (ac.conn != null && ac.conn != c) {
			send(ac.conn, 1287, 0, 0, null);
		}
		attach(c, ac);
		ac.token = random.nextInt(Integer.MAX_VALUE) + 1;
		byte[] o = new byte[256];
		le(o).putInt(0, ac.token).putLong(64, ac.coin);
		put(o, 32, 32, ac.nick);
		o[85] = (byte) (ac.trial ? 1 : 0);
		o[100] = 1;
		o[101] = 1;
		send(c, 833, 1, ac.uid, o);
		send(c, 840, 0, 0, text("欢迎来到拱猪!"));
	}

	private void attach(Conn c, Account ac) {
		if (ac.conn != null && ac.conn != c) {
			ac.conn.acct = null;
		}
		if (c.acct != null && c.acct.conn == c) {
			c.acct.conn = null;
		}
		ac.conn = c;
		c.acct = ac;
	}

	private void deal(Conn c, Account ac) {
		List<Integer> deck = new ArrayList<Integer>();
		for (int i = 0; i < 52; i++) {
			deck.add(i);
		}
		Collections.shuffle(deck, random);
		ac.hands = new ArrayList<List<Integer>>();
		for (int s = 0; s < 4; s++) {
			ac.hands.add(new ArrayList<Integer>(deck.subList(s * 13, s * 13 + 13)));
		}
		ac.hearts = new int[4];
		byte[] o = new byte[256];
		for (int i = 0; i < 13; i++) {
			o[i] = (byte) deck.get(i).intValue();
		}
		send(c, 1282, 13, 0, o);
	}

	private void play(Conn c, Account ac, int card) {
		for (int s = 0; s < 4; s++) {
			if (s > 0) {
				List<Integer> h = ac.hands.get(s);
				card = h.remove(random.nextInt(h.size()));
			}
			if (card / 13 == 1) {
				ac.hearts[s]++;
			}
			send(c, 1283, s, card, null);
		}
		if (!ac.hands.get(0).isEmpty()) {
			return;
		}
		ac.hands = null;
		byte[] o = new byte[256];
		for (int s = 0; s < 4; s++) {
			le(o).putInt(s * 8, -10 * ac.hearts[s]).putInt(s * 8 + 4, -10 * ac.hearts[s]);
		}
		ac.coin -= 10 * ac.hearts[0];
		send(c, 1284, 0, 0, o);
		send(c, 849, 3, 0, le(new byte[256]).putLong(0, ac.coin).array());
		if (ac.coin < ROOM_MIN[ac.room]) {
			send(c, 850, 0, 1, null);
			ac.room = -1;
			return;
		}
		if (ac.coin < 100) {
			ac.pending = 500;
			byte[] p = le(new byte[256]).putLong(0, 500).array();
			p[8] = 1;
			send(c, 849, 5, 0, p);
		}
		send(c, 855, 0, 0, text("继续下一局?"));
	}

	public static void main(String[] args) throws Exception {
		GameServer s = new GameServer(Integer.parseInt(args[0]));
		System.out.println("GameServer on port " + s.getPort());
		Thread.sleep(Long.MAX_VALUE);
	}
}
