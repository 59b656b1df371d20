/*
 * Shows one book's details and a paged list of its chapter segments, fetched by the book id passed
 * in the intent extra "id". initData reads that id and makes the content text open a dialog once
 * data is loaded. setData builds the list, and the list's refresh and load-more listeners both
 * call loadData. loadData posts the id, the stored user token, the page index and the page size.
 * On a response with code 1 it fills the header, keeps the data and image URL, and appends the
 * page's segments. Tapping a row opens ZhangjieContentDetailsActivity with the segment and book
 * identifiers.
 */
package com.mirivex.ui.activity.shangxi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bridarex.library.Adapter.recycleAdapter.RCommonAdapter;
import com.bridarex.library.Adapter.recycleAdapter.RMultiItemTypeAdapter;
import com.bridarex.library.Adapter.recycleAdapter.base.ViewHolder;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.bridarex.library.View.LrRecycleview.interfaces.OnLoadMoreListener;
import com.bridarex.library.View.LrRecycleview.interfaces.OnRefreshListener;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerViewAdapter;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.ZhangjieList;
import com.mirivex.weight.ContentLookDialog;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

public class ZhangjieListActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhangjie_list;
    }
    /**
     * Set only by a successful loadData response and null until then, so tapping the content text
     * before the first load does nothing.
     */
    ZhangjieList.DataBean data;
    @Override
    protected void initData() {
        setHeaderMidTitle("名著名篇听读");

        bookId = getIntent().getStringExtra("id");
        tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (data == null) {
                    return;
                }
                ContentLookDialog dialog = new ContentLookDialog(mActivity);
                dialog.setContent(data.getContents());
                dialog.show();

            }
        });

    }
    @Override
    protected void setData() {

        //章节列表
        setupList();
    }
    @BindView(R.id.gridview)
    LRecyclerView listview;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.tv_content)
    TextView tv_content;
    /**
     * The adapter keeps the rows gathered across pages, while items holds only the most recently
     * fetched page.
     */
    private RCommonAdapter<ZhangjieList.DataBean.DataBeanBeanItem> adapter;
    List<ZhangjieList.DataBean.DataBeanBeanItem> items = new ArrayList();
    private void setupList(){

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listview.setLayoutManager(layoutManager);
        adapter = new RCommonAdapter<ZhangjieList.DataBean.DataBeanBeanItem>(this, R.layout.item_zhangjie_list) {
            @Override
            protected void convert(ViewHolder holder, ZhangjieList.DataBean.DataBeanBeanItem item, final int position) {

                // Each row shows the segment's content as its title, its time, and its count
                // turned into a string by the "" prefix.
                holder.setText(R.id.tv_title,item.getContent());
                holder.setText(R.id.tv_time,item.getTime());
                holder.setText(R.id.tv_nums,"" + item.getNums());
            }
        };
        adapter.setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<ZhangjieList.DataBean.DataBeanBeanItem>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, ZhangjieList.DataBean.DataBeanBeanItem item, int position) {

                Bundle bundle = new Bundle();
                bundle.putString("fid",  ""+item.getId());
                // The title comes from the tv_name view, which loadData fills with the book name,
                // so it is empty if tapped before any load.
                bundle.putString("title",  getTextStr(R.id.tv_name));
                bundle.putString("id",  bookId);
                // Position is the adapter position of the tapped row, sent as a string like the
                // other extras.
                bundle.putString("position",  ""+position);
                bundle.putString("ImageUrl",  imageUrl);

                startActivity(ZhangjieContentDetailsActivity.class, bundle);

            }
        });

        // The library adapter wraps the common adapter to add the list's refresh and load-more
        // behaviour.
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        listview.setAdapter(lRecyclerViewAdapter);
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        listview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }
        });

        // loadData is called only from the refresh and load-more listeners, so this refreshing
        // state is the path the first load takes.
        listview.setRefreshing(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * A BaseAdapter over the items field that inflates and binds rows itself and sends a click on
     * a row's ll_list to the details screen.
     */
    class MyAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return items.size();
        }
        @Override
        public Object getItem(int i) {
            return items.get(i);
        }
        @Override
        public long getItemId(int i) {
            return i;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {

            // An existing row view is reused, and inflation happens only when the list passes no
            // convertView.
            if (convertView == null)
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_zhangjie_list,viewGroup, false);
            TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            TextView tv_nums = (TextView) convertView.findViewById(R.id.tv_nums);
            LinearLayout ll_list = (LinearLayout) convertView.findViewById(R.id.ll_list);
            tv_time.setText(items.get(position).getTime());
            tv_title.setText(items.get(position).getContent());
            tv_nums.setText(items.get(position).getNums());

            ll_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle bundle = new Bundle();
                    // Values are read from items when the click happens, so they come from
                    // whatever list items holds at that moment.
                    bundle.putString("fid",  ""+items.get(position).getId());
                    bundle.putString("title",  items.get(position).getContent());
                    bundle.putString("id",  bookId);
                    bundle.putString("position",  ""+position);
                    startActivity(ZhangjieContentDetailsActivity.class, bundle);

                }
            });
            return convertView;
        }
    }

    String bookId = "";
    /**
     * Empty until a successful load sets it to the book image, and passed to the details screen as
     * "ImageUrl".
     */
    String imageUrl = "";
    String title = "";
    private void loadData() {

        // Both callbacks hide this dialog, so it closes whether the request succeeds or fails.
        showProgressDialog("正在加载");

        OkHttpUtils
                .post()
                .url("https://api.books.example/portal/port/book_by_id")
                .addParams("id", bookId)
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("page", ""+listview.getPageIndex())
                .addParams("number", ""+listview.getPageSize())
                .id(2)
                .build()
                .execute(new GenericsCallback<ZhangjieList>() {
                    @Override
                    public void onResponse(ZhangjieList bean, int id) {

                        hintProgressDialog();

                        // Code 1 is treated as success; any other code only ends the list's
                        // loading state and leaves the shown rows unchanged.
                        if (bean.getCode() == 1) {

                            data = bean.getData();
                            setText(R.id.tv_studyNum,data.getNums()+ "人阅读");
                            setText(R.id.tv_content,data.getContents());
                            setText(R.id.tv_author,data.getAuthor());
                            setText(R.id.tv_name,data.getName());
                            imageManager.loadRoundImage(data.getImage(),iv_pic);
                            imageUrl = data.getImage();


                            // items is replaced by this page's segments and does not build up
                            // across pages.
                            items = bean.getData().getFenduan();

                            // A refresh starts from an empty adapter, and a load-more appends to
                            // the rows already shown.
                            if (listview.isRefresh()) {
                                adapter.clear();
                            }

                            // A full page means more may follow: with a page size of 10, 10
                            // returned rows keep load-more on and 7 turn it off.
                            listview.hasNextPage(items.size() >= listview.getPageSize());


                            adapter.add(items);
                            adapter.notifyDataSetChanged();
                            // setDone runs in every branch of both callbacks so the list's refresh
                            // or load-more indicator always stops.
                            listview.setDone();
                        } else {
                            listview.setDone();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        showToast("加载失败，请重试");
                        hintProgressDialog();
                        listview.setDone();

                    }
                });

    }




}
