/*
 * Plays at the card table with the Harness touch helpers: sitDown deals a hand and playHand plays
 * it to the end. The tests check the record popup and the next-hand question, leaving by button or
 * back key, chat, a second login elsewhere, a dropped link, a reward offer and falling below the
 * room minimum. Expected coins are computed from the dealt hand with hearts, at -10 per heart.
 */
package net.cyberix.pk.gongzhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import java.net.Socket;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TableTest extends Harness {
	private void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(200);
	}

	/**
	 * Hall means client state 50, no game view and the hall's money text present.
	 */
	private void assertInHall() {
		assertEquals(50, activity.clientState);
		assertNull(activity.gameView);
		assertNotNull(activity.moneyText);
	}

	@Test
	public void handPlaysToTheRecordAndTheAnswerDealsTheNext() {
		login("alice", "secret");
		sitDown(0);
		// The score is fixed from the dealt hand before play; for example, 4 hearts give -40,
		// shown as both points and coins.
		int score = -10 * hearts(activity.gameView.logic.state);
		playHand();
		assertFalse(activity.gameView.logic.state.playing);
		assertTrue(activity.recordPopup.isShowing());
		assertEquals("alice", activity.firstHeadText.getText().toString());
		// The fourth seat is taken by a robot named 机器人3.
		assertEquals("机器人3", activity.fourthHeadText.getText().toString());
		assertEquals("得分 " + score, activity.firstContentText.getText().toString());
		assertEquals("金币 " + score, activity.firstFinalText.getText().toString());
		assertEquals("本局得分 " + score + ", 金币 " + score, ShadowToast.getTextOfLatestToast());
		assertEquals("继续下一局?", message(dialog()));
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.gameView.logic.state.playing);
		assertEquals(13, activity.gameView.logic.state.hand.size());
		assertFalse(activity.recordPopup.isShowing());
	}

	@Test
	public void leavingWhilePlayingByExitButtonAndBackKey() {
		login("alice", "secret");
		sitDown(0);
		// Button 2 is exit. During a hand it warns that coins will be deducted, and cancelling
		// keeps state 60.
		tapButton(2);
		assertEquals("您正在游戏中,退出会扣除金币,确定要退出？", message(dialog()));
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(60, activity.clientState);
		back();
		assertEquals("您正在游戏中,退出会扣除金币,确定要退出？", message(dialog()));
		press(DialogInterface.BUTTON_POSITIVE);
		assertInHall();
	}

	@Test
	public void leavingAfterTheHandByExitButtonAndBackKey() {
		login("alice", "secret");
		sitDown(0);
		playHand();
		tapButton(2);
		assertEquals("确认退出游戏到大厅？", message(dialog()));
		press(DialogInterface.BUTTON_NEGATIVE);
		// After the hand, the first back closes the record popup and the second asks to return to
		// the hall.
		back();
		assertFalse(activity.recordPopup.isShowing());
		back();
		assertEquals("确认退出游戏到大厅？", message(dialog()));
		press(DialogInterface.BUTTON_POSITIVE);
		assertInHall();
	}

	@Test
	public void chatPhraseFromTheMenuShowsInTheChatLog() {
		login("alice", "secret");
		sitDown(0);
		// Button 0 opens the menu popup, which holds the chat list and log.
		tapButton(0);
		assertTrue(activity.menuPopup.getPopup().isShowing());
		((ListView) activity.menuPopup.getPopup().getContentView().findViewById(R.id.chat_list)).performItemClick(null, 0, 0);
		idle(500);
		TextView log = (TextView) activity.menuPopup.getPopup().getContentView().findViewById(R.id.chat_log);
		assertEquals("alice: 大家好!\n", log.getText().toString());
	}

	@Test
	public void secondLoginKicksTheFirstAtTheTable() throws Exception {
		login("alice", "secret");
		sitDown(0);
		// try-with-resources keeps the second connection open until the kick has been checked,
		// then closes it.
		try (Socket other = loginElsewhere("alice", "secret")) {
			idle(500);
			assertEquals("您的账号已在别处登录", message(dialog()));
			press(DialogInterface.BUTTON_POSITIVE);
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void droppedLinkShowsReconnectingAndTheSessionResumes() {
		login("alice", "secret");
		sitDown(0);
		// After every link is dropped, the client shows a reconnect ProgressDialog without using
		// the progressDialog field. It logs in again to loginState 1, and the hand can still be
		// played to the end.
		server.dropConnections();
		idle(1000);
		assertTrue(activity.reconnecting);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertNull(activity.progressDialog);
		assertEquals(1, activity.player.loginState);
		playHand();
		assertEquals("继续下一局?", message(dialog()));
	}

	@Test
	public void pendingRewardIsOfferedAndClaimed() {
		login("alice", "secret");
		sitDown(0);
		// Set so that losing 10 per heart leaves alice with 50. The test expects coinMode and an
		// offer of 500, and claiming it gives 550.
		server.setCoin("alice", 10 * hearts(activity.gameView.logic.state) + 50);
		playHand();
		assertTrue(activity.coinMode);
		// All shown dialogs are scanned because others may follow the offer. button1 is the
		// positive button.
		for (Dialog offer : ShadowDialog.getShownDialogs()) {
			if (message((AlertDialog) offer).equals("您有500金币可以领取")) {
				offer.findViewById(android.R.id.button1).performClick();
			}
		}
		idle(500);
		assertEquals(550, activity.player.coin);
	}

	@Test
	public void coinBelowTheRoomMinimumReturnsToTheHall() {
		login("alice", "secret");
		sitDown(1);
		// Leaves alice with 499 after the hand, below room 1's minimum, so she is sent back to the
		// hall showing 499.
		server.setCoin("alice", 10 * hearts(activity.gameView.logic.state) + 499);
		playHand();
		assertEquals("您的金币不够房间下限,退出了游戏,请返回大厅!", message(dialog()));
		press(DialogInterface.BUTTON_POSITIVE);
		assertInHall();
		assertEquals("499", activity.moneyText.getText().toString());
	}
}
