package com.mirivex.ui.activity.newEnglish;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.R;

public class NewEnglishListActivity_ViewBinding implements Unbinder {
  private NewEnglishListActivity target;

  public NewEnglishListActivity_ViewBinding(NewEnglishListActivity target, View source) {
    this.target = target;

    target.listview = c_2.c(source, R.id.gridview, "field 'listview'", LRecyclerView.class);
    target.emptyView = c_2.c(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.et_search = c_2.c(source, R.id.et_search, "field 'et_search'", EditText.class);
  }

}
