/*
 * Byte helpers for the wire format. The header readers use ByteBuffer's default big-endian order,
 * while the plain read and write methods switch to little-endian for numbers inside the payload.
 * Every numeric helper wraps the array at an offset and throws if too few bytes remain there.
 * toBytes writes a frame in the order dealMessage reads it.
 */
package net.cyberix.pk.j;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import net.cyberix.pk.c.GameMessage;

/* 消息头为大端, data内的数字为小端 */
public class ByteUtil {
	public static short readHeaderShort(byte[] data, int off) {
		return ByteBuffer.wrap(data, off, 2).getShort();
	}

	public static int readHeaderInt(byte[] data, int off) {
		return ByteBuffer.wrap(data, off, 4).getInt();
	}

	public static short readShort(byte[] data, int off) {
		return ByteBuffer.wrap(data, off, 2).order(ByteOrder.LITTLE_ENDIAN).getShort();
	}

	/**
	 * The bytes 01 00 00 00 read as 1 here but as 16777216 with readHeaderInt.
	 */
	public static int readInt(byte[] data, int off) {
		return ByteBuffer.wrap(data, off, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
	}

	public static long readLong(byte[] data, int off) {
		return ByteBuffer.wrap(data, off, 8).order(ByteOrder.LITTLE_ENDIAN).getLong();
	}

	public static byte[] writeInt(byte[] data, int off, int value) {
		ByteBuffer.wrap(data, off, 4).order(ByteOrder.LITTLE_ENDIAN).putInt(value);
		return data;
	}

	/* 第一个0之前的字节数,最多max */
	public static int stringLength(byte[] data, int off, int max) {
		int len = 0;
		// Stops at max, at the end of the array or at a zero byte: {65, 66, 0, 67} from offset 0
		// with max 10 gives 2.
		while (len < max && off + len < data.length && data[off + len] != 0) {
			len++;
		}
		return len;
	}

	public static String readString(byte[] data, int off, int len) {
		// len is only an upper bound; the text ends earlier at the first zero byte.
		return new String(data, off, stringLength(data, off, len), StandardCharsets.UTF_8);
	}

	public static void copyBytes(byte[] src, int srcOff, byte[] dst, int dstOff, int len) {
		System.arraycopy(src, srcOff, dst, dstOff, len);
	}

	/* 按dealMessage读取的布局写出一帧 */
	public static byte[] toBytes(GameMessage msg) {
		// Allows 16 bytes of header and 16 of trailer around the payload; a 256-byte data array
		// gives 288 bytes, the frame size SocketClient reads.
		ByteBuffer buffer = ByteBuffer.allocate(16 + msg.data.length + 16);
		buffer.putShort(msg.padding).putShort(msg.cmd);
		buffer.put(msg.reserved0).put(msg.reserved1).put(msg.reserved2).put(msg.reserved3);
		buffer.putInt(msg.valueA).putInt(msg.valueB).put(msg.data).putInt(msg.num);
		// index alone is written little-endian; the byte order goes back to big-endian for the
		// trailing fields.
		buffer.order(ByteOrder.LITTLE_ENDIAN).putShort(msg.index).order(ByteOrder.BIG_ENDIAN);
		buffer.putShort(msg.reservedShort).putInt(msg.reservedInt1).putInt(msg.reservedInt2);
		return buffer.array();
	}

	public static void showToast(Context context, String text, int duration, boolean center) {
		Toast toast = Toast.makeText(context, text, duration);
		if (center) {
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
		toast.show();
	}
}
