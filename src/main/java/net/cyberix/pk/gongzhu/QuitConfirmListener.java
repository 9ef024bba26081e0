/*
 * Dialog handler that marks exit-with-system before calling quitGame; SwitchAccountClickListener
 * calls quitGame without setting that mark.
 */
package net.cyberix.pk.gongzhu;

import android.content.DialogInterface;

/* 确认退出游戏 */
public class QuitConfirmListener implements DialogInterface.OnClickListener {
	final PhoneMajiongActivity activity;

	public QuitConfirmListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PhoneMajiongActivity.setExitWithSystem(activity);
		PhoneMajiongActivity.quitGame(activity);
	}
}
