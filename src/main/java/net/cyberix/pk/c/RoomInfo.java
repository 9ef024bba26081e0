package net.cyberix.pk.c;

public class RoomInfo {
	public String name;
	//底分
	public int firstValue;
	//金币下限
	public int secondValue;
	//人数
	public int thirdValue;
}
