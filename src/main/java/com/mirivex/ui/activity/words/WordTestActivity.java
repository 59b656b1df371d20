/*
 * Runs a multiple-choice vocabulary quiz for one word list. setData loads the list; on success,
 * makeOptions builds one WordTestDetail per word and showWord displays the word at currentIndex.
 * Each option tap records the word id and the chosen text, advances currentIndex, and then either
 * shows the next word or calls submitTest. On success, submitTest opens the result page with the
 * returned csid and the sid. words and options are aligned by index, and answers grows in the same
 * order, so options must be built before the first tap is handled.
 */
package com.mirivex.ui.activity.words;

import android.os.Bundle;
import android.view.View;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.google.gson.Gson;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.UpLoadTimu;
import com.mirivex.bean.request.WordListBean;
import com.mirivex.bean.request.WordTestDetail;

import okhttp3.Call;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单词测试：逐个显示单词表（sid）里的单词，从四个释义中选出正确的一个（其余三个取自表里其他单词的释义）。
 * 进入时把开始时间存入 SP "time"，测试结果页据此计算用时；全部选完后提交答案，进入测试结果页。
 */
public class WordTestActivity extends BaseActivity {

    String wordSid = "";//单词表id
    /**
     * Replaced as a whole by the server's list when loading succeeds.
     */
    List<WordListBean.DataBean.DataBeanItem> words = new ArrayList<>();
    List<WordTestDetail> options = new ArrayList<>();//每个单词的四个选项
    List<UpLoadTimu> answers = new ArrayList<>();//已选的答案
    /**
     * Index of the word on screen; it always equals answers.size() and reaches words.size() once
     * every word is answered.
     */
    int currentIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_word_test;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("单词测试");
        wordSid = getIntent().getStringExtra("sid");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The start time is stored during setup, before the list loads, so load time counts toward
        // the time used.
        SPUtils.put(mContext, "time", simpleDateFormat.format(new Date()));
        // All four option views share one listener that routes to setOnclick.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnclick(v);
            }
        };
        findViewById(R.id.tv_a).setOnClickListener(listener);
        findViewById(R.id.tv_b).setOnClickListener(listener);
        findViewById(R.id.tv_c).setOnClickListener(listener);
        findViewById(R.id.tv_d).setOnClickListener(listener);
    }

    @Override
    protected void setData() {
        loadWordList();
    }

    @Override
    public void setOnclick(View view) {
        // This is also true before the list loads, when both sizes are 0; the tap then does
        // nothing because words is empty.
        if (currentIndex >= words.size()) {
            //答案已选完，上次提交没有成功
            if (!words.isEmpty()) submitTest();
            return;
        }
        // The chosen option's translation text is recorded, not its letter.
        WordTestDetail detail = options.get(currentIndex);
        String answer = "";
        switch (view.getId()) {
            case R.id.tv_a:
                answer = detail.getXuanzea();
                break;
            case R.id.tv_b:
                answer = detail.getXuanzeb();
                break;
            case R.id.tv_c:
                answer = detail.getXuanzec();
                break;
            case R.id.tv_d:
                answer = detail.getXuanzed();
                break;
        }
        UpLoadTimu upLoadTimu = new UpLoadTimu();
        // Prefixing "" turns the word id into a string.
        upLoadTimu.setId("" + words.get(currentIndex).getId());
        upLoadTimu.setAn(answer);
        answers.add(upLoadTimu);
        ++currentIndex;
        // For example, after the 10th answer in a 10-word list, currentIndex becomes 10 and the
        // answers are submitted.
        if (currentIndex < words.size()) {
            showWord();
        } else {
            submitTest();
        }
    }

    /**
     * 单词表的单词
     */
    private void loadWordList() {
        showProgressDialog("正在加载");
        OkHttpUtils.post().url("http://www.word-study.example/portal/port/wordlist_by_sid")
                .addParams("sid", wordSid)
                .id(2)
                .build()
                .execute(new GenericsCallback<WordListBean>() {
                    @Override
                    public void onResponse(WordListBean response, int id) {
                        hintProgressDialog();
                        if (response.getCode() == 1) {
                            words = response.getData().getWord();
                            // For an empty list, no options are built, and later taps do nothing.
                            if (words.size() == 0) {
                                showToast("暂无单词");
                                return;
                            }
                            makeOptions();
                            showWord();
                        } else if (response.isNeedLogin()) {
                            App.getInstance().goToLogin(mContext);
                        } else {
                            showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }
                });
    }

    /**
     * 每个单词：正确释义加上最多三个其他单词的不同释义，打乱顺序后依次放进 A-D；单词不足四个时后面的选项为空
     */
    private void makeOptions() {
        for (int i = 0; i < words.size(); i++) {
            // Distractors are other words' translations that differ from the right one; duplicates
            // are kept only once.
            String right = words.get(i).getTranslation();
            List<String> others = new ArrayList<>();
            for (int j = 0; j < words.size(); j++) {
                String translation = words.get(j).getTranslation();
                if (j != i && !translation.equals(right) && !others.contains(translation)) {
                    others.add(translation);
                }
            }
            // Shuffling first makes the up to three distractors taken below a random pick.
            Collections.shuffle(others);
            List<String> choices = new ArrayList<>();
            choices.add(right);
            for (int j = 0; j < others.size() && j < 3; j++) {
                choices.add(others.get(j));
            }
            // Shuffling again puts the right answer in a random slot from A to D.
            Collections.shuffle(choices);
            WordTestDetail detail = new WordTestDetail();
            // For example, a 3-word list gives 1 right answer plus 2 distractors, so D is null and
            // hidden; a 1-word list fills only A.
            detail.setXuanzea(choices.get(0));
            detail.setXuanzeb(choices.size() > 1 ? choices.get(1) : null);
            detail.setXuanzec(choices.size() > 2 ? choices.get(2) : null);
            detail.setXuanzed(choices.size() > 3 ? choices.get(3) : null);
            options.add(detail);
        }
    }

    private void showWord() {
        WordListBean.DataBean.DataBeanItem word = words.get(currentIndex);
        WordTestDetail detail = options.get(currentIndex);
        // Progress shows as the 1-based position over the total, for example "3/10".
        setText(R.id.tv_progress, (currentIndex + 1) + "/" + words.size());
        setText(R.id.tv_word, word.getWord());
        setText(R.id.tv_phonetic, word.getPhonetic());
        showOption(R.id.tv_a, "A. ", detail.getXuanzea());
        showOption(R.id.tv_b, "B. ", detail.getXuanzeb());
        showOption(R.id.tv_c, "C. ", detail.getXuanzec());
        showOption(R.id.tv_d, "D. ", detail.getXuanzed());
    }

    private void showOption(int id, String letter, String text) {
        // Duplicate translations can leave a word with fewer options than the one before it. A
        // null option hides its view, and a non-null option makes the view visible again.
        if (text == null) {
            setViewVisiable(id, View.GONE);
        } else {
            setViewVisiable(id, View.VISIBLE);
            setText(id, letter + text);
        }
    }

    /**
     * 提交答案：shuju 为 [{id: 单词id, an: 选的释义}]，返回本次测试的 csid
     */
    private void submitTest() {
        showProgressDialog("正在提交");
        // Sends answers as Gson JSON, in the order the words were answered.
        OkHttpUtils.post().url("https://www.word-study.example/portal/port/wordstudy_submit")
                .addParams("sid", wordSid)
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("shuju", new Gson().toJson(answers))
                .id(2)
                .build()
                .execute(new GenericsCallback<String>() {
                    @Override
                    public void onResponse(String response, int id) {
                        hintProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals("1")) {
                                Bundle bundle = new Bundle();
                                // On success, the result page gets this test's csid and the word
                                // list's sid.
                                bundle.putString("csid", jsonObject.getJSONObject("data").getString("csid"));
                                bundle.putString("sid", wordSid);
                                startActivity(WordTestResultActivity.class, bundle);
                                finish();
                            } else if (jsonObject.optBoolean("needLogin")) {
                                App.getInstance().goToLogin(mContext);
                            } else {
                                showToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Answers and currentIndex are kept on any failure, so the next option
                            // tap resubmits through the check at the start of setOnclick.
                            showToast("提交失败，请重试");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure shows the same retry message and closes the progress
                        // dialog.
                        showToast("提交失败，请重试");
                        hintProgressDialog();
                    }
                });
    }
}
