package com.mirivex.ui.activity.result;

import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.App;
import com.mirivex.bean.response.ShijuanList;
import com.mirivex.db.DBUtils;

import okhttp3.Call;

import java.util.List;

/**
 * Handles a paper list response for this activity, mirroring the random-test callback but keyed on
 * ShijuanTime.
 */
class EvaluationResultActivity$3 extends GenericsCallback<ShijuanList> {
    EvaluationResultActivity activity;

    @Override
    public void onResponse(ShijuanList response, int id) {
        activity.hintProgressDialog();
        if (response.getCode() == 1) {
            if (response.getInfo() != null) {
                // The (Integer) casts require "uid" and "SelectGrade" to be stored as ints. Any
                // other stored type throws ClassCastException.
                List<ShijuanList.DataBean> list = DBUtils.loadLessonExercises((Integer) SPUtils.get(activity.mContext, "uid", 0), (Integer) SPUtils.get(activity.mContext, "SelectGrade", 0));
                if (list != null && list.size() > 0) {
                    List<ShijuanList.DataBean> up_list = response.getUp_list();
                    if (up_list != null && up_list.size() > 0) {
                        // ShijuanTime is refreshed only when the server sent info, local papers
                        // exist and up_list is non-empty. The value is in seconds.
                        SPUtils.put(activity.mContext, SPUtils.get(activity.mContext, "uid", 0) + "ShijuanTime", System.currentTimeMillis() / 1000);
                    }
                }
            }
        } else if (response.isNeedLogin()) {
            App.getInstance().goToLogin(activity.mContext);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // An error only closes the dialog, and stored timestamps stay unchanged.
        activity.hintProgressDialog();
    }
}
