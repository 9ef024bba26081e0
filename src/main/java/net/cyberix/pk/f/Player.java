/*
 * Plain holder for the logged-in player's account and coin values.
 */
package net.cyberix.pk.f;

public class Player {
	public int loginState;
	public int uid;
	public int token;
	public String nickname;
	public String userName;
	public long coin;
	//待领取的金币
	public long pendingCoin;
	public byte accountFlag;
	public short msgIndex;
}
