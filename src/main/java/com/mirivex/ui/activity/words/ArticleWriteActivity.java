/*
 * A screen that reads an article id from its launching intent and shows a camera button plus a
 * link to a list. Tapping iv_take opens ArticleWriteDetailsPayActivity with that id and type "en".
 * Tapping tv_mywords_list opens MyWriteListActivity.
 */
package com.mirivex.ui.activity.words;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mirivex.BaseActivity;
import com.mirivex.R;

import java.util.ArrayList;
import java.util.List;

public class ArticleWriteActivity extends BaseActivity {
    @BindView(R.id.iv_take)
    ImageView iv_take;

    List<String> imagePaths = new ArrayList<String>();
    List<String>  selectedImages= new ArrayList<String>();
    int maxImageCount = 5;

    String content = "";
    String articleId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_write;
    }

    @Override
    protected void initData() {
        // If the intent has no "id" extra, getStringExtra returns null and replaces the empty
        // default, and that null is passed on in the bundle.
        articleId = getIntent().getStringExtra("id");
        setHeaderMidTitle("拍照检查");
    }

    @Override
    protected void setData() {
    }

    @OnClick({R.id.iv_take, R.id.tv_mywords_list})
    @Override
    public void setOnclick(View view) {
        switch (view.getId()) {
            case R.id.iv_take:
                Bundle bundle = new Bundle();
                bundle.putString("id", articleId);
                bundle.putString("type", "en");
                startActivity(ArticleWriteDetailsPayActivity.class, bundle);

                break;
            case R.id.tv_mywords_list:
                startActivity(MyWriteListActivity.class);
                break;
        }
    }



}
