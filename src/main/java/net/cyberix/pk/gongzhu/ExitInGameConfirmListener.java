/*
 * Confirming an in-game exit takes the same lobby return path as ExitToHallConfirmListener.
 */
package net.cyberix.pk.gongzhu;

public class ExitInGameConfirmListener extends ExitToHallConfirmListener {
	public ExitInGameConfirmListener(PhoneMajiongActivity activity) {
		super(activity);
	}
}
