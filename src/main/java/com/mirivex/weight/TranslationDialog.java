package com.mirivex.weight;

import android.app.Activity;
import android.widget.TextView;

import com.bridarex.library.View.BaseDialog;
import com.mirivex.R;

/**
 * Translation popup. The fields are crossed with the view IDs: contentView holds tv_word and
 * wordView holds tv_content, so each setter writes where its view points.
 */
public class TranslationDialog extends BaseDialog {

    private TextView contentView;
    private TextView symbolView;
    private TextView wordView;

    public TranslationDialog(Activity context) {
        super(context, R.layout.dialog_translation);

        contentView = (TextView)view.findViewById(R.id.tv_word);

        symbolView = (TextView)view.findViewById(R.id.tv_symbol);


        wordView = (TextView)view.findViewById(R.id.tv_content);
    }


    /**
     * Writes to tv_content through wordView.
     */
    public void setContent(String text) {
        wordView.setText(text);
    }

    public void setSymbol(String text) {
        symbolView.setText(text);
    }

    /**
     * Writes to tv_word through contentView.
     */
    public void setWord(String text) {
        contentView.setText(text);
    }
}
