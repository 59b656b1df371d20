package com.mirivex.ui.activity.Listening;

import com.bridarex.library.Http.callback.GenericsCallback;
import com.mirivex.R;
import com.mirivex.bean.response.ShijuanDetailBean;

import g.e_2;

class RecordAudioActivity$10 extends GenericsCallback<ShijuanDetailBean>{
    RecordAudioActivity activity = null;
    @Override
    public void onResponse(ShijuanDetailBean response, int id) {
        activity.hintProgressDialog();
        if(response.getCode()==1){
            if(response.getData().getTiku()!=null){
                activity.questionIds =response.getData().getTiku().getB();
                activity.testId = response.getData().getTestid();
                activity.setHeaderMidTitle(response.getData().getTitle());
                if (activity.questionIds!=null&&activity.questionIds.length >0){
                    activity.loadQuestion(activity.questionIds[activity.questionIndex-1],2,activity.testType);
                    activity.setText(R.id.img_right,activity.questionIndex+"/"+activity.questionIds.length+"题");
                }
            }
        }
    }

    @Override
    public void onError(e_2 call, Exception e, int id) {
        activity.showToast("加载失败，请重试");
        activity.hintProgressDialog();
    }
}
