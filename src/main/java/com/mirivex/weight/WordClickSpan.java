/*
 * A ClickableSpan that, on a click, reads the word from the view's current selection and toggles
 * the helper's highlight. It then measures this span's screen bounds and passes them with the word
 * to the helper's word listener.
 */
package com.mirivex.weight;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

class WordClickSpan
        extends ClickableSpan {

    SplitTextViewHelper helper;

    @Override
    public void onClick(View view) {
        try{

            TextView tv = (TextView) view;


            // The word comes from the selection, not from this span's range. With no selection
            // both indexes are -1, subSequence throws and the click ends in the catch.
            String word = tv.getText()
                    .subSequence(
                            tv.getSelectionStart(),
                            tv.getSelectionEnd()
                    ).toString();

            helper.applySpan((TextView) view);

            Log.d("tapped on:", word);

            int[] wrd_bounds = new int[4];
            helper.getSpanBounds(WordClickSpan.this, view, wrd_bounds);
            SplitTextViewHelper.WordClick wordClickListener = helper.wordClickListener;
            if (wordClickListener != null) {
                wordClickListener.onWordClick(
                        word,
                        (TextView) view,
                        wrd_bounds[0],
                        wrd_bounds[1],
                        wrd_bounds[2],
                        wrd_bounds[3],
                        helper
                );
            }


        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Because super is not called, the text keeps its own color instead of the link color, and
        // the underline is turned off.
        ds.setUnderlineText(false);
    }
}
