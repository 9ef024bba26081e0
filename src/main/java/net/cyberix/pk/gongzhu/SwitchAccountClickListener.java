/*
 * Quits through quitGame without first setting exit-with-system, unlike QuitConfirmListener.
 */
package net.cyberix.pk.gongzhu;

import android.view.View;

/* 切换账号: 回到登录界面 */
public class SwitchAccountClickListener implements View.OnClickListener {
	final PhoneMajiongActivity activity;

	public SwitchAccountClickListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PhoneMajiongActivity.quitGame(activity);
	}
}
