/*
 * Plays a course video and, for live lessons, joins the classroom for chat, teacher questions and
 * in-class tests. initData reads the play URL, lesson id, type, cast URL and test flag from the
 * intent and wires the views. setData then adds player controls and an optional test button for
 * recorded lessons (types "2"), or shows the chat bar and calls enterRoom for any other type,
 * before playing the intent URL. enterRoom stores the socket address and calls startChat, which
 * registers a broadcast receiver and starts and binds JWebSocketClientService; onSocketMessage
 * turns each broadcast into a chat line, a question dialog or a test load. setPlaySource reads the
 * static PlayParameter fields, so they are set before every call, and onDestroy undoes the
 * receiver, service and room membership.
 */
package com.mirivex.ui.activity.OnLineVideo.video;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aliyun.vodplayerview.constants.PlayParameter;
import com.aliyun.vodplayerview.playlist.AlivcPlayListManager;
import com.aliyun.vodplayerview.playlist.AlivcVideoInfo;
import com.aliyun.vodplayerview.utils.Constants;
import com.aliyun.vodplayerview.widget.QuestionSubmitDialog;
import com.aliyun.vodplayerview.widget.TestSubmitDialog;
import com.bridarex.library.Adapter.recycleAdapter.RCommonAdapter;
import com.bridarex.library.Adapter.recycleAdapter.base.ViewHolder;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerViewAdapter;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.ChatMessage;
import com.mirivex.bean.request.OneSelectBean;
import com.mirivex.bean.request.UpLoadTimu;
import com.mirivex.bean.res.BaseResBean;
import com.mirivex.bean.response.VideoAnswerBean;
import com.mirivex.ui.activity.OnLineVideo.video.adapter.Adapter_ChatMessage;
import com.mirivex.ui.activity.OnLineVideo.video.adapter.AnswerAdapter;
import com.mirivex.ui.activity.OnLineVideo.video.im.JWebSocketClientService;
import com.mirivex.ui.activity.screen.ScreenOperateActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播课（types "1"）和录播课（types "2"）：播放课程视频；直播课加入课堂后通过
 * JWebSocketClientService 收发课堂聊天、老师发布的提问和随堂测；录播课 que_show 为 1 时可做随堂测。
 */
public class VideoLiveActivity extends BaseActivity {

    /**
     * 课堂聊天的 websocket 地址，加入课堂时由服务器给出；JWebSocketClientService 启动时读取
     */
    public static String socketUrl = "";

    VideoView videoView;
    ListView lv_video;
    ListView lv_answer;
    ListView lv_chat;
    EditText et_content;

    String playUrl = "";//播放地址
    String liveId = "";//课时id
    String types = "";//1直播 2录播
    String screenUrl = "";//投屏地址
    int queShow = 0;//录播课：1 有随堂测

    //播放列表
    List<AlivcVideoInfo.DataBean.VideoListBean> videoList = new ArrayList<>();
    /**
     * Reads videoList directly, so any change to the list needs notifyDataSetChanged.
     */
    BaseAdapter videoListAdapter;

    //课堂聊天
    List<ChatMessage> chatMessages = new ArrayList<>();
    Adapter_ChatMessage chatAdapter;
    //随堂测答案
    List<VideoAnswerBean.DataBean> answers = new ArrayList<>();

    /**
     * Set only after enterRoom succeeds, and it decides whether onDestroy posts leaveRoom.
     */
    boolean inRoom = false;//已加入课堂
    /**
     * Non-null only while bound; sendChatMessage checks it before sending.
     */
    JWebSocketClientService socketService;
    ServiceConnection serviceConnection;
    /**
     * Non-null only after startChat runs, so onDestroy uses it to decide whether to unregister,
     * unbind and stop the service.
     */
    BroadcastReceiver messageReceiver;

