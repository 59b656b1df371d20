/*
 * Popup selector window built from an Activity and a list of Selector entries, with all its
 * behaviour inherited from BaseSelectorPopuwindow.
 */
package com.bridarex.library.View.Wheel;

import android.app.Activity;

import com.bridarex.library.View.Popuwindow.BaseSelectorPopuwindow;
import com.bridarex.library.View.Wheel.model.selector.Selector;

import java.util.List;

public class DateSelectorWindow extends BaseSelectorPopuwindow {

    public DateSelectorWindow(Activity activity, List<Selector> list) {
        super(activity, list);
    }
}
