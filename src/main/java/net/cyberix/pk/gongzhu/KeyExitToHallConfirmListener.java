/*
 * Adds no behavior to ExitToHallConfirmListener; clicks act exactly as they do in the parent.
 */
package net.cyberix.pk.gongzhu;

public class KeyExitToHallConfirmListener extends ExitToHallConfirmListener {
	public KeyExitToHallConfirmListener(PhoneMajiongActivity activity) {
		super(activity);
	}
}
