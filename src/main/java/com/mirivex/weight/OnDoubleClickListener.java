/*
 * Touch listener that counts ACTION_DOWN events and reports a double tap when two of them arrive
 * less than 250 ms apart.
 */
package com.mirivex.weight;

import android.view.MotionEvent;
import android.view.View;

public class OnDoubleClickListener implements View.OnTouchListener {
    private int clickCount;
    private long firstClickTime;
    private long lastClickTime;

    private DoubleClickCallback callback;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Trace: downs at 0 ms and 200 ms are 200 ms apart, under 250, so the callback fires
            // and counting restarts. Downs at 0 ms and 300 ms make the second down a new first tap
            // with count 1.
            clickCount++;
            if (1 == clickCount) {
                firstClickTime = System.currentTimeMillis();
            } else if (2 == clickCount) {
                lastClickTime = System.currentTimeMillis();
                //若两次点击间隔大于双击时间间隔，则将第二次点击作为双击的第一击
//                小于双击间隔认为是双击事件
                if (lastClickTime - firstClickTime < 250) {
                    if (null != callback) {
                        callback.onDoubleClick();
                    }
                    clickCount = 0;
                    firstClickTime = 0;
                } else {
                    firstClickTime = lastClickTime;
                    clickCount = 1;
                }
                lastClickTime=0;
            }
        }
        // Returning true consumes every event, so the view's own touch and click handling does not
        // run.
        return true;
    }

    public interface DoubleClickCallback {
        void onDoubleClick();
    }
}
