package com.mirivex.ui.activity.mine;

import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.utils.APKVersionCodeUtils;

/**
 * 关于我们：应用图标、名称和当前版本号
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("关于我们");
        // The same version name that the update check sends as "version".
        setText(R.id.tv_version, "当前版本 V" + APKVersionCodeUtils.getVersionName(mContext));
    }

    @Override
    protected void setData() {

    }
}
