/*
 * Keeps the global effect flag and the sound manager in step with the checkbox, so both hold the
 * same value.
 */
package net.cyberix.pk.gongzhu;

import android.widget.CompoundButton;
import net.cyberix.pk.c.Settings;

/* 设置: 音效 */
public class BgEffectCheckListener implements CompoundButton.OnCheckedChangeListener {
	final PhoneMajiongActivity activity;

	public BgEffectCheckListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Settings.effectEnabled = isChecked;
		activity.soundManager.setEffectEnabled(isChecked);
	}
}
