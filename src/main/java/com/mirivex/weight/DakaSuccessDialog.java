/*
 * Wraps dialog_daka_success. The constructor finds the day-count text and the calendar and close
 * views. Callers fill in the text and attach their own click listeners. Nothing here dismisses the
 * dialog, so each listener must do that itself if needed.
 */
package com.mirivex.weight;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bridarex.library.View.BaseDialog;
import com.mirivex.R;

/**
 * 打卡成功框：显示累计打卡天数，可去看打卡日历，或关闭
 */
public class DakaSuccessDialog extends BaseDialog {
    private TextView dayCountView;
    private View calendarView, closeView;

    public DakaSuccessDialog(Activity activity) {
        super(activity, R.layout.dialog_daka_success);
        dayCountView = view.findViewById(R.id.tv_day_count);
        calendarView = view.findViewById(R.id.tv_calendar);
        closeView = view.findViewById(R.id.iv_close);
    }

    /**
     * @param dayCount 累计打卡天数
     */
    public void setDayCount(String dayCount) {
        dayCountView.setText(dayCount);
    }

    public void setCalendarClickListener(View.OnClickListener listener) {
        calendarView.setOnClickListener(listener);
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }
}
