/*
 * Builds every client-to-server frame through one private build method, which fills a GameMessage
 * and serializes it with ByteUtil.toBytes. Each frame takes the next AppConfig.msgIndex, so frames
 * are numbered in the order they are built.
 */
package net.cyberix.pk.g;

import java.nio.charset.StandardCharsets;

import net.cyberix.pk.c.GameMessage;
import net.cyberix.pk.j.AppConfig;
import net.cyberix.pk.j.ByteUtil;

/* 客户端发出的各种消息 */
public class MessageFactory {
	/* 领取已到账的金币 */
	public static byte[] buildTokenMessage(int token) {
		// Writes the token as an int at byte offset 16 of the finished frame, right after the
		// 16-byte header.
		return ByteUtil.writeInt(build(849, 0, 0), 16, token);
	}

	public static byte[] buildLoginMessage(String name, String password, String deviceId, boolean tryAccount) {
		// valueA is 1 for a trial account, else 0; the three strings take data slots 0, 32 and 64.
		return build(833, tryAccount ? 1 : 0, 0, name, password, deviceId);
	}

	public static byte[] buildRoomsMessage(int gameId) {
		return build(836, 0, gameId);
	}

	public static byte[] buildSitDownMessage(int room, int gameId) {
		return build(838, room, gameId);
	}

	public static byte[] buildAwardMessage(int token) {
		return ByteUtil.writeInt(build(854, 0, 0), 16, token);
	}

	public static byte[] buildExchangeMessage() {
		return build(850, 0, 0);
	}

	public static byte[] buildFeedbackMessage(String text) {
		return build(848, 0, 0, text);
	}

	public static byte[] buildModifyMessage(String nickname, String password) {
		return build(771, 0, 0, nickname, password);
	}

	public static byte[] buildChatMessage(String text) {
		return build(1285, 0, 0, text);
	}

	public static byte[] buildPlayMessage(int card) {
		return build(1283, card, 0);
	}

	public static byte[] buildLeaveMessage() {
		return build(1286, 0, 0);
	}

	public static byte[] buildAnswerMessage(GameMessage question) {
		return build(855, 1, question.valueB);
	}

	/* 文本依次放在data的0、32、64...处, 最后一个可用到data末尾 */
	private static byte[] build(int cmd, int valueA, int valueB, String... texts) {
		GameMessage msg = new GameMessage();
		msg.padding = -1;
		msg.cmd = (short) cmd;
		msg.valueA = valueA;
		msg.valueB = valueB;
		msg.index = (short) (AppConfig.msgIndex++ % 65535);
		for (int i = 0; i < texts.length; i++) {
			byte[] bytes = texts[i].getBytes(StandardCharsets.UTF_8);
			// Each text except the last gets 32 bytes; the last gets the rest minus one, so data
			// ends in a zero byte. For login, deviceId at 64 may use 256 - 64 - 1 = 191 bytes, and
			// longer UTF-8 text is cut.
			int max = i == texts.length - 1 ? msg.data.length - i * 32 - 1 : 32;
			System.arraycopy(bytes, 0, msg.data, i * 32, Math.min(bytes.length, max));
		}
		return ByteUtil.toBytes(msg);
	}
}
