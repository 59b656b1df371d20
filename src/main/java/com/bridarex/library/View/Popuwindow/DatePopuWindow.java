/*
 * Shows a year, month and day picker that reuses the three wheels of the address popup layout, and
 * reports the chosen date as three ints. The year and month adapters are fixed, 1930 to 2099 and 1
 * to 12. The day adapter is rebuilt by updateDays whenever the year or month wheel changes, so its
 * length follows the selected month. initData starts the wheels on today's date, and the confirm
 * button reads each wheel's value through its adapter and calls the listener.
 */
package com.bridarex.library.View.Popuwindow;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.library.R;
import com.bridarex.library.Utils.DateTimeUtils;
import com.bridarex.library.Utils.StringUtils;
import com.bridarex.library.View.Wheel.OnWheelChangedListener;
import com.bridarex.library.View.Wheel.WheelView;
import com.bridarex.library.View.Wheel.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DatePopuWindow extends BasePopuWindow implements OnWheelChangedListener {
    private WheelView mViewYear;
    private WheelView mViewMonth;
    private WheelView mViewDay;

    private Activity activity;
    OnCheckListener listener;
    private TextView btn_left, btn_right;

    public DatePopuWindow(Activity activity) {
        // pop_address supplies three wheels; their ids are reused here as year, month and day.
        super(activity, R.layout.pop_address);
        this.activity = activity;
        View contentView = getContentView();
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mViewYear = (WheelView) contentView.findViewById(R.id.id_province);
        mViewMonth = (WheelView) contentView.findViewById(R.id.id_city);
        mViewDay = (WheelView) contentView.findViewById(R.id.id_district);
        btn_left = (TextView) contentView.findViewById(R.id.left);
        btn_right = (TextView) contentView.findViewById(R.id.right);
        setOnlick();
        setWheelChangeLister();
        initData();
    }

    private void initData() {
        // 设置可见条目数量
        mViewYear.setViewAdapter(new YearAdapter(activity, 1930, 2099));
        mViewYear.setVisibleItems(7);
        mViewMonth.setViewAdapter(new MonthAdapter(activity));
        mViewMonth.setVisibleItems(7);
        // The day wheel has no adapter until setCurrentDate calls updateDays.
        mViewDay.setVisibleItems(7);
        setCurrentDate(new Date());
    }


    private void setOnlick() {
        btn_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showSelectedResult();
            }
        });
    }

    /**
     * 给所有的wv添加滑动时间，滑动后的回调 实现OnWheelChangedListener中onChanged
     */
    private void setWheelChangeLister() {
        mViewYear.addChangingListener(this);
        mViewMonth.addChangingListener(this);
        mViewDay.addChangingListener(this);
    }

    private void showSelectedResult() {
        // Each wheel is read in its own try, so a failure leaves only that field at 0 while the
        // others are still reported; for example, a day wheel with no adapter yet gives day 0.
        int year = 0, month = 0, day = 0;
        try {
            year = ((YearAdapter) mViewYear.getViewAdapter()).getValue(mViewYear.getCurrentItem());
        } catch (Exception e) {
        }
        try {
            month = ((MonthAdapter) mViewMonth.getViewAdapter()).getValue(mViewMonth.getCurrentItem());
        } catch (Exception e) {

        }
        try {
            day = ((DayAdapter) mViewDay.getViewAdapter()).getValue(mViewDay.getCurrentItem());
        } catch (Exception e) {

        }
        // An exception thrown by the listener is printed, and the popup is still dismissed.
        try {
            if (listener != null)
                listener.onSelected(year, month, day);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismiss();
    }

    /**
     * Reads the current year and month, with 0 as the fallback if either read fails, and replaces
     * the day adapter with one entry per day from DateTimeUtils.dayCount(year, month).
     */
    private void updateDays() {
        int year = 0, month = 0;
        try {
            year = ((YearAdapter) mViewYear.getViewAdapter()).getValue(mViewYear.getCurrentItem());
        } catch (Exception e) {

        }
        try {
            month = ((MonthAdapter) mViewMonth.getViewAdapter()).getValue(mViewMonth.getCurrentItem());
        } catch (Exception e) {

        }
        mViewDay.setViewAdapter(new DayAdapter(activity, year, month));
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The day wheel's own changes need no work, since its value is read only on confirm.
        if (wheel == mViewYear) {
            updateDays();
        } else if (wheel == mViewMonth) {
            updateDays();
        }
    }

    /**
     * 设置可以选择的日期,如果不手动设置，则默认是当前日期
     */
    public void setCurrentDate(Date date) {
        // Each part of the date is formatted with its own pattern and converted with
        // StringUtils.toInt, with 1 passed as the second argument. For example, a date that
        // formats to 2024, 03 and 15 becomes setCurrentDate(2024, 3, 15).
        setCurrentDate(StringUtils.toInt(DateTimeUtils.formatDateToStr(date, "yyyy"), 1),
                StringUtils.toInt(DateTimeUtils.formatDateToStr(date, "MM"), 1),
                StringUtils.toInt(DateTimeUtils.formatDateToStr(date, "dd"), 1));
    }

    public class YearAdapter extends AbstractWheelTextAdapter {
        private List<Integer> years = new ArrayList<Integer>();

        protected YearAdapter(Context context, int min, int max) {
            super(context);
            // Both min and max are included.
            for (int i = min; i <= max; i++) {
                years.add(Integer.valueOf(i));
            }
        }

        @Override
        protected CharSequence getItemText(int index) {
            // The label is the number followed by a space and a unit character; getValue returns
            // the bare number for the same index.
            return String.valueOf(years.get(index)) + " 年";
        }

        @Override
        public int getItemsCount() {
            return years.size();
        }

        public Integer getValue(int index) {
            return years.get(index);
        }
    }

    public class MonthAdapter extends AbstractWheelTextAdapter {
        private List<Integer> months = new ArrayList<Integer>();

        protected MonthAdapter(Context context) {
            super(context);
            for (int i = 1; i <= 12; i++) {
                months.add(Integer.valueOf(i));
            }
        }

        @Override
        protected CharSequence getItemText(int index) {
            return String.valueOf(months.get(index)) + " 月";
        }

        @Override
        public int getItemsCount() {
            return months.size();
        }

        public Integer getValue(int index) {
            return months.get(index);
        }
    }

    public interface OnCheckListener {
        public void onSelected(int year, int month, int day);
    }

    public void setonCheckListener(OnCheckListener listener) {
        this.listener = listener;
    }

    public class DayAdapter extends AbstractWheelTextAdapter {
        private List<Integer> days = new ArrayList<Integer>();

        protected DayAdapter(Context context, int year, int month) {
            super(context);
            int dayCount = DateTimeUtils.dayCount(year, month);
            // One entry per day from 1 to dayCount; a dayCount of 0 or less gives an empty wheel.
            for (int i = 1; i <= dayCount; i++) {
                days.add(Integer.valueOf(i));
            }
        }

        @Override
        protected CharSequence getItemText(int index) {
            return String.valueOf(days.get(index)) + " 日";
        }

        @Override
        public int getItemsCount() {
            return days.size();
        }

        public Integer getValue(int index) {
            return days.get(index);
        }

    }

    public void setCurrentDate(int year, int month, int day) {
        // Example: (2024, 3, 15) selects year index 94, month index 2 and day index 14. A year
        // outside 1930 to 2099 or a month outside 1 to 12 leaves that wheel unchanged.
        for (int i = 1930; i <= 2099; i++) {
            if (i == year) {
                mViewYear.setCurrentItem(i - 1930);
            }
        }
        for (int i = 1; i <= 12; i++) {
            if (i == month) {
                mViewMonth.setCurrentItem(i - 1);
            }
        }
        // The day adapter is rebuilt for the new year and month before the day is placed, so the
        // day is checked against that month's length. A day past the end, such as 31 in a 30-day
        // month, is not selected by the loop below.
        updateDays();
        for (int i = 1; i <= mViewDay.getViewAdapter().getItemsCount(); i++) {
            if (i == day) {
                mViewDay.setCurrentItem(i - 1);
            }
        }
    }
}
