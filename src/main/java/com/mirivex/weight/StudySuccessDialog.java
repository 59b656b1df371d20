/*
 * A BaseDialog built from dialog_study_success and sized to two thirds of the screen width. It
 * offers click hooks for its two action texts and a setter for its title.
 */
package com.mirivex.weight;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bridarex.library.Utils.ScreenUtils;
import com.bridarex.library.View.BaseDialog;
import com.mirivex.R;

public class StudySuccessDialog extends BaseDialog {

    private TextView lookView;
    private TextView knowView;
    private TextView titleView;

    public StudySuccessDialog(Activity activity) {
        super(activity, R.layout.dialog_study_success);
        // Multiplying before dividing keeps the fraction: a 1080-pixel screen gives 2160/3 = 720,
        // whereas 2/3 in integer math would be 0.
        int width = ScreenUtils.getScreenWidth(activity)*2/3;

        setWidth(width);

        lookView = (TextView)view.findViewById(R.id.tv_look);
        knowView = (TextView)view.findViewById(R.id.tv_know);
        titleView = (TextView)view.findViewById(R.id.tv_title);
    }

    public void setLookClickListener(View.OnClickListener lookClickListener) {
        if (lookView != null)
            lookView.setOnClickListener(lookClickListener);
    }

    public void setKnowClickListener(View.OnClickListener knowClickListener) {
        if (knowView != null)
            knowView.setOnClickListener(knowClickListener);
    }

    public void setTitleText(String title) {
        // There is no null check here, so tv_title must exist in the layout.
        titleView.setText(title);
    }
}
