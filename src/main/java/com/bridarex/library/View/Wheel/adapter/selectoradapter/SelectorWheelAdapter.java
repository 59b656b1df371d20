package com.bridarex.library.View.Wheel.adapter.selectoradapter;

import android.content.Context;

import com.bridarex.library.View.Wheel.adapter.AbstractWheelTextAdapter;
import com.bridarex.library.View.Wheel.model.selector.Selector;

import java.util.List;

public class SelectorWheelAdapter extends AbstractWheelTextAdapter {

    /**
     * Holds selectors even though the name says cities; each row shows the selector's value.
     */
    private List<Selector> cityList;

    public SelectorWheelAdapter(Context context, List<Selector> cityList) {
        super(context);
        this.cityList = cityList;
    }

    @Override
    public int getItemsCount() {
        return cityList.size();
    }

    @Override
    public CharSequence getItemText(int index) {
        // Indexes beyond the list return null instead of throwing.
        if (index >= 0 && index < cityList.size()) {
            return cityList.get(index).getValue();
        }
        return null;
    }
}
