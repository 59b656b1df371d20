/*
 * Shows the wrong-answer question groups that a server returns for the err_id passed in the
 * intent, with each group rendering its listening questions in a nested grid and offering an audio
 * play button. Loading goes through the list's refresh listener, and both the list setup and a
 * successful delete call setRefreshing(true) to ask for it. The header's right button holds the
 * mode in its label: one tap enters edit mode and shows check boxes, and the next tap sends the
 * checked ids to the delete request. A single shared MediaPlayer and AnimationDrawable, tracked
 * through playingPosition, keep at most one row playing, and onDestroy releases the player.
 */
package com.mirivex.ui.activity.words;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bridarex.library.Adapter.recycleAdapter.RCommonAdapter;
import com.bridarex.library.Adapter.recycleAdapter.base.ViewHolder;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.LogUtils;
import com.bridarex.library.Utils.SPUtils;
import com.bridarex.library.View.LrRecycleview.interfaces.OnRefreshListener;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerViewAdapter;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.CuotiDetailsListBean;
import com.mirivex.bean.res.BaseResBean;
import com.mirivex.weight.MyGridView;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

public class MyErrorTimuDetailsActivity extends BaseActivity {
    /**
     * The play icon animation that is currently running, kept outside the rows so that a tap on
     * any row can stop the previous one; a tap that stops it also sets it to null.
     */
    private AnimationDrawable animationDrawable;
    /**
     * One player shared by all rows; it is stopped, released and cleared before each new playback
     * and again in onDestroy.
     */
    MediaPlayer mediaPlayer;

