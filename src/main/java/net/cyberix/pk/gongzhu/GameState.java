/*
 * Mutable state of the current hand, kept and updated by GameLogic.
 */
package net.cyberix.pk.gongzhu;

import java.util.ArrayList;

/* 一局的状态 */
public class GameState {
	public boolean playing;
	public int seat;
	/**
	 * Four seats, empty until frame 1281 fills them.
	 */
	public String[] names = { "", "", "", "" };
	//手牌, 牌码0-51: 花色 = 码/13, 点数 = 码%13
	public ArrayList<Integer> hand = new ArrayList<Integer>();
	//各座位最近出的牌, -1为没有
	public int[] played = { -1, -1, -1, -1 };
}