    /**
     * 播放列表取到后回调，可能不在主线程
     */
    AlivcPlayListManager.PlayListListener playListListener = new AlivcPlayListManager.PlayListListener() {
        @Override
        public void onPlayList(int code, final ArrayList<AlivcVideoInfo.DataBean.VideoListBean> videos) {
            // Posted to the UI thread because it touches the adapter and the VideoView.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 列表为空时才填入，之后的回调不替换；第一个视频作为当前播放源
                    if (videoList != null && videoList.size() == 0) {
                        videoList.clear();
                        videoList.addAll(videos);
                        videoListAdapter.notifyDataSetChanged();
                        // Points the static source at the first video's id with the "vidsts"
                        // marker, so setPlaySource plays it by id.
                        PlayParameter.PLAY_PARAM_VID = videoList.get(0).getVideoId();
                        PlayParameter.PLAY_PARAM_URL = "vidsts";
                        setPlaySource();
                    }
                }
            });
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_live;
    }

    @Override
    protected void initData() {
        playUrl = getIntent().getStringExtra("info");
        liveId = getIntent().getStringExtra("infoid");
        types = getIntent().getStringExtra("types");
        screenUrl = getIntent().getStringExtra("screenurl");
        // Defaults to 0 when the extra is absent, which keeps the test button hidden.
        queShow = getIntent().getIntExtra("que_show", 0);

        videoView = findViewById(R.id.video_view);
        lv_video = findViewById(R.id.lv_video);
        lv_answer = findViewById(R.id.lv_answer);
        lv_chat = findViewById(R.id.lv_chat);
        et_content = findViewById(R.id.et_content);

        // Returning true marks the error as handled, so VideoView shows no dialog of its own and
        // only the toast appears.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showToast("播放失败");
                return true;
            }
        });

        videoListAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return videoList.size();
            }

            @Override
            public Object getItem(int position) {
                return videoList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses recycled rows and inflates only when none is given.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_text, parent, false);
                }
                TextView sentence = convertView.findViewById(R.id.tv_sentence);
                // Rows are labelled by position, e.g. position 0 shows "视频1".
                sentence.setText("视频" + (position + 1));
                return convertView;
            }
        };
        lv_video.setAdapter(videoListAdapter);
        lv_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Switching videos goes through the same static fields as the first play: the id
                // plus the "vidsts" marker.
                PlayParameter.PLAY_PARAM_VID = videoList.get(position).getVideoId();
                PlayParameter.PLAY_PARAM_URL = "vidsts";
                setPlaySource();
            }
        });

        chatAdapter = new Adapter_ChatMessage(mContext, chatMessages);
        lv_chat.setAdapter(chatAdapter);

        //投屏
        findViewById(R.id.tv_screen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The cast screen receives the cast address under "info".
                bundle.putString("info", screenUrl);
                startActivity(ScreenOperateActivity.class, bundle);
            }
        });
        //随堂测
        findViewById(R.id.tv_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTest();
            }
        });
        //发送聊天
        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChatMessage();
            }
        });
    }

    @Override
    protected void setData() {
        // types must be present in the intent; "2" is recorded, and any other value, such as "1",
        // takes the live branch.
        if (types.equals("2")) {//录播
            videoView.setMediaController(new MediaController(mContext));
            if (queShow == 1) {
                setViewVisiable(R.id.tv_test, View.VISIBLE);
            }
        } else {//直播
            setViewVisiable(R.id.ll_send, View.VISIBLE);
            // Only live lessons join the room, so only they get chat, questions and the leaveRoom
            // call on exit.
            enterRoom();
        }
        // Clearing the id and setting the intent URL makes setPlaySource play playUrl directly; an
        // empty playUrl shows the no-address toast.
        PlayParameter.PLAY_PARAM_VID = "";
        PlayParameter.PLAY_PARAM_URL = playUrl;
        setPlaySource();
    }

    /**
     * 按 PlayParameter 播放："vidsts" 表示按视频 id 播放，否则 PLAY_PARAM_URL 就是播放地址
     */
    void setPlaySource() {
        String source = "vidsts".equals(PlayParameter.PLAY_PARAM_URL) ? PlayParameter.PLAY_PARAM_VID : PlayParameter.PLAY_PARAM_URL;
        if (TextUtils.isEmpty(source)) {
            showToast("暂无播放地址");
            return;
        }
        videoView.setVideoURI(Uri.parse(source));
        // VideoView keeps the start request and begins playback once the new source is prepared.
        videoView.start();
    }

    /**
     * 加入课堂，post:token,live_id；返回 data.socketurl 后连接课堂聊天
     */
    private void enterRoom() {
        OkHttpUtils.post().url(Constants.EnterRomm)
                .addParams("token", (String) SPUtils.get(mContext, Constants.UserId, ""))
                .addParams("live_id", liveId)
                .id(2)
                .build()
                .execute(new GenericsCallback<String>() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals("1")) {
                                // Marked before the chat connects so onDestroy still leaves the
                                // room even if the socket never opens.
                                inRoom = true;
                                // Stored before startChat because the service started there reads
                                // this static address.
                                socketUrl = jsonObject.getJSONObject("data").getString("socketurl");
                                startChat();
                            } else {
                                // A refused join leaves inRoom false, so no leave request is sent
                                // later.
                                showToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加入课堂失败，请重试");
                    }
                });
    }

    /**
     * 退出课堂，post:token,live_id
     */
    private void leaveRoom() {
        // Results are ignored, because this is sent while the activity is being destroyed.
        OkHttpUtils.post().url(Constants.LeaveRomm)
                .addParams("token", (String) SPUtils.get(mContext, Constants.UserId, ""))
                .addParams("live_id", liveId)
                .id(2)
                .build()
                .execute(new GenericsCallback<String>() {
                    @Override
                    public void onResponse(String response, int id) {
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    /**
     * 启动并绑定聊天服务，接收它转发的 websocket 消息
     */
    private void startChat() {
        messageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The service forwards each websocket message as the "message" extra.
                onSocketMessage(intent.getStringExtra("message"));
            }
        };
        IntentFilter filter = new IntentFilter("com.xch.servicecallback.content");
        // From API 33 the exported flag can be passed, and RECEIVER_NOT_EXPORTED takes broadcasts
        // only from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(messageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(messageReceiver, filter);
        }
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The binder gives direct access to the service's webSocketClient for sending.
                socketService = ((JWebSocketClientService.JWebSocketClientBinder) service).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                socketService = null;
            }
        };
        Intent intent = new Intent(mContext, JWebSocketClientService.class);
        // Starting the service as well as binding it keeps it alive apart from the binding until
        // onDestroy stops it.
        startService(intent);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * 课堂消息：{"type":"chat",uid,username,avatar,content,time} 聊天；
     * {"type":"question",id,num} 老师提问（num 个选项）；{"type":"test"} 发布随堂测
     */
    private void onSocketMessage(String message) {
        try {
            JSONObject object = new JSONObject(message);
            // A message without a type throws here and is dropped by the catch below.
            String type = object.getString("type");
            if (type.equals("chat")) {
                // 自己发的消息发送时已显示
                if (object.optInt("uid") == (int) SPUtils.get(mContext, "uid", 0)) {
                    return;
                }
                ChatMessage chatMessage = new ChatMessage();
                // 0 marks a message from someone else, while sendChatMessage uses 1 for the user's
                // own messages.
                chatMessage.setIsMeSend(0);
                chatMessage.setContent(object.getString("content"));
                chatMessage.setUsername(object.getString("username"));
                chatMessage.setAvatar(object.getString("avatar"));
                chatMessage.setTime(object.getString("time"));
                addChatMessage(chatMessage);
            } else if (type.equals("question")) {
                // num sets the option count, e.g. 4 gives buttons A to D.
                showQuestion(object.getString("id"), object.getInt("num"));
            } else if (type.equals("test")) {
                // A published test opens the same flow as the test button.
                loadTest();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void addChatMessage(ChatMessage chatMessage) {
        chatMessages.add(chatMessage);
        chatAdapter.notifyDataSetChanged();
        // Scrolls to the newest message after each add.
        lv_chat.setSelection(chatMessages.size() - 1);
    }

    /**
     * 发送聊天：{"type":"chat",live_id,token,content}
     */
    private void sendChatMessage() {
        // Trimmed, so input of only spaces counts as empty.
        String content = et_content.getText().toString().trim();
        if (content.length() == 0) {
            showToast("请输入内容");
            return;
        }
        // Requires the bound service, its created client and an open connection, and it refuses to
        // send otherwise.
        if (socketService == null || socketService.webSocketClient == null || !socketService.webSocketClient.isOpen()) {
            showToast("未连接到课堂，请稍后再试");
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("type", "chat");
            object.put("live_id", liveId);
            object.put("token", (String) SPUtils.get(mContext, Constants.UserId, ""));
            object.put("content", content);
            socketService.webSocketClient.send(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            // Nothing is echoed when the message could not be built.
            return;
        }
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setIsMeSend(1);
        chatMessage.setContent(content);
        // Own messages get the local time in milliseconds, while received ones carry the server's
        // time string.
        chatMessage.setTime(System.currentTimeMillis() + "");
        addChatMessage(chatMessage);
        // The input is cleared only after a successful send, so a refused send keeps the text.
        et_content.setText("");
    }

    /**
     * 老师提问：选一个选项后提交
     */
    private void showQuestion(final String questionId, int num) {
        final QuestionSubmitDialog dialog = new QuestionSubmitDialog(mActivity);
        // The dialog's root must be a LinearLayout, because the title and options are inserted
        // into it.
        LinearLayout root = (LinearLayout) dialog.getRootView();
        TextView title = new TextView(mContext);
        title.setText("请选择答案");
        title.setTextColor(Color.BLACK);
        title.setPadding(24, 24, 24, 12);
        final RadioGroup group = new RadioGroup(mContext);
        group.setId(R.id.rg_answer);
        group.setOrientation(RadioGroup.HORIZONTAL);
        group.setPadding(24, 0, 24, 24);
        for (int i = 0; i < num; i++) {
            RadioButton button = new RadioButton(mContext);
            // Each button needs its own id so the RadioGroup can track the checked one and
            // getCheckedRadioButtonId can find it.
            button.setId(View.generateViewId());
            // Letters come from character arithmetic: i = 0 gives "A" and i = 2 gives "C".
            button.setText(String.valueOf((char) ('A' + i)));
            group.addView(button);
        }
        // Index 0 and 1 put the title and options above the dialog's existing content.
        root.addView(title, 0);
        root.addView(group, 1);
        dialog.setSubmitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing checked the id is -1, which finds no view, so the toast below
                // appears.
                RadioButton checked = group.findViewById(group.getCheckedRadioButtonId());
                if (checked == null) {
                    showToast("请选择答案");
                    return;
                }
                // The chosen letter itself, such as "B", is sent as the answer.
                submitAnswer(questionId, checked.getText().toString());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 提交回答，post:token,live_id,question_id,answer
     */
    private void submitAnswer(String questionId, String answer) {
        OkHttpUtils.post().url(Constants.SubmitSelectAnswer)
                .addParams("token", (String) SPUtils.get(mContext, Constants.UserId, ""))
                .addParams("live_id", liveId)
                .addParams("question_id", questionId)
                .addParams("answer", answer)
                .id(2)
                .build()
                .execute(new GenericsCallback<BaseResBean>() {
                    @Override
                    public void onResponse(BaseResBean bean, int id) {
                        // The server message is shown for every response, success or failure.
                        showToast(bean.getMsg());
                        if (bean.getCode() != 1 && bean.isNeedLogin()) {
                            App.getInstance().goToLogin(mContext);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("提交失败，请重试");
                    }
                });
    }

    /**
     * 在线测试题目，post:token,live_id
     */
    private void loadTest() {
        showProgressDialog("正在加载");
        OkHttpUtils.post().url(Constants.OnlineTimuList)
                .addParams("token", (String) SPUtils.get(mContext, Constants.UserId, ""))
                .addParams("live_id", liveId)
                .id(2)
                .build()
                .execute(new GenericsCallback<OneSelectBean>() {
                    @Override
                    public void onResponse(OneSelectBean bean, int id) {
                        hintProgressDialog();
                        if (bean.getCode() == 1) {
                            // The question list goes straight into the test dialog.
                            showTest(bean.getData().getTimu());
                        } else if (bean.isNeedLogin()) {
                            App.getInstance().goToLogin(mContext);
                        } else {
                            showToast(bean.getMsg());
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
     * 随堂测：每题选一个选项，全部答完后提交
     */
    private void showTest(final List<OneSelectBean.DataBean.TimuList> timus) {
        final TestSubmitDialog dialog = new TestSubmitDialog(mActivity);
        LRecyclerView listview = (LRecyclerView) dialog.getId(R.id.listview);
        final RCommonAdapter<OneSelectBean.DataBean.TimuList> adapter = new RCommonAdapter<OneSelectBean.DataBean.TimuList>(mContext, R.layout.item_homework) {
            @Override
            protected void convert(ViewHolder holder, final OneSelectBean.DataBean.TimuList timu, int position) {
                // Questions are numbered from 1, e.g. position 0 shows "1. " before the title.
                holder.setText(R.id.tv_title, (position + 1) + ". " + timu.getTitle());
                bindOption(holder, timu, "A", timu.getA(), R.id.lla, R.id.tva, R.id.iv_imga);
                bindOption(holder, timu, "B", timu.getB(), R.id.llb, R.id.tvb, R.id.iv_imgb);
                bindOption(holder, timu, "C", timu.getC(), R.id.llc, R.id.tvc, R.id.iv_imgc);
                bindOption(holder, timu, "D", timu.getD(), R.id.lld, R.id.tvd, R.id.iv_imgd);
            }

            private void bindOption(ViewHolder holder, final OneSelectBean.DataBean.TimuList timu, final String letter,
                                    String text, int rowId, int textId, int imageId) {
                // Options with empty text are hidden, e.g. a three-option question hides row D.
                holder.setVisible(rowId, !TextUtils.isEmpty(text));
                // Option images are always hidden; only text is shown.
                holder.setVisible(imageId, false);
                holder.setText(textId, text);
                // The chosen option is drawn blue and every other option gray.
                holder.setBackgroundRes(rowId, letter.equals(timu.getChoose()) ? R.drawable.bluesolid5 : R.drawable.graysolid5);
                holder.setOnClickListener(rowId, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The choice is stored on the question item, and the rebind moves the
                        // highlight to it.
                        timu.setChoose(letter);
                        notifyDataSetChanged();
                    }
                });
            }
        };
        listview.setLayoutManager(new LinearLayoutManager(mContext));
        // The question list is fixed, so refresh and load-more are turned off.
        listview.setRefreshEnabled(false);
        listview.setLoadMoreEnable(false);
        listview.setAdapter(new LRecyclerViewAdapter(adapter));
        adapter.add(timus);
        adapter.notifyDataSetChanged();
        dialog.setSubmitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<UpLoadTimu> upLoadTimus = new ArrayList<>();
                for (OneSelectBean.DataBean.TimuList timu : timus) {
                    // One unanswered question stops the whole submission and keeps the dialog
                    // open.
                    if (TextUtils.isEmpty(timu.getChoose())) {
                        showToast("还有题目未作答");
                        return;
                    }
                    UpLoadTimu upLoadTimu = new UpLoadTimu();
                    upLoadTimu.setId(timu.getId() + "");
                    upLoadTimu.setAn(timu.getChoose());
                    upLoadTimus.add(upLoadTimu);
                }
                // Gson writes the list as a JSON array, one object per question holding its id and
                // chosen letter.
                submitTest(new Gson().toJson(upLoadTimus));
                // The dialog closes right after the request is sent, before the result is known.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 提交测试，post:token,live_id,shuju；返回 data[] {name,answer} 显示在答案列表
     */
    private void submitTest(String shuju) {
        showProgressDialog("正在提交");
        OkHttpUtils.post().url(Constants.OnlineTimuSubmit)
                .addParams("token", (String) SPUtils.get(mContext, Constants.UserId, ""))
                .addParams("live_id", liveId)
                .addParams("shuju", shuju)
                .id(2)
                .build()
                .execute(new GenericsCallback<String>() {
                    @Override
                    public void onResponse(String response, int id) {
                        hintProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals("1")) {
                                showToast("提交成功");
                                // The data array holds one name and answer pair per entry.
                                List<VideoAnswerBean.DataBean> list = new Gson().fromJson(jsonObject.getJSONArray("data").toString(),
                                        new TypeToken<List<VideoAnswerBean.DataBean>>() {
                                        }.getType());
                                answers.clear();
                                answers.addAll(list);
                                // 每条答案一种条目类型，类型数在 setAdapter 时取，所以每次新建适配器
                                lv_answer.setAdapter(new AnswerAdapter(mContext, answers));
                                lv_answer.setVisibility(View.VISIBLE);
                            } else {
                                showToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("提交失败，请重试");
                        hintProgressDialog();
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback whenever the screen leaves the foreground.
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Stops playback and releases the VideoView's player before the screen goes away.
        videoView.stopPlayback();
        // A set receiver means startChat ran, so the receiver was registered and the service
        // started and bound.
        if (messageReceiver != null) {
            unregisterReceiver(messageReceiver);
            unbindService(serviceConnection);
            stopService(new Intent(mContext, JWebSocketClientService.class));
        }
        if (inRoom) {
            // Only a room that was joined is left.
            leaveRoom();
        }
        super.onDestroy();
    }
}
