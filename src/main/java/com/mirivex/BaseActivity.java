/*
 * Common base for app screens. onCreate wraps the subclass layout in a LoadingView, binds
 * ButterKnife views, hooks up the header back area and registers the screen in App's activity
 * stack. It then calls initData and setData, in that order. onDestroy undoes this: it cancels
 * tagged HTTP calls, leaves the stack, dismisses the progress dialog and unregisters from EventBus
 * if registered. The start and finish methods add slide animations, and small helpers set text,
 * colours, visibility and images by view id, mostly doing nothing when the view is missing or of
 * the wrong type.
 */
package com.mirivex;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Utils.LogUtils;
import com.bridarex.library.Utils.UiUtils;
import com.bridarex.library.View.LoadingDialog;
import com.bridarex.library.View.LoadingView;
import com.bridarex.library.manager.ImageManager;
import com.mirivex.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity {

    public Context mContext;
    /**
     * mContext and mActivity are both set to this in onCreate and are null before then.
     */
    public BaseActivity mActivity;
    protected ImageManager imageManager;
    protected Context appContext;

    private LoadingView loadingView;
    private LoadingDialog loadingDialog;
    /**
     * Records whether this screen is registered with EventBus, so that onDestroy unregisters only
     * when needed.
     */
    private boolean isReggiested = false;
    private boolean mNeedBackGesture = false;

    /**
     * Returning 0 skips setContentView and leaves loadingView null, so the loading and error
     * layout methods must not be called then.
     */
    protected abstract int getLayoutId();
    protected abstract void initData();
    protected abstract void setData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and uses the same condition under which
        // setRequestedOrientation ignores requests.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && UiUtils.isTranslucentOrFloating(this)) {
            UiUtils.fixOrientation(BaseActivity.this);
        }
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        appContext = getApplicationContext();

        int layoutID = getLayoutId();
        if (layoutID != 0) {
            // The inflated layout is wrapped by LoadingView and the wrapper becomes the content
            // view, so loading and error overlays can be shown over it.
            loadingView = new LoadingView(mContext, View.inflate(mContext,layoutID,null));
            setContentView(loadingView.attchView());
        }
        // Binding must come after setContentView because ButterKnife looks the views up in the
        // inflated hierarchy; initHeader needs this too.
        ButterKnife.bind(this);
        setStatusBar();
        initHeader();
        imageManager = new ImageManager(mContext);
        // Once App.onCreate has run, App.getInstance is the application object; the screen is
        // tracked there so App can finish it later.
        App.getInstance().addActivity(mActivity);

        // Subclasses get initData before setData, after all the views and managers above exist.
        initData();
        setData();
    }

    protected void setStatusBar() {
    }

    /**
     * 沉浸式状态栏
     */
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    private int setStatusBarColor() {
        return R.color.appColor;
    }

    /**
     * Looks up the platform dimension "status_bar_height" and returns 0 when that resource id is
     * not found.
     */
    protected int getStatusBarHeight() {
        int statusbarHeight = 0;
        int resourceId = getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // 根据资源ID获取响应的尺寸值
            statusbarHeight = getResources()
                    .getDimensionPixelSize(resourceId);
        }
        return statusbarHeight;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        //8.0透明 不能固定方向
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && UiUtils.isTranslucentOrFloating(this)) {
            // The request is dropped rather than passed on to the platform.
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    protected boolean isStrangePhone() {
        boolean isStrange = false;
        String DEVICE = Build.DEVICE;
        // Compares Build.DEVICE case-insensitively with a fixed list. Because && binds tighter
        // than ||, the manufacturer check applies only to the V4 and m1metal entries: a device
        // named hermes counts for any manufacturer, while V4 also needs the matching manufacturer.
        if ("mx5".equalsIgnoreCase(DEVICE)       // 魅族MX5
                || "Redmi Note2".equalsIgnoreCase(DEVICE)   // 红米Note2
                || "Z00A_1".equalsIgnoreCase(DEVICE)        // 华硕Zenfone 2
                || "hwH60-L02".equalsIgnoreCase(DEVICE)     // 华为 H60-L02
                || "hermes".equalsIgnoreCase(DEVICE)        // 小米4
                || "V4".equalsIgnoreCase(DEVICE) && "Meitu".equalsIgnoreCase(Build.MANUFACTURER)    //美图手机，型号V4
                || "m1metal".equalsIgnoreCase(DEVICE)&& "Meizu".equalsIgnoreCase(Build.MANUFACTURER)        //魅族 metal
                ) {
            isStrange = true;
        }
        // Logged at error level on every call.
        Log.e("StrangePhone ", " Build.Device = " + DEVICE + " , isStrange = " + isStrange);
        return isStrange;
    }

    private void initHeader() {
        // When ll_left is present, a click on it finishes the screen with the back animation.
        View viewByID = findViewById(R.id.ll_left);
        if (viewByID != null) {
            viewByID.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        findViewById(R.id.img_right);
        findViewById(R.id.ll_right);
    }

    @Override
    protected void onDestroy() {
        // Asks OkHttpUtils to cancel the calls tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
        App.getInstance().removeActivity(mActivity);
        if (imageManager != null) {
            imageManager = null;
        }
        // Dismissed before being dropped, so the dialog window does not outlive the activity.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }

        if (isReggiested){
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    /**
     * Calling this with false records the flag and unregisters if registered.
     */
    public void regiestEventBus(boolean Reggiested){
        // Only a change from registered to false unregisters; true reaches register on every call,
        // even when already registered.
        if (!Reggiested && isReggiested) {
            EventBus.getDefault().unregister(this);
        }
        isReggiested = Reggiested;
        if (!isReggiested) {
            return;
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
    /**
     * Sets the header title only when tv_mid exists and is a TextView.
     */
    public void setHeaderMidTitle(String title) {
        View mid = findViewById(R.id.tv_mid);
        if (mid != null) {
            if (mid instanceof TextView) {
                ((TextView) mid).setText(title);
            }
        }
    }


    /**
     * This method and the three loading-layout methods below delegate to loadingView, so they need
     * a non-zero layout id in onCreate.
     */
    protected void hideErrorLayout() {
        loadingView.hideErrorLayout();
    }

    protected void showErrorLayout(LoadingView.LayoutUIListener listener) {
        loadingView.showErrorLayout(listener);
    }

    protected void showLoadingLayout() {
        loadingView.showLoadingLayout();
    }

    protected void hideLoadingLayout() {
        loadingView.hideLoadingLayout();
    }

    protected void setText(View view, String str) {
        if (view instanceof TextView) {
            ((TextView) view).setText(str);
        }
    }

    protected void setChecked(View view, Boolean isChecked) {
        if (view instanceof CheckBox) {
            ((CheckBox) view).setChecked(isChecked);
        }
    }

    /**
     * colorResId is a resource id resolved here, unlike setTextColorBg, which takes a colour
     * value.
     */
    protected void setTextColor(int id, int colorResId) {
        View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(getResources().getColor(colorResId));
        }
    }

    protected void setTextColorBg(int id, int color) {
        View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }

    protected void setBackgoundRes(int id, int backgroundResId) {
        View view = findViewById(id);
        setBackgoundRes(view, backgroundResId);
    }

    protected void setBackgoundRes(View view, int backgroundResId) {
        if(view != null) {
               view.setBackgroundResource(backgroundResId);
        }
    }

    protected void setImageRes(int id, int imageResId) {
        // The cast runs before the overload's null check, so a view of another type throws
        // ClassCastException while a missing view is ignored.
        ImageView view = ((ImageView) findViewById(id));
        setImageRes(view, imageResId);
    }

    protected void setImageRes(ImageView v, int imageResId) {
        if(v != null) {
            v.setImageResource(imageResId);
        }
    }

    protected void setHtml(int id, String html) {
        View view = findViewById(id);
        setHtml(view, html);
    }

    protected void setHtml(View view, String html) {
        // Html.fromHtml turns the markup into styled text; views that are not TextViews are
        // ignored.
        if (view instanceof TextView) {
            ((TextView) view).setText(Html.fromHtml(html));
        }
    }
    protected void setChecked(int id, Boolean isChecked) {
        View view = findViewById(id);
        setChecked(view, isChecked);
    }

    public void setViewVisiable(int id, int visiable) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(visiable);
        }
    }

    protected void setEnable(int id, boolean enable) {
        View view = findViewById(id);
        if (view != null) {
            view.setEnabled(enable);
        }
    }

    public void setText(int id, String str) {
        View view = findViewById(id);
        setText(view, str);
    }

    public void setOnclick(View view){

    }

    /**
     * overridePendingTransition must follow startActivity to apply the left-slide animation to
     * this transition.
     */
    public void startActivity(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(mContext, cls);
        super.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(mContext, cls);
        if (bundle != null)
            intent.putExtras(bundle);
        super.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * The result comes back to onActivityResult with requestCode; a null bundle adds no extras.
     */
    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mContext, cls);
        if (bundle != null)
            intent.putExtras(bundle);
        super.startActivityForResult(intent, requestCode);
        mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void finish() {
        // Adds the right-slide exit animation after finishing; every finish of this screen uses
        // it, including the back area and App.finishAllActivities.
        super.finish();
        LogUtils.i("finish");
        mActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    public final void setNeedBackGesture(boolean needBackGesture) {
        mNeedBackGesture = needBackGesture;
    }

    /**
     * Creates the dialog once and reuses it; loadStyle decides whether a touch outside dismisses
     * it.
     */
    protected void showProgressDialog(String msg, boolean loadStyle) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.setCanceledOnTouchOutside(loadStyle);
        loadingDialog.show();
    }

    /**
     * Dismisses the dialog but keeps it for the next show.
     */
    public void hintProgressDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shows the dialog with an empty message.
     */
    protected void showProgressDialog(boolean cancelable) {
        showProgressDialog("", cancelable);
    }

    protected void showProgressDialog(String msg) {
        showProgressDialog(msg, false);
    }

    protected String getTextStr(int id) {
        // The view must exist; its text goes through StringUtils.nullToEmpty before being
        // returned.
        TextView et = findViewById(id);
        return StringUtils.nullToEmpty(et.getText().toString());
    }

    protected String getClassName() {
        // Gives the runtime subclass name, not BaseActivity.
        return mActivity.getClass().getSimpleName();
    }

}
