/*
 * Shows a paged list of online video courses that can be filtered by course category, grade and
 * search keywords. initData attaches the category grid adapter, fetches categories and grades, and
 * wires the keyword box and the grade spinner. It then calls initListView, which sets up the list
 * and starts the first refresh; setData handles taps on categories. Each filter change updates
 * kechengId, gradeId or keywords and calls listview.setRefreshing(true), and loadVideoList posts
 * those fields together with the list's page index and page size. The chosen grade is saved under
 * the "OnlineSeclect" preference and read back at start.
 */
package com.mirivex.ui.activity.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bridarex.library.Adapter.recycleAdapter.RCommonAdapter;
import com.bridarex.library.Adapter.recycleAdapter.RMultiItemTypeAdapter;
import com.bridarex.library.Adapter.recycleAdapter.base.ViewHolder;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.LogUtils;
import com.bridarex.library.Utils.SPUtils;
import com.bridarex.library.View.LrRecycleview.interfaces.OnLoadMoreListener;
import com.bridarex.library.View.LrRecycleview.interfaces.OnRefreshListener;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerViewAdapter;
import com.mirivex.App;
import com.mirivex.BaseFragment;
import com.mirivex.R;
import com.mirivex.bean.request.GradeResBean;
import com.mirivex.bean.request.KechengFenLeiBean;
import com.mirivex.bean.request.OnlineVideoListBean;
import com.mirivex.ui.activity.OnLineVideo.OnlineVideoDetailsActivtiy;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 在线视频列表
 */
public class OnLineVideoListFragment extends BaseFragment {
	/**
	 * Search box; its text is copied into keywords only when the IME Done action fires, not on
	 * every keystroke.
	 */
	@BindView(R.id.tv_mid)EditText tv_mid;
	@BindView(R.id.spinner)Spinner mSpinnerSimple;
	@BindView(R.id.listview)
	LRecyclerView listview;
	@BindView(R.id.emptyView)
	LinearLayout emptyView;
	@BindView(R.id.mygrid)
	GridView mygrid;
	/**
	 * Category beans from the last successful category response; MyAdapter takes its count and
	 * checked flags from this list.
	 */
	List<KechengFenLeiBean.DataBean> kechengList=new ArrayList<>();
	/**
	 * Grade id sent as n_id; initData seeds it from the saved preference and the spinner updates
	 * it.
	 */
	int gradeId=0;
	/**
	 * Kept in step with gradeNames: spinner position i maps to gradeList.get(i), which is how
	 * onItemSelected turns a position into an id.
	 */
	List<GradeResBean.DataBean> gradeList=new ArrayList<>();
	/**
	 * Spinner labels; each successful loadGrades appends to this list rather than replacing it.
	 */
	List<String> gradeNames=new ArrayList<>();
	/**
	 * Category id sent as kcid; it stays "0" until a category is tapped in setData.
	 */
	private String kechengId = "0";
	String keywords="";

