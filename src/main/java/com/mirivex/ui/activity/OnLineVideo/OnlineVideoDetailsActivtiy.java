/*
 * Shows the details of one online course package. initData reads the package id and title from the
 * launching intent, sets up the header and back button, then posts a request. Its callback fills
 * text views, both teacher avatars, a difficulty image and a grid of lectures. The callback also
 * records the pay type, teacher id and name and the loaded detail, which setOnclick later reads to
 * choose between the buy screen, the course list and the teacher screen. Until a load succeeds,
 * those fields keep their initial empty, zero or null values.
 */
package com.mirivex.ui.activity.OnLineVideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.OnlineVideoDetailsBean;
import com.mirivex.weight.MyGridView;

import okhttp3.Call;

import java.util.List;

public class OnlineVideoDetailsActivtiy extends BaseActivity {

    @BindView(R.id.iv_head1)
    ImageView iv_head1;
    @BindView(R.id.iv_head2)
    ImageView iv_head2;
    @BindView(R.id.gridView)
    MyGridView gridView;
    @BindView(R.id.tv_mid)
    TextView tv_mid;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.iv_level)
    ImageView iv_level;
    /**
     * Assigned the same object as loadedDetail on each successful load; being static, it is shared
     * by all instances and holds whatever the most recent load of any instance returned.
     */
    public static OnlineVideoDetailsBean.DataBean videoDetail;
    /**
     * The detail loaded by this instance, used by its own buttons.
     */
    private OnlineVideoDetailsBean.DataBean loadedDetail;
    /**
     * Course package id from the "infoid" extra, sent as the request id and forwarded to the buy
     * and teacher screens.
     */
    String infoId = "";
    /**
     * 0 means not bought and routes tv_gointo to purchase; any non-zero value routes it to the
     * course list. Stays 0 until a detail with a pay type loads.
     */
    int payType = 0;
    int teacherId = 0;
    String teacherName = "";
    String title = "";

    @Override
    protected void setData() {

    }

    @Override
    protected void initData() {
        infoId = getIntent().getStringExtra("infoid");
        title = getIntent().getStringExtra("title");
        setHeaderMidTitle(getIntent().getStringExtra("title"));
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Started after the header and back button are set, so the screen can be left while the
        // request is pending; results arrive later in the callback.
        loadVideoDetails();
    }

    //加载课程详情
    private void loadVideoDetails() {
        // The dialog is hidden in both onResponse and onError, so each outcome of the request
        // closes it.
        showProgressDialog("正在加载");
        // Sends the stored userId preference as the token, defaulting to an empty string, together
        // with the package id; the request id 2 is passed back as the id argument of both
        // callbacks.
        OkHttpUtils.post().url("https://www.api-host.example/portal/live/kechengbaoinfo")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("id", infoId)
                .id(2)
                .build()
                .execute(new GenericsCallback<OnlineVideoDetailsBean>() {

                    @Override
                    public void onResponse(final OnlineVideoDetailsBean response, int id) {
                        hintProgressDialog();
                        // Code 1 means success. Any other code only opens the login screen when
                        // the response says a login is needed; otherwise nothing changes on
                        // screen.
                        if (response.getCode() == 1) {
                            loadedDetail = response.getData();
                            videoDetail = loadedDetail;
                            // A successful response without data leaves the views unfilled and the
                            // click fields at their defaults.
                            if (videoDetail != null) {
                                payType = videoDetail.getPaytype();
                                //如果辅导老师名称为空，那么不显示辅导老师
                                if (videoDetail.getT_a_name().equals("")) {
                                    setViewVisiable(R.id.ll_fudao, View.GONE);
                                }
                                //如果已购买的话
                                if (payType == 1) {
                                    setText(R.id.tv_gointo, "查看课程");
                                }
                                teacherId = videoDetail.getT_id();
                                teacherName = videoDetail.getT_name();
                                setText(R.id.tv_zengpin, videoDetail.getGift());
                                setText(R.id.tv_shengming, videoDetail.getShenming());
                                setText(R.id.tv1, videoDetail.getFuwu());
                                setText(R.id.tv_class, videoDetail.getCourse());
                                setText(R.id.tv_title, videoDetail.getTitle());
                                setText(R.id.tv_time, videoDetail.getTime());
                                setText(R.id.tv_youxiaoqi, videoDetail.getValidity_period());
                                setText(R.id.tv_time1, videoDetail.getTime());
                                setText(R.id.tv_content, videoDetail.getContent());
                                setText(R.id.tv_zhujiang, videoDetail.getT_name());
                                setText(R.id.tv_fudao, videoDetail.getT_a_name());
                                imageManager.loadCircleImage(videoDetail.getT_avatar(), iv_head1);
                                setText(R.id.tv_price, "￥" + videoDetail.getPrice());
                                imageManager.loadCircleImage(videoDetail.getT_a_avatar(), iv_head2);
                                int level = response.getData().getLevel();
                                // Levels 1 to 5 each select one difficulty image; any other value
                                // leaves iv_level showing whatever it had before.
                                if (level == 1) {
                                    iv_level.setImageResource(R.drawable.nandudengji1);
                                }
                                if (level == 2) {
                                    iv_level.setImageResource(R.drawable.nandudengji2);
                                }
                                if (level == 3) {
                                    iv_level.setImageResource(R.drawable.nandudengji3);
                                }
                                if (level == 4) {
                                    iv_level.setImageResource(R.drawable.nandudengji4);
                                }
                                if (level == 5) {
                                    iv_level.setImageResource(R.drawable.nandudengji5);
                                }

                                // Captured as final by the adapter below, so the grid keeps
                                // showing this response's lectures until another adapter replaces
                                // it.
                                final List<OnlineVideoDetailsBean.DataBean.KCLIST> kcList = videoDetail.getKclist();
                                // The count comes from the list size, for example 12 lectures
                                // gives "共12讲".
                                setText(R.id.tv_num, "共" + kcList.size() + "讲");
                                gridView.setAdapter(new BaseAdapter() {
                                    @Override
                                    public int getCount() {
                                        return kcList.size();
                                    }

                                    @Override
                                    public Object getItem(int position) {
                                        return kcList.get(position);
                                    }

                                    @Override
                                    public long getItemId(int position) {
                                        return position;
                                    }

                                    @Override
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        // A row is inflated only when no recycled view is
                                        // supplied; every text field is rewritten on each call, so
                                        // a recycled row never keeps the previous row's text.
                                        if (convertView == null)
                                            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_video_dagang, parent, false);
                                        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                                        TextView tv_id = (TextView) convertView.findViewById(R.id.tv_id);
                                        TextView tv_status = (TextView) convertView.findViewById(R.id.tv_status);
                                        TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                                        // Numbering is 1-based: position 0 shows "第1讲" and
                                        // position 4 shows "第5讲".
                                        tv_id.setText("第" + (position + 1) + "讲");
                                        tv_title.setText(kcList.get(position).getTitle());
                                        tv_status.setText(kcList.get(position).getStatus_name());
                                        tv_time.setText(kcList.get(position).getTime());
                                        return convertView;
                                    }
                                });
                            }

                        } else {
                            if(response.isNeedLogin()){
                                App.getInstance().goToLogin(mContext);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a failed request only a retry toast appears, so payType stays 0 and
                        // loadedDetail stays null unless an earlier load succeeded.
                        showToast("加载失败，请重试");
                        hintProgressDialog();

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @OnClick({R.id.tv_gointo, R.id.ll_zhujiao})
    public void setOnclick(View view) {
        // Both bound views share this handler, and the view id selects the branch.
        switch (view.getId()) {
            case R.id.tv_gointo:
                // The null check guards only the buy path; when payType is non-zero it was set
                // from a loaded detail, so loadedDetail is non-null there.
                if (payType == 0) {
                    if (loadedDetail == null) {
                        return;
                    }
                    // Passes the whole detail as a Serializable together with the package id;
                    // request code 1 returns to onActivityResult, which only defers to the
                    // superclass.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("video", loadedDetail);
                    bundle.putString("infoid", infoId);
                    startActivityForResult(OnlineVideoBuyActivity.class, bundle, 1);
                } else {
                    Bundle bundle = new Bundle();
                    // Takes the id from the loaded detail rather than infoId, and sends an empty
                    // type string.
                    bundle.putString("infoid", loadedDetail.getId() + "");
                    bundle.putString("title", title);
                    bundle.putString("type", "");
                    startActivity(MyCourseDetailsListActivity.class, bundle);
                }
                break;
            case R.id.ll_zhujiao:
                // Built even when nothing has loaded; in that case teacherId is 0, teacherName is
                // empty, payType is 0 and the detail is null.
                Bundle bundle = new Bundle();
                bundle.putString("infoid", teacherId + "");
                bundle.putString("title", teacherName);
                bundle.putInt("paytype", payType);
                bundle.putSerializable("video", loadedDetail);
                bundle.putString("kcb_id", infoId);
                startActivity(TeacherDetailsActivity.class, bundle);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_video_details;
    }
}
