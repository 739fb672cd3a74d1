/*
 * Plays the app's prompt sounds through one shared SoundPool. init creates the pool and loads the
 * sounds, and playSound and playStop use it. All three methods lock on the class, so calls from
 * different threads do not interleave. Before init, playing and stopping do nothing.
 */
package com.dorrifen.dxdjapp.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.dorrifen.dxdjapp.R;

/**
 * The three prompts: 1 paid, 2 new order, 3 order cancelled. init loads them once.
 */
public class SoundPoolHelper {
    private static SoundPool soundPool;
    /**
     * Indexed directly by prompt number 1 to 3, which is why the array has four slots.
     */
    private static final int[] sounds = new int[4];
    /**
     * Stream id of the latest play of each prompt; 0 means nothing recorded, which is also what
     * SoundPool.play returns on failure.
     */
    private static final int[] streams = new int[4];

    public static synchronized void init(Context context) {
        // Repeated init calls return here, so each sound is loaded once.
        if (soundPool != null) {
            return;
        }
        // At most three streams play at once.
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        sounds[1] = soundPool.load(context, R.raw.sound_paid, 1);
        sounds[2] = soundPool.load(context, R.raw.sound_new_order, 1);
        sounds[3] = soundPool.load(context, R.raw.sound_cancel, 1);
    }

    /** loop -1 repeats until playStop, 0 plays once. */
    public static synchronized void playSound(int soundId, int loop) {
        if (soundPool != null) {
            // Replaces any earlier stream id for this prompt, so a later playStop stops only the
            // newest play.
            streams[soundId] = soundPool.play(sounds[soundId], 1, 1, 1, loop, 1);
        }
    }

    public static synchronized void playStop(int soundId) {
        if (soundPool != null && streams[soundId] != 0) {
            soundPool.stop(streams[soundId]);
            streams[soundId] = 0;
        }
    }
}
