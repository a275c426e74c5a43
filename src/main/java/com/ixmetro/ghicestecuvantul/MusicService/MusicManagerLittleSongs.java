/*
 * Plays short effects, keeping the most recently created player in one static field that stop and
 * release act on.
 */
package com.ixmetro.ghicestecuvantul.MusicService;

import android.content.Context;
import android.media.MediaPlayer;

import com.ixmetro.ghicestecuvantul.R;

/**
 * One short sound at a time: 0 correct, 1 countdown tick, 2 skip.
 */
public class MusicManagerLittleSongs {
    /**
     * Only indexes 0 to 2 are valid; any other throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] SOUNDS = {R.raw.correct, R.raw.tick, R.raw.skip};
    private static MediaPlayer player;

    public static void start(Context context, int sound) {
        // Each call creates a new player and replaces the stored one; if create returns null,
        // nothing plays.
        player = MediaPlayer.create(context, SOUNDS[sound]);
        if (player != null) player.start();
    }

    public static void stop() {
        if (player != null && player.isPlaying()) player.stop();
    }

    public static void release() {
        if (player != null) {
            player.release();
            // Clearing the field turns later stop and release calls into no-ops until start runs
            // again.
            player = null;
        }
    }
}
