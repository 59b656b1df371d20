/*
 * Shows the outcome of a word test and lets the user send chosen words to an error-word book. On
 * start, initData works out the seconds since the stored "time" start stamp and hands them, with
 * the "csid" extra, to loadResult. loadResult fills the time, count and accuracy texts and
 * replaces the words list that MyAdapter reads for the grid. It also puts every returned word id
 * into selectedWids. Each row's checkbox adds or removes its id in that same list. The add button
 * joins the list with commas and posts it through addToErrorBook.
 */
package com.mirivex.ui.activity.words;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.WordTestResult;
import com.mirivex.bean.res.BaseResBean;
import com.mirivex.weight.MyGridView;

import okhttp3.Call;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WordTestResultActivity extends BaseActivity {

    @BindView(R.id.gridview)
    MyGridView gridview;
    /**
     * Reads the outer words field on every call, so replacing words and then calling
     * notifyDataSetChanged is enough to redraw the grid.
     */
    MyAdapter adapter;
    /**
     * Milliseconds between the stored start stamp and now; it is sent divided by 1000, as whole
     * seconds.
     */
    long elapsedTime=0;
    String courseId="";
    String sectionId="";
    List<WordTestResult.DataBean.DataBeanItem> words=new ArrayList<>();//生词列表
    /**
     * Word ids as strings; checkbox listeners edit the list, and the add button reads it.
     */
    List<String>  selectedWids=new ArrayList<>();//已选中的生词
    /**
     * Comma-joined buffer built at click time and cleared after each send.
     */
    String selectedIds="";


    /**
     * 添加到我的错词本
     */
    private void addToErrorBook(final String ids){
        // Both callbacks hide this dialog, on success or failure.
        showProgressDialog("正在添加到我的错词本");
        // "wid" carries the comma-separated ids; the token is the stored "userId" value, or ""
        // when none is stored.
        OkHttpUtils.post().url("https://www.word-study.example/portal/port/to_my_error_word").addParams("wid",ids)
                .addParams("token", (String) SPUtils.get(mContext, "userId",""))
                .id(2)
                .build()
                .execute(new GenericsCallback<BaseResBean>() {
                    @Override
                    public void onResponse(BaseResBean response, int id) {
                        hintProgressDialog();
                        // Code 1 and code 0 each get a toast; any other code only matters when the
                        // response asks for login, and otherwise nothing is shown.
                        if(response.getCode()==1){
                            showToast("添加成功");
                        }else if(response.getCode()==0){
                            showToast("添加失败");
                        } else if(response.isNeedLogin()){
                            App.getInstance().goToLogin(mContext);
                        }
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("提交失败，请重试");
                        hintProgressDialog();
                    }
                });





    }

    /**
     * 提交测试成绩
     */
    private void loadResult(String csid, long time){
        showProgressDialog("正在加载");
        // Time is sent as a decimal string of whole seconds.
        OkHttpUtils.post().url("https://www.word-study.example/portal/port/wordstudy_result").addParams("csid",csid)
                .addParams("token", (String) SPUtils.get(mContext, "userId",""))
                .addParams("time",""+time)
                .id(2)
                .build()
                .execute(new GenericsCallback<WordTestResult>() {
                    @Override
                    public void onResponse(WordTestResult response, int id) {
                        hintProgressDialog();
                        if(response.getCode()==1){
                            setText(R.id.tv_time,response.getData().getUsetime());
                            setText(R.id.tv_number,""+response.getData().getNum());
                            setText(R.id.tv_zhengquelv,response.getData().getAccuracy());
                            List<WordTestResult.DataBean.DataBeanItem> list=response.getData().getWord();
                            // A null or empty word list leaves the grid and selection unchanged
                            // and keeps the stored "time" stamp.
                            if(list!=null&&list.size()>0){
                                words=list;
                                adapter.notifyDataSetChanged();
                                // Every returned id starts out in the selection list.
                                for (int j=0;j<words.size();j++){
                                    selectedWids.add(""+words.get(j).getWid());
                                }
                                // Removes the start stamp after a non-empty result; later reads of
                                // "time" then fall back to the current time and give 0 seconds.
                                SPUtils.remove(mContext, "time");
                            }
                        }
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }
                });





    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_word_test_result;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("单词测试结果");
        adapter=new MyAdapter();
        gridview.setAdapter(adapter);
        // Only csid is sent to the server.
        courseId=getIntent().getStringExtra("csid");
        sectionId=getIntent().getStringExtra("sid");

        // Both stamps go through the same second-precision pattern, so the difference is a whole
        // number of seconds: a start of 12:00:05 and an end of 12:02:35 on the same day give
        // 150000 ms, so 150 is sent.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String end=simpleDateFormat.format(new Date());
        // With no stored "time", the default is the current time, so the elapsed time comes out as
        // 0.
        String start=(String) SPUtils.get(mContext,"time", simpleDateFormat.format(new Date()));

        Date endDate = null;
        try {
            endDate = simpleDateFormat.parse(end);
            Date startDate = simpleDateFormat.parse(start);
            elapsedTime = endDate.getTime() - startDate.getTime();
            // The request is only made when both stamps parse; a ParseException skips loading
            // entirely.
            loadResult(courseId, elapsedTime / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void setData() {

    }

    @Override
    @OnClick
    public void setOnclick(View view) {
        switch (view.getId()){
            case R.id.ll_left:
            case R.id.tv_return:
                finish();
                break;
            case R.id.tv_addshengci:
                // Puts commas between ids but not after the last one: ["12","40","7"] becomes
                // "12,40,7".
                for (int i=0;i<selectedWids.size();i++){
                    if(i==selectedWids.size()-1){
                        selectedIds+=selectedWids.get(i);
                    }else {
                        selectedIds+=selectedWids.get(i)+",";
                    }
                }

                // The string is empty exactly when no ids are in the selection.
                if(selectedIds.equals("")){
                    showToast("请选择要添加的错词");
                }else {
                    addToErrorBook(selectedIds);
                    // Reset so the next click rebuilds the string instead of appending to the last
                    // one.
                    selectedIds="";
                }
                break;
        }
    }
    /**
     * Grid adapter over the outer words list; positions double as item ids.
     */
    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return words.size();
        }

        @Override
        public Object getItem(int position) {
            return words.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled convertView is reused and inflation happens only for new rows.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_word_test_result, null);
            }
            TextView tv_word= convertView.findViewById(R.id.tv_word);
            tv_word.setText(words.get(position).getWord());
            ((CheckBox)convertView.findViewById(R.id.cb_shengci)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        selectedWids.add("" + words.get(position).getWid());
                    } else{
                        // Removes entries by matching the id string, not by position.
                        for (int i=0;i<selectedWids.size();i++){
                            if(selectedWids.get(i).equals(""+words.get(position).getWid())){
                                selectedWids.remove(i);
                            }
                        }
                    }
                }
            });

            return convertView;
        }
    }


}
