/*
 * Shows the guide images as ViewPager pages using DepthPageTransformer. Under the pages sit a row
 * of gray dots and a red dot that follows the scroll. The start button shows only on the last page
 * and opens the login screen or the main screen, depending on whether a userId is stored. setData
 * writes isWelcome as "3", the value PermissionsActivity checks before skipping this guide. The
 * red dot's travel depends on pointOffset, which is measured after the first layout pass, so it
 * stays at 0 until then.
 */
package com.mirivex.permission;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bridarex.library.Utils.SPUtils;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.ui.activity.BottomMeanActivity;
import com.mirivex.ui.activity.login.LoginActivity;

import java.util.ArrayList;

public class GideImageActivity extends BaseActivity {
    private ViewPager viewPager;
    //引导图片资源
    private int[] guideImages = {
            R.drawable.gide1,
            R.drawable.gide2,
            R.drawable.gide3,
    };


    //引导页面list集合
    private ArrayList<ImageView> guideViews;
    //开始体验Button
    private Button startButton;
    //引导红点灰点容器
    private LinearLayout pointContainer;
    //小红点（实现滑动页面，红色圆点随之滑动的功能）
    private ImageView redPoint;
    //两点间距离offset
    private int pointOffset;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_gide;
    }

    @Override
    public void initData() {
        initViews();
    }

    @Override
    protected void setData() {
        // Marks the guide as seen; PermissionsActivity sends the user back here whenever isWelcome
        // is anything other than "3".
        SPUtils.put(mContext, "isWelcome", "3");
    }


    /**
     * 初始化引导页的小圆点
     */
    protected void initPoints() {
        // Pages and dots are built in the same loop, so index i in guideViews matches child i of
        // pointContainer, which the red dot's offset relies on.
        guideViews = new ArrayList<>();

        for (int i = 0; i < guideImages.length; i++) {
            //引导图片的数据源
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(guideImages[i]);
            guideViews.add(imageView);
            //引导灰色小圆点
            ImageView pointGray = new ImageView(this);
            pointGray.setImageResource(R.drawable.shape_point1);
            //设置imageView的宽高，确定点与点之间的距离
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // Only dots after the first get a 20 px left margin, so the distance between dots is
            // one dot width plus 20.
            if (i > 0) {
                //点与点之间的间距
                layoutParams.leftMargin = 20;
            }
            pointGray.setLayoutParams(layoutParams);
            pointContainer.addView(pointGray);
        }
    }

    /**
     * pointContainer must be looked up before initPoints runs, because initPoints adds the dots
     * into it.
     */
    protected void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_guide);
        pointContainer = (LinearLayout)
                findViewById(R.id.ll_container);
        redPoint = (ImageView) findViewById(R.id.iv_red);
        startButton = (Button) findViewById(R.id.start_btn);

        //为开始体验按钮设置点击监听
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty stored userId means nobody is logged in; both branches finish this
                // activity so back does not return to the guide.
                String userId = (String) SPUtils.get(mContext, "userId", "");
                if (userId.equals("")) {
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    startActivity(BottomMeanActivity.class);
                    finish();
                }

            }
        });
        //设置初始化点的view
        initPoints();
        //具体的数据适配详情
        GuideAdapter mAdapter = new GuideAdapter();
        //设置ViewPager的动画效果

        viewPager.setPageTransformer(true,
                new DepthPageTransformer());
        //为ViewPager设置数据适配器
        viewPager.setAdapter(mAdapter);
        // Dot positions are only known after layout, so the gap is measured here; the listener
        // removes itself so it measures once. It needs at least two guide images, since it reads
        // child 1.
        redPoint.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //移除视图树的监听事件，确保执行一次
                redPoint.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //计算两点间的距离offset
                pointOffset = pointContainer.getChildAt(1).getLeft() - pointContainer.getChildAt(0).getLeft();
                System.out.println("距离：" + pointOffset);
            }
        });
//设置界面监听事件
        viewPager.setOnPageChangeListener(new ViewPager
                .OnPageChangeListener() {

            /**
             * 页面发生滑动，调用该方法
             * position , postionOffset(滑动比例)，位置像素值
             * */
            @Override
            public void onPageScrolled(int position, float
                    positionOffset, int positionOffsetPixels) {//总的滑动距离：每一个position对应的offset累积
                // Red dot margin = pages passed times the gap, plus the fraction of the current
                // swipe; e.g. pointOffset 40, position 1, positionOffset 0.5 gives 40 + 20 = 60
                // px.
                int totalOffset = (int) (pointOffset * positionOffset) +
                        position * pointOffset;
                /**
                 * 手动调整小红点的leftMargin值
                 */
                RelativeLayout.LayoutParams params = (RelativeLayout
                        .LayoutParams) redPoint.getLayoutParams();
                //LinearLayout.LayoutParams在此处不能用，否则会报错
                params.leftMargin = totalOffset;
                //重置redpoint的layoutParams属性
                redPoint.setLayoutParams(params);
            }

            //滑动状态改变--0（什么都没做），1（手指滑动），2（手指不滑动，但界面在自己切换）
            @Override
            public void onPageScrollStateChanged(int state) {
                System.out.println("state:" + state);
            }

            /**
             * 被选项
             * 页面跳转完成后调用的方法*/
            @Override
            public void onPageSelected(int position) {
                System.out.println("position:" + position);
                //最后一页显示开始按钮，隐藏指示点
                if (position == guideViews.size() - 1) {
                    startButton.setVisibility(View.VISIBLE);
                    pointContainer.setVisibility(View.GONE);
                    redPoint.setVisibility(View.GONE);
                } else {
                    startButton.setVisibility(View.GONE);
                    pointContainer.setVisibility(View.VISIBLE);
                    redPoint.setVisibility(View.VISIBLE);
                }


            }
        });
    }


    /**
     * 引导页面数据适配器
     */
    class GuideAdapter extends PagerAdapter {
        /**
         * Serves the ImageViews prebuilt in guideViews, so pages are reused rather than inflated.
         * Each page's key object is the view itself, which is why destroyItem casts it back to a
         * View and isViewFromObject compares by identity.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object
                object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return guideViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
//获取数据源
            ImageView view = guideViews.get(position);
//添加到容器中
            container.addView(view);
//返回数据源
            return view;

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


    }
}
