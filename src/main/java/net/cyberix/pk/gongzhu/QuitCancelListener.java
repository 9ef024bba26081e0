/*
 * Adds no behavior to ConfirmCancelListener; clicks act exactly as they do in the parent.
 */
package net.cyberix.pk.gongzhu;

public class QuitCancelListener extends ConfirmCancelListener {
	public QuitCancelListener(PhoneMajiongActivity activity) {
		super(activity);
	}
}
