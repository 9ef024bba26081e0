/*
 * Passes every seek bar change, whether from the user or from code, straight to
 * SoundManager.setVolume. SoundManager divides by 100, so progress 50 gives a gain of 0.5.
 */
package net.cyberix.pk.gongzhu;

import android.widget.SeekBar;

/* 设置: 音量 */
public class VolumeChangeListener implements SeekBar.OnSeekBarChangeListener {
	final PhoneMajiongActivity activity;

	public VolumeChangeListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		activity.soundManager.setVolume(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
