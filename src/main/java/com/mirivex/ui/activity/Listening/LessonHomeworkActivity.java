/*
 * Shows the class homework screen: it inflates its layout and sets the header title, and setData
 * loads nothing.
 */
package com.mirivex.ui.activity.Listening;

import com.mirivex.BaseActivity;
import com.mirivex.R;

/**
 * describe:课堂作业页面
 */
public class LessonHomeworkActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lesson_homework;
    }


    @Override
    protected void setData() {

    }


    @Override
    protected void initData() {
        setHeaderMidTitle("课堂作业");
    }
}
