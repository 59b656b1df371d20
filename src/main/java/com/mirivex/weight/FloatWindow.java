/*
 * Adds a small floating button to the activity's content FrameLayout at fixed margins. The menu
 * section inside the same inflated view toggles between visible and gone. menuOpened tracks that
 * state. The button flips it through open and close, and each of those notifies the listener. The
 * title and close views only forward clicks and change no state. show does not call the listener.
 */
package com.mirivex.weight;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mirivex.R;

/**
 * 浮在页面上的小按钮（离左边 x、离顶 y 像素），点它展开菜单：一项（文字由 setTitle 定）和一个关闭钮。
 * 展开、收起、点菜单项、点关闭钮都交给 IOnItemClicked；close() 收起菜单。
 */
public class FloatWindow {
    private Activity activity;
    private IOnItemClicked listener;
    private View rootView;
    private View menuView;
    private TextView titleView;
    private int x, y;
    private boolean menuOpened;

    public FloatWindow(Activity activity, int x, int y, IOnItemClicked listener) {
        this.activity = activity;
        this.x = x;
        this.y = y;
        this.listener = listener;
        // Inflated without a parent, so the margins and gravity come from show, not from the
        // layout root.
        rootView = LayoutInflater.from(activity).inflate(R.layout.layout_float_window, null);
        menuView = rootView.findViewById(R.id.ll_float_menu);
        titleView = rootView.findViewById(R.id.tv_float_title);
        rootView.findViewById(R.id.iv_float).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuOpened) {
                    close();
                } else {
                    open();
                }
            }
        });
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatWindow.this.listener.onItemClicked();
            }
        });
        rootView.findViewById(R.id.iv_float_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close view only asks. Removing the button or closing the menu is left to the
                // listener.
                FloatWindow.this.listener.onCloseRequested();
            }
        });
    }

    /**
     * 把按钮放到页面上（收起状态）
     */
    public void show() {
        // A repeat call while attached does nothing, since adding a view that already has a parent
        // would throw.
        if (rootView.getParent() != null) {
            return;
        }
        FrameLayout content = activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // TOP|START with margins places the button x px from the start edge and y px from the top
        // of the content area. For example, x=0, y=200 sits flush left, 200 px down.
        params.gravity = Gravity.TOP | Gravity.START;
        params.leftMargin = x;
        params.topMargin = y;
        content.addView(rootView, params);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * open has no guard, but the button click reaches it only when menuOpened is false.
     */
    private void open() {
        menuOpened = true;
        menuView.setVisibility(View.VISIBLE);
        listener.onMenuOpened();
    }

    /**
     * 收起菜单，只剩按钮
     */
    public void close() {
        // The guard lets callers call close at any time without triggering an extra onMenuClosed.
        if (!menuOpened) {
            return;
        }
        menuOpened = false;
        menuView.setVisibility(View.GONE);
        listener.onMenuClosed();
    }

    /**
     * Callbacks for menu state changes and for clicks forwarded from the floating view.
     */
    public interface IOnItemClicked {
        void onMenuOpened();

        void onMenuClosed();

        void onItemClicked();

        void onCloseRequested();
    }
}
