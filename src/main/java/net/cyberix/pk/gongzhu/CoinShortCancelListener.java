/*
 * Cancels the coin shortage dialog using ConfirmCancelListener's behavior.
 */
package net.cyberix.pk.gongzhu;

public class CoinShortCancelListener extends ConfirmCancelListener {
	public CoinShortCancelListener(PhoneMajiongActivity activity) {
		super(activity);
	}
}
