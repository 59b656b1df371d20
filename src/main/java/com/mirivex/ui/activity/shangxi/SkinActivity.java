package com.mirivex.ui.activity.shangxi;

import android.widget.TextView;

import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.jaeger.library.a_2;
import com.jaeger.library.b_2;

/**
 * Test screen that attaches b_2 to the view tv_test, set up with two theme colours and 20f.
 */
public class SkinActivity extends BaseActivity {
    private b_2 textSelector;
    private TextView testView;

    @Override
    protected void initData() {
        testView = (TextView) findViewById(R.id.tv_test);
        textSelector = new b_2.h_2(testView)
                .h(getResources().getColor(R.color.selected_blue))
                .g(20f)
                .f(getResources().getColor(R.color.cursor_handle_color))
                .e();
        // The callback is empty, so this screen ignores whatever b_2 passes back.
        textSelector.C(new a_2() {
            @Override
            public void a(CharSequence charSequence) {
            }
        });
    }

    @Override
    protected void setData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.txt;
    }
}
