/*
 * Cancel on the in-game exit prompt only cancels the dialog.
 */
package net.cyberix.pk.gongzhu;

public class ExitInGameCancelListener extends ConfirmCancelListener {
	public ExitInGameCancelListener(PhoneMajiongActivity activity) {
		super(activity);
	}
}
