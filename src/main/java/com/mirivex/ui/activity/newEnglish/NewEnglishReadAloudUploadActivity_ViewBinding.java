package com.mirivex.ui.activity.newEnglish;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.mirivex.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class NewEnglishReadAloudUploadActivity_ViewBinding implements Unbinder {
  private NewEnglishReadAloudUploadActivity target;

  public NewEnglishReadAloudUploadActivity_ViewBinding(NewEnglishReadAloudUploadActivity target,
      View source) {
    this.target = target;

    target.bridgeWebView = c_2.c(source, R.id.webview, "field 'bridgeWebView'", BridgeWebView.class);
    target.prog = c_2.c(source, R.id.prog, "field 'prog'", ProgressBar.class);
    target.img_right = c_2.c(source, R.id.img_right, "field 'img_right'", ImageView.class);
    target.iv_record = c_2.c(source, R.id.iv_record, "field 'iv_record'", CheckBox.class);
    target.cb_play = c_2.c(source, R.id.cb_play, "field 'cb_play'", CheckBox.class);
    target.img_left = c_2.c(source, R.id.img_left, "field 'img_left'", ImageView.class);
  }

}
