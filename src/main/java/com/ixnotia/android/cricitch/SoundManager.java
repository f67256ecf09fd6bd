/*
 * Keeps one lazily created instance that loads seven raw clips into a SoundPool keyed by integer
 * codes and plays them at the current music-stream volume, once or looped. Separately, it plays a
 * recorded .3gp clip from external storage through a MediaPlayer, releasing any earlier player
 * first.
 */
package com.ixnotia.android.cricitch;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Environment;

import com.ixnotia.android.cricitch.lite.R;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * Handles playing the app's sound effects
 * 
 * 
 */
public class SoundManager {
	private static SoundManager singletonInstance;
	private SoundPool mSoundPool;
	private HashMap<Integer, Integer> mSoundPoolMap;
	private AudioManager mAudioManager;
	private Context mContext;
	private MediaPlayer mPlayer;
	
	private SoundManager() {
		
	}
	
	/**
	 * Only the context passed on the first call is kept; later calls ignore their argument.
	 */
	public static SoundManager getSingletonInstance( Context theContext ) {
		if( singletonInstance == null ) {
			singletonInstance = new SoundManager();
			singletonInstance.initSounds(theContext);
		}
		return singletonInstance;
	}
	
	/**
	 * Initialize the sounds
	 * 
	 * @param theContext
	 */
	private void initSounds(Context theContext) {
		mContext = theContext;
		// At most four pool streams can sound at once, all on the music stream.
		mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		mSoundPoolMap = new HashMap<Integer, Integer>();
		mAudioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		// Keys are the codes callers pass to playSound; each value is the sample id returned by
		// the pool's load.
		addSound(1, R.raw.ball_hit_mp3);
		addSound(4, R.raw.its4_mp3);
		addSound(6, R.raw.its6_mp3);
		addSound(-1, R.raw.itswicket_mp3);
		addSound(0, R.raw.quakquak_mp3);
		addSound(100, R.raw.clap_hurrah_mp3);
		addSound(500, R.raw.big_win_mp3);
	}

	/**
	 * Add sounds
	 * 
	 * @param index
	 * @param SoundID
	 */
	public void addSound(int index, int SoundID) {
		mSoundPoolMap.put(index, mSoundPool.load(mContext, SoundID, 1));
	}

	/**
	 * Play sounds
	 * 
	 * @param index
	 */
	public void playSound(int index) {
		int streamVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		// The index must already have been added, since a missing key makes get return null and
		// unboxing it throws. A loop count of 0 plays the clip once.
		mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume,
				1, 0, 1f);
	}

	/**
	 * Play sounds in a loop fashion
	 * 
	 * @param index
	 */
	public void playLoopedSound(int index) {
		int streamVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		// A loop count of -1 repeats the clip until the stream is stopped.
		mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume,
				1, -1, 1f);
	}

	/**
	 * Play a recorded clip, Cricitch/<name>.3gp on external storage
	 * 
	 * @param name
	 */
	public void play(String name) {
		// Releasing the old player first keeps at most one clip playing.
		stop();
		mPlayer = new MediaPlayer();
		try {
			mPlayer.setDataSource(Environment.getExternalStorageDirectory()
					+ File.separator + "Cricitch" + File.separator + name + ".3gp");
			mPlayer.prepare();
			mPlayer.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stop the recorded clip playing
	 */
	public void stop() {
		if (mPlayer != null) {
			mPlayer.release();
			// Clearing the field makes a second stop call do nothing.
			mPlayer = null;
		}
	}

}
