/*
 * One-to-one chat screen for a FriendInfo passed in the intent. Messages live in the base class's
 * arrayList and are shown by ListChatAdapter. IMApi listeners, registered in initView and removed
 * in onDestroy, deliver history pages, incoming messages and send results. Each callback updates
 * arrayList and scrolls the list. onResume reloads the latest history. Pull to refresh loads
 * messages older than the first one shown. The send API is given the peer through setIdentifier
 * before anything can be sent. The screen takes part in the event bus by sending codes 100032 and
 * 100035 and finishing on 100006.
 */
package com.renterio.memory.ui.chats;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.data.chats.ChatCustomInfo;
import com.renterio.memory.api.data.friends.FriendInfo;
import com.renterio.memory.api.imsdk.IMApi;
import com.renterio.memory.api.imsdk.impl.OnIMHistoryMsgListener;
import com.renterio.memory.api.imsdk.impl.OnIMReceivedMsgListener;
import com.renterio.memory.api.imsdk.impl.OnIMSendMsgListener;
import com.renterio.memory.api.utils.DaoHelperUtils;
import com.renterio.memory.ui.chats.widget.ChatEmojiWidget;
import com.renterio.memory.utils.UISkipUtils;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.api.data.EventOberserInfo;
import com.frame.library.base.activity.BaseSwipeRecyclerActivity;
import com.frame.library.base.adapter.BaseSpaceItemDecoration;
import com.frame.library.utils.EventUtils;
import com.frame.library.utils.KeyboardUtils;
import com.frame.library.utils.ToastUtils;
import com.tencent.imsdk.TIMMessage;

import java.util.List;

/**
 * 单聊
 */
public class ChatActivity extends BaseSwipeRecyclerActivity<TIMMessage> implements OnIMHistoryMsgListener, OnIMReceivedMsgListener, OnIMSendMsgListener, ChatEmojiWidget.OnChatEmojiClickListener {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;

    @BindView(R.id.edt)
    EditText edt;
    @BindView(R.id.send_tv)
    TextView tvSend;
    @BindView(R.id.menu_ibtn)
    ImageView iBtnMenu;
    @BindView(R.id.chat_emoji_widget)
    ChatEmojiWidget chatEmojiWidget;

