/*
 * Ok here only cancels the dialog, the same as cancel.
 */
package net.cyberix.pk.gongzhu;

/* 只关闭对话框 */
public class ConfirmOkListener extends ConfirmCancelListener {
	public ConfirmOkListener(PhoneMajiongActivity activity) {
		super(activity);
	}
}