    @BindView(R.id.listview)
    LRecyclerView listview;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.tv_right)
    TextView tv_right;
    /**
     * Holds the err_id intent extra; it is sent with every list request.
     */
    String errId = "";
    RCommonAdapter<CuotiDetailsListBean.DataBean> adapter;
    /**
     * Only 1 shows the check boxes: 2 is the starting value and the value after a delete, and 0 is
     * set when the delete tap finds nothing selected, so both hide them.
     */
    int editMode = 2;//编辑状态  1编辑  其他无编辑
    /**
     * Adapter position of the row whose audio is playing, or -2 for none; positions are never
     * negative, so -2 never matches a tapped row.
     */
    int playingPosition = -2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myerror_timu_list;
    }


    List<CuotiDetailsListBean.DataBean> dataList = new ArrayList<>();
    List<CuotiDetailsListBean.DataBean.ContentDataItem> contentList = new ArrayList<>();

    /**
     * Sets up the list, binds each group row, makes loadWrongList the refresh action, then asks
     * for the first refresh.
     */
    private void initListView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listview.setLayoutManager(layoutManager);
        // Keeps up to 500 off-screen rows cached, so rows scrolled back into view are reused
        // without rebuilding their grids.
        listview.setItemViewCacheSize(500);
        adapter = new RCommonAdapter<CuotiDetailsListBean.DataBean>(this, R.layout.item_timu_error_details) {
            @Override
            protected void convert(ViewHolder holder, CuotiDetailsListBean.DataBean item, final int position) {
                final ImageView iv_paler = holder.getView(R.id.iv_player11);
                final ImageView iv_check = holder.getView(R.id.iv_check);
                if (editMode == 1) {
                    iv_check.setVisibility(View.VISIBLE);
                } else {
                    iv_check.setVisibility(View.GONE);
                }

                // The check mark mirrors item.isSelected so the choice survives rebinding; the
                // click handler below updates the item and the view together.
                if (item.isSelected()) {
                    iv_check.setSelected(true);
                } else if (!item.isSelected()) {
                    iv_check.setSelected(false);
                }
                holder.setOnClickListener(R.id.iv_check, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!iv_check.isSelected()) {
                            item.setSelected(true);
                            iv_check.setSelected(true);
                        } else {
                            item.setSelected(false);
                            iv_check.setSelected(false);
                        }
                    }
                });
                // Each question in this list must have at least three answers, because the grid
                // cell reads answers 0, 1 and 2 without checking the size.
                final List<CuotiDetailsListBean.DataBean.ContentDataItem> content = item.getContent();

                MyGridView viewById = holder.getView(R.id.grid);
                // A new grid adapter is built on every bind, reading this group's content list
                // directly.
                viewById.setAdapter(new BaseAdapter() {

                    @Override
                    public int getCount() {
                        return content.size();
                    }

                    @Override
                    public Object getItem(int arg0) {
                        return content.get(arg0);
                    }

                    @Override
                    public long getItemId(int arg0) {
                        return arg0;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup arg2) {
                        ViewHolder1 holder;
                        // On first use the cell layout is inflated and its views are looked up
                        // once; the holder kept in the tag saves those lookups when a cell view is
                        // reused.
                        if (convertView == null) {
                            holder = new ViewHolder1();
                            convertView = LayoutInflater.from(MyErrorTimuDetailsActivity.this).inflate(R.layout.item_cuoti_look, arg2, false);
                            convertView.setTag(holder);
                            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                            holder.tvA = (TextView) convertView.findViewById(R.id.tva);
                            holder.tvB = (TextView) convertView.findViewById(R.id.tvb);
                            holder.tvC = (TextView) convertView.findViewById(R.id.tvc);
                            holder.llA = (LinearLayout) convertView.findViewById(R.id.lla);
                            holder.llB = (LinearLayout) convertView.findViewById(R.id.llb);
                            holder.llC = (LinearLayout) convertView.findViewById(R.id.llc);
                            holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_imgage);
                            holder.ivImgA = (ImageView) convertView.findViewById(R.id.iv_imga);
                            holder.ivImgB = (ImageView) convertView.findViewById(R.id.iv_imgb);
                            holder.ivImgC = (ImageView) convertView.findViewById(R.id.iv_imgc);
                            holder.ivRightA = (ImageView) convertView.findViewById(R.id.iv_righta);
                            holder.ivRightB = (ImageView) convertView.findViewById(R.id.iv_rightb);
                            holder.ivRightC = (ImageView) convertView.findViewById(R.id.iv_rightc);
                            holder.buttonA = (TextView) convertView.findViewById(R.id.buttonA);
                            holder.buttonB = (TextView) convertView.findViewById(R.id.buttonB);
                            holder.buttonC = (TextView) convertView.findViewById(R.id.buttonC);
                        } else {
                            holder = (ViewHolder1) convertView.getTag();
                        }
                        holder.tvTitle.setText(content.get(position).getTitle());

                        // The first answer's ans field decides the answer form for the whole
                        // question: when it is "0", all three answers show images from their
                        // ansimg URLs; otherwise all three show their ans text.
                        if (content.get(position).getAnswer().get(0).getAns().equals("0")) {
                            imageManager.loadUrlImage(content.get(position).getAnswer().get(0).getAnsimg(), holder.ivImgA);
                            imageManager.loadUrlImage(content.get(position).getAnswer().get(1).getAnsimg(), holder.ivImgB);
                            imageManager.loadUrlImage(content.get(position).getAnswer().get(2).getAnsimg(), holder.ivImgC);
                        } else {
                            holder.tvA.setText(content.get(position).getAnswer().get(0).getAns());
                            holder.tvB.setText(content.get(position).getAnswer().get(1).getAns());
                            holder.tvC.setText(content.get(position).getAnswer().get(2).getAns());
                        }
                        // Status 1 draws an answer blue with a tick and status 2 draws it red with
                        // a cross; any other value leaves the cell as it is, so a question with
                        // statuses 1, 0, 2 marks A blue, leaves B alone and marks C red.
                        int status1 = content.get(position).getAnswer().get(0).getStatus();
                        int status2 = content.get(position).getAnswer().get(1).getStatus();
                        int status3 = content.get(position).getAnswer().get(2).getStatus();
                        if (status1 == 1) {
                            holder.llA.setBackgroundResource(R.drawable.bluesolid5);
                            holder.ivRightA.setImageResource(R.drawable.gou);
                            holder.buttonA.setBackgroundResource(R.drawable.bluesolde_5_1);
                            holder.buttonA.setTextColor(Color.WHITE);
                        } else if (status1 == 2) {
                            holder.buttonA.setBackgroundResource(R.drawable.redsolde_5_1);
                            holder.llA.setBackgroundResource(R.drawable.redsolid5);
                            holder.ivRightA.setImageResource(R.drawable.cha1);
                            holder.buttonA.setTextColor(Color.WHITE);
                        }
                        if (status2 == 1) {
                            holder.llB.setBackgroundResource(R.drawable.bluesolid5);
                            holder.ivRightB.setImageResource(R.drawable.gou);
                            holder.buttonB.setBackgroundResource(R.drawable.bluesolde_5_1);
                            holder.buttonB.setTextColor(Color.WHITE);
                        } else if (status2 == 2) {
                            holder.buttonB.setBackgroundResource(R.drawable.redsolde_5_1);
                            holder.llB.setBackgroundResource(R.drawable.redsolid5);
                            holder.ivRightB.setImageResource(R.drawable.cha1);
                            holder.buttonB.setTextColor(Color.WHITE);
                        }
                        if (status3 == 1) {
                            holder.llC.setBackgroundResource(R.drawable.bluesolid5);
                            holder.ivRightC.setImageResource(R.drawable.gou);
                            holder.buttonC.setBackgroundResource(R.drawable.bluesolde_5_1);
                            holder.buttonC.setTextColor(Color.WHITE);
                        } else if (status3 == 2) {
                            holder.buttonC.setBackgroundResource(R.drawable.redsolde_5_1);
                            holder.llC.setBackgroundResource(R.drawable.redsolid5);
                            holder.ivRightC.setImageResource(R.drawable.cha1);
                            holder.buttonC.setTextColor(Color.WHITE);
                        }

                        return convertView;

                    }
                });
                // Only types 1 and 2 set the section label; other types leave tv_class unchanged.
                int questionType = item.getType();
                if (questionType == 1) {
                    holder.setText(R.id.tv_class, "一、听对话回答问题");
                }
                if (questionType == 2) {
                    holder.setText(R.id.tv_class, "二、听对话和短文回答问题");
                }
                holder.setImageUrl(R.id.iv_imgage, item.getTitleimg());
                // Tapping play stops whatever row is playing, then either stops (same row) or
                // starts this row's audio from item.getUrl().
                holder.setOnClickListener(R.id.iv_player11, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Once playback has finished, the completion listener has already
                            // released the player while this field still points to it, so stop()
                            // can throw IllegalStateException; the catch below then releases it
                            // and clears the field.
                            if (null != mediaPlayer) {
                                mediaPlayer.stop();// 停止
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                        } catch (IllegalStateException e) {
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }

                        if (null != animationDrawable) {
                            animationDrawable.stop();// 停止
                            animationDrawable.selectDrawable(0); // 停止以后设置为第一帧
                            animationDrawable = null;
                        }
                        // Example: tapping row 3 twice sets playingPosition to 3, then the second
                        // tap finds 3, leaves everything stopped and resets it to -2.
                        if (playingPosition == position) {//如果点的是正在播放的 就只暂停
                            playingPosition = -2;
                            return;
                        }
                        playingPosition = position;

                        // The cast relies on the item layout giving iv_player11 an animation-list
                        // background, and it sits outside the try below, so a different background
                        // is not caught.
                        animationDrawable = (AnimationDrawable) iv_paler.getBackground();
                        animationDrawable.start();
                        try {
                            mediaPlayer = new MediaPlayer();
                            mediaPlayer.setDataSource(item.getUrl());
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            // prepareAsync returns at once; playback begins only when the prepared
                            // listener calls start().
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    //mediaplayer 准备
                                    if (null != mediaPlayer)
                                        mediaPlayer.start();
                                }
                            });
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // When playback finishes, the player is released, the icon
                                    // goes back to its first frame and playingPosition is reset,
                                    // so the next tap on this row starts playing again.
                                    if (mp != null) {
                                        mp.stop();
                                        mp.release();
                                    }
                                    if (null != animationDrawable && animationDrawable.isRunning()) {
                                        animationDrawable.stop();// 停止
                                        animationDrawable.selectDrawable(0); // 停止以后设置为第一帧
                                    }
                                    playingPosition = -2;
                                }
                            });
                        } catch (Exception e) {
                            LogUtils.i("播放失败" + e.getMessage());
                            showToast("播放失败");
                            if (null != mediaPlayer) {
                                try {
                                    mediaPlayer.stop();// 停止
                                } catch (IllegalStateException ignored) {
                                }
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                            if (null != animationDrawable && animationDrawable.isRunning()) {
                                animationDrawable.stop();// 停止
                                animationDrawable.selectDrawable(0); // 停止以后设置为第一帧
                            }
                            playingPosition = -2;
                        }
                    }
                });
            }
        };
        // The wrapper is what the list displays; data changes still go through adapter, followed
        // by notifyDataSetChanged.
        LRecyclerViewAdapter lRecyclerAdapter = new LRecyclerViewAdapter(adapter);
        listview.setAdapter(lRecyclerAdapter);
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadWrongList();
            }
        });
        listview.setRefreshing(true);
        adapter.notifyDataSetChanged();
        //设置空视图
        listview.setEmptyView(emptyView);
    }

    /**
     * Posts the stored userId as token (empty when none is saved) together with err_id, and fills
     * the list from the response.
     */
    private void loadWrongList() {
        showProgressDialog("正在加载");
        OkHttpUtils.post().url("https://www.school.example/portal/port/wrong_list")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("err_id", "" + errId)
                .id(2).build().execute(new GenericsCallback<CuotiDetailsListBean>() {
            @Override
            public void onResponse(CuotiDetailsListBean response, int id) {
                hintProgressDialog();
                // Code 1 means success; rows are cleared first only during a refresh, so a refresh
                // replaces the list instead of appending to it.
                if (response.getCode() == 1) {
                    if (listview.isRefresh()) {
                        adapter.clear();
                    }
                    dataList = response.getData();
                    adapter.add(dataList);
                } else if (response.isNeedLogin()) {
                    App.getInstance().goToLogin(mContext);
                }
                // This runs for every response code, so the refresh indicator stops even when the
                // server reports an error.
                adapter.notifyDataSetChanged();
                listview.setDone();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("加载失败，请重试");
                hintProgressDialog();
                listview.setDone();
            }
        });
    }

    /**
     * 删除掉选中item    此接口为批量删除接口
     *
     * @param ids 要删除的id拼接
     */
    private void deleteWrongItems(String ids) {
        // ids arrives as a comma-joined list such as "7,9"; on success the button returns to view
        // mode and the list reloads, so the deleted rows disappear.
        showProgressDialog("正在删除");
        OkHttpUtils.post().url("https://www.school.example//portal/port/wrong_delete")
                .addParams("id", ids)
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2).build().execute(new GenericsCallback<BaseResBean>() {
            @Override
            public void onResponse(BaseResBean response, int id) {
                hintProgressDialog();
                if (response.getCode() == 1) {
                    showToast("删除成功");
                    tv_right.setText("管理");
                    editMode = 2;
                    adapter.notifyDataSetChanged();
                    listview.setRefreshing(true);
                } else {
                    //服务器返回数据错误
                    showToast("删除失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("删除失败，请重试");
                hintProgressDialog();
            }
        });
    }

    @Override
    protected void initData() {
        // When the extra is absent, errId becomes null, and the request's "" + errId then sends
        // the text "null".
        errId = getIntent().getStringExtra("err_id");
        setHeaderMidTitle(getIntent().getStringExtra("infoid"));
        initListView();
        setViewVisiable(R.id.tv_right, View.VISIBLE);
        setText(R.id.tv_right, "管理");
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's label is the mode state: while it reads "管理" a tap enters edit
                // mode, and any other label makes the tap act as delete.
                if (tv_right.getText().toString().equals("管理")) {
                    tv_right.setText("删除");
                    editMode = 1;//正在编辑
                    adapter.notifyDataSetChanged();
                } else {
                    // Example: if the items with ids 7 and 9 are checked, the loop builds "7,9,"
                    // and the trailing comma is cut off below, giving "7,9".
                    String ids = "";
                    List<CuotiDetailsListBean.DataBean> list = adapter.getList();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isSelected()) {
                            ids = ids + list.get(i).getId() + ",";
                        }
                    }
                    // With nothing checked, no request is sent; the button and the rows return to
                    // view mode.
                    if (ids.equals("")) {
                        setText(R.id.tv_right, "管理");
                        editMode = 0;
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    ids = ids.substring(0, ids.length() - 1);
                    deleteWrongItems(ids);
                }

            }
        });
    }

    /**
     * Releases the shared player so audio stops with the screen; if stop() throws, the player is
     * still released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.i("activity被销毁");
        try {
            if (null != mediaPlayer) {
                mediaPlayer.stop();// 停止
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (IllegalStateException e) {
            //停止失败时直接释放
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    @Override
    protected void setData() {
    }

    /**
     * Holds the views of one grid cell so a reused cell can skip findViewById.
     */
    public class ViewHolder1 {
        TextView tvTitle, tvA, tvB, tvC, buttonA, buttonB, buttonC;
        LinearLayout llA, llB, llC;
        ImageView ivImgA, ivImgB, ivImgC, ivImage;
        ImageView ivRightA, ivRightB, ivRightC;
    }
}
