/*
 * Builds the app's home screen. On initData it fires separate server requests for the subject
 * category lists, recommended courses, user profile, news headlines, daily exercises and banner
 * images, and setData adds an app version check; each callback fills its own grid, banner, flipper
 * or drawer view when it returns. The category grid is drawn by MyAdapter from the shared
 * currentList field. loadHomeIndex repoints that field at one of five per-subject lists, chosen by
 * the "subject" preference, and falls back to the local DB cache when the request fails. The daily
 * exercise cards share one MediaPlayer, one running AnimationDrawable and playingPosition, and the
 * card play buttons, the grid item click and onDestroy all stop and reset them. Taps on header,
 * drawer and menu views go through setOnclick, and scan and grade-selection results come back
 * through onActivityResult.
 */
package com.mirivex.ui.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.LogUtils;
import com.bridarex.library.Utils.SPUtils;
import com.bridarex.library.Utils.ScreenUtils;
import com.bridarex.library.manager.GlideCircleTransform;
import com.mirivex.App;
import com.mirivex.BaseFragment;
import com.mirivex.R;
import com.mirivex.bean.request.EveryDayExerciseBean;
import com.mirivex.bean.request.GradeResBean;
import com.mirivex.bean.request.HomeIndexBean;
import com.mirivex.bean.request.HomeNewsBean;
import com.mirivex.bean.request.LunBoBean;
import com.mirivex.bean.request.RecommendListBean;
import com.mirivex.bean.request.UserInfoBean;
import com.mirivex.bean.request.ZhuantiListBean;
import com.mirivex.bean.res.BaseResBean;
import com.mirivex.db.DBUtils;
import com.mirivex.ui.Code2DActivity;
import com.mirivex.ui.activity.Listening.ListeningSelectActivity;
import com.mirivex.ui.activity.OnLineVideo.MyCourseDetailsListActivity;
import com.mirivex.ui.activity.OnLineVideo.OnlineVideoListActivity;
import com.mirivex.ui.activity.OnLineVideo.SelectOnlineActivity;
import com.mirivex.ui.activity.ScanResultActivity;
import com.mirivex.ui.activity.WebViewLookActivity;
import com.mirivex.ui.activity.chinese.ChineseListActvity;
import com.mirivex.ui.activity.chinese.ChineseWriteUploadActivity;
import com.mirivex.ui.activity.chinese.gushi.GuShiHomeActivity;
import com.mirivex.ui.activity.chinese.meiwen.MeiWenShangxiActivity;
import com.mirivex.ui.activity.chinese.read.ChineseReadingListActivity;
import com.mirivex.ui.activity.daka.CalendarDakaActivity;
import com.mirivex.ui.activity.eyeryday.EveryDayExerciseListActivity;
import com.mirivex.ui.activity.math.MathReadingListActivity;
import com.mirivex.ui.activity.math.MyMathListActivity;
import com.mirivex.ui.activity.mine.FeedBackActivity;
import com.mirivex.ui.activity.mine.MessageActivity;
import com.mirivex.ui.activity.mine.MyCourseActivity;
import com.mirivex.ui.activity.mine.MyOrderActivity;
import com.mirivex.ui.activity.mine.NewsHtmlWebViewActivity;
import com.mirivex.ui.activity.mine.PaiHangActivity;
import com.mirivex.ui.activity.mine.PersonalActivity;
import com.mirivex.ui.activity.mine.SettingsActivity;
import com.mirivex.ui.activity.newEnglish.NewEnglishListActivity;
import com.mirivex.ui.activity.physics.MyPhysicsListActivity;
import com.mirivex.ui.activity.physics.PhysicsReadingListActivity;
import com.mirivex.ui.activity.select.GradeSelectActivity;
import com.mirivex.ui.activity.shangxi.AppreciationActivity;
import com.mirivex.ui.activity.shangxi.EnglishTextBookListActivity;
import com.mirivex.ui.activity.shop.ShopHomeActivity;
import com.mirivex.ui.activity.words.EnglishBookExpressActivity;
import com.mirivex.ui.activity.words.MyErrorTimuListActivity;
import com.mirivex.ui.activity.words.MyErrorWordListActivity;
import com.mirivex.ui.activity.words.WordsSelectActivity;
import com.mirivex.ui.activity.homework.HomeworkListActivity;
import com.mirivex.utils.APKVersionCodeUtils;
import com.mirivex.utils.CircleBar;
import com.mirivex.utils.Glideloader;
import com.mirivex.weight.FloatWindow;
import com.mirivex.weight.GradeSelectDialog;
import com.mirivex.weight.MyGridView;
import com.mirivex.weight.SpeedDialOverlayLayout;
import com.mirivex.weight.XCRoundRectImageView;
import com.mirivex.weight.YinsiUrlDialog;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import util.UpdateAppUtils;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.day)
    TextView day;
    @BindView(R.id.gv_horizontal_gridview_line)
    MyGridView gv_horizontal_gridview_line;
    @BindView(R.id.grid)
    MyGridView grid;
    @BindView(R.id.recommend_grid)
    MyGridView recommend_grid;
    @BindView(R.id.mask)
    SpeedDialOverlayLayout mask;
    @BindView(R.id.iv_mine)
    ImageView iv_mine;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.progress)
    CircleBar progress;
    /**
     * Created in initData after loadHomeIndex has been fired. The index callbacks call
     * notifyDataSetChanged on it, so they rely on initData having assigned it before the response
     * is handled.
     */
    MyAdapter adapter;
    @BindView(R.id.ll_drawer)
    LinearLayout ll_drawer;
    /**
     * Filled by loadBanner in the same order as the response data, so one banner position indexes
     * both this list and that data list.
     */
    ArrayList<String> bannerImages = new ArrayList<>();
    List<ZhuantiListBean.ShoucangBean.ShoucangListBean> collectionList = new ArrayList<>();

    @BindView(R.id.iv_dismiss)
    ImageView iv_dismiss;
    @BindView(R.id.gridview)
    MyGridView gridview;

    @BindView(R.id.Englishgrid)
    MyGridView Englishgrid;

    private final int mode = 1;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;

    /**
     * Replaced wholesale by loadEveryDayExercises. EnglishAdapter reads this field on every call,
     * so it always sees the list assigned last.
     */
    List<EveryDayExerciseBean.DataBean> everyDayExercises = new ArrayList<>();
    /**
     * The single player shared by all exercise cards. The stop paths that release it also set it
     * to null, so a null check here means nothing is playing or preparing.
     */
    MediaPlayer mediaPlayer;
    /**
     * Background of the play icon that is animating. It is stopped and reset to frame 0 whenever
     * playback is torn down or another card starts.
     */
    AnimationDrawable animationDrawable;
    /**
     * The list MyAdapter renders. It is never copied, only repointed at one of the five subject
     * lists below, after which notifyDataSetChanged makes the grid reread it.
     */
    List<HomeIndexBean.DataBean.DataBeanItem2> currentList = new ArrayList<>();
    List<HomeIndexBean.DataBean.DataBeanItem2> chineseList = new ArrayList<>();
    List<HomeIndexBean.DataBean.DataBeanItem2> mathList = new ArrayList<>();
    List<HomeIndexBean.DataBean.DataBeanItem2> generalList = new ArrayList<>();
    List<HomeIndexBean.DataBean.DataBeanItem2> physicsList = new ArrayList<>();
    List<HomeIndexBean.DataBean.DataBeanItem2> chemistryList = new ArrayList<>();

    /**
     * Clock-in gate for the tv_clock branch: clockedIn must be 0, and studyMinutes must be
     * strictly greater than requiredMinutes.
     */
    int studyMinutes = 0;
    int requiredMinutes = 0;
    int clockedIn = 0;

    /**
     * Single click handler that ButterKnife binds to every id listed above; the switch on the view
     * id picks the action. Drawer entries call closeDrawers around starting their activity so the
     * drawer does not stay open behind it.
     */
    @OnClick({R.id.tv_clock, R.id.ll_cuoti, R.id.iv_message, R.id.ll_help, R.id.ll_grade_select, R.id.ll_shop, R.id.iv_mine, R.id.iv_select_english,
            R.id.iv_scan, R.id.ll_settings, R.id.ll_editor, R.id.ll_errorlist, R.id.ll_order, R.id.ll_myCourse,
            R.id.ll_paihangbang, R.id.ll_onlieVideo, R.id.ll_grade, R.id.iv_more
    })
    public void setOnclick(View v) {
        switch (v.getId()) {
            case R.id.tv_clock:
                if (clockedIn == 0) {
                    // The comparison is strict. With 30 minutes studied and 30 required, the "not
                    // enough time" toast is shown instead of clocking in.
                    if (studyMinutes > requiredMinutes) {
                        clockIn();
                    } else {
                        showToast("学习时间未满，暂时无法打卡");
                    }
                } else {
                    showToast("今日已打卡");
                }
                break;
            case R.id.iv_message:
                startActivity(MessageActivity.class);
                break;
            case R.id.iv_more:
                // moreExpanded starts at 1, so the first tap shows the down arrow, collapses the
                // section through collapseMenu and stores 0. The next tap restores the expanded
                // layout by showing ll_person and hiding iv_dismiss, ll_cuo and ll_errorlist, and
                // the flag flips on each tap.
                if (moreExpanded == 1) {
                    iv_more.setImageResource(R.drawable.raw_down);
                    collapseMenu();
                    moreExpanded = 0;
                } else {
                    moreExpanded = 1;
                    ll_paihang.setGravity(Gravity.BOTTOM);
                    setViewVisible(R.id.ll_person, View.VISIBLE);
                    iv_more.setImageResource(R.drawable.raw_top);
                    iv_dismiss.setVisibility(View.GONE);
                    setViewVisible(R.id.ll_cuo, View.GONE);
                    setViewVisible(R.id.ll_errorlist, View.GONE);
                }
                break;
            case R.id.ll_cuoti:
                drawer_layout.closeDrawers();
                startActivity(MyErrorTimuListActivity.class);
                break;
            case R.id.iv_scan:
                // Request code 1 is matched in onActivityResult, which turns a decoded scan into a
                // ScanResultActivity launch.
                startActivityForResult(Code2DActivity.class, null, 1);
                break;
            case R.id.iv_mine:
                drawer_layout.openDrawer(Gravity.START);
                break;
            case R.id.ll_grade_select:
                // Opens the same grade dialog that loadUserInfo shows when the profile reports
                // grade 0.
                loadGradeSelect();
                break;
            case R.id.iv_select_english:
                Bundle bundle = new Bundle();
                bundle.putString("type", "3");
                bundle.putString("name", "Sam Green英语");
                startActivity(ChineseListActvity.class, bundle);
                break;
            case R.id.ll_shop:
                drawer_layout.closeDrawers();
                startActivity(ShopHomeActivity.class);
                break;
            case R.id.ll_settings:
                drawer_layout.closeDrawers();
                startActivity(SettingsActivity.class);
                break;
            case R.id.ll_grade:
                drawer_layout.closeDrawers();
                // The grade screen is started with request code 2. onActivityResult reloads the
                // home index on result code 2, whichever request produced it.
                startActivityForResult(GradeSelectActivity.class, null, 2);
                break;

            case R.id.ll_help:
                startActivity(FeedBackActivity.class);
                break;
            case R.id.ll_myCourse:
                startActivity(MyCourseActivity.class);
                break;
            case R.id.ll_paihangbang:

                drawer_layout.closeDrawers();
                startActivity(PaiHangActivity.class);
                break;
            case R.id.ll_order:

                drawer_layout.closeDrawers();
                startActivity(MyOrderActivity.class);
                break;
            case R.id.ll_onlieVideo:
                // "OnlineSeclect" holds the saved online-video choice as a string. The default "0"
                // means nothing is saved yet, so the user is sent to pick one.
                String selected = (String) SPUtils.get(context, "OnlineSeclect", "0");
                if (selected.equals("0")) {
                    startActivity(SelectOnlineActivity.class);
                } else {
                    Bundle bundle_select = new Bundle();
                    // Any other stored value is parsed as a decimal int and passed as "infoid".
                    // The preference must hold only digits, or parseInt throws
                    // NumberFormatException.
                    bundle_select.putInt("infoid", Integer.parseInt(selected));
                    startActivity(OnlineVideoListActivity.class, bundle_select);
                }

                break;
            case R.id.ll_editor:
                startActivity(PersonalActivity.class);
                drawer_layout.closeDrawers();
                break;
            case R.id.ll_errorlist:
                drawer_layout.closeDrawers();
                startActivity(MyErrorWordListActivity.class);
                break;
        }
    }

    /**
     * Posts for the banner list. On code 1 it appends each item's image to bannerImages, sizes the
     * banner to the display width and starts an auto-playing carousel. Each click is routed by the
     * matching data item.
     */
    private void loadBanner() {
        OkHttpUtils.post()
                .url("http://www.studyapp.example/portal/port/lunbo")
                .id(2)
                .build()
                .execute(new GenericsCallback<LunBoBean>() {
                    @Override
                    public void onResponse(LunBoBean response, int i) {
                        hideProgressDialog();
                        if (response.getCode() == 1) {
                            List<LunBoBean.DataBean> data = response.getData();
                            // Images are collected before the activity check, so bannerImages
                            // keeps the same order and length as data.
                            for (int a = 0; a < data.size(); a++) {
                                bannerImages.add(data.get(a).getImage());
                            }
                            // The callback can arrive after the fragment has detached. Without an
                            // activity the window manager cannot be reached, so layout and
                            // carousel setup are skipped.
                            if (getActivity() == null) {
                                return;
                            }
                            int width = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) banner.getLayoutParams();
                            // The height is three eighths of the display width, multiplied before
                            // dividing so integer division truncates only once. A 1080-pixel-wide
                            // display gives 1080 * 3 / 8 = 405.
                            lp.height = width * 3 / 8;
                            banner.setLayoutParams(lp);
                            banner.
                                    setImages(bannerImages).
                                    setDelayTime(3000).
                                    setImageLoader(new Glideloader()).
                                    setOnBannerListener(new OnBannerListener() {
                                        @Override
                                        public void OnBannerClick(int position) {
                                            // The item with id 49 opens the daily exercise list
                                            // instead of a web page. Every other item needs a
                                            // non-empty url to open anything.
                                            if (data.get(position).getId() == 49) {
                                                startActivity(EveryDayExerciseListActivity.class);
                                                return;
                                            }
                                            String url = data.get(position).getUrl();
                                            // An empty url makes the banner tap do nothing.
                                            if (url.equals("")) {
                                                return;
                                            }
                                            Bundle bundle = new Bundle();
                                            bundle.putString("url", url);
                                            bundle.putString("title", data.get(position).getTitle());
                                            startActivity(WebViewLookActivity.class, bundle);
                                        }
                                    }).isAutoPlay(true).start();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Only the error path shows a toast. A response with a code other than 1
                        // leaves the banner empty without a message.
                        showToast("加载失败，请重试");
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Fetches the headlines. A non-empty response is shown and cached in the DB, and a failed
     * request falls back to the cached copy so the flipper still has content.
     */
    private void loadHomeNews() {
        OkHttpUtils.post().url("http://www.studyapp.example//portal/port/newhoplist").build().execute(new GenericsCallback<HomeNewsBean>() {
            @Override
            public void onResponse(HomeNewsBean response, int id) {
                List<HomeNewsBean.DataBean> homeNews = response.getData();
                // A null or empty list is neither shown nor cached, so the last cached headlines
                // survive an empty response.
                if (homeNews != null && homeNews.size() != 0) {
                    showHeadlines(homeNews);
                    DBUtils.saveHomeNews(homeNews);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Reads back what saveHomeNews stored on the last successful load. With no cache,
                // nothing is shown.
                List<HomeNewsBean.DataBean> homeNews = DBUtils.loadHomeNews();
                if (homeNews != null && homeNews.size() != 0) {
                    showHeadlines(homeNews);
                }
            }
        });
    }

    /**
     * Rebuilds the headline ViewFlipper with one inflated row per item. Each row opens its
     * html_url in NewsHtmlWebViewActivity, and the flipper starts cycling once all rows are added.
     */
    private void showHeadlines(List<HomeNewsBean.DataBean> homeNews) {
        // Clearing first keeps a repeated call from stacking duplicate rows in the flipper.
        vfAd.removeAllViews();
        for (int i = 0; i < homeNews.size(); i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_text1, null);
            TextView tv = view.findViewById(R.id.tv_content);
            tv.setTextColor(getResources().getColor(R.color.newscolor));
            tv.setText(homeNews.get(i).getTitle());
            vfAd.addView(view);
            // Copies the loop counter into a local the listener can capture, because the anonymous
            // class cannot capture the changing i.
            int index = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", homeNews.get(index).getHtml_url());
                    bundle.putSerializable("title", homeNews.get(index).getTitle());
                    startActivity(NewsHtmlWebViewActivity.class, bundle);
                }
            });
        }
        // Headlines slide with the custom in and out animations and advance every 2500 ms once
        // startFlipping runs.
        vfAd.setInAnimation(activity, R.anim.headline_in);
        vfAd.setOutAnimation(activity, R.anim.headline_out);
        vfAd.setFlipInterval(2500);
        vfAd.startFlipping();
    }

    private void clockIn() {
        showProgressDialog("打卡中....");
        // Posts the clock-in request with the token saved under "userId", behind a progress dialog
        // that both callbacks hide.
        OkHttpUtils
                .post()
                .url("https://www.studyapp.example/user/User/daka")
                .addParams("token", (String) SPUtils.get(context, "userId", ""))
                .build()
                .execute(new GenericsCallback<BaseResBean>() {
                    @Override
                    public void onResponse(BaseResBean response, int id) {
                        hideProgressDialog();
                        // The server's message is toasted whatever the code, so both the success
                        // and the refusal text come from the response. A need-login reply also
                        // sends the user to the login screen.
                        showToast(response.getMsg());
                        if (response.isNeedLogin()) {
                            App.getInstance().goToLogin(context);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("Exception: " + e);
                        showToast("获取失败，请重试");
                        hideProgressDialog();
                    }
                });
    }


    /**
     * Created and shown at the end of initData. The mask listener and the window's own callbacks
     * close it.
     */
    FloatWindow floatWindow;
    @BindView(R.id.vfAd)
    public ViewFlipper vfAd;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.ll_paihang)
    LinearLayout ll_paihang;
    /**
     * 1 while the drawer's extra section is expanded and 0 while it is collapsed; only the iv_more
     * branch toggles it.
     */
    int moreExpanded = 1;

    /**
     * Sends the installed version name to the update endpoint. When the reply has code 1, it hands
     * the server's version name, version code, apk url and description to UpdateAppUtils.
     */
    private void checkAppVersion() {
        String version = APKVersionCodeUtils.getVersionName(getActivity());
        APKVersionCodeUtils.getVersionCode(getActivity());

        OkHttpUtils.get()
                .url("http://www.studyapp.example/portal/port/dpl_setting")
                .addParams("version", version)
                .build().execute(new GenericsCallback<String>() {
            @Override
            public void onResponse(String response, int i) {
                hideProgressDialog();
                try {
                    // The response arrives as a raw string and is parsed by hand. Its "data" field
                    // is itself read as a string and parsed again as a JSON object.
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 1) {
                        String data = jsonObject.getString("data");
                        JSONObject info = new JSONObject(data);
                        String version = info.getString("version");
                        String url = info.getString("url");
                        String content = info.getString("content");
                        // A missing key or wrong type among these throws JSONException. The catch
                        // below only prints the stack trace, so no update prompt appears.
                        int version_code = info.getInt("versionCode");
                        // The builder receives the server version code and name, the description
                        // and the apk path; isForce(true) asks for a forced update.
                        UpdateAppUtils.from(activity).serverVersionCode(version_code).serverVersionName(version).isForce(true).updateInfo(content).apkPath(url).downloadBy(1004).update();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                hideProgressDialog();
            }
        });
    }

    @Override
    protected void setData() {
        // The version check runs from setData, apart from the content loads that initData starts.
        checkAppVersion();
    }

    /**
     * Loads the five per-subject category lists for the saved token. A successful reply replaces
     * the DB icon cache and a failure reloads the lists from that cache; both paths then pick
     * currentList from the saved "subject" key.
     */
    public void loadHomeIndex() {
        OkHttpUtils.post().url("https://www.studyapp.example/user/User/index")
                .addParams("token", (String) SPUtils.get(context, "userId", ""))
                .id(2).build().execute(new GenericsCallback<HomeIndexBean>() {
            @Override
            public void onResponse(HomeIndexBean response, int id) {
                hideProgressDialog();
                if (response.getCode() == 1) {
                    generalList = response.getData().getLiebiao();
                    chineseList = response.getData().getLiebiao_yw();
                    mathList = response.getData().getLiebiao_sx();
                    physicsList = response.getData().getLiebiao_wl();
                    chemistryList = response.getData().getLiebiao_hx();
                    // The cache is cleared before the five saves, so items no longer returned by
                    // the server do not linger next to the new ones.
                    DBUtils.clearHomeIndexIcons();
                    DBUtils.saveHomeIndexIcons(generalList);
                    DBUtils.saveHomeIndexIcons(chineseList);
                    DBUtils.saveHomeIndexIcons(mathList);
                    DBUtils.saveHomeIndexIcons(physicsList);
                    DBUtils.saveHomeIndexIcons(chemistryList);
                    //记录上次进入模块
                    String oldSubject = (String) SPUtils.get(context, "subject", "3");
                    // Saved keys map "1" to chineseList (0), "2" to mathList (1), "3" to
                    // generalList (2), "4" to physicsList (3) and "5" to chemistryList (4). The
                    // default "3" shows generalList, and any other value leaves currentList
                    // unchanged.
                    if (oldSubject.equals("1")) {
                        selectedSubject = 0;
                        currentList = chineseList;
                    }
                    if (oldSubject.equals("2")) {
                        selectedSubject = 1;
                        currentList = mathList;
                    }
                    if (oldSubject.equals("3")) {
                        selectedSubject = 2;
                        currentList = generalList;
                    }
                    if (oldSubject.equals("4")) {
                        selectedSubject = 3;
                        currentList = physicsList;
                    }
                    if (oldSubject.equals("5")) {
                        selectedSubject = 4;
                        currentList = chemistryList;
                    }
                    // MyAdapter reads currentList on each call, so this notify is what makes the
                    // grid show the newly assigned list.
                    adapter.notifyDataSetChanged();
                } else {
                    // A non-1 code acts only when the response asks for login; otherwise the grid
                    // keeps its previous content.
                    if (response.isNeedLogin()) {
                        App.getInstance().goToLogin(context);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgressDialog();
                // Each list is read back from the icon cache under its own key. These keys are
                // separate from the 1 to 5 values of the "subject" preference used just below.
                generalList = DBUtils.loadHomeIndexIcons("2");
                chineseList = DBUtils.loadHomeIndexIcons("3");
                mathList = DBUtils.loadHomeIndexIcons("4");
                physicsList = DBUtils.loadHomeIndexIcons("12");
                chemistryList = DBUtils.loadHomeIndexIcons("13");
                //记录上次进入模块
                String oldSubject2 = (String) SPUtils.get(context, "subject", "3");
                if (oldSubject2.equals("1")) {
                    selectedSubject = 0;
                    currentList = chineseList;
                }
                if (oldSubject2.equals("2")) {
                    selectedSubject = 1;
                    currentList = mathList;
                }
                if (oldSubject2.equals("3")) {
                    selectedSubject = 2;
                    currentList = generalList;
                }
                if (oldSubject2.equals("4")) {
                    selectedSubject = 3;
                    currentList = physicsList;
                }
                if (oldSubject2.equals("5")) {
                    selectedSubject = 4;
                    currentList = chemistryList;
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Labels for the four subject tiles in gv_horizontal_gridview_line. MyLessonAdapter indexes
     * this array and subjectIcons by the same position, so both must keep the same length and
     * order.
     */
    String[] subjectNames = new String[]{"得到语文", "派一数学", "引力波物理", "元素化学",};
    int[] subjectIcons = new int[]{R.drawable.img_chinese, R.drawable.img_math, R.drawable.img_physcis, R.drawable.img_huaxue};
    /**
     * -1 until a subject is picked. loadHomeIndex then sets it from the saved preference, and a
     * tile tap sets it to the tapped position.
     */
    int selectedSubject = -1;
    String agreementUrl = "http://www.studyapp.example/portal/index/agreement_2";

    /**
     * 提示用户协议
     */
    private void showAgreementDialog() {
        // The agreement page loads in a BridgeWebView inside a dialog, and the two buttons record
        // the answer under "UserXieyi".
        final YinsiUrlDialog dialog = new YinsiUrlDialog(activity);
        final BridgeWebView bridgeWebView = dialog.findViewById(R.id.bridgeWebView);
        final ProgressBar prog = dialog.findViewById(R.id.prog);
        bridgeWebView.loadUrl(agreementUrl);
        bridgeWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is made visible on every progress report and hidden again once loading
                // reaches 100.
                prog.setVisibility(View.VISIBLE);
                prog.setProgress(newProgress);
                if (newProgress == 100) {
                    prog.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // With cancel disabled, the dialog's own buttons are its only way out, and each of them
        // stores an answer before dismissing.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "1" records acceptance, which stops initData from showing the dialog again.
                SPUtils.put(activity, "UserXieyi", "1");
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "0" is the value initData checks for, so the dialog reappears on every later
                // initData.
                SPUtils.put(activity, "UserXieyi", "0");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void initData() {
        // The six loads are fired one after another without waiting for each other. Each fills its
        // own views when its callback runs, so the order they finish in is not fixed.
        loadHomeIndex();
        loadRecommendLessons();
        loadUserInfo();
        loadHomeNews();
        loadEveryDayExercises();
        loadBanner();
        //1：已经同意 0：没有同意
        if (((String) SPUtils.get(context, "UserXieyi", "0")).equals("0")) {
            // Shown only while "UserXieyi" is "0", which is also the default before the user has
            // answered.
            showAgreementDialog();
        }

        // Tapping an exercise card stops any audio and icon animation before opening the exercise
        // list, so nothing keeps playing behind that screen.
        Englishgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Cleared first, so every card counts as idle when the user comes back.
                    playingPosition = -1;
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                } catch (IllegalStateException e) {
                    // stop() throws IllegalStateException when the player cannot be stopped in its
                    // current state, for example after the completion listener has released it.
                    // The player is still released and the field cleared here.
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                // selectDrawable(0) returns the play icon to its first frame instead of leaving it
                // frozen mid-animation.
                if (animationDrawable != null && animationDrawable.isRunning()) {
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);
                }
                startActivity(EveryDayExerciseListActivity.class);

            }
        });
        // The category adapter starts over the empty currentList and is refreshed by
        // loadHomeIndex. The lesson adapter reads only the fixed subject arrays.
        adapter = new MyAdapter();
        grid.setAdapter(adapter);
        MyLessonAdapter lessonAdapter = new MyLessonAdapter();
        gv_horizontal_gridview_line.setAdapter(lessonAdapter);
        gv_horizontal_gridview_line.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the tile as the "subject" key that loadHomeIndex reads, skipping "3"
                // (generalList). Position 0 gives "1", 1 gives "2", 2 gives 2 + 2 = "4", and 3
                // gives "5".
                SPUtils.put(context, "subject", (position < 2 ? position + 1 : position + 2) + "");
                selectedSubject = position;
                // Position 0 returns right after opening its list, so only the other tiles reach
                // the notifyDataSetChanged at the end.
                if (position == 0) {
                    Bundle cb = new Bundle();
                    cb.putString("type", "1");
                    cb.putString("name", subjectNames[position]);
                    startActivity(ChineseListActvity.class, cb);
                    return;
                }
                if (position == 1) {
                    Bundle cb2 = new Bundle();
                    cb2.putString("name", subjectNames[position]);
                    cb2.putString("type", "2");
                    startActivity(ChineseListActvity.class, cb2);
                }
                if (position == 2) {
                    Bundle cb3 = new Bundle();
                    cb3.putString("name", subjectNames[position]);
                    cb3.putString("type", "4");
                    startActivity(ChineseListActvity.class, cb3);
                }
                if (position == 3) {
                    Bundle cb4 = new Bundle();
                    cb4.putString("name", subjectNames[position]);
                    cb4.putString("type", "5");
                    startActivity(ChineseListActvity.class, cb4);
                }
                lessonAdapter.notifyDataSetChanged();
            }
        });
        // While locked closed, the drawer cannot be swiped open. iv_mine opens it with openDrawer,
        // and the drawer entries close it with closeDrawers.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // While the drawer is open its container is clickable, so it consumes taps instead
                // of letting them reach views behind it. When it closes, it stops consuming them.
                ll_drawer.setClickable(true);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                ll_drawer.setClickable(false);
            }
        });
        // The mask is shown while the float menu is open. Tapping it closes the menu, and
        // onMenuClosed then hides the mask.
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatWindow.close();
            }
        });
        // The float window's item opens the clock-in calendar and then closes the window. The open
        // and close callbacks show and hide the mask so it tracks the menu.
        floatWindow = new FloatWindow(getActivity(), 0, 500, new FloatWindow.IOnItemClicked() {
            @Override
            public void onMenuClosed() {
                mask.hide();
            }

            @Override
            public void onCloseRequested() {
                floatWindow.close();
            }

            @Override
            public void onItemClicked() {
                startActivity(CalendarDakaActivity.class);
                floatWindow.close();
            }

            @Override
            public void onMenuOpened() {
                mask.show();
            }
        });
        // Shown only after every callback is wired, then given its clock-in label.
        floatWindow.show();
        floatWindow.setTitle("打卡");
    }

    /**
     * Undoes the expanded layout of the iv_more toggle. It hides ll_person, aligns ll_paihang's
     * content to the top, and shows ll_cuoti, ll_cuo and ll_errorlist again.
     */
    public void collapseMenu() {
        setViewVisible(R.id.ll_person, View.GONE);
        ll_paihang.setGravity(Gravity.TOP);
        setViewVisible(R.id.ll_cuoti, View.VISIBLE);
        setViewVisible(R.id.ll_cuo, View.VISIBLE);
        setViewVisible(R.id.ll_errorlist, View.VISIBLE);
    }


    /**
     * Posts the saved registration id and token to fetch the profile. On code 1 it fills the
     * drawer header, stores the avatar, uid and grade in preferences, masks the phone number, and
     * asks for a grade when the grade is 0.
     */
    private void loadUserInfo() {
        OkHttpUtils.
                post()
                .url("https://www.studyapp.example/user/User/get_userinfo")
                .addParams("registration_id", (String) SPUtils.get(context, "register_id", ""))
                .addParams("token", (String) SPUtils.get(context, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<UserInfoBean>() {
                    @Override
                    public void onResponse(UserInfoBean response, int id) {
                        hideProgressDialog();
                        if (response.getCode() == 1) {
                            UserInfoBean.DataBean data = response.getData();
                            setText3(R.id.tv_name, data.getUsername());
                            setText3(R.id.tv_grade, data.getN_name());
                            // Glide loads the avatar with the circle transform and shows
                            // circle_logo both while loading and on failure.
                            Glide.with(context).load
                                    (data.getAvatar()).placeholder(R.drawable.circle_logo).error(R.drawable.circle_logo).crossFade().transform(new GlideCircleTransform(context)).dontAnimate().into(iv_head);

                            // Cached in preferences; updateGrade writes SelectGrade again after a
                            // new pick.
                            SPUtils.put(context, "UserImage", data.getAvatar());
                            SPUtils.put(context, "uid", data.getId());
                            SPUtils.put(context, "SelectGrade", data.getGrade());
                            String phone = data.getTel();
                            if (phone != null) {
                                // An 11-character number keeps its first three and last four
                                // characters around four stars, so "12345678901" becomes
                                // "123****8901". Any other length is shown as is, and a null
                                // number leaves the field untouched.
                                if (phone.length() == 11) {
                                    String newPhone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
                                    setText3(R.id.tv_phone, newPhone);
                                } else {
                                    setText3(R.id.tv_phone, phone);
                                }
                            }
                            // A grade of 0 opens the grade picker after a 500 ms delay.
                            if (data.getGrade() == 0) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadGradeSelect();
                                    }
                                }, 500);
                            }
                        } else {
                            if (response.isNeedLogin()) {
                                App.getInstance().goToLogin(context);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgressDialog();

                    }
                });
    }

    /**
     * Fetches the grade list and shows it in a non-cancelable dialog split across three grids.
     * Tapping a grade updates the drawer label, closes the dialog and saves the choice through
     * updateGrade.
     */
    private void loadGradeSelect() {
        OkHttpUtils.get()
                .url("http://www.studyapp.example/portal/School/get_njlist")
                .id(2)
                .build()
                .execute(new GenericsCallback<GradeResBean>() {
                    @Override
                    public void onResponse(GradeResBean response, int i) {
                        hideProgressDialog();
                        // Expects at least twelve grades, in order. Items 0 to 5 go to the first
                        // grid, 6 to 8 to the second and 9 to 11 to the third. A shorter list
                        // makes subList throw IndexOutOfBoundsException, and items past the
                        // twelfth are not shown.
                        List<GradeResBean.DataBean> gradeList1 = response.getData().subList(0, 6);
                        List<GradeResBean.DataBean> gradeList2 = response.getData().subList(6, 9);
                        List<GradeResBean.DataBean> gradeList3 = response.getData().subList(9, 12);

                        GradeSelectDialog dialog = new GradeSelectDialog(activity);
                        GridView gridview1 = (GridView) dialog.findViewById(R.id.gridview1);
                        GridView gridview2 = (GridView) dialog.findViewById(R.id.gridview2);
                        GridView gridview3 = (GridView) dialog.findViewById(R.id.gridview3);
                        dialog.setCancelable(false);
                        dialog.show();
                        // The three adapters differ only in the sublist they read. Each row binds
                        // the grade name and sets its own click listener.
                        gridview1.setAdapter(new BaseAdapter() {
                            @Override
                            public int getCount() {
                                return gradeList1.size();
                            }

                            @Override
                            public Object getItem(int i) {
                                return gradeList1.get(i);
                            }

                            @Override
                            public long getItemId(int i) {
                                return i;
                            }

                            @Override
                            public View getView(int i, View view, ViewGroup viewGroup) {
                                if (view == null) {
                                    view = LayoutInflater.from(context).inflate(R.layout.item_dialog_grade_select, viewGroup, false);
                                }
                                TextView t = view.findViewById(R.id.tv_grade);
                                t.setText(gradeList1.get(i).getN_name());
                                t.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The captured i is the row position within this sublist,
                                        // so gradeList1.get(i) is the grade that was tapped.
                                        setText3(R.id.tv_grade, gradeList1.get(i).getN_name());
                                        dialog.dismiss();
                                        updateGrade(gradeList1.get(i).getId() + "");
                                    }
                                });
                                return view;
                            }
                        });
                        gridview2.setAdapter(new BaseAdapter() {
                            @Override
                            public int getCount() {
                                return gradeList2.size();
                            }

                            @Override
                            public Object getItem(int i) {
                                return gradeList2.get(i);
                            }

                            @Override
                            public long getItemId(int i) {
                                return i;
                            }

                            @Override
                            public View getView(int i, View view, ViewGroup viewGroup) {
                                if (view == null) {
                                    view = LayoutInflater.from(context).inflate(R.layout.item_dialog_grade_select, viewGroup, false);
                                }
                                TextView t = view.findViewById(R.id.tv_grade);
                                t.setText(gradeList2.get(i).getN_name());
                                t.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        setText3(R.id.tv_grade, gradeList2.get(i).getN_name());
                                        dialog.dismiss();
                                        updateGrade(gradeList2.get(i).getId() + "");
                                    }
                                });
                                return view;
                            }
                        });
                        gridview3.setAdapter(new BaseAdapter() {
                            @Override
                            public int getCount() {
                                return gradeList3.size();
                            }

                            @Override
                            public Object getItem(int i) {
                                return gradeList3.get(i);
                            }

                            @Override
                            public long getItemId(int i) {
                                return i;
                            }

                            @Override
                            public View getView(int i, View view, ViewGroup viewGroup) {
                                if (view == null) {
                                    view = LayoutInflater.from(context).inflate(R.layout.item_dialog_grade_select, viewGroup, false);
                                }
                                TextView t = view.findViewById(R.id.tv_grade);
                                t.setText(gradeList3.get(i).getN_name());
                                t.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        setText3(R.id.tv_grade, gradeList3.get(i).getN_name());
                                        dialog.dismiss();
                                        updateGrade(gradeList3.get(i).getId() + "");
                                    }
                                });
                                return view;
                            }
                        });
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Posts the chosen grade id with the token. On code 1 the grade is cached as an int and the
     * home index is reloaded, so the category grid is fetched again.
     */
    final void updateGrade(String grade) {
        OkHttpUtils
                .post()
                .url("https://www.studyapp.example/user/User/edituser")
                .addParams("token", (String) SPUtils.get(context, "userId", ""))
                .addParams("grade", grade)
                .id(2)
                .build()
                .execute(new GenericsCallback<BaseResBean>() {
                    @Override
                    public void onResponse(BaseResBean response, int id) {
                        hideProgressDialog();
                        showToast(response.getMsg());
                        if (response.getCode() == 1) {
                            // Each caller passes a numeric id joined with "", so parseInt succeeds
                            // here.
                            SPUtils.put(context, "SelectGrade", Integer.parseInt(grade));
                            loadHomeIndex();
                        }
                        // Checked separately from the code, so a need-login reply sends the user
                        // to log in after the toast.
                        if (response.isNeedLogin()) {
                            App.getInstance().goToLogin(context);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Renders currentList as the category grid; a tap opens the screen chosen by the item's server
     * id.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the field at call time, so repointing currentList and then calling
            // notifyDataSetChanged is enough to swap the whole grid.
            return currentList.size();
        }

        @Override
        public Object getItem(int position) {
            return currentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when no recycled view is offered. Everything below is rebound
            // on every call, because a recycled row still carries the previous item's data.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_home_fenlei, null);
            }
            LinearLayout ll_home_item = convertView.findViewById(R.id.ll_home_item);
            TextView tv_content = convertView.findViewById(R.id.tv_content);
            XCRoundRectImageView iv_logo = convertView.findViewById(R.id.iv_logo);
            TextView tv_title = convertView.findViewById(R.id.tv_title);
            TextView tv_number = convertView.findViewById(R.id.tv_number);
            TextView tv_nianji = convertView.findViewById(R.id.tv_nianji);

            imageManager.loadRoundImage(currentList.get(position).getImgurl(), iv_logo);
            ImageView iv_update = convertView.findViewById(R.id.iv_update);

            // Mark 0 hides the update badge, and mark 1 shows it.
            if (currentList.get(position).getMark() == 0) {
                iv_update.setVisibility(View.GONE);
            } else if (currentList.get(position).getMark() == 1) {
                iv_update.setVisibility(View.VISIBLE);
            }

            tv_title.setText(currentList.get(position).getTitle());
            tv_content.setText(currentList.get(position).getDes());
            tv_nianji.setText(currentList.get(position).getNianji());
            tv_number.setText(currentList.get(position).getStudynum() + "人学习");
            // The id is read when the row is bound and captured by the click listener, which
            // routes on it.
            Long id = currentList.get(position).getId();


            // Builds a bundle carrying the title as "name" and starts the activity for the id. The
            // checks are separate ifs, but one id matches at most one of them; an id not listed
            // makes the tap do nothing.
            ll_home_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", currentList.get(position).getTitle());
                    // id is a Long, so each comparison with an int literal unboxes it and compares
                    // the numbers.
                    if (id == 4) {
                        bundle.putString("picUrl", currentList.get(position).getImgurl());
                        startActivity(ListeningSelectActivity.class, bundle);
                    }
                    if (id == 5) {
                        bundle.putString("picUrl", currentList.get(position).getImgurl());
                        startActivity(WordsSelectActivity.class, bundle);
                    }
                    if (id == 6) {
                        startActivity(EnglishBookExpressActivity.class, bundle);
                    }
                    if (id == 7) {
                        startActivity(AppreciationActivity.class, bundle);
                    }
                    if (id == 11) {
                        startActivity(ChineseWriteUploadActivity.class, bundle);
                    }
                    if (id == 9) {
                        startActivity(GuShiHomeActivity.class, bundle);
                    }
                    if (id == 8) {
                        startActivity(MeiWenShangxiActivity.class, bundle);
                    }
                    if (id == 10) {
                        startActivity(ChineseReadingListActivity.class, bundle);
                    }
                    if (id == 12) {
                        startActivity(MyMathListActivity.class, bundle);
                    }
                    if (id == 26) {
                        startActivity(MathReadingListActivity.class, bundle);
                    }
                    if (id == 36) {
                        bundle.putString("name", currentList.get(position).getTitle());
                        startActivity(NewEnglishListActivity.class, bundle);
                    }

                    if (id == 37) {
                        bundle.putString("title", currentList.get(position).getTitle());
                        startActivity(HomeworkListActivity.class, bundle);
                    }
                    if (id == 48) {
                        // Id 48 starts its activity without the bundle.
                        startActivity(EnglishTextBookListActivity.class);
                    }

                    // Ids 50 and 52 open the same list screen, and ids 51 and 53 open another;
                    // only the "type" extra, "wuli" or "hx", tells each pair apart.
                    if (id == 50) {
                        bundle.putString("type", "wuli");
                        startActivity(MyPhysicsListActivity.class, bundle);
                    }
                    if (id == 51) {
                        bundle.putString("type", "wuli");
                        startActivity(PhysicsReadingListActivity.class, bundle);
                    }
                    if (id == 52) {
                        bundle.putString("type", "hx");
                        startActivity(MyPhysicsListActivity.class, bundle);
                    }
                    if (id == 53) {
                        bundle.putString("type", "hx");
                        startActivity(PhysicsReadingListActivity.class, bundle);
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Feeds the four fixed subject tiles from subjectNames and subjectIcons, with no other state
     * per row.
     */
    public class MyLessonAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return subjectNames.length;

        }

        @Override
        public Object getItem(int position) {
            return subjectNames[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_lessons, null);
            }
            LinearLayout ll_lesson = convertView.findViewById(R.id.ll_lesson);
            ImageView iv_lesson = convertView.findViewById(R.id.iv_lesson);
            TextView tv_lesson = convertView.findViewById(R.id.tv_lesson);
            iv_lesson.setImageResource(subjectIcons[position]);
            tv_lesson.setText(subjectNames[position]);
            return convertView;
        }
    }

    /**
     * Requests the first page of five daily exercises and lays Englishgrid out as one row with one
     * column per exercise before attaching EnglishAdapter.
     */
    private void loadEveryDayExercises() {
        OkHttpUtils.post()
                .url("https://www.studyapp.example/portal/practice/index")
                .addParams("token", (String) SPUtils.get(context, "userId", ""))
                .addParams("page", "1")
                .addParams("number", "5")
                .id(2).build().execute(new GenericsCallback<EveryDayExerciseBean>() {
            @Override
            public void onResponse(EveryDayExerciseBean response, int i) {
                hideProgressDialog();
                if (response.getCode() == 1) {
                    // Stored first; the check below guards only the layout work that needs the
                    // activity.
                    everyDayExercises = response.getData();
                    int mCount = everyDayExercises.size();//gridView的元素个数
                    // After detach, getActivity returns null and the window manager lookup below
                    // would fail, so layout is skipped.
                    if (getActivity() == null) {
                        return;
                    }
                    DisplayMetrics dm = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                    // Each card is the screen width minus 100 px, and the grid is that width times
                    // the count plus 100. A 1080 px screen with 5 items gives columns of 980 and a
                    // total width of 980 * 5 + 100 = 5000.
                    int columnWidth = ScreenUtils.getScreenWidth(context) - 100;
                    int allWidth = (ScreenUtils.getScreenWidth(context) - 100) * mCount + 100;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                    Englishgrid.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
                    Englishgrid.setColumnWidth(columnWidth); // 设置列表项宽
                    Englishgrid.setHorizontalSpacing(30); // 设置列表项水平间距
                    // NO_STRETCH keeps each column at the set width. Making the column count equal
                    // the item count puts every card on a single row.
                    Englishgrid.setStretchMode(GridView.NO_STRETCH);
                    Englishgrid.setNumColumns(mCount); // 设置列数量=列表集合数
                    Englishgrid.setAdapter(new EnglishAdapter());
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Position of the card whose audio is playing or preparing, or -1 when none is. A second tap
     * on the same card is compared against it so that tap stops playback instead of restarting it.
     */
    int playingPosition = -1;

    /**
     * Binds each exercise card and holds the play button logic that drives the shared mediaPlayer,
     * animationDrawable and playingPosition.
     */
    class EnglishAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return everyDayExercises.size();
        }

        @Override
        public Object getItem(int position) {
            return everyDayExercises.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_everyday1, parent, false);
            }
            TextView tv_content = convertView.findViewById(R.id.tv_content);
            TextView tv_day = convertView.findViewById(R.id.tv_day);
            TextView tv_m_y = convertView.findViewById(R.id.tv_m_y);
            TextView tv_content_chinese = convertView.findViewById(R.id.tv_content_chinese);
            TextView tv_title = convertView.findViewById(R.id.tv_title);
            // The title view is hidden on every card, though it still receives the colour below.
            tv_title.setVisibility(View.GONE);
            ImageView iv_bg = convertView.findViewById(R.id.iv_bg);
            ImageView iv_play = convertView.findViewById(R.id.iv_play);
            tv_content.setText(everyDayExercises.get(position).getContent());
            tv_day.setText(everyDayExercises.get(position).getD());
            tv_m_y.setText(everyDayExercises.get(position).getM() + ". " + everyDayExercises.get(position).getY());

            tv_content_chinese.setText(everyDayExercises.get(position).getC_content());

            imageManager.loadRoundImage(everyDayExercises.get(position).getImage(), iv_bg);
            try {
                // All three colours come from the same "color" field, and an empty value falls
                // back to white "#FFFFFF".
                int titleColor = Color.parseColor(everyDayExercises.get(position).getColor().equals("") ? "#FFFFFF" : everyDayExercises.get(position).getColor());
                int chineseColor = Color.parseColor(everyDayExercises.get(position).getColor().equals("") ? "#FFFFFF" : everyDayExercises.get(position).getColor());
                int contentColor = Color.parseColor(everyDayExercises.get(position).getColor().equals("") ? "#FFFFFF" : everyDayExercises.get(position).getColor());

                // Color.parseColor throws IllegalArgumentException for a string it cannot read.
                // The empty catch then leaves the text colours as they were.
                tv_content.setTextColor(contentColor);
                tv_content_chinese.setTextColor(chineseColor);
                tv_title.setTextColor(titleColor);
            } catch (IllegalArgumentException colorException) {
            }

            // Each tap first tears down whatever is playing. It then either stops, when the same
            // card is tapped again, or starts this card's audio with its icon animating.
            iv_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                    } catch (IllegalStateException e) {
                        // Once the completion listener has released the player, the field still
                        // points at it and stop() above throws IllegalStateException. This branch
                        // releases and clears it instead.
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    if (animationDrawable != null && animationDrawable.isRunning()) {
                        animationDrawable.stop();
                        animationDrawable.selectDrawable(0);
                    }
                    // Tapping the playing card again only stops it; playingPosition goes back to
                    // -1, so the next tap starts it again.
                    if (playingPosition == position) {
                        playingPosition = -1;
                        return;
                    }
                    playingPosition = position;
                    // The play icon's background must be an AnimationDrawable, or this cast throws
                    // ClassCastException, outside the try below.
                    animationDrawable = (AnimationDrawable) iv_play.getBackground();
                    animationDrawable.start();
                    try {
                        mediaPlayer = new MediaPlayer();//创建音乐对象
                        mediaPlayer.setDataSource(everyDayExercises.get(position).getUrl());//设置音乐来源
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);//设置音乐类型
                        // Preparation runs asynchronously and playback starts in onPrepared, so
                        // the UI thread is not blocked while the stream loads.
                        mediaPlayer.prepareAsync();//让音乐准备播放
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                // Starts the player held in the field, which is null if playback
                                // was torn down in the meantime.
                                if (mediaPlayer != null) {
                                    mediaPlayer.start();
                                }
                            }
                        });
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // Releases the finished player and resets the icon and
                                // playingPosition, so the next tap on any card starts fresh.
                                if (mp != null) {
                                    mp.stop();
                                    mp.release();
                                }
                                if (animationDrawable != null && animationDrawable.isRunning()) {
                                    animationDrawable.stop();
                                    animationDrawable.selectDrawable(0);
                                }
                                playingPosition = -1;
                            }
                        });
                    } catch (Exception e) {
                        // Any failure during setup, such as a bad url, is logged and toasted. The
                        // player, animation and playingPosition are then reset so the card can be
                        // tried again.
                        LogUtils.i("播放失败" + e.getMessage());
                        showToast("播放失败");
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ignored) {
                            }
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        if (animationDrawable != null && animationDrawable.isRunning()) {
                            animationDrawable.stop();
                            animationDrawable.selectDrawable(0);
                        }
                        playingPosition = -1;
                    }
                }
            });

            return convertView;
        }
    }

    /**
     * Fetches the hot course list and builds an adapter over it inline. Each row shows the title,
     * introduction, learner count and cover, and opens the course detail list when tapped.
     */
    public void loadRecommendLessons() {
        OkHttpUtils.post()
                .url("http://www.studyapp.example/portal/live/kechengbaolisthot")
                .id(2)
                .build()
                .execute(new GenericsCallback<RecommendListBean>() {
                    @Override
                    public void onResponse(RecommendListBean response, int i) {
                        if (response.getCode() == 1) {
                            List<RecommendListBean.DataBean> recommendList = response.getData();
                            recommend_grid.setAdapter(new BaseAdapter() {
                                @Override
                                public int getCount() {
                                    return recommendList.size();
                                }

                                @Override
                                public Object getItem(int i) {
                                    return recommendList.get(i);
                                }

                                @Override
                                public long getItemId(int i) {
                                    return i;
                                }

                                @Override
                                public View getView(int i, View view, ViewGroup viewGroup) {
                                    if (view == null) {
                                        view = LayoutInflater.from(context).inflate(R.layout.item_recommend_lesson, viewGroup, false);
                                    }

                                    TextView tv_title = view.findViewById(R.id.tv_title);
                                    TextView tv_hot = view.findViewById(R.id.tv_hot);
                                    TextView tv_introduction = view.findViewById(R.id.tv_introduction);
                                    TextView tv_nums = view.findViewById(R.id.tv_nums);

                                    tv_title.setText(recommendList.get(i).getTitle());
                                    tv_introduction.setText(recommendList.get(i).getIntroduction());
                                    tv_nums.setText(recommendList.get(i).getNums() + "人学习");
                                    ImageView iv_url = view.findViewById(R.id.iv_url);
                                    imageManager.loadRoundImage(recommendList.get(i).getImage(), iv_url);
                                    // Only a hot value of 1 touches the tag, making it visible.
                                    if (recommendList.get(i).getHot() == 1) {
                                        tv_hot.setVisibility(View.VISIBLE);
                                    }
                                    view.findViewById(R.id.ll_lesson).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Bundle bundle = new Bundle();
                                            // The course id is sent as a string under "infoid",
                                            // together with type "2".
                                            bundle.putString("infoid", recommendList.get(i).getId() + "");
                                            bundle.putString("title", recommendList.get(i).getTitle());
                                            bundle.putString("type", "2");
                                            startActivity(MyCourseDetailsListActivity.class, bundle);
                                        }
                                    });
                                    return view;
                                }
                            });
                        } else {
                            if (response.isNeedLogin()) {
                                App.getInstance().goToLogin(context);
                            }
                        }
                    }

                    // Errors are not reported, so a failed request leaves the recommendation grid
                    // as it was.
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }
                });
    }

    /**
     * Handles two results: a result code of 2 from any request reloads the home index, and request
     * 1 carries the scanner output.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2) {
            loadHomeIndex();
        }
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // Only result_type 1 counts as a decoded code; any other value shows the
                    // failure toast and stops.
                    if (bundle.getInt("result_type") != 1) {
                        showToast("解析二维码失败");
                        return;
                    }
                    String result = bundle.getString("result_string");
                    LogUtils.i("识别的地址" + result);
                    Bundle bundle2 = new Bundle();
                    // The decoded text is forwarded under "data" with "&type=1" appended, so "a=5"
                    // becomes "a=5&type=1".
                    bundle2.putString("data", result + "&type=1");
                    startActivity(ScanResultActivity.class, bundle2);
                }
            }
        }
    }

    /**
     * Releases the shared player so its native resources are freed when the fragment is destroyed,
     * and clears the playback position before the base class teardown.
     */
    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playingPosition = -1;
        super.onDestroy();
    }

    /**
     * Layout resource for this fragment's view.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }
}
