/*
 * Confirm handler that calls the activity's onReturnToLobby, the same GameCallback hook the table
 * uses.
 */
package net.cyberix.pk.gongzhu;

import android.content.DialogInterface;

/* 确认: 从牌桌返回大厅 */
public class ExitToHallConfirmListener implements DialogInterface.OnClickListener {
	final PhoneMajiongActivity activity;

	public ExitToHallConfirmListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.onReturnToLobby();
	}
}
