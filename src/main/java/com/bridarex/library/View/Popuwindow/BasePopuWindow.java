/*
 * Provides a PopupWindow base that inflates a layout, dims the owning activity while shown, and
 * can animate chosen child views. The constructor inflates the layout, and initPop configures the
 * window once. Each show method sets the activity window's alpha to the configured value, and the
 * dismiss listener set in initPop restores it to 1. Views registered with setViewAnimation get
 * their show animation in showAtLocation and their hide animation in dismissDelay.
 */
package com.bridarex.library.View.Popuwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.bridarex.library.R;
import com.bridarex.library.Utils.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BasePopuWindow extends PopupWindow {

    private Activity context;
    private View contentView;
    //默认窗口透明度
    private float alpha = 0.2f;
    /**
     * Maps each animated view to {showAnimId, hideAnimId}. It is created lazily by
     * setViewAnimation, so null means no views are animated.
     */
    private Map<View, int[]> animationViewMap;

    public BasePopuWindow(Activity context, int layou) {
        super(context);
        this.context = context;
        contentView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layou, null);
        initPop();
    }

    private void initPop() {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
//        控制内部PopupWindow消失
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setTouchable(true);
//        控制外部PopupWindow消失
        setOutsideTouchable(true);
        setAnimationStyle(R.style.Popupwindow_bottom);
//        适应输入法
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        // This is the only place the alpha is restored. A later setOnDismissListener call replaces
        // this listener and leaves the activity dimmed after dismiss.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * 设置窗口透明度
     *
     * @param f
     */
    private void backgroundAlpha(float f) {
        // Changes the activity window's own attributes, so the dimming affects that entire window
        // rather than an overlay.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = f;
        context.getWindow().setAttributes(lp);
    }


    @Override
    public View getContentView() {
        return contentView;
    }

    public View getView(int viewid) {
        return contentView != null ? contentView.findViewById(viewid) : null;
    }

    public void setBackgroundAlpha(float alpha) {
        this.alpha = alpha;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Show animations are attached before the window appears; showAsDropDown does not run
        // them.
        showViewAnimation(true);
        super.showAtLocation(parent, gravity, x, y);
        backgroundAlpha(alpha);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and up, a MATCH_PARENT height is replaced by the space below the anchor.
            // For example, a 1920px display and an anchor whose visible bottom is at 300px give a
            // height of 1620.
            if (getHeight() == ViewGroup.LayoutParams.MATCH_PARENT) {
                Rect visibleFrame = new Rect();
                anchor.getGlobalVisibleRect(visibleFrame);
                int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
                setHeight(height);
            }
        }
        super.showAsDropDown(anchor);
        backgroundAlpha(alpha);
    }


//    最底部显示

    public void showAsBottom(View parent) {
        // Pins the popup to the bottom edge of the screen with no offset. showAtLocation also runs
        // the show animations and applies the dimming.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(alpha);
    }

    /**
     * 动画效果
     *
     * @param viewId     执行动画的控件id
     * @param showAnimId 显示时的动画
     * @param hideAnimId 隐藏时的动画
     */
    public void setViewAnimation(int viewId, int showAnimId, int hideAnimId) {
        if (animationViewMap == null) {
            animationViewMap = new HashMap<View, int[]>();
        }
        // The view is looked up once, here, so viewId must belong to the content view. Registering
        // the same view again replaces its pair of animations.
        animationViewMap.put(contentView.findViewById(viewId), new int[]{showAnimId, hideAnimId});
    }

    private void showViewAnimation(boolean isShow) {
        if (animationViewMap == null) return;
        Iterator<View> ite = animationViewMap.keySet().iterator();
        while (ite.hasNext()) {
            View view = ite.next();
            int[] animationId = animationViewMap.get(view);
            // Index 0 holds the show animation and index 1 the hide animation.
            view.setAnimation(AnimationUtils.loadAnimation(context, isShow ? animationId[0] : animationId[1]));
            LogUtils.i("动画: " + (isShow ? animationId[0] : animationId[1]));
        }
    }


    public void setOnViewClickListener(View.OnClickListener l, int... viewId) {
        for (int i = 0; i < viewId.length; i++) {
            // Every id gets the same listener, and each id must exist in the content view.
            contentView.findViewById(viewId[i]).setOnClickListener(l);
        }
    }

    /**
     * 延迟隐藏
     */
    public void dismissDelay(long delayMillis) {
        //隐藏的动画
        showViewAnimation(false);
        //延迟消失
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the Looper of the thread that called dismissDelay, so that thread must
                // have one, normally the UI thread. The hide animation plays during the delay.
                dismiss();
            }
        }, delayMillis);
    }


}
