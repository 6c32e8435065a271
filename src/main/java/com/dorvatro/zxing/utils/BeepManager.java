/*
 * Plays a short beep and vibrates on a successful scan. The tone player is made on first use and
 * kept until close releases it.
 */
package com.dorvatro.zxing.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * 扫描成功的提示音和震动；静音或震动模式下不响
 */
public final class BeepManager {

	/**
	 * Tone length in milliseconds.
	 */
	private static final int BEEP_DURATION = 150;
	/**
	 * Vibration length in milliseconds.
	 */
	private static final long VIBRATE_DURATION = 200L;

	private final Activity activity;
	private ToneGenerator toneGenerator;

	public BeepManager(Activity activity) {
		this.activity = activity;
		// Makes the volume keys adjust the music stream, the same stream the beep plays on.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	public synchronized void playBeepSoundAndVibrate() {
		AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// Only the normal ringer mode beeps; silent and vibrate modes skip the sound.
		if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
			if (toneGenerator == null) {
				// Created lazily at half of the maximum tone volume and reused for later beeps.
				toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME / 2);
			}
			toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_DURATION);
		}
		// Vibration runs in every ringer mode, including silent.
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(VIBRATE_DURATION);
	}

	public synchronized void close() {
		if (toneGenerator != null) {
			// Nulling after release lets a later beep create a new generator.
			toneGenerator.release();
			toneGenerator = null;
		}
	}
}
