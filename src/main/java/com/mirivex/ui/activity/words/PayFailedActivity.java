/*
 * Shows the failed-payment result with the header's left control hidden. One button opens
 * BottomMeanActivity and the other closes this screen.
 */
package com.mirivex.ui.activity.words;

import android.view.View;

import butterknife.OnClick;

import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.ui.activity.BottomMeanActivity;

public class PayFailedActivity extends BaseActivity {

    @Override
    protected void setData() {

    }

    @Override
    @OnClick({R.id.tv_tohome, R.id.tv_finish})
    public void setOnclick(View v) {
        switch (v.getId()) {
            case R.id.tv_tohome:
                // Unlike tv_finish, opening this screen leaves the result activity in place.
                startActivity(BottomMeanActivity.class);
                break;
            case R.id.tv_finish:
                finish();
                break;
        }
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("支付结果");
        // Hiding the header's left control leaves the two buttons as the on-screen ways out.
        setViewVisiable(R.id.ll_left, View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_failed;
    }
}
