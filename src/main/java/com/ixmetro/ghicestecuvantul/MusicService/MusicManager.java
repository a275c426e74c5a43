package com.ixmetro.ghicestecuvantul.MusicService;

import android.content.Context;
import android.media.MediaPlayer;

import com.ixmetro.ghicestecuvantul.R;

/**
 * The looping menu music, shared by the screens that play it.
 */
public class MusicManager {
    private static final int[] MUSIC = {R.raw.menu_music};
    private static MediaPlayer player;

    /**
     * Plays music number music; music that already plays goes on.
     */
    public static void start(Context context, int music) {
        if (player == null) {
            player = MediaPlayer.create(context.getApplicationContext(), MUSIC[music]);
            if (player == null) return;
            player.setLooping(true);
        }
        if (!player.isPlaying()) player.start();
    }

    public static void pause() {
        if (player != null && player.isPlaying()) player.pause();
    }
}
