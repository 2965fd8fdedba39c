/*
 * Shows system notices from the Rong IM client in a two-page ViewPager. Page 0 holds a
 * NoticeEventView of system conversations, and page 1 holds a NoticeInvitedView of conversations
 * that match "invite". init builds the toolbar titles, then the pager and adapter, then the page
 * views, and only then starts the two asynchronous queries, whose callbacks index into the same
 * list. makeUiConversationList turns conversations whose latest message is a MemorySystemMessage
 * into NoticeData rows and hides the empty layout. Titles and pager stay in step: tapping a title
 * moves the pager, and a page change restyles the titles.
 */
package com.renterio.memory.viewPreseneter;

import android.net.Uri;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinia.common.library.data.BaseResult;
import com.renterio.memory.R;
import com.renterio.memory.adapter.PhotosAdapter;
import com.renterio.memory.base.AbstractMemoryBaseViewPresenter;
import com.renterio.memory.data.NoticeData;
import com.renterio.memory.fragment.PhotosFragment;
import com.renterio.memory.fragment.TimeLineDetailFragment;
import com.renterio.memory.rongMessage.MemorySystemMessage;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.view.NoticeEventView;
import com.renterio.memory.view.NoticeInvitedView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.SearchConversationResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息
 */
public class NoticeViewPresenter extends AbstractMemoryBaseViewPresenter implements View.OnClickListener {
    private TextView beInvitedTitle, eventTitle;
    private ViewPager viewPager;
    private PhotosAdapter adapter;
    /**
     * Pages of the pager in fixed order, index 0 the event view and index 1 the invited view; the
     * callbacks cast by these positions.
     */
    private List<LinearLayout> list = new ArrayList<>();
    /**
     * Visible from the start and hidden once any conversation list is turned into rows.
     */
    private View emptyLay;
    public NoticeViewPresenter() {
    }

