/*
 * Single sound service: background music uses one MediaPlayer per track, and short effects play
 * through a SoundPool of up to four streams with one loaded effect. The track id and loop flag are
 * remembered even when music is off, so setMusicEnabled(true) can start the track later. Volume is
 * stored as 0 to 100 and scaled to 0..1 for both players.
 */
package net.cyberix.pk.j;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import net.cyberix.pk.gongzhu.R;

/* 背景音乐用MediaPlayer, 音效用SoundPool */
public class SoundManager {
	private static SoundManager instance;
	private final Context context;
	private final SoundPool soundPool;
	private final int[] effects;
	private MediaPlayer player;
	private int musicId;
	private boolean musicLoop;
	private boolean musicEnabled = true;
	private boolean effectEnabled = true;
	private int volume = 50;

	/**
	 * The first caller's context is kept for the life of the instance.
	 */
	public static SoundManager getInstance(Context context) {
		if (instance == null) {
			instance = new SoundManager(context);
		}
		return instance;
	}

	private SoundManager(Context context) {
		this.context = context;
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		effects = new int[] { soundPool.load(context, R.raw.card, 1) };
	}

	public void playMusic(int resId, boolean loop) {
		// The same track with a live player is only resumed, so repeated calls do not restart it.
		if (player != null && resId == musicId) {
			resumeMusic();
			return;
		}
		stopMusic();
		musicId = resId;
		musicLoop = loop;
		// With music off, only the track is remembered and no player is created.
		if (musicEnabled) {
			player = MediaPlayer.create(context, resId);
			player.setLooping(loop);
			setVolume(volume);
			player.start();
		}
	}

	public void pauseMusic() {
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}

	public void resumeMusic() {
		if (player != null && musicEnabled && !player.isPlaying()) {
			player.start();
		}
	}

	private void stopMusic() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	public void playSound(short id) {
		if (effectEnabled) {
			// id must be 0, the only loaded effect; volume 50 plays at 0.5 on both channels.
			soundPool.play(effects[id], volume / 100f, volume / 100f, 1, 0, 1f);
		}
	}

	/* 关闭音乐时保留曲目, 再打开时接着播放 */
	public void setMusicEnabled(boolean enabled) {
		musicEnabled = enabled;
		if (!enabled) {
			// Releases the player but keeps musicId; re-enabling builds a new player, which starts
			// the track from its beginning.
			stopMusic();
		} else if (player == null && musicId != 0) {
			playMusic(musicId, musicLoop);
		}
	}

	public void setEffectEnabled(boolean enabled) {
		effectEnabled = enabled;
	}

	public int getVolume() {
		return volume;
	}

	public void setVolume(int volume) {
		this.volume = volume;
		if (player != null) {
			player.setVolume(volume / 100f, volume / 100f);
		}
	}

	public void stop() {
		stopMusic();
		soundPool.autoPause();
	}

	public void release() {
		stop();
		soundPool.release();
		// Clearing the singleton lets the next getInstance build a fresh pool.
		instance = null;
	}
}
