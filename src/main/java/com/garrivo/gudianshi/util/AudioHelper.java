/*
 * Moves the music stream volume up or down by one step through the system AudioManager, and shows
 * the platform volume panel on each change.
 */
package com.garrivo.gudianshi.util;

import android.content.Context;
import android.media.AudioManager;

public class AudioHelper {
    private AudioManager audioManager;

    /**
     * The audio service is looked up once here, and both adjust methods reuse it.
     */
    public AudioHelper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void increaseVolume() {
        audioManager.adjustStreamVolume(
                AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_RAISE,
                AudioManager.FLAG_SHOW_UI);
    }

    public void decreaseVolume() {
        audioManager.adjustStreamVolume(
                AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_LOWER,
                AudioManager.FLAG_SHOW_UI);
    }
}
