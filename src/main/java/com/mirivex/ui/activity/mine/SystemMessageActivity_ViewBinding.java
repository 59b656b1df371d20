package com.mirivex.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.R;

public class SystemMessageActivity_ViewBinding implements Unbinder {
  private SystemMessageActivity target;

  public SystemMessageActivity_ViewBinding(SystemMessageActivity target, View source) {
    this.target = target;

    target.listview = c_2.c(source, R.id.listview, "field 'listview'", LRecyclerView.class);
    target.emptyView = c_2.c(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.iv_qingli = c_2.c(source, R.id.iv_qingli, "field 'iv_qingli'", ImageView.class);
  }

}
