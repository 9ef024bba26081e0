/*
 * Confirming a coin shortage returns the player to the lobby.
 */
package net.cyberix.pk.gongzhu;

public class CoinShortConfirmListener extends ExitToHallConfirmListener {
	public CoinShortConfirmListener(PhoneMajiongActivity activity) {
		super(activity);
	}
}
