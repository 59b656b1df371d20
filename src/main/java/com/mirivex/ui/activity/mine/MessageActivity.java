/*
 * Shows a paged list of messages in a pull-to-refresh list and opens SystemMessageActivity with a
 * type string when a message or one of four category rows is tapped. setData builds the list
 * through initRecyclerView, whose refresh and load-more listeners both call loadMessages. That
 * method posts the stored token and the list's current page index and size. On success it toggles
 * four category rows, clears the adapter on refresh, drops entries whose sys_type is 2 and appends
 * the rest. messageAdapter is shared between the row binding, the item click handler and the
 * response callback.
 */
package com.mirivex.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.MessageListHomeBean;

import okhttp3.Call;

import java.util.List;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.listview)
    LRecyclerView listview;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.img_right)
    ImageView img_right;
    /**
     * Holds the messages shown; only loadMessages fills it, clearing it on refresh and appending
     * on load more.
     */
    private RCommonAdapter<MessageListHomeBean.DataBean.MessageList> messageAdapter;

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        listview.setLayoutManager(layoutManager);

        // Binds one row; types 1 to 4 each pick a drawable for iv_icon, and any other type leaves
        // iv_icon as it was.
        messageAdapter = new RCommonAdapter<MessageListHomeBean.DataBean.MessageList>(this, R.layout.item_message) {
            @Override
            protected void convert(ViewHolder holder, MessageListHomeBean.DataBean.MessageList bean, int position) {
                holder.setText(R.id.tv_title, bean.getContent());
                holder.setText(R.id.tv_content, bean.getContent());
                holder.setText(R.id.tv_time, bean.getTime());
                int type = bean.getType();
                if (type == 1) {
                    holder.setImageResource(R.id.iv_icon, R.drawable.message_xitong);
                }
                if (type == 2) {
                    holder.setImageResource(R.id.iv_icon, R.drawable.message_xiaoyuan);
                }
                if (type == 3) {
                    holder.setImageResource(R.id.iv_icon, R.drawable.message_ceping);
                }
                if (type == 4) {
                    holder.setImageResource(R.id.iv_icon, R.drawable.message_ketang);
                }

            }
        };
        messageAdapter
                .setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<MessageListHomeBean.DataBean.MessageList>() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, MessageListHomeBean.DataBean.MessageList bean, int position) {
                        // Passes the tapped message's numeric type as a string, so type 3 is sent
                        // as "3" under the key "type".
                        Bundle bundle = new Bundle();
                        bundle.putString("type", bean.getType() + ""); // 1系统消息2校园动态3测评消息4课堂消息
                        startActivity(SystemMessageActivity.class, bundle);
                    }
                });
        // messageAdapter is wrapped rather than set directly; later data changes still go through
        // messageAdapter and are announced with notifyDataSetChanged in loadMessages.
        LRecyclerViewAdapter viewAdapter = new LRecyclerViewAdapter(messageAdapter);
        listview.setEmptyView(emptyView);
        listview.setAdapter(viewAdapter);
        // Pull-to-refresh and load-more share loadMessages; which case applies is read later from
        // listview.isRefresh(), and the page sent comes from listview.getPageIndex().
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMessages();
            }
        });
        listview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMessages();
            }
        });
        // Requested last, once the adapter, empty view and both listeners are in place.
        listview.setRefreshing(true);
    }

    private void loadMessages() {
        // The dialog is hidden again in both onResponse and onError.
        showProgressDialog("正在加载");
        // token is read from the saved userId, with an empty string when none is stored; page and
        // number come from the list's own paging state. The id 2 is handed back to the callbacks,
        // which do not use it.
        OkHttpUtils.post().url("https://www.school-app.example/portal/notice/notice_index")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("page", listview.getPageIndex() + "")
                .addParams("number", listview.getPageSize() + "")
                .id(2)
                .build().execute(new GenericsCallback<MessageListHomeBean>() {

            @Override
            public void onResponse(MessageListHomeBean response, int id) {
                hintProgressDialog();
                if (response.getCode() == 1) {
                    // Each of the four notice categories carries a mark that toggles its indicator
                    List<MessageListHomeBean.DataBean.DataClass> notice_class = response.getData().getNotice_class();
                    // The rows change only when exactly four categories arrive; a mark of 1 shows
                    // the matching row, 0 hides it, and any other value leaves the row as it was.
                    if (notice_class != null && notice_class.size() == 4) {

                        if (notice_class.get(0).getMark() == 1) {
                            setViewVisiable(R.id.ll_message1, View.VISIBLE);
                        } else if (notice_class.get(0).getMark() == 0) {
                            setViewVisiable(R.id.ll_message1, View.GONE);
                        }

                        if (notice_class.get(1).getMark() == 1) {
                            setViewVisiable(R.id.ll_message2, View.VISIBLE);
                        } else if (notice_class.get(1).getMark() == 0) {
                            setViewVisiable(R.id.ll_message2, View.GONE);
                        }

                        if (notice_class.get(2).getMark() == 1) {
                            setViewVisiable(R.id.ll_message3, View.VISIBLE);
                        } else if (notice_class.get(2).getMark() == 0) {
                            setViewVisiable(R.id.ll_message3, View.GONE);
                        }

                        if (notice_class.get(3).getMark() == 1) {
                            setViewVisiable(R.id.ll_message4, View.VISIBLE);
                        } else if (notice_class.get(3).getMark() == 0) {
                            setViewVisiable(R.id.ll_message4, View.GONE);
                        }

                    }

                    // A refresh replaces the shown items; a load more keeps them and appends.
                    if (listview.isRefresh()) {
                        messageAdapter.clear();
                    }
                    List<MessageListHomeBean.DataBean.MessageList> list = response.getData().getList();
                    // The size is taken before filtering so paging follows what the server
                    // returned: with a page size of 10, a reply of 10 items of which 3 have
                    // sys_type 2 still reports another page, and 7 rows are added.
                    int pageCount = list.size();
                    for (int i = 0; i < list.size(); i++) {
                        // i is stepped back after each removal because the next item shifts into
                        // index i.
                        if (list.get(i).getSys_type() == 2) {
                            list.remove(i);
                            i--;
                        }
                    }

                    // A page with fewer items than the page size ends paging.
                    listview.hasNextPage(pageCount < listview.getPageSize() ? false : true);
                    messageAdapter.add(list);
                } else if (response.isNeedLogin()) {
                    App.getInstance().goToLogin(mContext);
                } else {
                    showToast(response.getMsg());
                }
                // Runs after every response branch, as does setDone, so the list leaves its
                // refresh or load-more state even when code is not 1.
                messageAdapter.notifyDataSetChanged();
                listview.setDone();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request keeps the items already shown and only ends the loading state.
                showToast("加载失败，请重试");
                hintProgressDialog();
                listview.setDone();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("消息");
    }

    @Override
    protected void setData() {
        initRecyclerView();
    }

    /**
     * The four rows map to types in reverse order: ll_system1 opens type "4", ll_system2 "3",
     * ll_system3 "2" and ll_system4 "1".
     */
    @OnClick({R.id.ll_system1, R.id.ll_system2, R.id.ll_system3, R.id.ll_system4})
    @Override
    public void setOnclick(View v) {

        switch (v.getId()) {
            case R.id.ll_system1:
                Bundle bundle1 = new Bundle();
                bundle1.putString("type", "4");
                startActivity(SystemMessageActivity.class, bundle1);
                break;
            case R.id.ll_system2:
                Bundle bundle2 = new Bundle();
                bundle2.putString("type", "3");
                startActivity(SystemMessageActivity.class, bundle2);
                break;
            case R.id.ll_system3:
                Bundle bundle3 = new Bundle();
                bundle3.putString("type", "2");
                startActivity(SystemMessageActivity.class, bundle3);
                break;
            case R.id.ll_system4:
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                startActivity(SystemMessageActivity.class, bundle);
                break;
            default:
                break;
        }
    }
}
