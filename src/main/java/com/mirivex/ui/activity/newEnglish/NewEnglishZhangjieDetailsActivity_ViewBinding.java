package com.mirivex.ui.activity.newEnglish;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.mirivex.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class NewEnglishZhangjieDetailsActivity_ViewBinding implements Unbinder {
    private NewEnglishZhangjieDetailsActivity target;

    private View playerView;
    private View changeView;
    private View nextView;
    private View previewView;
    private View readView;

    public NewEnglishZhangjieDetailsActivity_ViewBinding(final NewEnglishZhangjieDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.img_left = c_2.c(source, R.id.img_left, "field 'img_left'", ImageView.class);
        target.bridgeWebView = c_2.c(source, R.id.webview, "field 'bridgeWebView'", BridgeWebView.class);
        target.prog = c_2.c(source, R.id.prog, "field 'prog'", ProgressBar.class);
        view = c_2.b(source, R.id.iv_player1, "method 'setOnclick'");
        playerView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.setOnclick(v);
            }
        });
        view = c_2.b(source, R.id.ll_change, "method 'setOnclick'");
        changeView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.setOnclick(v);
            }
        });
        view = c_2.b(source, R.id.iv_next, "method 'setOnclick'");
        nextView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.setOnclick(v);
            }
        });
        view = c_2.b(source, R.id.iv_preview, "method 'setOnclick'");
        previewView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.setOnclick(v);
            }
        });
        view = c_2.b(source, R.id.ll_read, "method 'setOnclick'");
        readView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.setOnclick(v);
            }
        });
    }
}
