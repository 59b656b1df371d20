/*
 * A BaseDialog built from dialog_translation. Its three setters write a word, its symbol text and
 * its content into the matching TextViews, and each setter assumes its view exists, with no null
 * check.
 */
package com.mirivex.weight;

import android.app.Activity;
import android.widget.TextView;

import com.bridarex.library.View.BaseDialog;
import com.mirivex.R;

/**
 * Translation popup.
 */
public class TranslationDialog extends BaseDialog {

    private TextView wordView;
    private TextView symbolView;
    private TextView contentView;

    public TranslationDialog(Activity context) {
        super(context, R.layout.dialog_translation);

        wordView = (TextView)view.findViewById(R.id.tv_word);

        symbolView = (TextView)view.findViewById(R.id.tv_symbol);


        contentView = (TextView)view.findViewById(R.id.tv_content);
    }


    public void setContent(String text) {
        contentView.setText(text);
    }

    public void setSymbol(String text) {
        symbolView.setText(text);
    }

    public void setWord(String text) {
        wordView.setText(text);
    }
}
