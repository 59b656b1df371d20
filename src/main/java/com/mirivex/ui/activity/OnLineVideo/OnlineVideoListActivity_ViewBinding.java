package com.mirivex.ui.activity.OnLineVideo;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.R;

public class OnlineVideoListActivity_ViewBinding implements Unbinder {
  private OnlineVideoListActivity target;

  public OnlineVideoListActivity_ViewBinding(OnlineVideoListActivity target, View source) {
    this.target = target;

    // Each lookup takes a description naming the field and the view class expected for that id.
    target.llLeft = c_2.c(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.tv_mid =
        c_2.c(source, R.id.tv_mid, "field 'tv_mid'", EditText.class);
    target.mSpinnerSimple =
        c_2.c(source, R.id.spinner, "field 'mSpinnerSimple'", Spinner.class);
    target.listview = c_2.c(source, R.id.listview, "field 'listview'", LRecyclerView.class);
    target.emptyView = c_2.c(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.mygrid = c_2.c(source, R.id.mygrid, "field 'mygrid'", GridView.class);
  }

}
