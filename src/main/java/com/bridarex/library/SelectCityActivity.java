/*
 * Lets the user pick an area in up to three levels, loading each level's list from a remote
 * endpoint by parent id and showing it in a RecyclerView. A tap stores the chosen item as the tag
 * of that level's tab label, moves currentItem to the next tab, sets area_id to the item's id and
 * fetches its children. Selection ends when a third-level item is tapped or a fetch returns no
 * children; the tagged items then go back as the "info" parcelable list with RESULT_OK. Tapping
 * the first or second tab steps back by resetting the deeper tabs and refetching that level.
 */
package com.bridarex.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridarex.library.Adapter.recycleAdapter.RCommonAdapter;
import com.bridarex.library.Adapter.recycleAdapter.RMultiItemTypeAdapter;
import com.bridarex.library.Adapter.recycleAdapter.base.ViewHolder;
import com.bridarex.library.Bean.CityBean;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.LogUtils;
import com.bridarex.library.Utils.StatusBarUtil;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends Activity {
    private LinearLayout ll1, ll2, ll3;
    private TextView tv1, tv2, tv3;
    private View v1, v2, v3;
    /**
     * The parent area id is appended to this query string; "0" requests the top level.
     */
    private static final String URL = "http://shop.mall-site.example/mobile/index.php?act=area&op=area_list&area_id=";
    private RecyclerView listview;
    private RCommonAdapter<CityBean.DatasBean.AreaListBean> adapter;
    /**
     * Set only when a fetch for area_id "0" succeeds, so it holds the latest top-level list.
     */
    private List<CityBean.DatasBean.AreaListBean> firstCityList;
    private String area_id = "0";//记录点击的父id
    private String provinceId = "0";//记录点击第一项对应的Id
    /**
     * Tab (1 to 3) that the next list tap fills; stepping back through selectTablePosition lowers
     * it.
     */
    private int currentItem=1;

    private void bindList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        listview.setLayoutManager(linearLayoutManager);
        adapter = new RCommonAdapter<CityBean.DatasBean.AreaListBean>(this, R.layout.item_filter) {
            @Override
            protected void convert(ViewHolder holder, CityBean.DatasBean.AreaListBean areaListBean, int position) {
                holder.setText(R.id.tv_name, areaListBean.getArea_name());
            }
        };
        adapter.setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<CityBean.DatasBean.AreaListBean>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, CityBean.DatasBean.AreaListBean areaListBean, int position) {
                // Set before the branch so the getCityList call after it fetches the tapped item's
                // children.
                area_id = areaListBean.getArea_id();
                if(currentItem==1){
                    provinceId =area_id;
                    // The tag carries the chosen bean; getSelectBean later reads the three tags to
                    // build the result.
                    tv1.setTag(areaListBean);
                    currentItem=2;
                    resetView(false);
                    //选第二个
                    v2.setVisibility(View.VISIBLE);
                    tv2.setTextColor(getResources().getColor(R.color.red_city));
                    // Clearing deeper tags drops choices left over from an earlier pass, so an old
                    // lower-level pick does not end up in the result.
                    tv2.setTag(null);
                    tv3.setTag(null);
                    tv1.setText(areaListBean.getArea_name());
                }else   if(currentItem==2){
                    tv2.setTag(areaListBean);
                    currentItem=3;
                    resetView(false);
                    //选第3个
                    v3.setVisibility(View.VISIBLE);
                    tv3.setTextColor(getResources().getColor(R.color.red_city));
                    tv3.setTag(null);
                    tv2.setText(areaListBean.getArea_name());
                }else {
                    tv3.setText(areaListBean.getArea_name());
                    tv3.setTag(areaListBean);
                    Intent intent=new Intent();
                    // getSelectBean builds an ArrayList, so this cast holds.
                    intent.putParcelableArrayListExtra("info", (ArrayList<? extends Parcelable>) getSelectBean());
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }
                // Runs for every tap, with area_id now the tapped item's id.
                getCityList();
            }
        });
        listview.setAdapter(adapter);
        // The first load uses area_id "0", the top level.
        getCityList();

    }

    private void getCityList() {
        OkHttpUtils.get()
                .url(URL + area_id)
                .build()
                .execute(new GenericsCallback<CityBean>() {
                    @Override
                    public void onResponse(CityBean response, int id) {
                        CityBean.DatasBean datas = response.getDatas();
                        // A response without data leaves the list as it was.
                        if (datas == null) return;
                        List<CityBean.DatasBean.AreaListBean> area_list = datas.getArea_list();
                        // A parent with no children ends selection early; for example, picking a
                        // province with no sub-areas returns a one-item list.
                        if (area_list == null||area_list.size()==0) {
                            // 没有下一级地区，返回已选结果
                            Intent intent=new Intent();
                            intent.putParcelableArrayListExtra("info", (ArrayList<? extends Parcelable>) getSelectBean());
                            setResult(Activity.RESULT_OK,intent);
                            finish();
                            return;
                        }
                        if ("0".equals(area_id)) {
                            firstCityList = datas.getArea_list();
                        }
                        // Clear before add so the new level replaces the old one rather than being
                        // appended to it.
                        adapter.clear();
                        adapter.add(area_list);
                        adapter.notifyDataSetChanged();
                    }

                    // Errors are reported to the user and the list keeps what it showed.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(SelectCityActivity.this, "加载失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }




    /**
     * Collects the tab tags in level order, skipping any that are not area beans, so the list has
     * zero to three items; after a province and a city with no further level it is [province,
     * city].
     */
    private List<CityBean.DatasBean.AreaListBean> getSelectBean(){
        Object o1 = tv1.getTag();
        Object o2 = tv2.getTag();
        Object o3 = tv3.getTag();
        List<CityBean.DatasBean.AreaListBean>infos=new ArrayList<>();
        if(o1 instanceof CityBean.DatasBean.AreaListBean){
            infos.add((CityBean.DatasBean.AreaListBean) o1) ;
        }

        if(o2 instanceof CityBean.DatasBean.AreaListBean){
            infos.add((CityBean.DatasBean.AreaListBean) o2) ;
        }

        if(o3 instanceof CityBean.DatasBean.AreaListBean){
            infos.add((CityBean.DatasBean.AreaListBean) o3) ;
        }
        return infos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectcity);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.red_city));
        // initView must run first because bindList uses listview and the tab views it looks up.
        initView();
        bindList();
    }

    private void initView() {
        findViewById(R.id.ll_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listview = (RecyclerView) findViewById(R.id.listview);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        ll3 = (LinearLayout) findViewById(R.id.ll3);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        v1 = (View) findViewById(R.id.v1);
        v2 = (View) findViewById(R.id.v2);
        v3 = (View) findViewById(R.id.v3);
    }

    /**
     * Maps a tab container's id to its level; other ids are ignored.
     */
    public void setOnClick(View v) {
        int id = v.getId();
        if (id == R.id.ll1) {
            selectTablePosition(1);
        } else if (id == R.id.ll2) {
            selectTablePosition(2);
        } else if (id == R.id.ll3) {
            selectTablePosition(3);
        }
    }

    private void selectTablePosition(int position) {
        switch (position) {
            case 1:
                LogUtils.i("cliclk1");
                // Returning to the top restores all three placeholder labels.
                resetView(true);
                currentItem=position;
                v1.setVisibility(View.VISIBLE);
                tv1.setTextColor(getResources().getColor(R.color.red_city));
                // tv1 keeps its old tag until a new top-level item is tapped.
                tv2.setTag(null);
                tv3.setTag(null);
                area_id = "0";//重新获取第一级地址
                getCityList();
                break;
            case 2:
                // Allowed only from the third tab; on the first or second tab this tap does
                // nothing.
                if(currentItem<3)return;
                LogUtils.i("cliclk2");
                resetView(false);
                tv2.setText("二级地区");
                currentItem=position;
                v2.setVisibility(View.VISIBLE);
                tv2.setTextColor(getResources().getColor(R.color.red_city));
                tv3.setTag(null);
                // provinceId still holds the first-level choice, so this refetches that province's
                // second level.
                area_id = provinceId;
                getCityList();
                break;
            case 3:
                LogUtils.i("cliclk3");
                // The third tab only logs; it cannot be selected directly.
                break;
        }
    }



    /**
     * Hides all three indicators and sets every label to the default color so callers can then
     * highlight one tab; resetAll also restores the placeholder labels.
     */
    private void resetView(boolean resetAll) {
        v1.setVisibility(View.GONE);
        v2.setVisibility(View.GONE);
        v3.setVisibility(View.GONE);
        tv1.setTextColor(getResources().getColor(R.color.defcolor1));
        tv2.setTextColor(getResources().getColor(R.color.defcolor1));
        tv3.setTextColor(getResources().getColor(R.color.defcolor1));
        if (resetAll) {
            tv1.setText("一级地区");
            tv2.setText("二级地区");
            tv3.setText("三级地区");
        }

    }
}
