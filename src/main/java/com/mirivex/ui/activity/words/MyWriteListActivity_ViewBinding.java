package com.mirivex.ui.activity.words;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.R;

public class MyWriteListActivity_ViewBinding implements Unbinder {
  private MyWriteListActivity target;

  public MyWriteListActivity_ViewBinding(MyWriteListActivity target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LRecyclerView.class);
  }
}
