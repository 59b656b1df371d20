/*
 * Entry screen for a photo check of a word list. initData stores the intent's "id" extra. Tapping
 * iv_take passes that value under "id" to WordTakePhotoActivity, and tv_mywords_list opens
 * MyWordsListActivity.
 */
package com.mirivex.ui.activity.words;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mirivex.BaseActivity;
import com.mirivex.R;

public class TakePhotosCheckActivity extends BaseActivity {
    @BindView(R.id.iv_take)
    ImageView iv_take;
    String wordId = "";
    /**
     * Filled from the intent in initData and read only when iv_take is tapped.
     */
    String wordListId = "";

    @Override
    protected void setData() {

    }

    @Override
    @OnClick({R.id.iv_take, R.id.tv_mywords_list})
    public void setOnclick(View v) {
        switch (v.getId()) {
            case R.id.iv_take:
                Bundle bundle = new Bundle();
                // The same "id" key is used coming in and going out, so the list id is passed on
                // unchanged.
                bundle.putString("id", wordListId);
                startActivity(WordTakePhotoActivity.class, bundle);
                break;
            case R.id.tv_mywords_list:
                startActivity(MyWordsListActivity.class);
                break;
        }
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("拍照检查");
        wordListId = getIntent().getStringExtra("id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_take_photo_check;
    }
}
