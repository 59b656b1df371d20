/*
 * Wheel text adapter that shows the name of each Citys entry, with the row count equal to the list
 * size.
 */
package com.bridarex.library.View.Wheel.adapter.cityadapter;

import android.content.Context;

import com.bridarex.library.View.Wheel.adapter.AbstractWheelTextAdapter;
import com.bridarex.library.View.Wheel.model.address.Citys;

import java.util.List;

/**
 * Adapter for cities
 */

public class CityWheelAdapter extends AbstractWheelTextAdapter {

    private List<Citys> cityList;

    public CityWheelAdapter(Context context, List<Citys> cityList) {
        super(context);
        this.cityList = cityList;
    }

    @Override
    public int getItemsCount() {
        return cityList.size();
    }

    @Override
    public CharSequence getItemText(int index) {
        // Only indices from 0 to size-1 read the list; any other index returns null instead of
        // throwing.
        if (index >= 0 && index < cityList.size()) {
            return cityList.get(index).getName();
        }
        return null;
    }
}
