/*
 * Drives the detail screen of one timeline event: a header with the description, members, date,
 * weather and location, a two-column grid of the event's images, and a bottom comment bar with an
 * expandable comment panel. startLoadData takes the event id from the bundle, marks the matching
 * system invite message read, draws any locally stored TimeRealm, and requests fresh detail data
 * with flag 1032. setData and errorResult then react per request flag, mostly by requesting 1032
 * again, and a Realm change listener on detailData redraws the header and comments whenever the
 * stored record changes. A single-thread executor runs the nearby-media count, the delayed grid
 * sort and QR code generation, and hands each result back with runOnUiThread. dropView removes the
 * listener and shuts the executor down.
 */
package com.renterio.memory.viewPreseneter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.wechat.friends.Wechat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calrinia.common.library.data.BaseResult;
import com.calrinia.medialib.data.ResourceData;
import com.renterio.memory.R;
import com.renterio.memory.adapter.TimeLineDetailAdapter;
import com.renterio.memory.base.AbstractMemoryListViewPresenter;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.data.NoticeData;
import com.renterio.memory.fragment.BackUpFragment;
import com.renterio.memory.fragment.ChooseCommonFragment;
import com.renterio.memory.fragment.DetailCommonFragment;
import com.renterio.memory.fragment.DetailEditFragment;
import com.renterio.memory.fragment.FeedbackFragment;
import com.renterio.memory.fragment.NoticeEventDetailFragment;
import com.renterio.memory.fragment.TimeLineCommonFragment;
import com.renterio.memory.fragment.TimeLineDetailFragment;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.manager.RongManager;
import com.renterio.memory.manager.TaskManager;
import com.renterio.memory.manager.TimeLineManager;
import com.renterio.memory.manager.UploadPhotoManager;
import com.renterio.memory.manager.UploadProgressManager;
import com.renterio.memory.myrealm.CommonDataRemal;
import com.renterio.memory.myrealm.ImageDataRealm;
import com.renterio.memory.myrealm.TimeRealm;
import com.renterio.memory.myrealm.UserRealm;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.util.QRCodeUtil;
import com.renterio.memory.tool.ShareUtil;
import com.renterio.memory.tool.SystemUtil;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.tool.UiUtil;
import com.renterio.memory.uiUtil.DialogUtil;
import com.renterio.memory.view.CommonView1;
import com.renterio.memory.view.DetailCommentView;
import com.renterio.memory.view.DividerItemDecoration;
import com.renterio.memory.view.PreDetailViewImgView;
import com.renterio.memory.view.PreViewImgView;
import com.renterio.view.recyclerview.RenterioStaggeredGridLayoutManager;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.Sort;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The presenter is itself the click and pull-to-refresh listener, so one onClick switch handles
 * the toolbar, the header, the bottom bar and every dialog that is built with this as its
 * listener.
 */
