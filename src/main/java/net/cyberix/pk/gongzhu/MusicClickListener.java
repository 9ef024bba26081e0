/*
 * Flips the global music flag, passes the new value to SoundManager and swaps the button
 * background.
 */
package net.cyberix.pk.gongzhu;

import android.view.View;
import net.cyberix.pk.c.Settings;

/* 大厅的音乐开关 */
public class MusicClickListener implements View.OnClickListener {
	final PhoneMajiongActivity activity;

	public MusicClickListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Settings.musicEnabled = !Settings.musicEnabled;
		activity.soundManager.setMusicEnabled(Settings.musicEnabled);
		// The icon names the next action: closemusic while music is on, openmusic while it is off.
		v.setBackgroundResource(Settings.musicEnabled ? R.drawable.closemusic : R.drawable.openmusic);
	}
}