	/**
	 * Holds the rows of every page loaded so far; it is cleared only when a refresh succeeds.
	 */
	private RCommonAdapter<OnlineVideoListBean.DataBean> commonAdapter;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_online_video;
	}

	/**
	 * Builds the row adapter and its click handler, wraps it for the LRecyclerView, and routes
	 * both pull-to-refresh and load-more to loadVideoList.
	 */
	private void initListView() {
		(commonAdapter = new RCommonAdapter<OnlineVideoListBean.DataBean>(context, R.layout.item_online_video_list) {
			@Override
			protected void convert(ViewHolder holder, OnlineVideoListBean.DataBean model, int position) {
				holder.setText(R.id.tv_name1,model.getT_name());
				holder.setText(R.id.tv_name2,model.getT_a_name());
				holder.setCircleImageUrl(R.id.iv_head1,model.getT_avatar());
				holder.setCircleImageUrl(R.id.iv_head2,model.getT_a_avatar());
				holder.setText(R.id.tv_class,model.getCourse());
				holder.setText(R.id.tv_time,model.getTime());
				holder.setText(R.id.tv_title,model.getTitle());
				// Lesson count label, e.g. number 12 gives "共12讲"; the price gets a yuan sign in
				// front.
				holder.setText(R.id.tv_num,"共"+model.getNumber()+"讲");
				holder.setText(R.id.tv_price,"￥"+model.getPrice());
				holder.setText(R.id.tv_online_status,model.getLive_type_str());
				holder.setVisible(R.id.view_xian,false);
				// Live type 1 is shown in the highlight colour; every other value is shown in
				// gray.
				if(model.getLive_type()==1){
					holder.setTextColor(R.id.tv_online_status,getResources().getColor(R.color.moren));
				}else {
					holder.setTextColor(R.id.tv_online_status,getResources().getColor(R.color.gray));
				}
				// An empty assistant-teacher name hides the whole assistant block.
				if(model.getT_a_name().length()==0){//如果没有辅导教师隐藏
					holder.setVisible(R.id.ll_fudao,false);
				}else {
					holder.setVisible(R.id.ll_fudao,true);
				}
				//设置难易等级
				if(model.getLevel()==1){
					// Levels 1 to 5 each select their own drawable; any other level sets no image.
					holder.setImageResource(R.id.iv_level,R.drawable.nandudengji1);
				}
				if(model.getLevel()==2){
					holder.setImageResource(R.id.iv_level,R.drawable.nandudengji2);
				}
				if(model.getLevel()==3){
					holder.setImageResource(R.id.iv_level,R.drawable.nandudengji3);
				}
				if(model.getLevel()==4){
					holder.setImageResource(R.id.iv_level,R.drawable.nandudengji4);
				}
				if(model.getLevel()==5){
					holder.setImageResource(R.id.iv_level,R.drawable.nandudengji5);
				}
			}
		}).setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<OnlineVideoListBean.DataBean>() {
			@Override
			public void onItemClick(RecyclerView.ViewHolder holder, OnlineVideoListBean.DataBean item, int position) {
				// The details screen receives the id as a string, plus the title and price.
				Bundle bundle = new Bundle();
				bundle.putString("infoid", ""+item.getId());
				bundle.putString("title", item.getTitle());
				bundle.putString("price", item.getPrice());
				startActivity(OnlineVideoDetailsActivtiy.class, bundle);
			}
		});

		LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(commonAdapter);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);

		listview.setLayoutManager(layoutManager);

		listview.setAdapter(lRecyclerViewAdapter);
		// The empty view is shown when the wrapped adapter has no rows.
		listview.setEmptyView(emptyView);

		listview.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh and load-more run the same request; the page index read from listview
				// and the isRefresh check in the response tell them apart.
				loadVideoList();
			}
		});
		listview.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				loadVideoList();
			}
		});
		// Starts the first load once the adapter and listeners are in place.
		listview.setRefreshing(true);
	}

	/**
	 * Posts the current filters and paging values, then replaces or extends the rows depending on
	 * whether the list is refreshing.
	 */
	private void loadVideoList() {
		LogUtils.i("kcid"+kechengId+"keywords"+keywords+"n_id"+gradeId);
		showProgressDialog("正在加载");
		// The token comes from the "userId" preference and defaults to an empty string.
		OkHttpUtils.post().url("https://www.lessons.example/portal/live/kechengbaolist")
				.addParams("token",(String)SPUtils.get(context,"userId",""))
				.addParams("kcid",kechengId)
				.addParams("page",listview.getPageIndex()+"")
				.addParams("number",listview.getPageSize()+"")
				.addParams("keywords",keywords)
				.addParams("n_id",gradeId+"")
				.id(2).build().execute(new GenericsCallback<OnlineVideoListBean>() {
			@Override
			public void onResponse(OnlineVideoListBean bean, int i) {
				hideProgressDialog();
				hideLoadingLayout();
				if(bean.getCode()==1){//获取列表成功
					if (listview.isRefresh()) {//是刷新不是加载更多等操作
						// Clearing only on refresh lets load-more append to the rows already
						// shown.
						commonAdapter.clear();
					}
					if (null != bean.getData()) {
						List<OnlineVideoListBean.DataBean> list = bean.getData();
						// A full page means more pages may exist: with a page size of 10, 10 rows
						// enable load-more and 7 rows disable it.
						listview.hasNextPage(list.size() >= listview.getPageSize());
						commonAdapter.add(list);
					}
				}else//获取失败
				{
					// Any non-1 code sends the user to login only when the response asks for it;
					// otherwise nothing changes.
					if (bean.isNeedLogin()) App.getInstance().goToLogin(context);
				}
				// Ends the list's refresh or load-more state on every successful response,
				// whatever the code.
				listview.setDone();
			}

			@Override
			public void onError(Call call, Exception e, int i) {
				showToast("加载失败，请重试");
				listview.setDone();
				hideProgressDialog();
			}
		});

	}
	/**
	 * Fetches the course categories, sizes the grid into a single horizontal row with one column
	 * per category, and marks the first one as selected.
	 */
	private void loadCategories() {
		OkHttpUtils.get().url("http://www.lessons.example/portal/live/kechenglist").id(2).build().execute(new GenericsCallback<KechengFenLeiBean>() {
			@Override
			public void onResponse(KechengFenLeiBean bean, int i) {
				hideLoadingLayout();
				if(bean.getCode()==1){//获取分类成功
					kechengList=bean.getData();
					if(null!=kechengList){
						categoryList =bean.getData();
						// An empty category list returns before the grid is resized or the adapter
						// notified.
						if(categoryList.size()==0)return;
						int itemcount=categoryList.size();
						// Stops if the fragment is no longer attached, since the display metrics
						// come from the activity.
						if(getActivity()==null)return;
						DisplayMetrics dm = new DisplayMetrics();
						getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
						float density = dm.density; // 屏幕密度
						// Width in pixels: 4 categories at density 2.0 give 4 × 75 × 2 = 600 px,
						// and each column is 50 × 2 = 100 px.
						int gridviewWidth = (int) (itemcount * 75 * density);
						int itemWidth = (int) (50 * density);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth,
								LinearLayout.LayoutParams.MATCH_PARENT);
						mygrid.setLayoutParams(params);
						mygrid.setColumnWidth(itemWidth);
						mygrid.setHorizontalSpacing(2); // 间距
						mygrid.setStretchMode(GridView.NO_STRETCH);
						// Setting the column count to the item count keeps every category on one
						// row.
						mygrid.setNumColumns(itemcount);
						// 默认选中第一个分类
						for (int y= 0; y<kechengList.size(); y++) {
							if (0==y) {
								categoryList.get(y).setChecked("1");
							}else {
								categoryList.get(y).setChecked("0");
							}
						}
						categoryAdapter.notifyDataSetChanged();
					}
				}

			}
			@Override
			public void onError(Call call, Exception e, int i) {
				showToast("获取失败，请重试");
				hideLoadingLayout();
			}
		});

	}
	List<KechengFenLeiBean.DataBean> categoryList=new ArrayList<>();
	MyAdapter categoryAdapter;
	/**
	 * Grid adapter for categories: it reads the count and checked flag from kechengList and the
	 * label from categoryList, both filled from the same response.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return kechengList.size();
		}

		@Override
		public Object getItem(int i) {
			return kechengList.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			if (view == null) {
				// Inflates a view only when no recycled view is passed in.
				view = LayoutInflater.from(context).inflate(R.layout.item_text1, null);
			}
			TextView tv_content=(TextView)view.findViewById(R.id.tv_content);

			// The selected category is drawn at 17sp in the highlight colour; the others at 14sp
			// in the default colour.
			if(kechengList.get(i).getChecked().equals("1")){
				tv_content.setTextColor(getResources().getColor(R.color.moren));
				tv_content.setTextSize(17);
			}else {
				tv_content.setTextColor(getResources().getColor(R.color.defcolor1));
				tv_content.setTextSize(14);
			}
			tv_content.setText(categoryList.get(i).getName());
			return view;
		}
	}
	/**
	 * Fetches the grade list, fills the spinner, and selects the entry whose id matches the
	 * restored gradeId.
	 */
	private void loadGrades() {
		OkHttpUtils.post().url("https://www.lessons.example/portal/School/get_njlist")
				.addParams("token",(String)SPUtils.get(context,"userId",""))
				.id(2).build().execute(new GenericsCallback<GradeResBean>() {
			@Override
			public void onResponse(GradeResBean bean, int i) {
				hideProgressDialog();
				if(bean.getCode()==1){//获取列表成功
					gradeList=bean.getData();
					LogUtils.i("年级id  "+gradeId);
					for (int i1 = 0; i1 <gradeList.size() ; i1++) {
						gradeNames.add(gradeList.get(i1).getN_name());
					}
					// Drop-down width and offsets are given in pixels.
					mSpinnerSimple.setDropDownWidth(400);
					mSpinnerSimple.setDropDownHorizontalOffset(100);
					mSpinnerSimple.setDropDownVerticalOffset(100);
					ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, R.layout.item_spinner_grade, gradeNames);
					arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					mSpinnerSimple.setAdapter(arrayAdapter);
					// Stops at the first matching id; if no id matches, the spinner keeps its
					// default position.
					for (int i1 = 0; i1 < gradeList.size(); i1++) {
						if(gradeList.get(i1).getId()==gradeId){
							LogUtils.i("年级id1  "+gradeId);
							mSpinnerSimple.setSelection(i1);
							break;
						}
					}
				}else//获取失败
				{
					if (bean.isNeedLogin()) App.getInstance().goToLogin(context);
				}

			}

			@Override
			public void onError(Call call, Exception e, int i) {
				showToast("加载失败，请重试");
				hideProgressDialog();
			}
		});

	}


	@Override
	@Subscribe
	public void initData() {
		// The grade is stored as a string and parsed here, with "4" used when nothing has been
		// saved yet.
		gradeId=Integer.parseInt((String) SPUtils.get(context,"OnlineSeclect","4"));
		categoryAdapter = new MyAdapter();
		mygrid.setAdapter(categoryAdapter);
		loadCategories();
		loadGrades();
		tv_mid.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the Done action starts a search; returning false leaves the editor's
				// default handling in place.
				if(actionId==EditorInfo.IME_ACTION_DONE){//搜索
					keywords=tv_mid.getText().toString();
					listview.setRefreshing(true);
				}
				return false;
			}
		});
		mSpinnerSimple.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// Compares the new id with the saved one, or with the previous id when nothing is
				// saved. Example: saved "4" and grade 6 picked gives a refresh and saves "6";
				// picking 6 again gives no refresh.
				int previousGradeId=gradeId;
				gradeId=gradeList.get(i).getId();
				String savedGradeId=(String) SPUtils.get(context,"OnlineSeclect",previousGradeId+"");
				if(!(gradeId+"").equals(savedGradeId)){//选择的年级改变才刷新
					listview.setRefreshing(true);
				}
				SPUtils.put(context,"OnlineSeclect",gradeId+"");//保存上次选择的年级

			}
			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		// Runs after the listeners are attached; initListView starts the first list load.
		initListView();
	}

	@Override
	protected void setData() {
		// Tapping a category stores its kcid, marks only that category as checked, redraws the
		// grid and reloads the list.
		mygrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				kechengId=categoryList.get(i).getKcid()+"";

				for (int y = 0; y < categoryList.size(); y++) {
					if (i == y) {
						categoryList.get(y).setChecked( "1");
					} else {
						categoryList.get(y).setChecked( "0");
					}
				}
				categoryAdapter.notifyDataSetChanged();
				listview.setRefreshing(true);

			}
		});
	}
}
