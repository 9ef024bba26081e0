/*
 * Adds no behavior to ExitToHallConfirmListener; clicks act exactly as they do in the parent.
 */
package net.cyberix.pk.gongzhu;

public class KeyExitInGameConfirmListener extends ExitToHallConfirmListener {
	public KeyExitInGameConfirmListener(PhoneMajiongActivity activity) {
		super(activity);
	}
}
