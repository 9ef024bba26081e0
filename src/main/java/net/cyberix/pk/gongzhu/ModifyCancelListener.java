/*
 * Inherits QuitConfirmListener unchanged, so it marks exit-with-system and then quits the game.
 */
package net.cyberix.pk.gongzhu;

/* 不修改昵称时退出游戏 */
public class ModifyCancelListener extends QuitConfirmListener {
	public ModifyCancelListener(PhoneMajiongActivity activity) {
		super(activity);
	}
}
