/*
 * Shows a popup with one wheel listing Selector items and passes the chosen item to an
 * OnCheckListener. The list given to the constructor backs both the wheel adapter and the lookup
 * on confirm, so a wheel position maps directly to a list index. setDefaultSelectValue moves the
 * wheel to an item by its value.
 */
package com.bridarex.library.View.Popuwindow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.library.R;
import com.bridarex.library.View.Wheel.OnWheelChangedListener;
import com.bridarex.library.View.Wheel.WheelView;
import com.bridarex.library.View.Wheel.adapter.selectoradapter.SelectorWheelAdapter;
import com.bridarex.library.View.Wheel.model.selector.Selector;

import java.util.List;

public class BaseSelectorPopuwindow extends BasePopuWindow {

    private List<Selector> list;
    private final WheelView wheel;
    OnCheckListener listener;
    private final TextView btn_left;
    private final TextView btn_right;

    public BaseSelectorPopuwindow(Activity activity, final List<Selector> list) {
        super(activity, R.layout.pop_selector);
        this.list = list;
        View contentView = getContentView();
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        wheel = (WheelView) contentView.findViewById(R.id.wheel);
        btn_left = (TextView) contentView.findViewById(R.id.left);
        btn_right = (TextView) contentView.findViewById(R.id.right);
        btn_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // With a listener set, a null or empty list returns without dismissing, so the
                    // popup stays open. Without a listener the popup simply closes.
                    if (list == null || list != null && list.size() == 0) {
                        return;
                    }
                    int currentItem = wheel.getCurrentItem();
                    // The wheel position is the list index because the adapter is built from the
                    // same list.
                    Selector selector = list.get(currentItem);
                    listener.checItem(selector);
                }
                dismiss();
            }
        });
        // This listener does nothing; the selection is read only when confirm is pressed.
        wheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });
        wheel.setVisibleItems(7);
        wheel.setViewAdapter(new SelectorWheelAdapter(activity, list));
    }

    /**
     * Selects the first item whose value equals the argument. value must not be null, and if
     * nothing matches the wheel stays where it is.
     */
    public void setDefaultSelectValue(String value) {
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            Selector s = list.get(i);
            if (value.equals(s.getValue())) {
                wheel.setCurrentItem(i);
                break;
            }
        }
    }

    /**
     * Changes only the left button's text color.
     */
    public void setWindowColor(int color) {
        btn_left.setTextColor(color);
    }

    public void setWindowWidth(int width) {
        setWidth(width);
    }

    public void setonCheckListener(OnCheckListener listener) {
        this.listener = listener;
    }

    public interface OnCheckListener {
        public void checItem(Selector s);
    }
}
