package com.mirivex.ui.activity.result;

import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.App;
import com.mirivex.bean.request.RandTestBean;
import com.mirivex.db.DBUtils;

import okhttp3.Call;

import java.util.List;

/**
 * Handles a random-test list response for this activity.
 */
class EvaluationResultActivity$2 extends GenericsCallback<RandTestBean> {
    EvaluationResultActivity activity;

    @Override
    public void onResponse(RandTestBean response, int id) {
        activity.hintProgressDialog();
        if (response.getCode() == 1) {
            // The (Integer) casts require "uid" and "SelectGrade" to have been stored as ints. Any
            // other stored type throws ClassCastException.
            List<RandTestBean.DataBean> list = DBUtils.loadRandomTests((Integer) SPUtils.get(activity.mContext, "uid", 0), (Integer) SPUtils.get(activity.mContext, "SelectGrade", 0));
            if (list != null && list.size() > 0) {
                List<RandTestBean.DataBean> up_list = response.getUp_list();
                if (up_list != null && up_list.size() > 0) {
                    // RandomTime is refreshed only when local random tests exist and the server
                    // also returns a non-empty up_list.
                    SPUtils.put(activity.mContext, SPUtils.get(activity.mContext, "uid", 0) + "RandomTime", System.currentTimeMillis() / 1000);
                    for (int i = 0; i < up_list.size(); i++) {
                    }
                }
            }
        } else if (response.isNeedLogin()) {
            App.getInstance().goToLogin(activity.mContext);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        activity.hintProgressDialog();
    }
}
