/*
 * Base class for text-only WheelView adapters. Subclasses supply the item count and getItemText,
 * and getItem turns each index into a single-line, centred TextView with fixed colour, size and
 * vertical padding. A TextView passed in is reused by replacing only its text; otherwise a newly
 * styled one is built. Observers are kept in a list created on demand. Subclasses call
 * notifyDataChangedEvent after changing data, so a registered WheelView drops its cached views and
 * measures again.
 */
package com.bridarex.library.View.Wheel.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字条目的 WheelView 适配器：每个条目是一个居中的 TextView，文字由子类的 getItemText 给出
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    /**
     * 条目文字颜色
     */
    private static final int TEXT_COLOR = 0xFF333333;
    /**
     * 条目文字大小 sp
     */
    private static final int TEXT_SIZE = 16;
    /**
     * 条目上下留白 dp
     */
    private static final int PADDING = 8;

    protected Context context;
    private List<DataSetObserver> datasetObservers;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * 获取条目的文字
     */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An out-of-range index gives null, which WheelView treats as nothing to draw.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView textView;
        if (convertView instanceof TextView) {
            // A reused view keeps the styling from when it was created; only its text is replaced.
            textView = (TextView) convertView;
        } else {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setMaxLines(1);
            textView.setTextColor(TEXT_COLOR);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
            // Adds 8 dp of top and bottom padding, for example 24 px each at density 3.0. This
            // padding counts toward the row height that WheelView measures from the first item.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PADDING,
                    context.getResources().getDisplayMetrics());
            textView.setPadding(0, padding, 0, padding);
        }
        textView.setText(getItemText(index));
        return textView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // The list is created on first registration; until then, notifyDataChangedEvent does
        // nothing.
        if (datasetObservers == null) {
            datasetObservers = new ArrayList<DataSetObserver>();
        }
        // The same observer can be added twice, and it would then be called twice per change.
        datasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (datasetObservers != null) {
            datasetObservers.remove(observer);
        }
    }

    /**
     * 数据改变后通知 WheelView 重画
     */
    protected void notifyDataChangedEvent() {
        if (datasetObservers != null) {
            // Observers run synchronously, in registration order.
            for (DataSetObserver observer : datasetObservers) {
                observer.onChanged();
            }
        }
    }
}
