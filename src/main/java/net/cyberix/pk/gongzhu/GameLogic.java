/*
 * Applies table frames to one GameState: seat and names, a new hand, a played card, and the end of
 * the game.
 */
package net.cyberix.pk.gongzhu;

import java.util.Arrays;

import net.cyberix.pk.c.GameMessage;
import net.cyberix.pk.j.ByteUtil;

/* 把牌桌消息1281-1284记入GameState */
public class GameLogic {
	public GameState state = new GameState();

	public void apply(GameMessage msg) {
		switch (msg.cmd) {
		case 1281:
			state.seat = msg.valueA;
			for (int i = 0; i < 4; i++) {
				// Names come from four 32-byte slots in data.
				state.names[i] = ByteUtil.readString(msg.data, i * 32, 32);
			}
			break;
		case 1282:
			state.hand.clear();
			for (int i = 0; i < msg.valueA; i++) {
				state.hand.add((int) msg.data[i]);
			}
			Arrays.fill(state.played, -1);
			state.playing = true;
			break;
		case 1283:
			state.played[msg.valueA] = msg.valueB;
			if (msg.valueA == state.seat) {
				// Removes by Integer value, not by index; only the player's own seat changes the
				// hand.
				state.hand.remove(Integer.valueOf(msg.valueB));
			}
			break;
		case 1284:
			state.playing = false;
			break;
		default:
			break;
		}
	}
}
