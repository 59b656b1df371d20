// Stand-in for SelectableTextHelper (com.jaeger.library), which has no published artifact: long-press selects a word of a TextView, two handles drag its ends, the listener gets the selected text.
package com.jaeger.library;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.text.BreakIterator;

/**
 * 文字选择：长按 TextView 选中按下处的词，选中部分用 selectedColor 作底色，
 * 选区两端各有一个 cursorHandleColor 的圆形手柄，拖动手柄改变选区；
 * 选中（和拖完手柄）时把选中的文字交给 OnSelectListener；单击 TextView 取消选择。
 */
public class SelectableTextHelper {
    private final TextView textView;
    private final int selectedColor;
    private final int cursorHandleColor;
    private final int cursorHandleSize;
    private OnSelectListener selectListener;

    private BackgroundColorSpan selectionSpan;
    private int selectionStart;
    private int selectionEnd;
    private CursorHandle startHandle;
    private CursorHandle endHandle;
    private int touchX;
    private int touchY;

    @SuppressLint("ClickableViewAccessibility")
    private SelectableTextHelper(Builder builder) {
        textView = builder.textView;
        selectedColor = builder.selectedColor;
        cursorHandleColor = builder.cursorHandleColor;
        cursorHandleSize = Math.round(builder.cursorHandleSizeInDp * textView.getResources().getDisplayMetrics().density);
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                return false;
            }
        });
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                selectWordAt(touchX, touchY);
                return true;
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection();
            }
        });
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    private void selectWordAt(int x, int y) {
        CharSequence text = textView.getText();
        if (text.length() == 0) {
            return;
        }
        int offset = Math.min(textView.getOffsetForPosition(x, y), text.length() - 1);
        BreakIterator words = BreakIterator.getWordInstance();
        words.setText(text.toString());
        int end = words.following(offset);
        int start = words.previous();
        // Unlike the library, which shows a floating menu with copy and select-all beside a new
        // selection, this stub shows only the two handles and tells the listener.
        select(start, end);
        notifySelected();
    }

    private void select(int start, int end) {
        if (!(textView.getText() instanceof Spannable)) {
            textView.setText(textView.getText(), TextView.BufferType.SPANNABLE);
        }
        Spannable spannable = (Spannable) textView.getText();
        if (selectionSpan != null) {
            spannable.removeSpan(selectionSpan);
        }
        selectionStart = start;
        selectionEnd = end;
        selectionSpan = new BackgroundColorSpan(selectedColor);
        spannable.setSpan(selectionSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (startHandle == null) {
            startHandle = new CursorHandle(true);
            endHandle = new CursorHandle(false);
        }
        startHandle.show();
        endHandle.show();
    }

    private void clearSelection() {
        if (selectionSpan != null && textView.getText() instanceof Spannable) {
            ((Spannable) textView.getText()).removeSpan(selectionSpan);
        }
        selectionSpan = null;
        if (startHandle != null) {
            startHandle.dismiss();
            endHandle.dismiss();
        }
    }

    private void notifySelected() {
        if (selectListener != null) {
            selectListener.onTextSelected(textView.getText().subSequence(selectionStart, selectionEnd));
        }
    }

    /**
     * 选区一端的手柄：画在该端字符所在行的下方，拖动时把该端移到手指上方的字符处。
     */
    private class CursorHandle extends View {
        private final boolean isStart;
        private final PopupWindow window;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        CursorHandle(boolean isStart) {
            super(textView.getContext());
            this.isStart = isStart;
            paint.setColor(cursorHandleColor);
            window = new PopupWindow(this, cursorHandleSize, cursorHandleSize);
            window.setClippingEnabled(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float r = cursorHandleSize / 2f;
            canvas.drawCircle(r, r, r, paint);
        }

        void show() {
            Layout layout = textView.getLayout();
            int[] location = new int[2];
            textView.getLocationInWindow(location);
            int offset = isStart ? selectionStart : selectionEnd;
            int x = location[0] + textView.getPaddingLeft() + (layout == null ? 0 : (int) layout.getPrimaryHorizontal(offset)) - cursorHandleSize / 2;
            int y = location[1] + textView.getPaddingTop() + (layout == null ? 0 : layout.getLineBottom(layout.getLineForOffset(offset)));
            if (window.isShowing()) {
                window.update(x, y, -1, -1);
            } else {
                window.showAtLocation(textView, Gravity.NO_GRAVITY, x, y);
            }
        }

        void dismiss() {
            window.dismiss();
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    int[] location = new int[2];
                    textView.getLocationOnScreen(location);
                    int offset = textView.getOffsetForPosition(event.getRawX() - location[0],
                            event.getRawY() - location[1] - cursorHandleSize);
                    if (isStart && offset < selectionEnd) {
                        select(offset, selectionEnd);
                    } else if (!isStart && offset > selectionStart) {
                        select(selectionStart, offset);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    notifySelected();
                    return true;
                default:
                    return true;
            }
        }
    }

    public static class Builder {
        private final TextView textView;
        private int selectedColor = 0xFFAFE1F4;
        private int cursorHandleColor = 0xFF1379D6;
        private float cursorHandleSizeInDp = 24;

        public Builder(TextView textView) {
            this.textView = textView;
        }

        /**
         * 选中文字的底色
         */
        public Builder setSelectedColor(int selectedColor) {
            this.selectedColor = selectedColor;
            return this;
        }

        public Builder setCursorHandleColor(int cursorHandleColor) {
            this.cursorHandleColor = cursorHandleColor;
            return this;
        }

        /**
         * 手柄直径，dp
         */
        public Builder setCursorHandleSizeInDp(float cursorHandleSizeInDp) {
            this.cursorHandleSizeInDp = cursorHandleSizeInDp;
            return this;
        }

        public SelectableTextHelper build() {
            return new SelectableTextHelper(this);
        }
    }
}
