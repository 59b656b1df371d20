/*
 * Makes a GridView measure to the full height of all its rows and ignore drag gestures, so it
 * behaves as a fixed, non-scrolling grid.
 */
package com.bridarex.library.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 测量时展开全部条目的高度
 */
public class MyGridView extends GridView{

	public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MyGridView(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Only move events are swallowed, so down and up events still reach the items and taps
		// keep working.
		if (ev.getAction() == MotionEvent.ACTION_MOVE)
			return true;// 禁止 GridView 滑动
		else
			return super.dispatchTouchEvent(ev);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Under AT_MOST, this large bound lets all rows be measured; the shift keeps it within the
		// 30 size bits of a MeasureSpec.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
