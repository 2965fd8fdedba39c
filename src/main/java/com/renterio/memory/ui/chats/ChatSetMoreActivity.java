/*
 * Offers three actions on the friend passed as the "flag" extra. A click only builds and posts the
 * matching request set up in initView; the screen changes when the server callback arrives, which
 * flips the local flag, relabels the text and broadcasts the event.
 */
package com.renterio.memory.ui.chats;

import android.view.View;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.api.callback.friends.OnFriendBlackListener;
import com.renterio.memory.api.callback.friends.OnFriendDeleteListener;
import com.renterio.memory.api.callback.friends.OnFriendSetStarListener;
import com.renterio.memory.api.data.friends.FriendInfo;
import com.renterio.memory.api.https.friends.FriendBlackRequest;
import com.renterio.memory.api.https.friends.FriendDeleteRequest;
import com.renterio.memory.api.https.friends.FriendSetStarRequest;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.base.activity.BaseActivity;
import com.frame.library.utils.EventUtils;
import com.frame.library.utils.ToastUtils;

/**
 * 聊天更多设置：星标好友、黑名单、删除好友。星标和黑名单改变后发100005刷新好友列表，删除后发100006（好友列表刷新，聊天界面关闭）
 */
public class ChatSetMoreActivity extends BaseActivity implements View.OnClickListener, OnFriendSetStarListener, OnFriendBlackListener, OnFriendDeleteListener {

    private NavigationView navigationView;
    private TextView tvStar;
    private TextView tvBlack;

    /**
     * Local copy of the friend's state; its star and block flags choose both the labels and which
     * action a click asks for.
     */
    private FriendInfo info;
    private FriendSetStarRequest starRequest;
    private FriendBlackRequest blackRequest;
    private FriendDeleteRequest deleteRequest;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_set_more;
    }

    @Override
    public void initView() {
        // The extra is required: without a FriendInfo the title call below fails.
        info = getIntent().getParcelableExtra("flag");
        navigationView = findViewById(R.id.navigation_view);
        tvStar = findViewById(R.id.star_tv);
        tvBlack = findViewById(R.id.black_tv);
        navigationView.setTvTitle(info.getName());
        tvStar.setOnClickListener(this);
        tvBlack.setOnClickListener(this);
        findViewById(R.id.delete_tv).setOnClickListener(this);

        starRequest = new FriendSetStarRequest();
        starRequest.setOnResponseListener(this);
        blackRequest = new FriendBlackRequest();
        blackRequest.setOnResponseListener(this);
        deleteRequest = new FriendDeleteRequest();
        deleteRequest.setOnResponseListener(this);
        // Labels are set from the flags received, before any request is made.
        showState();
    }

    private void showState() {
        tvStar.setText(info.isStar() ? "取消星标" : "设为星标");
        tvBlack.setText(info.isBlock() ? "移出黑名单" : "加入黑名单");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.star_tv:
                starRequest.setFriendId(info.getUid());
                // The type is chosen from the current state: a starred friend gets
                // STAR_TYPE_REMOVE, otherwise STAR_TYPE_SET.
                starRequest.setType(info.isStar() ? FriendSetStarRequest.STAR_TYPE_REMOVE : FriendSetStarRequest.STAR_TYPE_SET);
                starRequest.executePost();
                break;
            case R.id.black_tv:
                blackRequest.setFriendId(info.getUid());
                // Passes the current block flag, true when already blocked, rather than the state
                // wanted next.
                blackRequest.setBlack(info.isBlock());
                blackRequest.executePost();
                break;
            case R.id.delete_tv:
                deleteRequest.setFriendId(info.getUid());
                deleteRequest.executePost();
                break;
        }
    }

    @Override
    public void requestFriendSetStar() {
        // Flips the local flag instead of reloading the friend: is_star 1 becomes 0 and 0 becomes
        // 1. Until this callback runs, further taps still send the request built from the old
        // state.
        info.setIs_star(info.isStar() ? 0 : 1);
        showState();
        EventUtils.getInstances().sendEvent(100005);
    }

    @Override
    public void requestFriendBlack() {
        // Same flip for the block flag, followed by the same relabel and event as for the star.
        info.setIs_block(info.isBlock() ? 0 : 1);
        showState();
        EventUtils.getInstances().sendEvent(100005);
    }

    @Override
    public void requestFriendDelete() {
        ToastUtils.show(this, "已删除好友");
        EventUtils.getInstances().sendEvent(100006);
        // The screen closes after a delete because the friend it shows no longer exists.
        finish();
    }
}