    @Override
    public void init() {
        initTooBar();
        initViewPage();
        initData();
        getAllData(0);
        getInviteData();
    }
    /**
     * Fetches up to 50 system conversations starting from time (0 on the first call) and passes
     * the rows to the event page; a null or empty result leaves the page and the empty layout
     * unchanged.
     */
    public void getAllData(final long time) {
        RongIMClient.getInstance().getConversationListByPage(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> data) {
                if (data!=null&&data.size()>0){
                    List<NoticeData> temp = makeUiConversationList(data);
                    ((NoticeEventView)list.get(0)).setData(temp);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, time, 50, Conversation.ConversationType.SYSTEM);
    }
    private void getInviteData() {
        Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.SYSTEM};
        // Limits the search for "invite" to system conversations and to messages of this object
        // name.
        String[] objects = {"MC:MemorySystem"};
        RongIMClient.getInstance().searchConversations("invite", conversationTypes, objects, new RongIMClient.ResultCallback<List<SearchConversationResult>>() {
            @Override
            public void onSuccess(List<SearchConversationResult> searchConversationResults) {
                List<Conversation> data=new ArrayList<Conversation>();
                // Keeps only the Conversation of each search hit, which is all
                // makeUiConversationList reads.
                for (int i = 0; i < searchConversationResults.size(); i++) {
                    data.add(searchConversationResults.get(i).getConversation());
                }
                if(data.size()>0) {
                    List<NoticeData> tlist = makeUiConversationList(data);
                    ((NoticeInvitedView) list.get(1)).setData(tlist);
                }
            }
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    private void initData() {
        list.add(new NoticeEventView(baseActivity, this));
        list.add(new NoticeInvitedView(baseActivity));
        // Needed because the adapter was created over the list while it was still empty.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onShow() {
        // A caller sets "100008" to open straight on the invited page; the key is then removed, so
        // later shows keep the user's page.
        if (getBundle().getBoolean("100008")) {
            getBundle().remove("100008");
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void setData(Object data, int flag) {

    }

    @Override
    public boolean errorResult(int flag, BaseResult baseResult) {
        return super.errorResult(flag, baseResult);
    }

    /**
     * Selected title style is yellow at 17 sp; setTitleUnCheck restores white at 14 sp.
     */
    private void setTitleCheck(TextView view) {
        view.setTextColor(getResources().getColor(R.color.yffdc1d));
        view.setTextSize(17);
    }

    private void setTitleUnCheck(TextView view) {
        view.setTextColor(getResources().getColor(R.color.ccwhite));
        view.setTextSize(14);
    }

    private void initViewPage() {
        emptyLay=getView(R.id.empty_lay);
        emptyLay.setVisibility(View.VISIBLE);
        viewPager = (ViewPager) getView(R.id.pager);
        adapter = new PhotosAdapter(list);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 highlights eventTitle and page 1 highlights beInvitedTitle, matching
                // onClick, where R.id.title selects page 0 and R.id.title1 selects page 1.
                if (position == 0) {
                    setTitleUnCheck(beInvitedTitle);
                    setTitleCheck(eventTitle);
                } else if (position == 1) {
                    setTitleUnCheck(eventTitle);
                    setTitleCheck(beInvitedTitle);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(adapter);
    }

    private void initTooBar() {
        Toolbar toolbar = (Toolbar) getView(R.id.toolbar);
        beInvitedTitle = (TextView) getView(R.id.title1);
        eventTitle = (TextView) getView(R.id.title);
        beInvitedTitle.setText(baseActivity.getResources().getString(R.string.notice));
        eventTitle.setText(baseActivity.getResources().getString(R.string.notice_event));

        toolbar.setBackgroundColor(getResources().getColor(R.color.tran));
        baseActivity.setSupportActionBar(toolbar);
        beInvitedTitle.setOnClickListener(this);
        eventTitle.setOnClickListener(this);
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_g);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.back();
            }
        });

        // Starts with the event title highlighted, matching the pager's first page.
        setTitleUnCheck(beInvitedTitle);
        setTitleCheck(eventTitle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title:
                viewPager.setCurrentItem(0);
                break;
            case R.id.title1:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    private List<NoticeData> makeUiConversationList(List<Conversation> conversationList) {
        // Callers reach this only after finding a non-empty list, so rows are about to be shown.
        emptyLay.setVisibility(View.GONE);
        List<NoticeData> tlist = new ArrayList<>();
        for (Conversation conversation : conversationList) {
            // The position is computed before the type check, so conversations whose latest
            // message is not a MemorySystemMessage are skipped without affecting the order.
            int index = getPosition(conversation, tlist);
            NoticeData noticeData = new NoticeData();
            if (conversation.getLatestMessage() instanceof MemorySystemMessage) {
                MemorySystemMessage memorySystemMessage = (MemorySystemMessage) conversation.getLatestMessage();
                noticeData.setTitle(memorySystemMessage.getTitle());
                noticeData.setUrl(memorySystemMessage.getUrl());
                if (ToolUtil.isEmpty(noticeData.getUrl()))
                    noticeData.setUrl(Uri.parse("drawable://2131165274").toString());
                // Sent time is divided by 1000 with the remainder dropped, so 1600999 becomes
                // 1600.
                noticeData.setCreattime(conversation.getSentTime() / 1000);
                noticeData.setId(memorySystemMessage.getId());
                // Target "-1" shows only the message text; other targets show the extra text
                // directly before it.
                if (conversation.getTargetId().equals("-1"))
                    noticeData.setContent(memorySystemMessage.getMessage());
                else
                    noticeData.setContent(memorySystemMessage.getExtra() + memorySystemMessage.getMessage());
                noticeData.setInvite(memorySystemMessage.getInvite());
                noticeData.setTleid(conversation.getTargetId());
                noticeData.setNum(conversation.getUnreadMessageCount());
                tlist.add(index, noticeData);
            }
        }
        return tlist;
    }

    /**
     * Counts the leading rows whose creattime is not greater than the conversation's sent time and
     * stops at the first larger one. With stored values 5, 9 and 20 and a sent time of 10, it
     * returns 2, so the new row goes before 20.
     */
    private int getPosition(Conversation uiConversation, List<NoticeData> list) {
        int count = list.size();
        int position = 0;
        for (int i = 0; i < count; i++) {
            if (list.get(i).getCreattime() <= uiConversation.getSentTime())
                position++;
            else
                break;
        }
        return position;
    }

    /**
     * Opens the story a notice is about.
     */
    public void getDetail(String tleid) {
        // A null tleid opens nothing; otherwise the id goes to TimeLineDetailFragment under
        // "detailid".
        if (tleid != null) {
            Bundle bundle = new Bundle();
            bundle.putString("detailid", tleid);
            baseActivity.add(TimeLineDetailFragment.class, bundle);
        }
    }

    /**
     * Opens the personal album, for the notices about its photos.
     */
    public void openPhoto() {
        baseActivity.add(PhotosFragment.class);
    }
}
