/*
 * Cancel on the return-to-hall prompt only closes the dialog.
 */
package net.cyberix.pk.gongzhu;

public class ExitToHallCancelListener extends ConfirmCancelListener {
	public ExitToHallCancelListener(PhoneMajiongActivity activity) {
		super(activity);
	}
}
