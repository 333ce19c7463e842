package com.alrevex.qa.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.alrevex.qa.R;

/**
 * The game's sounds. The two music tracks loop through a MediaPlayer and follow
 * GameConfig.backMusic; the effects play once through a shared SoundPool and follow
 * GameConfig.effectMusic.
 */
public class SoundEffect {

	public static SoundEffect bgMusic, questionMusic;
	public static SoundEffect clickButtonMusic, answerRightMusic, answerWrongMusic, questionResultMusic, reanswerMusic,
			buySuccessMusic;

	private static SoundPool soundPool;

	private MediaPlayer player;
	private int soundId;
	private boolean started = false;

	private SoundEffect(MediaPlayer player) {
		this.player = player;
		if (player != null) {
			player.setLooping(true);
		}
	}

	private SoundEffect(int resId) {
		// soundPool must exist first. Loading is asynchronous, and playing before it finishes
		// gives no sound.
		soundId = soundPool.load(GameConfig.mContext, resId, 1);
	}

	public static void initSound() {
		// At most 4 effects sound at the same time.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		// MediaPlayer.create returns null on failure; the null checks below then keep that track
		// silent.
		bgMusic = new SoundEffect(MediaPlayer.create(GameConfig.mContext, R.raw.bg_music));
		questionMusic = new SoundEffect(MediaPlayer.create(GameConfig.mContext, R.raw.question_music));
		clickButtonMusic = new SoundEffect(R.raw.click);
		answerRightMusic = new SoundEffect(R.raw.answer_right);
		answerWrongMusic = new SoundEffect(R.raw.answer_wrong);
		questionResultMusic = new SoundEffect(R.raw.question_result);
		reanswerMusic = new SoundEffect(R.raw.reanswer);
		buySuccessMusic = new SoundEffect(R.raw.buy_success);
	}

	/** Plays an effect once. */
	public void startplay() {
		if (GameConfig.effectMusic) {
			// Full volume on both sides, equal priority, no repeat (0), normal rate (1).
			soundPool.play(soundId, 1, 1, 1, 0, 1);
		}
	}

	/** Starts the music from its beginning. */
	public void startPlayBackMusic() {
		if (player != null && GameConfig.backMusic) {
			player.seekTo(0);
			player.start();
			// started only ever turns true. pauseplay leaves it set, so continuetoplay resumes a
			// paused track.
			started = true;
		}
	}

	/** Plays the music on from where it stands, starting it if it never played. */
	public void continuePlayBackMusic() {
		// A track that is already playing is left alone rather than started again.
		if (player != null && GameConfig.backMusic && !player.isPlaying()) {
			player.start();
			started = true;
		}
	}

	/** Resumes the music after the game comes back, if it was ever started. */
	public void continuetoplay() {
		// Music that never started, such as with backMusic off at launch, stays off when the game
		// comes back.
		if (started) {
			continuePlayBackMusic();
		}
	}

	public void pauseplay() {
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}

	public boolean isPlaying() {
		return player != null && player.isPlaying();
	}
}
