/*
 * Plain holder for one room row that RoomAdapter displays.
 */
package net.cyberix.pk.c;

public class RoomInfo {
	public String name;
	//底分
	public int baseScore;
	//金币下限
	public int minCoin;
	//人数
	public int playerCount;
}
