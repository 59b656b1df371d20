package com.mirivex.ui.activity.shangxi;

import android.widget.TextView;

import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.jaeger.library.OnSelectListener;
import com.jaeger.library.SelectableTextHelper;

/**
 * Test screen that attaches SelectableTextHelper to the view tv_test, set up with two theme colours and 20f.
 */
public class SkinActivity extends BaseActivity {
    private SelectableTextHelper textSelector;
    private TextView testView;

    @Override
    protected void initData() {
        testView = (TextView) findViewById(R.id.tv_test);
        textSelector = new SelectableTextHelper.Builder(testView)
                .setSelectedColor(getResources().getColor(R.color.selected_blue))
                .setCursorHandleSizeInDp(20f)
                .setCursorHandleColor(getResources().getColor(R.color.cursor_handle_color))
                .build();
        // The callback is empty, so this screen ignores whatever SelectableTextHelper passes back.
        textSelector.setSelectListener(new OnSelectListener() {
            @Override
            public void onTextSelected(CharSequence charSequence) {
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