public class TimeLineDetailViewPresenter extends
        AbstractMemoryListViewPresenter implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    private TimeLineDetailAdapter adapter;
    private RenterioSwipyRefreshLayout listView;
    private View headView;
    private View bottomLay;
    private DividerItemDecoration hdivid;
    private TextView empty_tv;

    private DetailCommentView detailCommentView;
    /**
     * Realm-managed event record. It is null until it is found locally, either in startLoadData or
     * after the first 1032 result, and most handlers read it directly, which is why onClick
     * returns at once while it is null.
     */
    private TimeRealm detailData;
    private Dialog commentDialog;// 评论框
    private Dialog titleDialog;
    private Dialog menuDialog;
    private Dialog removedialog;
    private Dialog delEventdialog;
    private Dialog downAllDialog;
    private View comment_lay_p;//回复和弹出的评论界面

    private EditText commentEdit;
    private EditText titleEdit;
    private TextView title;

    private View contentLay;
    private TextView content;
    private TextView contentEmpty;
    private TextView expand;
    private CommonView1 common;
    private TextView commonTv;
    private TextView location;
    private TextView timeWather;
    private ImageView code2DImg;

    private TextView addImg;
    private Dialog addCommonDialog;
    private Dialog code2dDialog;
    /**
     * A single worker thread, so queued tasks run in submission order; the 200 ms sort task in
     * startInitData runs only after the media-count task that initHeadData queued just before it.
     */
    private ExecutorService executorService;
    private TextView bottomCommentNum;
    /**
     * Event id from the bundle or from the first 1032 result. Every reload request is built from
     * it, and back() hands it to the caller.
     */
    private String tleid;
    /**
     * Chooses the key in sort(): true orders images by "time" descending, false by "likenum"
     * descending. The choice persists across reloads.
     */
    private boolean isSortUpload = true;

    /**
     * The build order matters: initTitleDialog creates menuDialog, which onClick dismisses on
     * every click, and initHeadView must run before initView, which adds headView as the list
     * header.
     */
    @Override
    public void init() {
        executorService = Executors.newFixedThreadPool(1);

        initToolBar();
        initTitleDialog();
        hdivid = new DividerItemDecoration(SystemUtil.dip2px(baseActivity, 14));

        initHeadView();
        initView();
        initBottomLay();
        initCommentDialog();
        initCommonDialog();

        // The QR dialog is built once; created2dCode fills its image view later from the executor.
        code2dDialog = DialogUtil.initCode2dDialog(baseActivity);
        code2DImg = (ImageView) code2dDialog.findViewById(R.id.code_2d_img);
        initOtherView();
        initDownAllDialog();//下载全部照片
    }

    /**
     * Runs only while the bundle holds ID_BUNDLE. The key is removed after it is read, so a
     * repeated call does nothing.
     */
    @Override
    public void startLoadData() {
        if (getBundle().containsKey("ID_BUNDLE")) {
            tleid = getBundle().getString("ID_BUNDLE");
            // Looks up at most one message in this event's system conversation that matches
            // "invite". If one is found, it is marked read and an unread-count event is posted so
            // conversation badges update; search errors are ignored.
            RongIMClient.getInstance()
                    .searchMessages(Conversation.ConversationType.SYSTEM, tleid,
                            "invite", 1, 0, new RongIMClient.ResultCallback<List<Message>>() {
                        @Override
                        public void onSuccess(List<Message> messages) {
                            if (messages.size() > 0) {
                                Message m = messages.get(0);
                                //清理未读
                                m.getReceivedStatus().setRead();
                                RongIM.getInstance().setMessageReceivedStatus(
                                        m.getMessageId(),m.getReceivedStatus(), null);
                                //发送通知
                                RongContext.getInstance().getEventBus().post(
                                        new Event.ConversationUnreadEvent(
                                                Conversation.ConversationType.SYSTEM,
                                                m.getTargetId()));

                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {

                        }
                    }
                    );
            getBundle().remove("ID_BUNDLE");

            // May be null when the event is not stored locally. startInitData then does nothing,
            // and the first 1032 result in setData loads the record instead.
            detailData = TimeLineManager.getInstance().getTimeRealmFromTleid(tleid);
            startInitData();
            // The third argument is true only when no local record was found.
            getData(1032, CreateArrayMap
                    .getSomeSomethingByTleid(tleid), detailData != null ? false : true);
        }
    }

    /**
     * The dismiss listener returns the box to new-comment state by clearing the text, setting the
     * tag to "" and restoring the default hint, so a reply target cannot carry over into the next
     * comment. The show listener first collapses the comment panel and then raises the keyboard.
     */
    private void initCommentDialog() {
        commentDialog = DialogUtil.minEditDialog(baseActivity, this);
        commentEdit = (EditText) commentDialog.findViewById(R.id.edit);
        commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                bottomLay.setVisibility(View.VISIBLE);
                commentEdit.setText("");
                commentEdit.setTag("");
                commentEdit.setHint("我来说说······");
            }
        });
        commentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (comment_lay_p.getVisibility() == View.VISIBLE) {
                    comment_lay_p.setVisibility(View.GONE);
                    bottomLay.setVisibility(View.VISIBLE);
                }
                showInput(commentEdit);
            }
        });
    }

    /**
     * The 100 ms delay on the application handler gives the dialog window time to attach before
     * the view requests focus and UiUtil.isHideInpout is called with false.
     */
    private void showInput(final View view) {
        ApplicationManager.getInstants().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestFocus();
                UiUtil.isHideInpout(view, false);
            }
        }, 100);
    }

    private void initView() {
        listView = (RenterioSwipyRefreshLayout) getView(R.id.list);
        listView.addItemDecoration(hdivid);
        // two columns, vertical
        RenterioStaggeredGridLayoutManager manager = new RenterioStaggeredGridLayoutManager(2,
                1);
        // no gap handling
        manager.setGapStrategy(
                0);
        listView.setLayoutManager(manager);
        listView.setHasFixedSize(true);
        // The adapter starts with no data; images reach it only through sort().
        adapter = new TimeLineDetailAdapter(baseActivity, null, this);
        listView.addHeaderView(headView);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
    }

    /**
     * The bottom bar starts hidden and appears only once initHeadData has data to show. The bar
     * and the comment panel are kept mutually exclusive: whenever one is shown, the other is
     * hidden.
     */
    private void initBottomLay() {
        bottomLay = getView(R.id.bottom_lay);
        bottomLay.setVisibility(View.GONE);
        getView(R.id.comment_edit).setOnClickListener(this);

        comment_lay_p = getView(R.id.comment_lay_p);
        comment_lay_p.setOnClickListener(this);

        bottomCommentNum = (TextView) getView(R.id.spread_out);
        bottomCommentNum.setOnClickListener(this);
        detailCommentView = (DetailCommentView) getView(R.id.comment_lay);
        // Callbacks from the comment panel: packUpClick collapses it, edit opens the box as a
        // reply, and del sends a 1040 delete request.
        detailCommentView.setClick(new DetailCommentView.DetailHideClick() {
            @Override
            public void packUpClick() {
                comment_lay_p.setVisibility(View.GONE);
                bottomLay.setVisibility(View.VISIBLE);
            }

            @Override
            public void edit(String name, String id) {
                // show() runs before the tag and hint are set. The show listener does not reset
                // them, only dismissal does, so the reply target survives until the box closes.
                commentDialog.show();
                commentEdit.setTag(id);
                // An empty name keeps the default hint but still records the reply id.
                if (!"".equals(name))
                    commentEdit.setHint("回复   " + name);
            }

            @Override
            public void del(String fcid) {
                delComment(fcid);
            }
        });
    }

    /**
     * The whole toolbar is clickable so that tapping it collapses the comment panel. The right
     * text opens the event menu.
     */
    private void initToolBar() {
        Toolbar toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) toolbar.findViewById(R.id.title);
        TextView right = (TextView) toolbar.findViewById(R.id.right);
        UiUtil.setImgToTextView(baseActivity, R.drawable.back_arrow_down, right, 4);
        baseActivity.setSupportActionBar(toolbar);
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_g);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        right.setOnClickListener(this);
        toolbar.setOnClickListener(this);
    }

    /**
     * Back presses are always consumed here; back() returns the event id to the caller instead.
     */
    @Override
    public boolean onBackPress() {
        back();
        return true;
    }

    /**
     * The caller receives the bundle through resultBack under "back_tleid", even when tleid is
     * still null.
     */
    public void back() {
        Bundle bundle = new Bundle();
        bundle.putString("back_tleid", tleid);
        baseActivity.resultBack(bundle);
    }

    /**
     * The header stays hidden until initHeadData runs. Its clickable regions all route to onClick,
     * apart from the member strip, whose add and member taps are handled by the listener below.
     */
    private void initHeadView() {
        headView = View.inflate(baseActivity, R.layout.view_timeline_detail_head, null);
        headView.setVisibility(View.GONE);
        contentEmpty = (TextView) headView.findViewById(R.id.contentEmpty);
        empty_tv = (TextView) headView.findViewById(R.id.empty_tv);
        contentLay = headView.findViewById(R.id.contentLay);
        content = (TextView) headView.findViewById(R.id.content);
        common = (CommonView1) headView.findViewById(R.id.common);
        commonTv = (TextView) headView.findViewById(R.id.commonTv);
        location = (TextView) headView.findViewById(R.id.location);
        timeWather = (TextView) headView.findViewById(R.id.timeWather);
        addImg = (TextView) headView.findViewById(R.id.addImg);
        // Tapping the add slot logs an event and opens the invite dialog. Tapping a member opens
        // that member's timeline, titled with the member's remark, or with the nickname when the
        // remark is empty.
        common.setAddImgClickListener(new CommonView1.AddImgClickListener() {
            @Override
            public void addClick() {
                baseActivity.log("100201");
                addCommonDialog.show();
            }

            @Override
            public void otherClick(CommonDataRemal data) {
                Bundle b = new Bundle();
                b.putString("ID_BUNDLE", data.getUid());
                String name = "";
                if (!ToolUtil.isEmpty(data.getRemark())) {
                    name = data.getRemark();
                } else {
                    name = data.getNickname();
                }
                b.putString("title_bundle", name);
                baseActivity.add(TimeLineCommonFragment.class, b);
            }
        });
        contentLay.setOnClickListener(this);
        contentEmpty.setOnClickListener(this);
        expand = (TextView) headView.findViewById(R.id.expand);
        expand.setOnClickListener(this);
        commonTv.setOnClickListener(this);
        common.setOnClickListener(this);
        headView.findViewById(R.id.numLay).setOnClickListener(this);
        headView.findViewById(R.id.addCommon).setOnClickListener(this);
        headView.findViewById(R.id.addImgLay).setOnClickListener(this);
        headView.findViewById(R.id.timeLocation).setOnClickListener(this);
    }


    /**
     * Requires a non-null detailData. It is called for the first draw in startInitData and again
     * on every Realm change.
     */
    void initHeadData() {
        headView.setVisibility(View.VISIBLE);
        // The bottom bar is shown only when the comment panel is collapsed, which keeps the two
        // mutually exclusive.
        if (comment_lay_p.getVisibility() == View.VISIBLE) {
            bottomLay.setVisibility(View.GONE);
        } else {
            bottomLay.setVisibility(View.VISIBLE);
        }
        // The title is "[ " plus the interval text that DataUtils.timeInterval builds from the
        // occur time and time format, plus " ]".
        String newTitle = "[ " + DataUtils
                .timeInterval(baseActivity, detailData.getOccur() + "",
                        detailData.getTimeformat()) + " ]";
        title.setText(newTitle);
        initTitle();
        initLocaleRcommendImg();
        bottomCommentNum.setText(String.valueOf(detailData.getCommentnum()));
        initContentHint();
    }

    /**
     * Guards against null because onShow can run before any data exists. The empty-state text
     * appears only when there is neither a description nor any image, and its wording depends on
     * whether uploads for this event are still pending.
     */
    void initContentHint() {
        if (detailData == null) return;

        if (ToolUtil.isEmpty(detailData.getEventtitle())) {
            if (detailData.getImages().size() == 0) {
                empty_tv.setVisibility(View.VISIBLE);
                if (UploadProgressManager.getInstange()
                        .isHaveUploadFromEvent(detailData.getTleid()))
                    empty_tv.setText("等待照片视频备份完成...");
                else
                    empty_tv.setText("没有内容哦，快去备份照片视频吧");
            } else {
                empty_tv.setVisibility(View.GONE);
            }
        } else {
            empty_tv.setVisibility(View.GONE);
        }
    }

    /**
     * Built only once. Its three options, code_2d, memory and wx, are handled in onClick.
     */
    private void initCommonDialog() {
        if (addCommonDialog == null) {
            addCommonDialog = DialogUtil.initCommonDialog(baseActivity, 2);
            addCommonDialog.findViewById(R.id.code_2d).setOnClickListener(this);
            addCommonDialog.findViewById(R.id.memory).setOnClickListener(this);
            addCommonDialog.findViewById(R.id.wx).setOnClickListener(this);
        }
    }

    /**
     * Uses its own listener, so every button dismisses the dialog and only rbtn queues downloads
     * of all of the event's images. The event-deleting rbtn case in onClick does not apply here.
     */
    private void initDownAllDialog() {
        if (downAllDialog == null) {
            downAllDialog = DialogUtil.createNomalTwoBtnDialog(
                    baseActivity, "是否要下载全部照片/视频", "取消", "确定",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            downAllDialog.dismiss();
                            if (view.getId() == R.id.rbtn) {
                                TaskManager.getInstance()
                                        .addPhotoDownLoad(detailData.getImages());
                                showToast(R.string.save_pic_hint);
                            }
                        }
                    });
        }
    }

    /**
     * Counts the device media dated on the event's day on the executor thread. For example, 5
     * items of which 2 are videos give "（当天3张照片2段视频可能与此有关）", while an empty list produces "",
     * which clears the label.
     */
    private void initLocaleRcommendImg() {
        // The occur time is read here on the UI thread, because a Realm object may only be read on
        // the thread that owns it.
        final long time = detailData.getOccur();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                String text = "";
                List<ResourceData> list = UploadPhotoManager.getInstance()
                        .getPhotoNumFromDate(time);
                int imgNum = 0;
                int videoNum = 0;
                for (int i = 0, size = list.size(); i < size; i++) {
                    if (list.get(i).isVideo())
                        videoNum++;
                }
                imgNum = list.size() - videoNum;

                if (list.size() > 0) {
                    text += "（当天";
                    if (imgNum > 0)
                        text += imgNum + "张照片";
                    if (videoNum > 0)
                        text += videoNum + "段视频";
                    text += "可能与此有关）";
                }
                final String finalText = text;
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addImg.setText(finalText);
                    }
                });
            }
        });

    }

    /**
     * Shows the description, or the placeholder when there is none, and fills the member strip
     * only when ownernum is above 0. The member label leaves out the count when the owners list
     * has exactly one entry.
     */
    private void initTitle() {
        if (ToolUtil.isEmpty(detailData.getEventtitle())) {
            contentEmpty.setVisibility(View.VISIBLE);
            contentLay.setVisibility(View.GONE);
        } else {
            contentEmpty.setVisibility(View.GONE);
            contentLay.setVisibility(View.VISIBLE);
            content.setText(detailData.getEventtitle());
            UiUtil.pickup(content, expand);
        }
        if (detailData.getOwnernum() > 0) {
            common.setData(detailData.getOwners(), 5);
            String str = "";
            if (detailData.getOwners().size() == 1) {
                str = "故事成员";
            } else {
                str = "故事成员（" + detailData.getOwnernum() + "个共有人）";
            }
            commonTv.setText(str);
        }
        String time = "";
        // Time format "2" shows only the year and "1" shows year and month. Any other value shows
        // the full date followed by the week and the lunar date, each separated by three spaces.
        if (detailData.getTimeformat().equals("2")) {
            time = detailData.getY() + "年";
        } else if (detailData.getTimeformat().equals("1")) {
            time = detailData.getY() + "年"
                    + detailData.getM() + "月";
        } else {
            time = detailData.getY() + "年"
                    + detailData.getM() + "月"
                    + detailData.getD() + "日"
                    + "   " + detailData.getWeek() + "   " + detailData.getLunar();
        }
        // Weather is appended after two spaces only when it is non-null and non-empty.
        if (detailData.getWeather() != null && !"".equals(detailData.getWeather())) {
            time += "  " + detailData.getWeather();
        }
        timeWather.setText(time);
        // The location row is visible in both branches; an empty location shows a prompt instead
        // of the place.
        if (detailData.getLocation() != null && !"".equals(detailData.getLocation())) {
            location.setText(detailData.getLocation());
            location.setVisibility(View.VISIBLE);
        } else {
            location.setText("故事发生在哪里？");
            location.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any touch outside the comment view's screen rectangle collapses the comment panel. Raw
     * coordinates are used because the rectangle is in screen space, and the event is still passed
     * on, so the same tap also reaches its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getRawX();
        float y = ev.getRawY();

        RectF rect = UiUtil.calcViewScreenLocation(detailCommentView);
        boolean isInViewRect = rect.contains(x, y);

        if (!isInViewRect) {
            if (comment_lay_p.getVisibility() == View.VISIBLE) {
                comment_lay_p.setVisibility(View.GONE);
                bottomLay.setVisibility(View.VISIBLE);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Redraws the empty-state hint on return, because upload progress for this event may have
     * changed meanwhile.
     */
    @Override
    public void onShow() {
        initContentHint();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void stopRefresh() {
        listView.setRefreshing(false);
    }

    /**
     * A pull-to-refresh simply asks for the detail again. stopRefresh runs in setData for any
     * result.
     */
    @Override
    public void onRefresh() {
        getData(1032,
                CreateArrayMap.getSomeSomethingByTleid(tleid));
    }

    /**
     * Does nothing when detailData is null. When the record becomes invalid, for example after it
     * is removed from Realm, the listener unregisters itself; otherwise it redraws the header and
     * comments. The grid changes only through sort(), never from this listener.
     */
    private void startInitData() {
        if (detailData != null) {
            detailData.addChangeListener(new RealmChangeListener<RealmModel>() {
                @Override
                public void onChange(RealmModel element) {
                    if (!((TimeRealm) element).isValid()) {
                        detailData.removeAllChangeListeners();
                    } else {
                        detailData.refresh();
                        initHeadData();
                        detailCommentView.setData(detailData.getComment());
                    }
                }
            });
            initHeadData();
            // The 200 ms sleep runs on the executor so the UI thread is not blocked; the sort
            // itself runs back on the UI thread, which owns detailData. An interrupted sleep is
            // ignored and the sort still runs.
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(200);
                    } catch (Exception e) {
                    }
                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sort(true, detailData.getImages());
                        }
                    });
                }
            });

            detailCommentView.setData(detailData.getComment());
        }
    }

    /**
     * Listeners are removed only from a valid record. shutdown() rejects new tasks but lets
     * already queued tasks finish.
     */
    @Override
    public void dropView() {
        super.dropView();
        if (detailData != null && detailData.isValid())
            detailData.removeAllChangeListeners();
        if (executorService != null)
            executorService.shutdown();
    }

    /**
     * Dispatches on the request flag. 1032 loads the local record only when none was found before;
     * later 1032 results reach the screen through the Realm listener. 1033, 1039, 1037 and 1040
     * each reload the detail. 1052 shows a toast and closes the screen. Flags without a branch,
     * such as 1019, 1007, 1047 and 1020, only stop the refresh indicator.
     */
    @Override
    public void setData(Object obj, int flag) {
        stopRefresh();
        if (flag == 1032 && detailData == null) {
            // Only the tleid is taken from the result object; the record itself is then read from
            // Realm, so it can carry a change listener.
            tleid = ((TimeRealm) obj).getTleid();
            detailData = TimeLineManager.getInstance().getTimeRealmFromTleid(tleid);
            startInitData();
        }
        if (flag == 1033) {
            getData(1032,
                    CreateArrayMap.getSomeSomethingByTleid(tleid));
        }
        if (flag == 1039) {
            showToast("评论成功");
            // After a successful comment the reply target is cleared, so the next comment is not
            // sent as a reply.
            commentEdit.setTag("");
            commentEdit.setHint("我来说说······");
            getData(1032,
                    CreateArrayMap.getSomeSomethingByTleid(tleid));
        }
        if (flag == 1037) {//添加共有人，成功
            showToast("共有人添加成功！");
            getData(1032,
                    CreateArrayMap.getSomeSomethingByTleid(tleid));
        }
        if (flag == 1040) {
            showToast("删除成功");
            getData(1032,
                    CreateArrayMap.getSomeSomethingByTleid(tleid));
        }
        // The toast reads "删除成功" only when this user launched the event and is its sole owner;
        // every other case uses R.string.delEvent. Messages tied to the event are then deleted.
        if (flag == 1052) {
            if (detailData.isIslaunch() && detailData.getOwnernum() == 1)
                showToast("删除成功");
            else
                showToast(R.string.delEvent);
            baseActivity.back(TimeLineDetailFragment.class);
            RongManager.getInstance().delMessageFromTleid(detailData.getTleid());
        }
    }

    /**
     * A failed comment request clears the reply target. A 1032 failure with code -303 deletes the
     * event's messages and closes the screen. super.errorResult runs in every case.
     */
    @Override
    public boolean errorResult(int flag, BaseResult baseResult) {
        if (flag == 1039) {
            commentEdit.setTag("");
            commentEdit.setHint("我来说说······");
        }else if(flag == 1032){
            if (baseResult.getCode()==-303){
                RongManager.getInstance().delMessageFromTleid(tleid);
                baseActivity.back(TimeLineDetailFragment.class);

            }
        }
        return super.errorResult(flag, baseResult);
    }

    /**
     * Also builds menuDialog, whose items are handled in onClick.
     */
    private void initTitleDialog() {
        titleDialog = DialogUtil.editDialog(baseActivity, this);
        titleEdit = (EditText) titleDialog.findViewById(R.id.edit);
        TextView btn = (TextView) titleDialog.findViewById(R.id.btn);
        titleEdit.setHint(R.string.detail_title_comment);
        btn.setText("发送");
        menuDialog = DialogUtil.timeLineDetailMenu(baseActivity, this);

        titleDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                showInput(titleEdit);
            }
        });
    }

    /**
     * Sends the trimmed title with flag 1033 and clears the box right away; the 1033 result
     * triggers a detail reload.
     */
    private void submitTitle() {
        getData(1033,
                CreateArrayMap.editTitle(titleEdit.getText().toString()
                        .trim(), detailData.getTleid()));
        titleEdit.setText("");
    }

    /**
     * attid is the reply target taken from the comment box tag, passed to addComment as its fcid
     * argument with no image id.
     */
    private void submitComment(String attid) {
        addComment(detailData.getTleid(), commentEdit.getText()
                .toString().trim(), null, attid);
        commentEdit.setText("");
    }

    /**
     * Flag 1040; its success branch in setData shows a toast and reloads the detail.
     */
    private void delComment(String fcid) {
        getData(1040, CreateArrayMap.setById(fcid), true);
    }

    /**
     * Ignores every click until detailData is loaded. menuDialog is dismissed before the switch,
     * so picking any menu item also closes the menu.
     */
    @Override
    public void onClick(View view) {
        if (detailData == null) {
            return;
        }
        menuDialog.dismiss();
        // A new bundle is filled only by the cases that open another fragment.
        Bundle bundle = new Bundle();

        switch (view.getId()) {
            case R.id.toolbar:
                if (comment_lay_p.getVisibility() == View.VISIBLE) {
                    comment_lay_p.setVisibility(View.GONE);
                    bottomLay.setVisibility(View.VISIBLE);
                }
                break;
            // Opens the comment panel and hides the bar, keeping the two mutually exclusive.
            case R.id.spread_out:
                comment_lay_p.setVisibility(View.VISIBLE);
                bottomLay.setVisibility(View.GONE);
                break;
            case R.id.right:
                menuDialog.show();
                break;
            case R.id.menuNoticeLay:
                menuDialog.dismiss();

                NoticeData data = new NoticeData();
                data.setTitle(detailData.getEventtitle());
                data.setTleid(detailData.getTleid());
                bundle.putSerializable("DETAILDATA_BUNDLE", data);
                baseActivity.add(NoticeEventDetailFragment.class, bundle);
                break;
            // Opens the backup screen for this event with ISBACK_UP set to false.
            case R.id.addImgLay:
                baseActivity.log("100203");
                bundle.putSerializable("ID_BUNDLE", detailData.getTleid());
                //是否开启备份
                bundle.putBoolean("ISBACK_UP", false);
                baseActivity.add(BackUpFragment.class, bundle);
                break;
            case R.id.timeLocation:
                baseActivity.log("100204");
                bundle.putSerializable("ID_BUNDLE", detailData.getTleid());
                baseActivity.add(DetailEditFragment.class, bundle);
                break;
            case R.id.menuReportLay:
                // Feedback type 4, with "&fid=" plus the event id as extra data.
                bundle.putInt("feed_back_type", 4);
                bundle.putString("feed_back_extra", "&fid=" + detailData.getTleid());
                baseActivity.add(FeedbackFragment.class, bundle);
                break;
            case R.id.menuShareLay:
                baseActivity.log("100205");
                // Shares the event's share fields through WeChat with mode 1. The wx case below
                // uses the invite fields, mode 2 and an invite path instead, and both show a toast
                // when WeChat is not installed.
                if (ToolUtil.isWeixinAvilible(baseActivity)) {
                    if (detailData != null) {
                        new ShareUtil().share(baseActivity, detailData.getShareimage(),
                                detailData.getSharetitle(),
                                detailData.getShareurl(),
                                Wechat.NAME, detailData.getSharecontent(),
                                addCommonDialog, 1,null);
                    }
                } else {
                    showToast(baseActivity.getResources().getString(R.string.wx_not_install));
                }
                break;
            // Nothing happens while uploads for this event are pending. The user who launched the
            // event gets the delete dialog and anyone else gets the leave dialog; the rbtn of
            // either one leads to delEvent.
            case R.id.menuDelEventLay:
                if (!UploadProgressManager.getInstange()
                        .isHaveUploadFromEvent(detailData.getTleid())) {
                    if (detailData.isIslaunch()) {
                        delEventdialog.show();
                    } else {
                        removedialog.show();
                    }
                }
                break;
            case R.id.memory:
                // Choosing from contacts works only when the user has at least one; otherwise a
                // toast suggests the other invite methods.
                UserRealm user = ApplicationManager.getInstants().getUserRealm();
                if (user.getContactNum() > 0) {
                    addCommonDialog.dismiss();
                    bundle.putString("ID_BUNDLE", detailData.getTleid());
                    baseActivity.add(ChooseCommonFragment.class, bundle);
                } else {
                    showToast("你还没有共有人哦，试试其他邀请方式吧");
                }
                break;
            // The dialog opens first and its image is filled in once the QR bitmap has been built
            // on the executor.
            case R.id.code_2d:
                addCommonDialog.dismiss();
                code2dDialog.show();
                created2dCode(detailData.getInviteurl());
                break;
            case R.id.wx:
                if (ToolUtil.isWeixinAvilible(baseActivity)) {
                    if (detailData != null) {
                        new ShareUtil().share(baseActivity, detailData.getInviteimage(),
                                detailData.getInvitetitle(),
                                detailData.getInviteurl(),
                                Wechat.NAME, detailData.getInvitecontent(),
                                addCommonDialog, 2,detailData.getInviteWxPath());
                    }
                } else {
                    showToast(baseActivity.getResources()
                            .getString(R.string.wx_not_install));
                }
                break;
            // Dismisses both dialogs because either one may be the one showing.
            case R.id.lbtn:
                removedialog.dismiss();
                delEventdialog.dismiss();
                break;
            case R.id.numLay:
            case R.id.commonTv:
            case R.id.common:
            case R.id.menuAddCommonLay:
                bundle.putSerializable("ID_BUNDLE", detailData.getTleid());
                baseActivity.add(DetailCommonFragment.class, bundle);
                break;
            // Switches the sort key and reorders the grid at once; sort(true) also dismisses the
            // menu.
            case R.id.sortUpLoadLay:
                isSortUpload = true;
                sort(true, detailData.getImages());

                break;
            case R.id.sortLikeLay:
                isSortUpload = false;
                sort(true, detailData.getImages());

                break;
            // 10000 lines stands for "show everything" and 10 lines for collapsed, and isExpend
            // tests for the same 10000. Any other maxLines value leaves this toggle inert.
            case R.id.expand:
                if (content.getMaxLines() == 10000) {
                    content.setMaxLines(10);
                    expand.setText("展开");
                } else if (content.getMaxLines() == 10) {
                    content.setMaxLines(10000);
                    expand.setText("收起");
                }
                break;
            // Opens the title editor prefilled with the current description and the cursor at the
            // end.
            case R.id.contentEmpty:
            case R.id.contentLay:
                titleDialog.show();
                String c = detailData.getEventtitle();
                if (c != null) {
                    titleEdit.setText(c);
                    titleEdit.setSelection(c.length());
                }
                break;
            // The comment box and the title box share the btn id, so isShowing decides which one
            // was tapped. Android posts the dismiss listener to the message queue, so the comment
            // text and tag are still present when submitComment reads them. The tag is null only
            // before the first dismissal and "" afterwards.
            case R.id.btn:
                if (commentDialog.isShowing()) {//评论框的点击
                    commentDialog.dismiss();
                    if (commentEdit.getTag() == null) {
                        submitComment(null);
                    } else {
                        submitComment(String.valueOf(commentEdit.getTag()));
                    }
                } else {//标题框的点击
                    titleDialog.dismiss();
                    submitTitle();
                }
                break;
            case R.id.comment_edit:
                commentDialog.show();
                break;
            // The confirm button of both the leave and delete dialogs; both send the same 1052
            // request.
            case R.id.rbtn:
                removedialog.dismiss();
                delEventdialog.dismiss();
                delEvent();
                break;
            case R.id.downAllLay:
                downAllDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * The same request serves both deleting an event and leaving it.
     */
    private void delEvent() {
        getData(1052, CreateArrayMap
                .getSomeSomethingByTleid(detailData.getTleid()));
    }

    /**
     * RealmList.sort returns a sorted view and leaves the list itself in stored order. isdis also
     * closes the menu.
     */
    private void sort(boolean isdis, RealmList<ImageDataRealm> list) {
        if (isSortUpload) {
            adapter.updateData(list.sort("time", Sort.DESCENDING));
        } else {
            adapter.updateData(list.sort("likenum", Sort.DESCENDING));
        }
        if (isdis)
            menuDialog.dismiss();
    }

    /**
     * Flag 1019, with the like state sent as the string "true" or "false".
     */
    public void setLikeImg(String imgid, boolean isLike) {
        getData(1019,
                CreateArrayMap.editLike(imgid, "" + isLike), true);
    }

    /**
     * Collapses the comment panel and shows the bottom bar.
     */
    public void touch() {
        comment_lay_p.setVisibility(View.GONE);
        bottomLay.setVisibility(View.VISIBLE);
    }

    /**
     * The comment is whitespace-normalised by DataUtils first. If nothing remains, a toast asks
     * for text and no request is sent; otherwise it is sent with flag 1039.
     */
    private void addComment(String eid, String comment, String imgid, String fcid) {
        comment = DataUtils.parselank(DataUtils.replaceStrBeforeAfter(comment));
        if ("".equals(comment)) {
            showToast("不说点什么吗？");
        } else {
            getData(1039,
                    CreateArrayMap.addComment(eid, comment, imgid, fcid));
        }
    }

    /**
     * Both dialogs pass this as their button listener, so their lbtn and rbtn clicks arrive in
     * onClick.
     */
    private void initOtherView() {
        removedialog = DialogUtil.createTwoBtnDialog(baseActivity, "确定退出共有？",
                "退出后该故事将从你的时光轴消失，您也将看不到故事的内容、照片和视频，" +
                        "但你上传的视频、照片和文字将保留在故事中，确定要退出吗？如需重新" +
                        "加入故事，可联系故事中任何一个人。", "取消", "确定", null, this);
        delEventdialog = DialogUtil.createTwoBtnDialog(baseActivity, "确定删除？",
                "删除后，该故事将被永久删除，包括所有视频、照片和文字内容。", "取消",
                "确定", null, this);

    }

    /**
     * Builds a 225 dp square QR bitmap on the executor. A null bitmap leaves the image view
     * unchanged.
     */
    private void created2dCode(final String inviteurl) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap code = QRCodeUtil.createQRImage(inviteurl,
                        SystemUtil.dip2px(baseActivity, 225),
                        SystemUtil.dip2px(baseActivity, 225), null);
                if (code != null)
                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            code2DImg.setImageBitmap(code);
                        }
                    });
            }
        });
    }

    // Members the detail adapters and describe views call
    private PreViewImgView preDialog;
    /**
     * Built on the first call to addDecDialog and reused afterwards. preDialog likewise is created
     * on the first preHead call and kept.
     */
    private MaterialDialog addDecDialog;

    /**
     * Returns a new preview view on every call.
     */
    public PreDetailViewImgView preView(ImageData data) {
        return new PreDetailViewImgView(baseActivity, data);
    }

    public void preHead(String url) {
        if (preDialog == null) {
            preDialog = new PreViewImgView(baseActivity);
        }
        preDialog.setUrl(url);
        preDialog.show();
    }

    /**
     * The head text is expanded while it shows all its lines.
     */
    public boolean isExpend() {
        // Stays false until initHeadView has set content.
        return content != null && content.getMaxLines() == 10000;
    }

    /**
     * Forwards to setLikeImg with only the image id and like state.
     */
    public void like(String tleid, String attid, boolean isLike) {
        setLikeImg(attid, isLike);
    }

    /**
     * Flag 1007, built from this presenter's tleid and the given attid.
     */
    public void stickPhoto(int index, String attid) {
        getData(1007, com.renterio.memory.util.CreateArrayMap.topimage(tleid, attid), true);
    }

    /**
     * Flag 1047, built from this presenter's tleid and the given attid.
     */
    public void delTimeLinePhoto(int index, String attid, boolean ishide) {
        getData(1047, com.renterio.memory.util.CreateArrayMap.deleteimages(tleid, attid), true);
    }

    /**
     * Edits the event's description; the dialog is built once and reused.
     */
    public void addDecDialog(String str) {
        // Only the first call builds the dialog; later calls show it again. Every call rebinds the
        // close and send buttons and resets the text to str with the cursor at the end, so str
        // must not be null.
        if (addDecDialog != null) {
            addDecDialog.show();
        } else {
            addDecDialog = new MaterialDialog.Builder(baseActivity)
                    .canceledOnTouchOutside(true)
                    .customView(R.layout.view_reply_dialog, false)
                    .show();
        }
        final EditText edit = (EditText) addDecDialog.findViewById(R.id.edit);
        TextView replyBtn = (TextView) addDecDialog.findViewById(R.id.sand_reply);
        replyBtn.setText(R.string.add_tag_finish);
        addDecDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDecDialog.dismiss();
            }
        });
        edit.setHint("");
        edit.setText(str);
        edit.setSelection(str.length());
        showInput(edit);
        replyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDecDialog.dismiss();
                // Sends the text untrimmed with flag 1020.
                getData(1020, com.renterio.memory.util.CreateArrayMap.editDec(tleid, edit.getText().toString()));
            }
        });
    }

    // The comment rows' actions (uiUtil/DetailCommentUtil)
    /** Deletes the comment with this id (the 1040 result reloads the detail). */
    public void delDis(String id) {
        // Sends flag 1040 through delComment.
        delComment(id);
    }

    /** Opens the comment box as a reply to the comment with this id; the tag is the reply id submitComment sends. */
    public void addDis(String id, String userName) {
        // The tag set here stays until the comment box is dismissed, so submitComment sends this
        // id as the reply target.
        commentEdit.setTag(id);
        commentEdit.setHint("回复 " + userName);
        commentDialog.show();
    }
}
