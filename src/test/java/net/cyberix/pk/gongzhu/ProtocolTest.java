/*
 * Checks the layer below the UI. A GameMessage serialised by ByteUtil.toBytes must come back field
 * for field through PhoneMajiongActivity.dealMessage. Room-list frames must merge into RoomList,
 * and KeepAliveTimer must call its listener on schedule. The activities here are created with new
 * and never set up, so only dealMessage's parsing and the fields it fills are exercised. The test
 * class is its own HeartbeatListener and counts calls in heartbeats.
 */
package net.cyberix.pk.gongzhu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import net.cyberix.pk.c.GameMessage;
import net.cyberix.pk.c.RoomInfo;
import net.cyberix.pk.f.RoomList;
import net.cyberix.pk.j.AppConfig;
import net.cyberix.pk.j.ByteUtil;
import net.cyberix.pk.j.HeartbeatListener;
import net.cyberix.pk.j.KeepAliveTimer;

import org.junit.Test;

public class ProtocolTest extends Harness implements HeartbeatListener {
	private int heartbeats;

	@Override
	public void sendHeartbeat() {
		heartbeats++;
	}

	@Test
	public void frameWrittenByToBytesReadsBackThroughDealMessage() {
		GameMessage sent = new GameMessage();
		// Every field gets a distinct value, including negatives and multi-byte patterns. A
		// swapped field, wrong byte order or lost sign therefore fails an assertion.
		sent.padding = -1;
		sent.cmd = 1000;
		sent.reserved0 = 1;
		sent.reserved3 = 4;
		sent.valueA = 0x01020304;
		sent.valueB = -5;
		sent.data[0] = 7;
		sent.data[255] = 9;
		sent.num = 0x0A0B0C0D;
		sent.index = 0x1234;
		sent.reservedShort = 0x5678;
		sent.reservedInt1 = 11;
		sent.reservedInt2 = -12;
		PhoneMajiongActivity target = new PhoneMajiongActivity();
		PhoneMajiongActivity.dealMessage(target, ByteUtil.toBytes(sent));
		GameMessage got = target.currentMsg;
		assertEquals(288, ByteUtil.toBytes(sent).length);
		assertEquals(-1, got.padding);
		assertEquals(1000, got.cmd);
		assertEquals(1, got.reserved0);
		assertEquals(4, got.reserved3);
		assertEquals(0x01020304, got.valueA);
		assertEquals(-5, got.valueB);
		assertArrayEquals(sent.data, got.data);
		assertEquals(0x0A0B0C0D, got.num);
		assertEquals(0x1234, got.index);
		assertEquals(0x5678, got.reservedShort);
		assertEquals(11, got.reservedInt1);
		assertEquals(-12, got.reservedInt2);
		// dealMessage also copies the frame's index into player.msgIndex.
		assertEquals(0x1234, target.player.msgIndex);
	}

	/**
	 * Builds a cmd 836 room page: valueA is the room count, valueB the game, and num the last
	 * argument. Each room takes 28 bytes of data, with its UTF-8 name from offset 0 and an int of
	 * 100 × position at offset 20, read back as minCoin. Names must therefore stay within 20
	 * bytes.
	 */
	private static byte[] rooms(int gameId, int last, String... names) {
		GameMessage msg = new GameMessage();
		msg.cmd = 836;
		msg.valueA = names.length;
		msg.valueB = gameId;
		msg.num = last;
		for (int i = 0; i < names.length; i++) {
			byte[] name = names[i].getBytes(StandardCharsets.UTF_8);
			System.arraycopy(name, 0, msg.data, i * 28, name.length);
			ByteUtil.writeInt(msg.data, i * 28 + 20, 100 * i);
		}
		return ByteUtil.toBytes(msg);
	}

	@Test
	public void roomPagesMergeByNameAndOtherGamesAreIgnored() {
		AppConfig.gameId = 32;
		PhoneMajiongActivity target = new PhoneMajiongActivity();
		target.roomList = new RoomList();
		// Page one gives 初级场 0 and 中级场 100. Page two gives 中级场 0 and 高级场 100; the repeated name is
		// not added again, so 中级场 keeps 100. The page for game 56 is ignored because
		// AppConfig.gameId is 32, leaving 3 rooms.
		PhoneMajiongActivity.dealMessage(target, rooms(32, 1, "初级场", "中级场"));
		PhoneMajiongActivity.dealMessage(target, rooms(32, 0, "中级场", "高级场"));
		PhoneMajiongActivity.dealMessage(target, rooms(56, 0, "别的游戏"));
		assertEquals(3, target.roomList.count);
		String names = "";
		for (Object room : target.roomList.rooms) {
			names += ((RoomInfo) room).name + " " + ((RoomInfo) room).minCoin + ";";
		}
		assertEquals("初级场 0;中级场 100;高级场 100;", names);
	}

	@Test
	public void keepAliveTimerSendsAHeartbeatEveryTenSeconds() throws Exception {
		KeepAliveTimer timer = new KeepAliveTimer();
		timer.setListener(this);
		// Starting at 8 leaves two one-second ticks before the tenth. So there is no heartbeat by
		// 1.5 s, exactly one by 2.5 s, and count is reset to 0 after it fires.
		timer.count = 8;
		timer.running = true;
		timer.start();
		Thread.sleep(1500);
		assertEquals(0, heartbeats);
		Thread.sleep(1000);
		timer.running = false;
		assertEquals(1, heartbeats);
		assertEquals(0, timer.count);
	}
}
