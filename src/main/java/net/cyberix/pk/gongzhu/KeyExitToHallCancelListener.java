/*
 * Adds no behavior to ConfirmCancelListener; clicks act exactly as they do in the parent.
 */
package net.cyberix.pk.gongzhu;

public class KeyExitToHallCancelListener extends ConfirmCancelListener {
	public KeyExitToHallCancelListener(PhoneMajiongActivity activity) {
		super(activity);
	}
}
