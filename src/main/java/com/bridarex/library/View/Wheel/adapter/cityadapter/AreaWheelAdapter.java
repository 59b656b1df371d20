/*
 * Wheel text adapter that shows the name of each Areas entry, one row per list element. An index
 * outside the list gives null text.
 */
package com.bridarex.library.View.Wheel.adapter.cityadapter;

import android.content.Context;

import com.bridarex.library.View.Wheel.adapter.AbstractWheelTextAdapter;
import com.bridarex.library.View.Wheel.model.address.Areas;

import java.util.List;

/**
 * Adapter for areas
 */

public class AreaWheelAdapter extends AbstractWheelTextAdapter {

    private List<Areas> areaList;

    public AreaWheelAdapter(Context context, List<Areas> areaList) {
        super(context);
        // A null list is not stored, so areaList stays unset in that case.
        if (null == areaList) {
            return;
        }
        this.areaList = areaList;
    }

    @Override
    public int getItemsCount() {
        return areaList.size();
    }

    @Override
    public CharSequence getItemText(int index) {
        // Only indices from 0 to size-1 read the list; any other index returns null instead of
        // throwing.
        if (index >= 0 && index < areaList.size()) {
            return areaList.get(index).getName();
        }
        return null;
    }
}
