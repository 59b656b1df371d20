/*
 * Shows the poetry home screen: a banner, a grid of categories and a grid of popular poems, all
 * filled from one POST request, plus a search box. loadHomeData posts the stored userId as token.
 * On a code of 1 it replaces classList and hotList, which the two inner adapters read on every
 * call, and builds the banner from the slide list. Tapping a category opens GuShiListActivity with
 * its name and class id. Tapping a poem opens GushiDetailsActivity with its id, and the keyboard's
 * done action opens GuShiResultActivity with the typed text as name.
 */
package com.mirivex.ui.activity.chinese.gushi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.GuShiHomeBean;
import com.mirivex.utils.Glideloader;
import com.mirivex.weight.MyGridView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

public class GuShiHomeActivity extends BaseActivity {



    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.gridview1)
    MyGridView gridview1;
    @BindView(R.id.gridview2)
    MyGridView gridview2;
    @BindView(R.id.et_search)
    EditText et_search;

    /**
     * Image URLs fed to the banner; the response loop only appends to this list and never clears
     * it.
     */
    private ArrayList<String> bannerImages = new ArrayList<>();
    MyAdapter1 classAdapter;
    /**
     * Starts empty so getCount returns zero before data arrives; the response replaces the
     * reference, and MyAdapter1 sees the new list because it reads this field on each call.
     */
    List<GuShiHomeBean.DataBean.ClassDataItem> classList = new ArrayList<>();

    MyAdapter2 hotAdapter;
    /**
     * Same contract as classList, read by MyAdapter2.
     */
    List<GuShiHomeBean.DataBean.HotDataItem> hotList = new ArrayList<>();

    /**
     * Header title taken from the launching intent's name extra.
     */
    String title = "";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_gushi_home;
    }

    @Override
    protected void initData() {
        // getStringExtra returns null when the extra is absent, so the title may be null here.
        title = getIntent().getStringExtra("name");
        setHeaderMidTitle(title);

        classAdapter = new MyAdapter1();
        hotAdapter = new MyAdapter2();
        // Adapters are attached before any data exists, so the grids stay empty until
        // loadHomeData's callback notifies them.
        gridview1.setAdapter(classAdapter);
        gridview2.setAdapter(hotAdapter);

        classAdapter.notifyDataSetChanged();
        classAdapter.notifyDataSetChanged();

        gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                // The position indexes classList directly, so it must match the list the adapter
                // last rendered; GuShiListActivity reads these name and classid extras.
                bundle.putString("name",classList.get(i).getName());
                bundle.putString("classid",classList.get(i).getId()+"");
                startActivity(GuShiListActivity.class,bundle);
            }
        });

        gridview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                // The numeric id is turned into a string by concatenating it with an empty string.
                bundle.putString("id",hotList.get(i).getId()+"");
                startActivity(GushiDetailsActivity.class,bundle);
            }
        });

        // Runs once here; the request is asynchronous and fills the grids only in its callback.
        loadHomeData();

        //监听输入法键盘完成键的回车事件
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action opens search; returning true consumes it, while false lets
                // other actions fall through to default handling. The text is passed as typed, and
                // GuShiResultActivity uses it as its search keyword.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Bundle bundle = new Bundle();
                    bundle.putString("name",et_search.getText().toString());
                    startActivity(GuShiResultActivity.class,bundle);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void setData() {

    }


    /**
     * Posts to the poetry index endpoint with the userId kept in shared preferences as token,
     * defaulting to an empty string when none is saved; request id 2 comes back to the callbacks
     * but is not inspected.
     */
    private void loadHomeData() {
        showProgressDialog("正在加载");
        OkHttpUtils
                .post()
                .url("https://www.eduportal.example/portal/yuwen/poetry_index")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<GuShiHomeBean>() {
                    @Override
                    public void onResponse(GuShiHomeBean response, int id) {
                        hintProgressDialog();
                        // Code 1 means success; otherwise a response flagged as needing login
                        // sends the user to login, and any other code leaves the screen as it was
                        // apart from the closed dialog.
                        if (response.getCode() == 1) {
                            classList = response.getData().getClasslist();
                            hotList = response.getData().getHotlist();

                            // Missing lists are swapped for empty ones so the adapters' getCount
                            // never reads null.
                            if (classList == null) {
                                classList = new ArrayList<>();
                            }
                            if (hotList == null) {
                                hotList = new ArrayList<>();
                            }

                            // Notifies only when there are rows; an empty result leaves the grid
                            // as drawn before.
                            if (classList.size() > 0) {
                                classAdapter.notifyDataSetChanged();
                            }

                            if (hotList.size() > 0) {
                                hotAdapter.notifyDataSetChanged();
                            }

                            List<GuShiHomeBean.DataBean.SideList> slideLists = response.getData().getSlidelist();

                            //获取banner
                            for (int i = 0; slideLists != null && i < slideLists.size(); i++) {
                                bannerImages.add(slideLists.get(i).getImage());
                            }
                            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                            // Banner height follows screen width at a 5:9 ratio: on a display 1080
                            // pixels wide, 1080 * 5 / 9 = 600 pixels, and integer division drops
                            // any remainder.
                            int width = wm.getDefaultDisplay().getWidth();

                            // The cast requires the banner's parent to be a LinearLayout; any
                            // other parent throws ClassCastException here.
                            LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) banner.getLayoutParams();
                            para.height = width * 5 / 9;
                            banner.setLayoutParams(para);
                            banner.setImages(bannerImages)
                                    .setDelayTime(3000)
                                    .setImageLoader(new Glideloader())
                                    .setDelayTime(3000)
                                    .setOnBannerListener(new OnBannerListener() {
                                        @Override
                                        public void OnBannerClick(int position) {
                                            // position indexes slideLists, the same list that fed
                                            // bannerImages, so each slide opens its own link.
                                            String link = slideLists.get(position).getUrl();
                                            if (!link.startsWith("https://") && !link.startsWith("http://")) {
                                                link = "http://" + link;
                                            }
                                            Intent intent = new Intent();
                                            // A generic VIEW intent lets the system choose which
                                            // app opens the link.
                                            intent.setAction("android.intent.action.VIEW");
                                            Uri content_url = Uri.parse(link);
                                            intent.setData(content_url);
                                            startActivity(intent);
                                        }
                                    })
                                    .isAutoPlay(true)
                                    .start();
                        } else if (response.isNeedLogin()) {
                            App.getInstance().goToLogin(mContext);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network or parse failures show a retry toast and close the dialog; the
                        // grids keep whatever they already had.
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }
                });
    }


    /**
     * Category grid adapter; it reads classList on every call, so replacing that field and
     * notifying is enough to refresh it.
     */
    class MyAdapter1 extends BaseAdapter {
        @Override
        public int getCount() {
            return classList.size();
        }

        @Override
        public Object getItem(int position) {
            return classList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, since rows carry no stable id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when no recycled view is given; the child views are looked up again on
            // every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gushi_fenlei, parent, false);
            }
            ImageView iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
            TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            // The category image is loaded as a circle through imageManager, and the category name
            // fills the title.
            imageManager.loadCircleImage(classList.get(position).getImage(), iv_img);
            tv_title.setText(classList.get(position).getName());
            return convertView;
        }
    }

    /**
     * Popular-poem grid adapter, reading hotList the same way MyAdapter1 reads classList.
     */
    class MyAdapter2 extends BaseAdapter {
        @Override
        public int getCount() {
            return hotList.size();
        }

        @Override
        public Object getItem(int position) {
            return hotList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gushi_pinjian, parent, false);
            }
            TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            tv_title.setText(hotList.get(position).getTitle());
            // The second line joins dynasty and author with one space between them.
            tv_name.setText(hotList.get(position).getDynasty() + " " + hotList.get(position).getAuthor());
            tv_content.setText(hotList.get(position).getFirstcon());
            return convertView;
        }
    }
}
