/*
 * Wheel text adapter that shows the name of each Provinces entry, with the row count taken from
 * the list size.
 */
package com.bridarex.library.View.Wheel.adapter.cityadapter;

import android.content.Context;

import com.bridarex.library.View.Wheel.adapter.AbstractWheelTextAdapter;
import com.bridarex.library.View.Wheel.model.address.Provinces;

import java.util.List;

/**
 * Adapter for provinces
 */

public class ProvinceWheelAdapter extends AbstractWheelTextAdapter {

    private List<Provinces> provinceList;

    public ProvinceWheelAdapter(Context context, List<Provinces> provinceList) {
        super(context);
        this.provinceList = provinceList;
    }

    @Override
    public int getItemsCount() {
        return provinceList.size();
    }

    @Override
    public CharSequence getItemText(int index) {
        // Indices outside 0 to size-1 return null, so the wheel gets no text rather than an
        // IndexOutOfBoundsException.
        if (index >= 0 && index < provinceList.size()) {
            return provinceList.get(index).getName();
        }
        return null;
    }
}
