/*
 * Base class for the Robolectric tests. Before each test it starts a GameServer and a CodeServer
 * on free ports, points AppConfig at them, resets the static sound flags and prepares the device.
 * After each test it quits the activity and stops both servers. Tests call login to reach the
 * hall, sitDown to reach a dealt hand, and touch, press and idle to drive the UI. idle is what
 * lets main-looper messages run while the network threads answer.
 */
package net.cyberix.pk.gongzhu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;

import net.cyberix.pk.c.Settings;
import net.cyberix.pk.g.MessageFactory;
import net.cyberix.pk.j.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.CodeServer;
import stubs.Device;
import stubs.GameServer;

/* 共用: 在空闲端口启动替身服务器, 登录, 处理主线程消息 */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {
	GameServer server;
	CodeServer codeServer;
	PhoneMajiongActivity activity;

	@Before
	public void startServers() throws IOException {
		// Port 0 lets the system pick a free port, and getPort reads it back for AppConfig.
		server = new GameServer(0);
		codeServer = new CodeServer(0);
		AppConfig.serverPort = server.getPort();
		AppConfig.codeUrl = "http://127.0.0.1:" + codeServer.getPort() + "/";
		// These flags are static and would otherwise carry over from the previous test.
		Settings.musicEnabled = true;
		Settings.effectEnabled = true;
		Device.prepare();
	}

	@After
	public void stopAll() {
		// quitGame is skipped when the activity has already finished, for example after switch
		// account. Clearing running and closing the socket happen before the servers stop.
		if (activity != null) {
			if (!activity.isFinishing()) {
				PhoneMajiongActivity.quitGame(activity);
			}
			activity.running = false;
			if (activity.socketClient != null) {
				activity.socketClient.close();
			}
		}
		server.stop();
		codeServer.stop();
	}

	static void idle(long millis) {
		Device.waitFor(millis);
	}

	/* 从登录界面登录并等到大厅显示 */
	PhoneMajiongActivity login(String name, String password) {
		return login(loginIntent(name, password, false));
	}

	PhoneMajiongActivity login(Intent intent) {
		open(intent);
		// Polls for moneyText up to 250 × 20 ms, about 5 s plus looper time; tests treat moneyText
		// as the sign that the hall is shown. The extra 500 ms lets the popups shown at login
		// appear.
		for (int i = 0; i < 250 && activity.moneyText == null; i++) {
			idle(20);
		}
		assertTrue(activity.moneyText != null);
		idle(500);
		return activity;
	}

	/**
	 * Fills and submits the real login form. The result is the intent LoginActivity started, or
	 * null when it refused, as LoginTest.emptyFieldsStayOnLoginScreen expects.
	 */
	static Intent loginIntent(String name, String password, boolean remember) {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		((EditText) login.findViewById(R.id.login_account)).setText(name);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		((CheckBox) login.findViewById(R.id.login_remember)).setChecked(remember);
		login.findViewById(R.id.login_button).performClick();
		return shadowOf(login).getNextStartedActivity();
	}

	PhoneMajiongActivity open(Intent intent) {
		activity = Robolectric.buildActivity(PhoneMajiongActivity.class, intent).setup().get();
		return activity;
	}

	/* 选第一个游戏, 入座第room个房间, 等到发牌 */
	void sitDown(int room) {
		// Always picks the game at position 0 with row id 0.
		activity.gameList.performItemClick(null, 0, 0);
		idle(300);
		activity.roomGrid.performItemClick(null, room, room);
		// Waits up to about 5 s for the game view to exist and hold a full 13-card hand.
		for (int i = 0; i < 250 && (activity.gameView == null || activity.gameView.logic.state.hand.size() < 13); i++) {
			idle(20);
		}
		assertTrue(activity.gameView.logic.state.playing);
	}

	static void touch(View view, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	/* 点牌桌右上角的第i个按钮: 菜单、分享、退出 */
	void tapButton(int i) {
		View view = activity.gameView;
		// The three buttons sit at the top right, each width/10 + 10 wide. For a 1280-wide view
		// that is 138, so i = 2 gives 1280 - 138 + 2 = 1144 and i = 0 gives 1280 - 414 + 2 = 868,
		// each 2 px inside the button's left edge.
		touch(view, view.getWidth() - (3 - i) * (view.getWidth() / 10 + 10) + 2, 12);
		idle(100);
	}

	/* 每次点最左边的手牌, 打完一局 */
	void playHand() {
		GameView view = activity.gameView;
		for (int n = 13; n > 0; n--) {
			// Cards are centred and width/15 apart, so with n cards the leftmost starts at (width
			// - n·width/15)/2. For width 1280 and n = 13: 1280/15 = 85, (1280 - 1105)/2 = 87, and
			// adding 2 gives x = 89.
			touch(view, (view.getWidth() - n * (view.getWidth() / 15)) / 2 + 2, view.getHeight() - 15);
			// Waits up to 2 s for the hand to shrink before touching the new leftmost card. A
			// refused play leaves the size at n, and the loop moves on anyway.
			for (int i = 0; i < 100 && view.logic.state.hand.size() == n; i++) {
				idle(20);
			}
		}
		idle(300);
	}

	static int hearts(GameState state) {
		int count = 0;
		for (int card : state.hand) {
			// card / 13 gives the suit, and suit 1 is counted. The tests treat these cards as
			// hearts, each costing 10 points.
			count += card / 13 == 1 ? 1 : 0;
		}
		return count;
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	static void press(int button) {
		dialog().getButton(button).performClick();
		idle(300);
	}

	/* 另一台设备登录同一账号 */
	Socket loginElsewhere(String name, String password) throws IOException {
		Socket socket = new Socket("127.0.0.1", server.getPort());
		socket.getOutputStream().write(MessageFactory.buildLoginMessage(name, password, "other", false));
		// Reads exactly one 288-byte frame, the size of one serialised GameMessage, so the reply
		// to the login has arrived when this returns.
		new DataInputStream(socket.getInputStream()).readFully(new byte[288]);
		return socket;
	}
}
