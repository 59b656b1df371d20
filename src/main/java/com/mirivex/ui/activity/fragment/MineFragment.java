/*
 * A profile screen: it fetches the signed-in user's details each time it resumes and fills the
 * avatar and four text fields from the reply. The request sends two values read from shared
 * preferences, and the reply is parsed into `UserInfoBean`. A failure code with `isNeedLogin()`
 * sends the user to login. Ten tappable rows each open one screen through `setOnclick`, which the
 * binding class wires up.
 */
package com.mirivex.ui.activity.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.App;
import com.mirivex.BaseFragment;
import com.mirivex.R;
import com.mirivex.bean.request.UserInfoBean;
import com.mirivex.ui.activity.mine.FeedBackActivity;
import com.mirivex.ui.activity.mine.MyCoinActivity;
import com.mirivex.ui.activity.mine.MyCourseActivity;
import com.mirivex.ui.activity.mine.MyOrderActivity;
import com.mirivex.ui.activity.mine.PaiHangActivity;
import com.mirivex.ui.activity.mine.PersonalActivity;
import com.mirivex.ui.activity.mine.SettingsActivity;
import com.mirivex.ui.activity.shop.ShopHomeActivity;
import com.mirivex.ui.activity.words.MyErrorTimuListActivity;
import com.mirivex.ui.activity.words.MyErrorWordListActivity;

import okhttp3.Call;

public class MineFragment extends BaseFragment {

    /**
     * Filled by the binding class's constructor and used only as the target for the circular
     * avatar image.
     */
    @BindView(R.id.iv_head)
    ImageView iv_head;

    /**
     * Both parameters fall back to an empty string when the preference key is unset, so the
     * request is still sent with blank values. The `id(2)` value is handed back unchanged as `id`
     * in both callbacks.
     */
    private void loadUserInfo() {
        OkHttpUtils.post().url("https://www.study.example/user/User/get_userinfo")
                .addParams("registration_id", (String) SPUtils.get(context, "register_id", ""))
                .addParams("token", (String) SPUtils.get(context, "userId", "")).id(2)
                .build().execute(new GenericsCallback<UserInfoBean>() {
            @Override
            public void onResponse(UserInfoBean bean, int id) {
                hideProgressDialog();
                // A code of 1 is the only success case. Any other code leaves the fields as they
                // were, and it navigates away only when the reply asks for login.
                if (bean.getCode() == 1) {
                    UserInfoBean.DataBean data = bean.getData();
                    setText3(R.id.tv_nickName, data.getUsername());
                    imageManager.loadCircleImage(data.getAvatar(), iv_head);
                    setText3(R.id.tv_coin, data.getBalance());
                    setText3(R.id.tv_order, data.getOrder_num());
                    setText3(R.id.tv_paihangbang, data.getRanking());
                } else {
                    if (bean.isNeedLogin()) {
                        App.getInstance().goToLogin(context);
                    }

                }
            }

            // On a network or parse error, the dialog is hidden and the screen keeps whatever
            // values the last successful load set.
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgressDialog();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setData() {

    }

    /**
     * The user info is reloaded on every resume, not once in `initData`, so changes made in the
     * screens opened below show up when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadUserInfo();
    }

    /**
     * The ten ids here match the ten click-only views in the binding class. An id added to one
     * list must be added to the other, or the tap will never reach this method.
     */
    @OnClick({R.id.ll_order, R.id.ll_shop, R.id.ll_kecheng, R.id.ll_cuotiben, R.id.ll_cuociben,
            R.id.ll_help, R.id.ll_settings, R.id.ll_paihangbang, R.id.ll_coin, R.id.ll_person})
    public void setOnclick(View v) {
        // Each listed id opens exactly one screen. A view id not handled here does nothing.
        switch (v.getId()) {
            case R.id.ll_cuociben:
                startActivity(MyErrorWordListActivity.class);
                break;
            case R.id.ll_help:
                startActivity(FeedBackActivity.class);
                break;
            case R.id.ll_settings:
                startActivity(SettingsActivity.class);
                break;
            case R.id.ll_person:
                startActivity(PersonalActivity.class);
                break;
            case R.id.ll_order:
                startActivity(MyOrderActivity.class);
                break;
            case R.id.ll_paihangbang:
                startActivity(PaiHangActivity.class);
                break;
            case R.id.ll_cuotiben:
                startActivity(MyErrorTimuListActivity.class);
                break;
            case R.id.ll_shop:
                startActivity(ShopHomeActivity.class);
                break;
            case R.id.ll_kecheng:
                startActivity(MyCourseActivity.class);
                break;
            case R.id.ll_coin:
                startActivity(MyCoinActivity.class);
                break;
        }
    }
}
