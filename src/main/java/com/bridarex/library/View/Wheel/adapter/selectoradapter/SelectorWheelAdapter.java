/*
 * Wheel text adapter that lists Selector entries, one row per element of the list it was given.
 */
package com.bridarex.library.View.Wheel.adapter.selectoradapter;

import android.content.Context;

import com.bridarex.library.View.Wheel.adapter.AbstractWheelTextAdapter;
import com.bridarex.library.View.Wheel.model.selector.Selector;

import java.util.List;

public class SelectorWheelAdapter extends AbstractWheelTextAdapter {

    /**
     * Each row shows the selector's value.
     */
    private List<Selector> selectorList;

    public SelectorWheelAdapter(Context context, List<Selector> selectorList) {
        super(context);
        this.selectorList = selectorList;
    }

    @Override
    public int getItemsCount() {
        return selectorList.size();
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < selectorList.size()) {
            // Indices outside 0 to size-1 return null, so the wheel gets no text rather than an
            // IndexOutOfBoundsException.
            return selectorList.get(index).getValue();
        }
        return null;
    }
}
