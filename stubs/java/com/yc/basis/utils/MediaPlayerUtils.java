// Stand-in for the maker's base library (com.yc.basis), not served: plays a raw sound.
package com.yc.basis.utils;

import android.media.MediaPlayer;

import com.yc.basis.base.BasisApplication;

public class MediaPlayerUtils {
    private final int rawId;

    public MediaPlayerUtils(int rawId) {
        this.rawId = rawId;
    }

    public void play() {
        MediaPlayer player = MediaPlayer.create(BasisApplication.context, rawId);
        if (player != null) {
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }
}
