package com.mirivex.ui.activity.Listening;

import android.media.MediaPlayer;

class AnswerActivity$7 implements MediaPlayer.OnPreparedListener {
    AnswerActivity activity;

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.mediaPlayer.start();

    }
}
