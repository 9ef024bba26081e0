/*
 * Plain field holder for one frame; MessageFactory passes it to ByteUtil.toBytes, and data starts
 * as 256 zero bytes.
 */
package net.cyberix.pk.c;

/* 一帧消息: 16字节头 + 256字节数据 + 16字节尾 */
public class GameMessage {
	public short padding;
	public short cmd;
	public byte reserved0;
	public byte reserved1;
	public byte reserved2;
	public byte reserved3;
	public int valueA;
	public int valueB;
	public byte[] data = new byte[256];
	public int num;
	public short index;
	public short reservedShort;
	public int reservedInt1;
	public int reservedInt2;
}
