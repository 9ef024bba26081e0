/*
 * Keeps the global music flag and the sound manager in step with the checkbox, so both hold the
 * same value.
 */
package net.cyberix.pk.gongzhu;

import android.widget.CompoundButton;
import net.cyberix.pk.c.Settings;

/* 设置: 背景音乐 */
public class BgMusicCheckListener implements CompoundButton.OnCheckedChangeListener {
	final PhoneMajiongActivity activity;

	public BgMusicCheckListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Settings.musicEnabled = isChecked;
		activity.soundManager.setMusicEnabled(isChecked);
	}
}
