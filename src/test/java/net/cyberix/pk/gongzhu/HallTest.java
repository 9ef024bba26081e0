/*
 * Drives the hall screen of PhoneMajiongActivity through Robolectric, against the servers that
 * Harness starts. Each test logs in as alice, then clicks a list item, a hall button, a key or a
 * dialog button. It then checks the views, static Settings flags or popups that result. Every
 * input is followed by idle, which lets the main looper run while the server threads answer, so
 * assertions see the state after the reply. Popups are reached through getInstance with null
 * arguments, and results of started activities are fed back with receiveResult.
 */
package net.cyberix.pk.gongzhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.cyberix.pk.a.ExtendPopup;
import net.cyberix.pk.a.GiftPopup;
import net.cyberix.pk.a.RechargePopup;
import net.cyberix.pk.c.Settings;
import net.cyberix.pk.j.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class HallTest extends Harness {
	/**
	 * Sends only the ACTION_DOWN event, straight to onKeyDown without going through view dispatch.
	 * The 200 ms idle lets any dialog or popup the key opens appear.
	 */
	private void key(int code) {
		activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
		idle(200);
	}

	/**
	 * The 500 ms idle gives any server reply time to arrive and be handled on the main thread
	 * before the caller asserts.
	 */
	private void tap(View root, int id) {
		root.findViewById(id).performClick();
		idle(500);
	}

	@Test
	public void pickedGameShowsItsRooms() {
		login("alice", "secret");
		// The third argument is the row id, 56 here, which the test expects to end up in
		// AppConfig.gameId. The game list is then hidden in favour of a grid of three rooms.
		activity.gameList.performItemClick(null, 1, 56);
		idle(500);
		assertEquals(56, AppConfig.gameId);
		assertEquals(View.VISIBLE, activity.gongzLogo.getVisibility());
		assertEquals(View.GONE, activity.gameList.getVisibility());
		assertEquals(View.VISIBLE, activity.roomGrid.getVisibility());
		assertEquals(3, activity.roomGrid.getAdapter().getCount());
	}

	@Test
	public void sittingDownOpensTheTable() {
		login("alice", "secret");
		sitDown(0);
		// 60 is the client state at the table and 50 is the hall state, as the next test and
		// TableTest.assertInHall check. Seat 0 of the table holds the local player.
		assertEquals(60, activity.clientState);
		assertEquals("alice", activity.gameView.logic.state.names[0]);
	}

	@Test
	public void roomAboveTheCoinIsRefused() {
		login("alice", "secret");
		activity.gameList.performItemClick(null, 0, 32);
		idle(300);
		// Picks the third room, whose minimum is above alice's coin. The client must stay in hall
		// state 50 and show a toast instead of sitting down.
		activity.roomGrid.performItemClick(null, 2, 2);
		idle(500);
		assertEquals(50, activity.clientState);
		assertEquals("金币不足,无法进入该房间", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backKeyAsksToQuitInTheHallAndLeavesTheRooms() {
		login("alice", "secret");
		// In the hall, back asks for confirmation, and cancelling must leave the activity running.
		// Once a game's rooms are open, back instead returns to the game list without a dialog.
		key(KeyEvent.KEYCODE_BACK);
		assertEquals("确认退出游戏？", message(dialog()));
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog().isShowing());
		activity.gameList.performItemClick(null, 0, 32);
		idle(300);
		key(KeyEvent.KEYCODE_BACK);
		assertFalse(activity.inRoom);
		assertEquals(View.VISIBLE, activity.gameList.getVisibility());
	}

	@Test
	public void trialAccountModifiesItsNickname() {
		// The try button logs in with a trial account, and its started intent is handed to login
		// so the hall opens for that account.
		LoginActivity loginScreen = Robolectric.setupActivity(LoginActivity.class);
		loginScreen.findViewById(R.id.login_try).performClick();
		login(shadowOf(loginScreen).getNextStartedActivity());
		// For a trial account, back offers to change nickname and password instead of asking the
		// plain quit question.
		key(KeyEvent.KEYCODE_BACK);
		assertEquals("是否修改个性昵称和密码?", message(dialog()));
		press(DialogInterface.BUTTON_POSITIVE);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// ModifyActivity is built from the intent the hall started. Its nickname field must start
		// from the player's current nickname.
		ModifyActivity modify = Robolectric.buildActivity(ModifyActivity.class, intent).setup().get();
		assertEquals(activity.player.nickname, ((EditText) modify.findViewById(R.id.modify_nickname)).getText().toString());
		((EditText) modify.findViewById(R.id.modify_nickname)).setText("猪八戒");
		((EditText) modify.findViewById(R.id.modify_password)).setText("pw");
		// Confirming must finish ModifyActivity, show the new nickname in the hall and set
		// tryAccountFlag to the char '0', not the int 0.
		tap(modify.getWindow().getDecorView(), R.id.modify_ok);
		assertTrue(modify.isFinishing());
		assertEquals("猪八戒", activity.accountText.getText().toString());
		assertEquals('0', activity.tryAccountFlag);
	}

	@Test
	public void musicButtonTogglesMusic() {
		login("alice", "secret");
		// Harness sets Settings.musicEnabled to true before each test, so a single click turns it
		// off and swaps the button background to the openmusic drawable.
		activity.musicButton.performClick();
		assertFalse(Settings.musicEnabled);
		assertEquals(R.drawable.openmusic, shadowOf(activity.musicButton.getBackground()).getCreatedFromResId());
	}

	@Test
	public void shopBillingUnpaidAndPaidWaitForCoins() {
		login("alice", "secret");
		// The popup button starts billing for a result, with action net.cyberix.pk.pay and request
		// code 1000.
		tap(activity.hallLayout, R.id.shangcheng);
		assertTrue(RechargePopup.getInstance(null, null).getPopup().isShowing());
		tap(RechargePopup.getInstance(null, null).getPopup().getContentView(), R.id.popup_button);
		ShadowActivity.IntentForResult billing = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("net.cyberix.pk.pay", billing.intent.getAction());
		assertEquals(1000, billing.requestCode);
		// Result 1 means unpaid, so no progress dialog is created. Result 0 means paid: a progress
		// dialog waits for the server's coin, which was raised to 2200 beforehand. After 3.5 s the
		// dialog is gone and the balance shows 2200.
		shadowOf(activity).receiveResult(billing.intent, Activity.RESULT_OK, new Intent().putExtra("result", 1));
		assertNull(activity.progressDialog);
		server.setCoin("alice", 2200);
		shadowOf(activity).receiveResult(billing.intent, Activity.RESULT_OK, new Intent().putExtra("result", 0));
		assertTrue(activity.progressDialog.isShowing());
		idle(3500);
		assertNull(activity.progressDialog);
		assertEquals("2200", activity.moneyText.getText().toString());
	}

	@Test
	public void luckyBagShowsTheAward() {
		login("alice", "secret");
		// The gift popup opened at login is dismissed first, so that isShowing afterwards proves
		// the safebox button reopened it.
		GiftPopup.getInstance(null).getPopup().dismiss();
		tap(activity.hallLayout, R.id.safeboxButton);
		assertTrue(GiftPopup.getInstance(null).getPopup().isShowing());
		assertEquals("签到奖励: 200金币", ((TextView) GiftPopup.getInstance(null).getPopup().getContentView().findViewById(R.id.popup_text)).getText().toString());
	}

	@Test
	public void exchangeShowsTheServersAnswer() {
		login("alice", "secret");
		tap(activity.hallLayout, R.id.duihuan);
		// A fresh alice holds 1200 coins, the same balance LoginTest sees after login.
		assertEquals("您当前有1200金币", message(dialog()));
		press(DialogInterface.BUTTON_POSITIVE);
		assertFalse(dialog().isShowing());
	}

	@Test
	public void promotePopupOpensItsInfoAndCloses() {
		login("alice", "secret");
		tap(activity.hallLayout, R.id.extendButton);
		assertTrue(activity.promotePopup.isShowing());
		tap(activity.promoteView, R.id.tuiguang_info);
		assertTrue(ExtendPopup.getInstance(null).getPopup().isShowing());
		tap(activity.promoteView, R.id.tuiguang_close);
		assertFalse(activity.promotePopup.isShowing());
	}

	@Test
	public void feedbackIsSent() throws Exception {
		login("alice", "secret");
		// The cast assumes the feedback dialog's whole view is the EditText.
		tap(activity.hallLayout, R.id.feedbackButton);
		((EditText) shadowOf(dialog()).getView()).setText("很好玩");
		// The feedback can only be observed on standard output. System.out is swapped for a UTF-8
		// buffer around the press, and finally restores the console even if the press throws.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			press(DialogInterface.BUTTON_POSITIVE);
		} finally {
			System.setOut(console);
		}
		assertTrue(out.toString("UTF-8").contains("Feedback from alice: 很好玩"));
	}

	@Test
	public void switchAccountReturnsToTheLoginScreen() {
		login("alice", "secret");
		tap(activity.hallLayout, R.id.qiehuanzhanghao);
		// Only the finishing of the hall activity is checked.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void menuKeySettingsChangeVolumeMusicAndEffects() {
		login("alice", "secret");
		// The first menu press shows the settings popup, and the second press hides it.
		key(KeyEvent.KEYCODE_MENU);
		assertTrue(activity.settingPopup.isShowing());
		((SeekBar) activity.settingView.findViewById(R.id.syssetting_seekbar_volume)).setProgress(30);
		((CheckBox) activity.settingView.findViewById(R.id.syssetting_cb_bgmusic)).setChecked(false);
		((CheckBox) activity.settingView.findViewById(R.id.syssetting_cb_bgeffect)).setChecked(false);
		// The changes take effect as soon as the seekbar and checkboxes change, with no confirm
		// step: volume 30 reaches soundManager and both static flags drop.
		assertEquals(30, activity.soundManager.getVolume());
		assertFalse(Settings.musicEnabled);
		assertFalse(Settings.effectEnabled);
		key(KeyEvent.KEYCODE_MENU);
		assertFalse(activity.settingPopup.isShowing());
	}
}
