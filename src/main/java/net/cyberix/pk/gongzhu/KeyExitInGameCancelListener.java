/*
 * Adds no behavior to ConfirmCancelListener; clicks act exactly as they do in the parent.
 */
package net.cyberix.pk.gongzhu;

public class KeyExitInGameCancelListener extends ConfirmCancelListener {
	public KeyExitInGameCancelListener(PhoneMajiongActivity activity) {
		super(activity);
	}
}
