package com.mirivex.ui.activity.Listening;

import android.media.MediaPlayer;

class AnswerActivity$8 implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer mp) {
    }
}