    private FriendInfo info;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public void initView() {
        info = getIntent().getParcelableExtra("flag");
        // Both the friend and its Tencent identifier are required, because the receive listener is
        // keyed by that identifier; otherwise the screen finishes before any listener is
        // registered.
        if (info == null || TextUtils.isEmpty(info.getTencent_identifier())) {
            ToastUtils.show(this, "聊天数据错误，请联系客服！！");
            finish();
            return;
        }
        logger.test_i("ChatId: ", info.getTencent_identifier());

        EventUtils.getInstances().registerEvent(this);

        navigationView.setTvTitle(info.getName());
        navigationView.setIvRight(R.mipmap.ic_nav_more);

        // 接收消息
        IMApi.getInstance().getReceivedApi().setOnIMReceivedMsgListener(info.getTencent_identifier(), this);
        // 历史消息
        IMApi.getInstance().getSendApi().setOnIMHistoryMsgListener(this);

        bindRefreshLayout(R.id.refresh_layout);

        // The manager's smoothScrollToPosition starts its own scroller with 150f/densityDpi
        // milliseconds per pixel. At 480 dpi this is 0.3125 ms per pixel, so 1000 px takes about
        // 312 ms, six times slower than LinearSmoothScroller's default of 25f per inch.
        final LinearLayoutManager manager = new LinearLayoutManager(this) {
            //设置向上滑动和向下滑动速度慢
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                super.smoothScrollToPosition(recyclerView, state, position);
                LinearSmoothScroller linearSmoothScroller =
                        new LinearSmoothScroller(recyclerView.getContext()) {
                            @Override
                            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                                //返回滑动一个像素需要多少毫秒
                                return 150f / displayMetrics.densityDpi;
                            }
                        };
                linearSmoothScroller.setTargetPosition(position);
                startSmoothScroll(linearSmoothScroller);
            }
        };
        manager.setOrientation(RecyclerView.VERTICAL);
        // Stacking from the end keeps a short conversation anchored to the bottom, next to the
        // input field.
        manager.setStackFromEnd(true);
        bindSwipeRecycler(R.id.recycler_view, manager, new ListChatAdapter(this, arrayList));
        recyclerView.addItemDecoration(new BaseSpaceItemDecoration(1, 10));

        // The peer must be set on the shared send API before sendText, sendImage or sendCustom is
        // called.
        IMApi.getInstance().getSendApi().setIdentifier(info);
        // 发送消息监听
        IMApi.getInstance().getSendApi().setOnIMSendMsgListener(this);

        chatEmojiWidget.setOnChatEmojiClickListener(this);

        // While the field is empty the menu button shows and the send button is hidden. Once text
        // is typed, send appears and the menu becomes INVISIBLE, so it keeps its space in the
        // layout.
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (TextUtils.isEmpty(charSequence.toString())) {
                    tvSend.setVisibility(View.GONE);
                    iBtnMenu.setVisibility(View.VISIBLE);
                } else {
                    tvSend.setVisibility(View.VISIBLE);
                    iBtnMenu.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        EventUtils.getInstances().sendEvent(100032);
    }

    @Override
    public void onRefresh() {
        // Uses the first loaded message as the anchor, with trulyRefresh set to true, so an older
        // page is added in front. When the list is empty the anchor is null.
        IMApi.getInstance().getSendApi().loadHistoryMsg(arrayList.size() > 0 ? arrayList.get(0) : null, true);
    }


    @Override
    public void onIMHistoryError(int code, String desc) {
        stopRefresh();
    }

    @Override
    public void onIMHistorySuccess(List<TIMMessage> timMessages, boolean trulyRefresh) {
        // The refresh indicator is stopped on both success and error; an empty page changes
        // nothing else.
        stopRefresh();

        if (timMessages != null && timMessages.size() > 0) {
            // trulyRefresh is false for onResume's load, which replaces the whole list instead of
            // prepending.
            if (!trulyRefresh) {
                arrayList.clear();
            }
            arrayList.addAll(0, timMessages);

            DaoHelperUtils.descTIMMsg(arrayList);

            notifyDataSetChanged();
            // For a full load of 15 messages the index is 14, the last item. If 20 are shown and
            // 10 older messages arrive, the size is 30 and the index is 30 - 10 - 1 = 19. A
            // negative result is clamped to 0.
            int index = (trulyRefresh ? (arrayList.size() - timMessages.size() - 1) : (arrayList.size() - 1));
            // Only a full load marks the newest message as read and broadcasts event 100035.
            if (!trulyRefresh && arrayList.size() > 0) {
                // 读消息
                IMApi.getInstance().getSendApi().setReadMsg(arrayList.get(arrayList.size() - 1));
                EventUtils.getInstances().sendEvent(100035);
            }
            recyclerView.scrollToPosition(index < 0 ? 0 : index);
        }
    }

    @Override
    public void onIMReceivedMsg(TIMMessage msg) {
        arrayList.add(msg);
        notifyDataSetChanged();
        recyclerView.scrollToPosition(arrayList.size() - 1);

        // 读消息
        IMApi.getInstance().getSendApi().setReadMsg(msg);
        EventUtils.getInstances().sendEvent(100035);
    }


    @Override
    public void onIMSendSuccess(TIMMessage msg) {
        ToastUtils.show(this, "发送成功！！");
        arrayList.add(msg);
        notifyDataSetChanged();
        recyclerView.scrollToPosition(arrayList.size() - 1);
    }

    @Override
    public void onIMSendFailture(int code, String desc) {
        ToastUtils.show(this, "" + code + " ** " + desc);
    }


    @Override
    public void onEventOberver(int eventCode, EventOberserInfo info) {
        super.onEventOberver(eventCode, info);
        // Event 100006 closes the chat screen.
        if (eventCode == 100006) {
            finish();
        }
    }

    @OnClick({R.id.menu_ibtn, R.id.title_right_iv, R.id.emoji_ibtn, R.id.send_tv, R.id.edt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edt:
                chatEmojiWidget.setVisibility(View.GONE);
                // Tapping the field hides the emoji panel and posts message 1 after 200 ms, so the
                // scroll to the last message happens after the layout has adjusted.
                handler.sendEmptyMessageDelayed(1,200);
                break;
            case R.id.menu_ibtn:
                UISkipUtils.startChatAlbumAct(this);
                break;
            case R.id.title_right_iv:
                UISkipUtils.startChatSetMoreAct(this, info);
                break;
            case R.id.emoji_ibtn:
                // The keyboard is hidden before the emoji panel is toggled, so the two are not
                // shown at once.
                KeyboardUtils.hideInputSoft(this, edt);
                if (chatEmojiWidget.getVisibility() == View.VISIBLE) {
                    chatEmojiWidget.setVisibility(View.GONE);
                } else {
                    chatEmojiWidget.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.send_tv:
                // Input is trimmed, so whitespace-only text is rejected. The field is cleared
                // before sending.
                String txt = edt.getText().toString().trim();
                if (TextUtils.isEmpty(txt)) {
                    ToastUtils.show(this, "请输入内容!!");
                    return;
                }
                edt.setText("");
                IMApi.getInstance().getSendApi().sendText(txt);
                break;
        }

    }

    // 延迟滚动到最后一条消息
    private Handler handler = new Handler(Looper.getMainLooper()){
        // Overriding dispatchMessage means every message posted to this handler scrolls to the
        // last item after normal dispatch, whatever its what value. An empty list is skipped.
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (arrayList.size() > 0) {
                recyclerView.smoothScrollToPosition(arrayList.size() - 1);
            }
        }
    };

    @Override
    public void onChatEmojiClick(String emoji) {
        // The emoji is appended to the end of the text, not inserted at the cursor.
        edt.setText(edt.getText().toString() + emoji);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        logger.i(" --- Chat onActivityResult --- " + String.valueOf(data == null));
        // The switch is on resultCode, not requestCode, so any launched screen that returns 1002
        // with a "lists" extra triggers sending. Local images are sent by their name as the file
        // path. Other images go as a custom message of type 1 carrying their URL, dimensions and
        // size.
        switch (resultCode) {
            case 1002:
                if (data != null) {
                    List<ImgInfo> nativePathList = data.getParcelableArrayListExtra("lists");
                    logger.i(" --- send Img list : " + (nativePathList == null ? 0 : nativePathList.size()) + " ----- ");
                    if (nativePathList != null && nativePathList.size() > 0) {
                        for (ImgInfo info : nativePathList) {
                            if (info.isNative()) {
                                // 发送图片(本地图片)
                                IMApi.getInstance().getSendApi().sendImage(info.getName());
                            } else {
                                // 发送自定义消息（网络图片）
                                ChatCustomInfo customInfo = new ChatCustomInfo();
                                customInfo.setType(1);
                                customInfo.setUrl(info.getUrl());
                                customInfo.setWidth(info.getWidth());
                                customInfo.setHeight(info.getHeight());
                                customInfo.setSize(info.getFilesize());
                                IMApi.getInstance().getSendApi().sendCustom(customInfo);
                            }
                        }
                    }
                }
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads the latest messages with a null anchor and trulyRefresh false,
        // replacing the list and marking the newest message read.
        IMApi.getInstance().getSendApi().loadHistoryMsg(null, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The IMApi listeners are shared singletons, so they are removed here to stop callbacks
        // reaching a destroyed screen.
        super.onDestroy();
        // 释放发送
        IMApi.getInstance().getSendApi().removeOnImSendMsgListener();
        // 释放接收
        IMApi.getInstance().getReceivedApi().removeOnIMReceivedMsgListener();
        // 释放历史消息
        IMApi.getInstance().getSendApi().removeOnIMHistoryMsgListener();
        EventUtils.getInstances().unregisterEvent(this);
    }
}
