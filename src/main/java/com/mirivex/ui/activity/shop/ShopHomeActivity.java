/*
 * Builds a shop home screen from two HTTP requests. One fetches the user's profile to fill the
 * header with a membership label, avatar and points. The other fetches a goods index that feeds a
 * banner and five single-row grids. The goods response handler stores each section's items in a
 * field, sizes that section's grid and attaches a new inner adapter that reads the field directly.
 * Item clicks index the same fields to open a goods detail screen, and header and section links
 * open a class list, cart or membership screen. The progress dialog shown before the goods request
 * is hidden either by the error callback or by a delayed runnable on a shared handler.
 */
package com.mirivex.ui.activity.shop;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.ShopHomeBean;
import com.mirivex.bean.request.UserInfoBean;
import com.mirivex.ui.activity.mine.BuyMemberListActivity;
import com.mirivex.utils.Glideloader;
import com.mirivex.weight.MyGridView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

/**
 * getLayoutId, initData and setData override BaseActivity hooks. The grid and image fields are
 * bound by ButterKnife from their ids, so each id must exist in the layout that getLayoutId
 * returns.
 */
public class ShopHomeActivity extends BaseActivity {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.jifengrid)
    MyGridView jifengrid;
    @BindView(R.id.Chinesegrid)
    MyGridView Chinesegrid;
    @BindView(R.id.Vipgrid)
    MyGridView Vipgrid;
    @BindView(R.id.Englishgrid)
    MyGridView Englishgrid;
    @BindView(R.id.Mathgrid)
    MyGridView Mathgrid;
    @BindView(R.id.iv_chinese)
    ImageView iv_chinese;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.iv_english)
    ImageView iv_english;
    @BindView(R.id.iv_math)
    ImageView iv_math;
    @BindView(R.id.iv_head)
    ImageView iv_head;

    /**
     * Banner URLs are appended in slide order on each successful goods response. The list is added
     * to, not replaced.
     */
    List<String> bannerImages = new ArrayList<>();
    /**
     * Each goods list below is replaced by loadGoodsIndex rather than filled in place. Adapters
     * and click listeners read these fields when they are called, so they see whichever list was
     * assigned last.
     */
    List<ShopHomeBean.DataBean.integralList> integralList = new ArrayList<>();
    List<ShopHomeBean.DataBean.classlistBean.GoodList> vipGoods = new ArrayList<>();
    List<ShopHomeBean.DataBean.classlistBean.GoodList> chineseGoods = new ArrayList<>();
    List<ShopHomeBean.DataBean.classlistBean.GoodList> mathGoods = new ArrayList<>();
    List<ShopHomeBean.DataBean.classlistBean.GoodList> englishGoods = new ArrayList<>();
    /**
     * Membership flag from the user info response. A value of 0 or 1 picks the header label; any
     * other value leaves that label as the layout set it.
     */
    int vipLevel = 0;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * on the main looper. It is used only for the delayed dialog dismissal.
     */
    Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_header;
    }

    /**
     * Sets the title and shows a cart icon in the right header slot, which setOnclick routes to
     * the cart screen, then requests user info. The goods request is started from setData instead.
     */
    @Override
    protected void initData() {
        setHeaderMidTitle("商城");
        setViewVisiable(R.id.img_right, View.VISIBLE);
        setImageRes(R.id.img_right, R.drawable.cart_black);
        loadUserInfo();

    }



    /**
     * Sends a GET for the goods index with request id 2. On a code-1 response it fills the banner,
     * builds the points grid from integral, then builds the four section grids from classlist
     * positions 3, 0, 1 and 2 in that order. Any other code leaves the banner and grids empty.
     */
    private void loadGoodsIndex(){
        showProgressDialog("正在加载");
        OkHttpUtils.get().url("https://www.learning-app.example/portal/goods/goods_index").id(2).build()
                .execute(new GenericsCallback<ShopHomeBean>() {

                    @Override
                    public void onResponse(ShopHomeBean response, int id) {

                        // On a response the progress dialog is dismissed two seconds after it
                        // arrives; the error path dismisses it at once, and a response with
                        // a code other than 1 still waits the full delay.
                        handler.postDelayed(new Runnable() { // 在handler中增加一个runnable，2秒之后执行
                            @Override
                            public void run() {
                                hintProgressDialog();
                                handler.removeCallbacks(this); // 从消息队列中移除该Callback
                            }
                        }, 2000);
                        // Only code 1 is handled. The data body is then read as non-null, and
                        // classlist must hold at least four entries because positions 0 to 3 are
                        // read without checks.
                        if (response.getCode() == 1) {
                            ShopHomeBean.DataBean data = response.getData();
                            List<ShopHomeBean.DataBean.SlideList> slidelist = data.getSlidelist();
                            // The null test in the loop condition lets a missing slide list add
                            // nothing instead of throwing.
                            for(int i=0;slidelist!=null && i<slidelist.size();i++){
                                bannerImages.add(slidelist.get(i).getImage());
                            }

                            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

                            int width = wm.getDefaultDisplay().getWidth();
                            //修改组件的属性
                            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) banner.getLayoutParams(); //取banner当前的布局参数
                            // Example: a 1080 px wide display gives a 540 px banner, a 2:1 ratio.
                            // The cast above requires the banner's parent to be a LinearLayout.
                            linearParams.height = width * 1 / 2;// 控件的高设为屏幕宽度的一半
                            banner.setLayoutParams(linearParams);
                            // Banner setup and autoplay are skipped when the activity was
                            // destroyed before the response arrived. The height change above runs
                            // either way.
                            if(!mActivity.isDestroyed()){
                                // Slides advance every 3000 ms. The click listener body is empty,
                                // so tapping a slide does nothing.
                                banner.setImages(bannerImages)
                                        .setDelayTime(3000)
                                        .setImageLoader(new Glideloader())
                                        .setOnBannerListener(new OnBannerListener() {
                                            @Override
                                            public void OnBannerClick(int i) {

                                            }
                                        })
                                        .isAutoPlay(true)
                                        .start();

                            }

                            integralList = data.getIntegral();

                            // integralList is read as non-null; an empty list gives a zero-width
                            // grid with zero columns.
                            int countSize = integralList.size();
                            // 获得适配器中图片的总数
                            DisplayMetrics dm = new DisplayMetrics();// 获取分辨率
                            getWindowManager().getDefaultDisplay().getMetrics(dm);
                            // The grid is as wide as its item count times 120 dp, so every item
                            // sits in one row. Example: 5 items at density 3.0 give 1800 px, with
                            // 105 dp (315 px) columns and 2 px gaps. NO_STRETCH keeps the columns
                            // at 315 px even though the row is wider.
                            float gridviewWidth = countSize * (120 * (dm.density));
                            LinearLayout.LayoutParams pragramm = new LinearLayout.LayoutParams((int) gridviewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                            jifengrid.setLayoutParams(pragramm);
                            jifengrid.setColumnWidth((int) (105 * (dm.density)));
                            jifengrid.setHorizontalSpacing(2);
                            jifengrid.setStretchMode(GridView.NO_STRETCH);
                            jifengrid.setNumColumns(countSize); //设置列数量=列表集合数
                            jifengrid.setAdapter(new JifenAdapter());
                            // Position 3 of classlist feeds the vip section. Only its image is
                            // applied; unlike the other three sections, no name text is set.
                            vipGoods = data.getClasslist().get(3).getGoods();
                            imageManager.loadUrlImage(data.getClasslist().get(3).getImage(),iv_vip);
                            int countvipSize = vipGoods.size();
                            // 获得适配器中图片的总数
                            DisplayMetrics vipdm = new DisplayMetrics();// 获取分辨率
                            getWindowManager().getDefaultDisplay().getMetrics(vipdm);
                            // Each vip cell reserves 170 dp of row width but has a 120 dp column.
                            // The 110 spacing is in pixels and does not scale with density.
                            // Example: 4 items at density 2.0 give a 1360 px row with 240 px
                            // columns and 110 px gaps.
                            float vipgridviewWidth = countvipSize * (170 * (vipdm.density));
                            LinearLayout.LayoutParams vippragramm = new LinearLayout.LayoutParams((int) vipgridviewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                            Vipgrid.setLayoutParams(vippragramm);
                            Vipgrid.setColumnWidth((int) (120 * (vipdm.density)));
                            Vipgrid.setHorizontalSpacing(110);
                            Vipgrid.setStretchMode(GridView.NO_STRETCH);
                            Vipgrid.setNumColumns(countvipSize); //设置列数量=列表集合数
                            Vipgrid.setAdapter(new VipAdapter());
                            // Positions 0, 1 and 2 feed the Chinese, math and English sections.
                            // Each of these also sets its header image and its name text.
                            chineseGoods = data.getClasslist().get(0).getGoods();
                            imageManager.loadUrlImage(data.getClasslist().get(0).getImage(),iv_chinese);
                            setText(R.id.tv_chinese,data.getClasslist().get(0).getName());
                            int countchineseSize = chineseGoods.size();
                            // 获得适配器中图片的总数
                            DisplayMetrics chinesedm = new DisplayMetrics();// 获取分辨率
                            getWindowManager().getDefaultDisplay().getMetrics(chinesedm);
                            // Chinese and math cells reserve 150 dp each, with 110 dp columns and
                            // 75 px gaps. Example: 3 items at density 2.0 give a 900 px row with
                            // 220 px columns.
                            float chinesegridviewWidth = countchineseSize * (150 * (chinesedm.density));
                            LinearLayout.LayoutParams chinesepragramm = new LinearLayout.LayoutParams((int) chinesegridviewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                            Chinesegrid.setLayoutParams(chinesepragramm);
                            Chinesegrid.setColumnWidth((int) (110 * (chinesedm.density)));
                            Chinesegrid.setHorizontalSpacing(75);
                            Chinesegrid.setStretchMode(GridView.NO_STRETCH);
                            Chinesegrid.setNumColumns(countchineseSize); //设置列数量=列表集合数
                            Chinesegrid.setAdapter(new ChineseAdapter());
                            mathGoods = data.getClasslist().get(1).getGoods();
                            imageManager.loadUrlImage(data.getClasslist().get(1).getImage(),iv_math);
                            setText(R.id.tv_Math,data.getClasslist().get(1).getName());
                            int countmathSize = mathGoods.size();
                            // 获得适配器中图片的总数
                            DisplayMetrics mathdm = new DisplayMetrics();// 获取分辨率
                            getWindowManager().getDefaultDisplay().getMetrics(mathdm);
                            float mathgridviewWidth = countmathSize * (150 * (mathdm.density));
                            LinearLayout.LayoutParams mathpragramm = new LinearLayout.LayoutParams((int) mathgridviewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                            Mathgrid.setLayoutParams(mathpragramm);
                            Mathgrid.setColumnWidth((int) (110 * (mathdm.density)));
                            Mathgrid.setHorizontalSpacing(75);
                            Mathgrid.setStretchMode(GridView.NO_STRETCH);
                            Mathgrid.setNumColumns(countmathSize); //设置列数量=列表集合数
                            Mathgrid.setAdapter(new MathAdapter());
                            englishGoods = data.getClasslist().get(2).getGoods();
                            imageManager.loadUrlImage(data.getClasslist().get(2).getImage(),iv_english);
                            setText(R.id.tv_english,data.getClasslist().get(2).getName());
                            int countenglishSize = englishGoods.size();
                            // 获得适配器中图片的总数
                            DisplayMetrics englishdm = new DisplayMetrics();// 获取分辨率
                            getWindowManager().getDefaultDisplay().getMetrics(englishdm);
                            // English uses the same 170 dp per item, 120 dp column and 110 px gap
                            // sizing as the vip grid.
                            float englishgridviewWidth = countenglishSize * (170 * (englishdm.density));
                            LinearLayout.LayoutParams englishpragramm = new LinearLayout.LayoutParams((int) englishgridviewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                            Englishgrid.setLayoutParams(englishpragramm);
                            Englishgrid.setColumnWidth((int) (120 * (englishdm.density)));
                            Englishgrid.setHorizontalSpacing(110);
                            Englishgrid.setStretchMode(GridView.NO_STRETCH);
                            Englishgrid.setNumColumns(countenglishSize); //设置列数量=列表集合数
                            Englishgrid.setAdapter(new EnglishAdapter());

                        }
                    }

                    @Override
                    public void onError(Call httpCall, Exception e, int i) {
                        hintProgressDialog();
                        showToast("加载失败，请重试");
                    }

                });
    }
    /**
     * POSTs the value stored under the userId preference as the token parameter, also with request
     * id 2. No progress dialog is shown. A non-1 code that needs login opens the login flow, and
     * any other non-1 code is ignored apart from the failure toast on error.
     */
    private void loadUserInfo() {
        OkHttpUtils.post().url("https://www.learning-app.example/user/User/get_userinfo").addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                     .id(2)
                     .build().execute(new GenericsCallback<UserInfoBean>() {


            @Override
            public void onError(Call call, Exception arg1, int arg2) {
                showToast("加载失败，请重试");
            }

            @Override
            public void onResponse(UserInfoBean response, int arg1) {
                if (response.getCode() == 1) {
                    UserInfoBean.DataBean data = response.getData();
                    vipLevel = data.getVipjurisdiction();
                    if(vipLevel ==0){
                        setText(R.id.tv_isvip, "普通会员");
                    }else if(vipLevel ==1){
                        setText(R.id.tv_isvip, "VIP会员");
                    }
                    // The avatar is loaded as a circular image, and the points total is shown with
                    // a suffix appended to the number.
                    imageManager.loadCircleImage(data.getAvatar(),iv_head);
                    setText(R.id.tv_jifen, data.getIntegral() + "积分");
                } else if (response.isNeedLogin()) {
                    App.getInstance().goToLogin(mContext);
                }
            }
        });

    }

    /**
     * Click listeners are attached before the goods request starts, so they are already in place
     * once adapters are set. Each listener looks up the tapped position in its grid's list field
     * and passes that item's id under the key id.
     */
    @Override
    protected void setData() {
        Chinesegrid.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(android.widget.AdapterView<?> arg0, View arg1, int position, long arg3) {
                Bundle bundle = new Bundle();
                // Concatenating with an empty string turns the id into its string form whatever
                // its type; for example, 42 becomes "42".
                bundle.putString("id", chineseGoods.get(position).getId()+"");
                startActivity(ShopGoodsDetailsActivity.class, bundle);

            }
        });
        Mathgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Bundle bundle = new Bundle();
                bundle.putString("id", mathGoods.get(position).getId()+"");
                startActivity(ShopGoodsDetailsActivity.class, bundle);
            }
        });
        Englishgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Bundle bundle = new Bundle();
                bundle.putString("id", englishGoods.get(position).getId()+"");
                startActivity(ShopGoodsDetailsActivity.class, bundle);
            }
        });
        Vipgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Bundle bundle = new Bundle();
                bundle.putString("id", vipGoods.get(position).getId()+"");
                startActivity(ShopGoodsDetailsActivity.class, bundle);

            }
        });
        // The goods request starts only after all four listeners are registered.
        loadGoodsIndex();
    }

    /**
     * The ids sent to the class list screen are fixed numbers, not classlist positions. Points
     * sends 0, Chinese sends 1 while its grid reads position 0, math sends 2, English sends 3 and
     * vip sends 10. The cart and membership links open their screens without a bundle.
     */
    @Override
    @OnClick({R.id.ll_more_chinese, R.id.ll_vip_more,R.id.ll_english_more,R.id.ll_more_math,R.id.ll_moreJifen,R.id.img_right,R.id.ll_buyMember})
    public void setOnclick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.ll_moreJifen:
                bundle = new Bundle();
                bundle.putString("id", 0+"");
                startActivity(ShopClassListActivity.class, bundle);
                break;
            case R.id.ll_more_chinese:
                bundle = new Bundle();
                bundle.putString("id", 1+"");
                startActivity(ShopClassListActivity.class, bundle);
                break;
            case R.id.ll_more_math:
                bundle = new Bundle();
                bundle.putString("id", 2+"");
                startActivity(ShopClassListActivity.class, bundle);

                break;
            case R.id.ll_english_more:
                bundle = new Bundle();
                bundle.putString("id", 3+"");
                startActivity(ShopClassListActivity.class, bundle);

                break;
            case R.id.ll_vip_more:
                bundle = new Bundle();
                bundle.putString("id",  10+"");
                startActivity(ShopClassListActivity.class, bundle);

                break;
            case R.id.img_right:
                startActivity(CartListActivity.class);
                break;
            case R.id.ll_buyMember:
                startActivity(BuyMemberListActivity.class);
                break;

        }
    }


    /**
     * Binds integral entries into item_shop_jifen cells, showing image, title and credit. As an
     * inner class it reads integralList on every call, so the count and rows follow the current
     * field. Item ids are simply positions.
     */
    class JifenAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return integralList.size();
        }

        @Override
        public Object getItem(int position) {
            return integralList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A cell is inflated only when the grid offers no recycled view. The child lookups
            // still run on every bind, since no holder is cached.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_shop_jifen, viewGroup, false);
            }
            ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            TextView tv_title= (TextView) view.findViewById(R.id.tv_title);
            TextView tv_price= (TextView) view.findViewById(R.id.tv_price);
            imageManager.loadUrlImage(integralList.get(position).getImgurl(), iv_pic);
            tv_price.setText("积分: " + integralList.get(position).getCredit());
            tv_title.setText(integralList.get(position).getTitle());
            return view;
        }


    }

    /**
     * Binds vip goods into item_shop_vip cells: image, name, sale price, introduction and the
     * market price with a strike-through.
     */
    class VipAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return vipGoods.size();
        }

        @Override
        public Object getItem(int position) {
            return vipGoods.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_shop_vip, viewGroup, false);
            }
            ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            TextView tv_title= (TextView) view.findViewById(R.id.tv_title);
            TextView tv_price= (TextView) view.findViewById(R.id.tv_price);
            TextView tv_num= (TextView) view.findViewById(R.id.tv_num);
            TextView tv_introduction= (TextView) view.findViewById(R.id.tv_introduction);

            imageManager.loadUrlImage(vipGoods.get(position).getImage(), iv_pic);
            tv_price.setText("￥" + vipGoods.get(position).getPrice());
            tv_title.setText(vipGoods.get(position).getName());
            // The strike-through flag is added to the existing paint flags, keeping anti-aliasing;
            // the flag is set again on every bind.
            tv_num.getPaint().setFlags(tv_num.getPaint().getFlags() | Paint. STRIKE_THRU_TEXT_FLAG); //加中划线
            tv_introduction.setText(vipGoods.get(position).getIntroduction());
            tv_num.setText("￥" + vipGoods.get(position).getMarket_price());
            return view;
        }

    }
    /**
     * Reuses the item_shop_vip cell layout but leaves tv_introduction unset. tv_num shows a view
     * count instead of a struck-through market price.
     */
    class ChineseAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return chineseGoods.size();
        }

        @Override
        public Object getItem(int position) {
            return chineseGoods.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_shop_vip, viewGroup, false);
            }
            ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            TextView tv_title= (TextView) view.findViewById(R.id.tv_title);
            TextView tv_price= (TextView) view.findViewById(R.id.tv_price);
            TextView tv_num= (TextView) view.findViewById(R.id.tv_num);
            imageManager.loadUrlImage(chineseGoods.get(position).getImage(), iv_pic);
            tv_price.setText("￥" + chineseGoods.get(position).getPrice());
            tv_title.setText(chineseGoods.get(position).getName());
            // The count is joined with a text suffix; for example, 57 becomes "57" followed by
            // that suffix.
            tv_num.setText(chineseGoods.get(position).getNums()+"人浏览");
            return view;
        }


    }
    /**
     * Same binding as ChineseAdapter, but over mathGoods; it uses the same cell layout and the
     * same view-count text.
     */
    class MathAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mathGoods.size();
        }

        @Override
        public Object getItem(int position) {
            return mathGoods.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_shop_vip, viewGroup, false);
            }
            ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            TextView tv_title= (TextView) view.findViewById(R.id.tv_title);
            TextView tv_price= (TextView) view.findViewById(R.id.tv_price);
            TextView tv_num= (TextView) view.findViewById(R.id.tv_num);
            imageManager.loadUrlImage(mathGoods.get(position).getImage(), iv_pic);
            tv_price.setText("￥" + mathGoods.get(position).getPrice());
            tv_title.setText(mathGoods.get(position).getName());
            tv_num.setText(mathGoods.get(position).getNums()+"人浏览");
            return view;
        }


    }
    /**
     * Mirrors VipAdapter over englishGoods: image, name, sale price, introduction and a
     * struck-through market price.
     */
    class EnglishAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return englishGoods.size();
        }

        @Override
        public Object getItem(int position) {
            return englishGoods.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_shop_vip, viewGroup, false);
            }
            ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            TextView tv_title= (TextView) view.findViewById(R.id.tv_title);
            TextView tv_price= (TextView) view.findViewById(R.id.tv_price);
            TextView tv_num= (TextView) view.findViewById(R.id.tv_num);
            TextView tv_introduction= (TextView) view.findViewById(R.id.tv_introduction);
            imageManager.loadUrlImage(englishGoods.get(position).getImage(), iv_pic);
            tv_price.setText("￥" + englishGoods.get(position).getPrice());
            tv_title.setText(englishGoods.get(position).getName());
            // As in VipAdapter, the flag is ORed into the existing paint flags on every bind, so a
            // recycled cell keeps it.
            tv_num.getPaint().setFlags(tv_num.getPaint().getFlags() | Paint. STRIKE_THRU_TEXT_FLAG); //加中划线
            tv_introduction.setText(englishGoods.get(position).getIntroduction());
            tv_num.setText("￥" + englishGoods.get(position).getMarket_price());

            return view;
        }

    }
}
