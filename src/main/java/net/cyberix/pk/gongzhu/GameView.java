/*
 * Draws a four-seat card table and turns taps into GameCallback calls or card-play requests.
 * Server messages arrive on the socket thread through handleMessage, which updates the shared
 * GameLogic while holding the view's monitor and then requests a redraw. onDraw and onTouchEvent
 * are synchronized on the same monitor, so they never see a half-applied message. Both drawing and
 * hit-testing use buttonRect and cardRect, which are computed from the current view size, so taps
 * always match what was drawn.
 */
package net.cyberix.pk.gongzhu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import net.cyberix.pk.c.GameMessage;
import net.cyberix.pk.g.MessageFactory;
import net.cyberix.pk.j.ByteUtil;

/* 牌桌视图: 四家名字、桌上的牌、自己的手牌、右上角三个按钮 */
public class GameView extends View {
	/**
	 * Card values run 0..51: value % 13 picks the rank here, and value / 13 picks the suit below.
	 */
	private static final String[] RANKS = { "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A" };
	private static final String[] SUITS = { "♠", "♥", "♣", "♦" };
	private static final String[] BUTTONS = { "菜单", "分享", "退出" };
	public GameLogic logic = new GameLogic();
	private final GameCallback callback;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GameView(Context context, GameCallback callback) {
		super(context);
		this.callback = callback;
	}

	/* 在socket线程调用 */
	public void handleMessage(GameMessage msg) {
		// Only apply runs under the lock; the callbacks below run after it is released, still on
		// the socket thread.
		synchronized (this) {
			logic.apply(msg);
		}
		// postInvalidate rather than invalidate, because this runs off the UI thread.
		postInvalidate();
		switch (msg.cmd) {
		case 1282:
			callback.showRecordToHall(null, 2);
			break;
		case 1283:
			callback.playGameSound((short) 0);
			break;
		case 1284:
			// Slots 0-3 hold names, 4-7 scores and 8-11 coins, each in seat order.
			StringBuffer[] record = new StringBuffer[12];
			for (int i = 0; i < 4; i++) {
				record[i] = new StringBuffer(logic.state.names[i]);
				// Each seat owns 8 little-endian bytes of msg.data, with the score at seat*8 and
				// the coins at seat*8+4; seat 2 reads offsets 16 and 20.
				record[4 + i] = new StringBuffer("得分 " + ByteUtil.readInt(msg.data, i * 8));
				record[8 + i] = new StringBuffer("金币 " + ByteUtil.readInt(msg.data, i * 8 + 4));
			}
			callback.showRecordToHall(record, 1);
			int seat = logic.state.seat;
			// Reports only the local seat's score and coins, read from that seat's 8-byte slot.
			callback.sendScoreMessage((short) 0, ByteUtil.readInt(msg.data, seat * 8), ByteUtil.readInt(msg.data, seat * 8 + 4));
			break;
		case 1285:
			callback.showChatMessage(ByteUtil.readString(msg.data, 0, msg.data.length));
			break;
		case 1287:
			callback.onKickedOut();
			break;
		default:
			break;
		}
	}

	private Rect buttonRect(int i) {
		int w = getWidth() / 10;
		int h = getHeight() / 12;
		// Buttons are right-aligned with 10 px gaps: at width 1280, w is 128 and the lefts are
		// 866, 1004 and 1142, which leaves 10 px at the right edge.
		int left = getWidth() - (3 - i) * (w + 10);
		return new Rect(left, 10, left + w, 10 + h);
	}

	private Rect cardRect(int i, int count) {
		int w = getWidth() / 15;
		int h = getHeight() / 5;
		// Centers the row: at width 1280 with 13 cards, w is 85 and the first card starts at (1280
		// - 1105) / 2 = 87; each face is drawn 4 px narrower than its slot, so slots never
		// overlap.
		int left = (getWidth() - count * w) / 2 + i * w;
		return new Rect(left, getHeight() - h - 10, left + w - 4, getHeight() - 10);
	}

	private void drawCard(Canvas canvas, Rect rect, int card) {
		paint.setColor(Color.WHITE);
		canvas.drawRect(rect, paint);
		// Odd suit indexes, 1 (♥) and 3 (♦), are red; card 27 gives suit 2 (♣) and rank index 1
		// ("3"), so it is drawn black.
		paint.setColor(card / 13 % 2 == 1 ? Color.RED : Color.BLACK);
		canvas.drawText(RANKS[card % 13], rect.left + 4, rect.top + paint.getTextSize(), paint);
		canvas.drawText(SUITS[card / 13], rect.left + 4, rect.top + 2 * paint.getTextSize(), paint);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		GameState state = logic.state;
		int w = getWidth();
		int h = getHeight();
		canvas.drawColor(Color.rgb(0, 100, 50));
		paint.setTextSize(h / 24f);
		//座位按逆时针排在下、右、上、左
		int[][] names = { { w / 2, h - h / 5 - 20 }, { w - w / 6, h / 2 }, { w / 2, h / 6 }, { w / 12, h / 2 } };
		int[][] table = { { w / 2, h / 2 + h / 12 }, { w / 2 + w / 10, h / 2 - h / 12 }, { w / 2, h / 2 - h / 4 }, { w / 2 - w / 8, h / 2 - h / 12 } };
		for (int i = 0; i < 4; i++) {
			// Rotates seats so the local seat always lands at position 0; with seat 2, player 3
			// gets (3 - 2 + 4) % 4 = 1, the right side.
			int pos = (i - state.seat + 4) % 4;
			paint.setColor(Color.YELLOW);
			canvas.drawText(state.names[i], names[pos][0], names[pos][1], paint);
			// A negative entry means that seat has no card on the table.
			if (state.played[i] >= 0) {
				drawCard(canvas, new Rect(table[pos][0], table[pos][1], table[pos][0] + w / 15, table[pos][1] + h / 5), state.played[i]);
			}
		}
		for (int i = 0; i < state.hand.size(); i++) {
			drawCard(canvas, cardRect(i, state.hand.size()), state.hand.get(i));
		}
		for (int i = 0; i < BUTTONS.length; i++) {
			Rect rect = buttonRect(i);
			paint.setColor(Color.rgb(200, 120, 0));
			canvas.drawRect(rect, paint);
			paint.setColor(Color.WHITE);
			canvas.drawText(BUTTONS[i], rect.left + 8, rect.bottom - 8, paint);
		}
	}

	/* 按钮: 菜单、分享、退出; 游戏中点手牌出牌 */
	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		// Acts only on ACTION_UP but returns true for every action, so the view keeps receiving
		// the gesture until the finger lifts.
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return true;
		}
		int x = (int) event.getX();
		int y = (int) event.getY();
		// Buttons are tested first, so a tap on a button never plays a card.
		if (buttonRect(0).contains(x, y)) {
			callback.toggleMenuPopup((byte) 0);
		} else if (buttonRect(1).contains(x, y)) {
			callback.toggleSharePopup();
		} else if (buttonRect(2).contains(x, y)) {
			callback.confirmExitGame();
		} else if (logic.state.playing) {
			int count = logic.state.hand.size();
			for (int i = 0; i < count; i++) {
				if (cardRect(i, count).contains(x, y)) {
					callback.sendMessageBytes(MessageFactory.buildPlayMessage(logic.state.hand.get(i)));
					break;
				}
			}
		}
		return true;
	}

	public void release() {
		callback.pauseSound();
		// Replaces the state with a fresh object, so later draws show an empty table.
		logic.state = new GameState();
	}
}
