package com.mirivex.ui.activity.words;

import android.media.MediaPlayer;

import com.bridarex.library.Http.callback.GenericsCallback;

import g.e_2;

import org.json.JSONException;
import org.json.JSONObject;

class WordsListActivity$7 extends GenericsCallback<String> {
  WordsListActivity activity;

  @Override
  public void onResponse(String response, int id) {
    activity.hintProgressDialog();
    try {
      JSONObject jsonObject=new JSONObject(response);
      String url=jsonObject.getString("data");
      activity.playAudio(url);
      activity.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
          activity.readAnimation.stop();
        }
      });
    } catch (JSONException e) {
      e.printStackTrace();
      activity.readAnimation.stop();
      activity.showToast("加载失败，请重试");
    }
  };

  @Override
  public void onError(e_2 call, Exception e, int id) {
    activity.showToast("加载失败，请重试");
    activity.hintProgressDialog();
  };
}
