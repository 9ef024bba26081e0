/*
 * Dialog button handler that cancels the dialog; several cancel and ok listeners inherit it
 * unchanged.
 */
package net.cyberix.pk.gongzhu;

import android.content.DialogInterface;

/* 取消: 关闭对话框 */
public class ConfirmCancelListener implements DialogInterface.OnClickListener {
	final PhoneMajiongActivity activity;

	public ConfirmCancelListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
