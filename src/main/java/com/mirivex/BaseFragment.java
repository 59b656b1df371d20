/*
 * Common base for fragments hosted in a BaseActivity. onAttach keeps the host, and onCreateView
 * inflates the layout, optionally under a theme, binds views, wraps the layout in a LoadingView
 * and calls initData then setData before returning the wrapper. onDestroy unregisters from
 * EventBus when registered. The navigation methods mirror BaseActivity's and run the transition
 * animations on the host.
 */
package com.mirivex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Utils.LogUtils;
import com.bridarex.library.View.LoadingDialog;
import com.bridarex.library.View.LoadingView;
import com.bridarex.library.manager.ImageManager;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    protected Context context;
    protected View rootView;
    /**
     * Null unless the host is a BaseActivity; the startActivity methods dereference it.
     */
    public BaseActivity activity;

    protected ImageManager imageManager;
    private LoadingDialog loadingDialog;
    protected LoadingView loadingView;

    private boolean isRegistered = false;

    protected abstract int getLayoutId();
    protected abstract void initData();
    protected abstract void setData();

    private void initView(){

    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // context is also set only in this branch, so a host that is not a BaseActivity leaves
        // both fields null.
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
            this.context = context;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.i("getFragmentTheme(): " + getThemeResId());
        // A non-zero id makes the layout inflate under that theme through a cloned inflater; 0
        // uses the inflater as given.
        int themeResId = getThemeResId();
        if (themeResId != 0) {
            Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), getThemeResId());
            LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper); // 把当前样式应用到布局中
            rootView = localInflater.inflate(getLayoutId(),container,false);
        } else {
            // 不是设定的样式，按照系统默认解析方式解析
            rootView = inflater.inflate(getLayoutId(),container,false);
        }
        ButterKnife.bind(this,rootView);
        imageManager = new ImageManager(context);
        // The view returned is LoadingView's wrapper, not rootView; rootView is kept for id
        // lookups.
        loadingView = new LoadingView(context, rootView);
        ViewGroup contentView = loadingView.attchView();
        initView();
        initData();
        setData();
        return contentView;
    }

    /**
     * Subclasses override this to return a theme resource; 0 means no extra theme.
     */
    protected int getThemeResId() {
        return 0;
    }

    @Override
    public void onDestroy() {
        // Cancels HTTP calls tagged with this fragment. The dialog is dismissed before it is
        // dropped.
        OkHttpUtils.getInstance().cancelTag(this);
        if (imageManager != null) {
            imageManager = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (isRegistered){
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    protected void setHeaderMidTitle(String title) {
        // Looks inside this fragment's own layout, unlike setViewVisible, which searches the host
        // activity.
        View mid = rootView.findViewById(R.id.tv_mid);
        if (mid != null) {
            if (mid instanceof TextView) {
                ((TextView) mid).setText(title);
            }
        }
    }

    public void hideLoadingLayout() {
        loadingView.hideLoadingLayout();
    }

    public void hideProgressDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    protected void setText3(int id, String str){
        View view = rootView.findViewById(id);
        setText2(view,str);
    }
    protected void setText2(View view, String str) {
        if (view instanceof TextView) {
            ((TextView) view).setText(str);
        }
    }
    protected void setViewVisible(int id, int visible){
        // getActivity() is null while the fragment is not attached.
        View view = getActivity().findViewById(id);
        if (view != null) {
            view.setVisibility(visible);
        }
    }


    protected void showLoadingLayout() {
        loadingView.showLoadingLayout();
    }

    /**
     * The dialog is created once and reused, as in BaseActivity.
     */
    protected void showProgressDialog(String msg, boolean loadStyle) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.setCanceledOnTouchOutside(loadStyle);
        loadingDialog.show();
    }

    protected void showProgressDialog(String msg) {
        showProgressDialog(msg, false);
    }
    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void registerEventBus(boolean isResiger) {
        // Unlike BaseActivity.regiestEventBus, false here only clears the flag and does not
        // unregister; true registers on each call.
        isRegistered = isResiger;
        if (!isResiger) {
            return;
        }
        EventBus.getDefault().register(this);
    }

    public void startActivity(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        super.startActivity(intent);
        // The transition runs on the host activity, because a Fragment has no
        // overridePendingTransition.
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        if (bundle != null)
            intent.putExtras(bundle);
        super.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        if (bundle != null)
            intent.putExtras(bundle);
        // The result is delivered to this fragment's onActivityResult with requestCode.
        super.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
