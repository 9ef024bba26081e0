/*
 * Dialog button handler that always quits through PhoneMajiongActivity.quitGame, whichever button
 * fires; level is only written to the log.
 */
package net.cyberix.pk.gongzhu;

import android.content.DialogInterface;

import net.cyberix.pk.j.Logger;

/* 提示框确认后退出到登录界面 */
public class MessageConfirmListener implements DialogInterface.OnClickListener {
	private final PhoneMajiongActivity activity;
	private final byte level;

	public MessageConfirmListener(PhoneMajiongActivity activity, byte level) {
		this.activity = activity;
		this.level = level;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Logger.log("message confirm level = " + level);
		PhoneMajiongActivity.quitGame(activity);
	}
}
