/*
 * Rebuilds the clickable word spans on every setText and keeps its own record of which word
 * carries the background. A second tap on that word clears the background, and a tap on another
 * word moves it there. The state is kept in three fields that setText resets together: the helper,
 * whether a word is marked, and that word's start offset.
 */
package com.mirivex.weight;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.mirivex.R;

/**
 * 可以点单词的 TextView：每次设文字都把其中的英文单词各包成一个 WordClickSpan。
 * 点一个词时 LinkMovementMethod 把选区设到这个词上，WordClickSpan 取选区里的词交给 SplitTextViewHelper，
 * 这里再把词交给 OnClickWordListener，并给这个词加底色（再点同一个词底色去掉）。
 */
public class SelectWordTextView extends TextView {
    // 英文单词，可带 ' 或 - 连着的部分，如 don't、well-known
    private static final Pattern WORD = Pattern.compile("[A-Za-z]+(?:['’-][A-Za-z]+)*");

    private OnClickWordListener onClickWordListener;
    private SplitTextViewHelper helper;
    // helper 现在是否给某个词加着底色，和加着底色的词的起点
    private boolean highlighted;
    /**
     * -1 means no word is marked; otherwise it holds the selection start recorded at the click,
     * used only to tell whether the next click hits the same word.
     */
    private int highlightedStart = -1;

    public SelectWordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
        // 选中的词由 helper 的底色标出，不要系统的选区高亮
        setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // A null text becomes empty, so the SpannableString and the matcher below always get a
        // non-null sequence.
        if (text == null) {
            text = "";
        }
        // 新文字用新的 helper：旧的底色已随旧文字一起没了
        helper = new SplitTextViewHelper();
        helper.spanType = "back";
        helper.color = getResources().getColor(R.color.selected_blue);
        helper.wordClickListener = new SplitTextViewHelper.WordClick() {
            @Override
            public void onWordClick(String word, TextView textView, int x, int y, int width, int height, SplitTextViewHelper helper) {
                onWordClicked(word, helper);
            }
        };
        highlighted = false;
        highlightedStart = -1;

        SpannableString spannable = new SpannableString(text);
        // Each match becomes its own span; for example, "Don't stop" gives spans over 0–5 and
        // 6–10, while digits and other punctuation get none.
        Matcher matcher = WORD.matcher(text);
        while (matcher.find()) {
            WordClickSpan span = new WordClickSpan();
            span.helper = helper;
            spannable.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The text is always stored as SPANNABLE, whatever type the caller asked for, so the spans
        // stay attached.
        super.setText(spannable, BufferType.SPANNABLE);
    }

    /**
     * WordClickSpan 已让 helper 切换过一次底色：加上了就是这个词；去掉了而点的是另一个词，就再给这个词加上
     */
    private void onWordClicked(String word, SplitTextViewHelper helper) {
        int start = getSelectionStart();
        highlighted = !highlighted;
        // Example: the word at 0 is marked. A tap on the word at 6 flips the flag to false; 6
        // differs from 0, so applySpan marks the new word, the flag goes back to true and the
        // start becomes 6. A second tap at 6 leaves the flag false and the start -1.
        if (!highlighted && start != highlightedStart) {
            helper.applySpan(this);
            highlighted = true;
        }
        highlightedStart = highlighted ? start : -1;
        // The listener is optional, and it gets the word even when the tap removed the mark.
        if (onClickWordListener != null) {
            onClickWordListener.onClickWord(word);
        }
    }

    public void setOnClickWordListener(OnClickWordListener onClickWordListener) {
        this.onClickWordListener = onClickWordListener;
    }

    public interface OnClickWordListener {
        void onClickWord(String word);
    }
}
