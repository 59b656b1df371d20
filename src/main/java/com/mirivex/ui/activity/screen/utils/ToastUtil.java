/*
 * Shows one short toast at a time from any thread. show posts to the main looper, cancels the
 * previous toast held in the static field, and builds a new one. applyContextWorkaround then shows
 * it, first swapping the toast view's context on API 25 by reflection. The replacement context's
 * window manager forwards every call and catches only exceptions from addView.
 */
package com.mirivex.ui.activity.screen.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Region;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

public final class ToastUtil {
    private static Toast toast;
    /**
     * Bound to the main looper so show can be called from background threads.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ToastUtil() {
        // Blocks instantiation, even through reflection, because every member is static.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }

    public static void show(final Context context, final CharSequence message) {
        mainHandler.post(new Runnable() {
            @SuppressLint("ShowToast")
            @Override
            public void run() {
                // Cancelling first keeps only the latest message on screen. show writes the toast
                // field only on the main thread, through this posted runnable.
                cancel();
                toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                applyContextWorkaround(context);
            }
        });
    }

    private static void applyContextWorkaround(Context context) {
        // N_MR1 is API 25; every other version shows the toast unchanged.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            //Replace the toast view's context by a wrapper whose WindowManager swallows addView exceptions

            try {
                // If the reflective lookup or set fails, the error is logged and the toast is
                // still shown with its own context.
                Field mContextField = View.class.getDeclaredField("mContext");
                mContextField.setAccessible(true);
                mContextField.set(toast.getView(), new ApplicationContextWrapperForApi25(context));
            } catch (Exception e) {
                Logger.logWarning("ToastUtil", e);
            }
        }

        toast.show();
    }

    private static final class ApplicationContextWrapperForApi25 extends ContextWrapper {

        ApplicationContextWrapperForApi25(Context base) {
            super(base);
        }

        @Override
        public Object getSystemService(String name) {
            // "window" is the window service name. Each lookup wraps the base context's window
            // manager in a new wrapper, and every other service comes from the base context.
            if ("window".equals(name)) {
                return new WindowManagerWrapper((WindowManager) getBaseContext().getSystemService(name));
            }
            return super.getSystemService(name);
        }

        @Override
        public Context getApplicationContext() {
            // Returning the wrapper itself means callers that ask for the application context
            // still reach the wrapped window manager.
            return this;
        }

        private static final class WindowManagerWrapper implements WindowManager {

            private final WindowManager windowManager;

            private WindowManagerWrapper(WindowManager windowManager) {
                this.windowManager = windowManager;
            }

            @Override
            public void addView(View view, ViewGroup.LayoutParams layoutParams) {
                // An exception while adding the toast window is logged instead of thrown, so the
                // toast does not appear and the app keeps running.
                try {
                    windowManager.addView(view, layoutParams);
                } catch (Exception e) {
                    Logger.logWarning("ToastUtil", e);
                }
            }

            @Override
            public Display getDefaultDisplay() {
                return windowManager.getDefaultDisplay();
            }

            /**
             * The remaining methods forward unchanged, so errors from removal or layout updates
             * still propagate.
             */
            @Override
            public void removeView(View view) {
                windowManager.removeView(view);
            }

            @Override
            public void removeViewImmediate(View view) {
                windowManager.removeViewImmediate(view);
            }

            @Override
            public void updateViewLayout(View view, ViewGroup.LayoutParams layoutParams) {
                windowManager.updateViewLayout(view, layoutParams);
            }

            @Override
            public void requestAppKeyboardShortcuts(KeyboardShortcutsReceiver receiver, int deviceId) {
                windowManager.requestAppKeyboardShortcuts(receiver, deviceId);
            }

            @Override
            public Region getCurrentImeTouchRegion() {
                return windowManager.getCurrentImeTouchRegion();
            }
        }
    }
}
