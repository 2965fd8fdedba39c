/*
 * Shows topics as a horizontal pager, one topic per page, with a comment count, a reactions dialog
 * and a per-topic menu. onShow reads which topic to open and, when the bundle asks for it,
 * requests the topic list as flag 1111. setData then handles that list (1111), a delete result
 * (1113) and comment results (1112 for a new comment, 1118 for a full reload). Each page change
 * requests 1118 for the new topic and clears its unread chat status. Tapping like fills a dialog
 * with the topic's likes entries; picking an entry opens the comment dialog, and sending it goes
 * through submitComment. Handlers index list by the pager's current position, so they assume that
 * position is valid for a non-empty list.
 */
package com.renterio.memory.viewPreseneter;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.adapter.TopicDetailAdapter;
import com.renterio.memory.base.MemoryListViewPresenter;
import com.renterio.memory.data.TopicCommentData;
import com.renterio.memory.data.TopicCommentResultData;
import com.renterio.memory.data.TopicData;
import com.renterio.memory.data.TopicLikesData;
import com.renterio.memory.fragment.BindingPhoneFragment;
import com.renterio.memory.fragment.ReportFragment;
import com.renterio.memory.fragment.TopicShareFragment;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.LengthFilter;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.util.UiUtil;
import com.renterio.view.recyclerview.RecyclerViewPager;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailViewPresenter extends MemoryListViewPresenter implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    private TextView right, title;

    /**
     * like shows the current topic's comment count through setLike; share is hidden in init.
     */
    private TextView like, share;

    private List<TopicData> list = new ArrayList<>();
    private RecyclerViewPager listView;
    private LinearLayoutManager linearLayoutManager;
    private TopicDetailAdapter adapter;

    private Dialog commentDialog;
    private LinearLayout topic_comment_lay;

    private Dialog commentContentDialog;
    private ImageView comment_content_icon;
    private EditText comment_content_edit;

    private LengthFilter lengthFilter;
    /**
     * Character limit for comment text, used by the filter that creatTopicCommentContentDialog
     * attaches.
     */
    private int Max = 140;

    /*Toolbar 菜单*/
    private PopupWindow menuDialog;

    private TextView del, report;

    private View main_lay;
    /**
     * 跳转详情界面传过来的tleid
     */
    private String indexTleid;
    /**
     * 跳转的评论ID
     */
    private String indexCommentid;

    private Dialog bindingDialog;
    private Toolbar toolbar;

    @Override
    public void init() {
        // Id of a comment to preselect; setData looks it up in each comment result and stores its
        // position on the topic.
        indexCommentid = getBundle().getString("DATABUNDLE");
        bindingDialog = DialogUtil.creatTopicBindingPhoneDialog(baseActivity, this);
        // The filter must exist before creatTopicCommentContentDialog runs below, because that
        // method attaches it to the edit box.
        lengthFilter = getFilter(Max);
        initToolBar();
        creatMenuDialog();

        like = (TextView) getView(R.id.like);
        share = (TextView) getView(R.id.share);
        share.setVisibility(View.GONE);
        share.setOnClickListener(this);
        like.setOnClickListener(this);
        listView = (RecyclerViewPager) getView(R.id.list);
        listView.setVSlop(true);
        // A horizontal LinearLayoutManager combined with single-page fling makes each swipe move
        // exactly one topic.
        linearLayoutManager = new LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false);
        listView.setLayoutManager(linearLayoutManager);
        listView.setSinglePageFling(true);

        adapter = new TopicDetailAdapter(baseActivity, list, this);
        listView.setAdapter(adapter);

        listView.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                // The count is updated at once, then a 1118 request reloads the new page's
                // comments. The reply is merged in setData by tleid, which resets that topic's
                // comment count to the size of the loaded list.
                setLike(list.get(newPosition).getCommentnum());
                getData(1118, CreateArrayMap.delTopicEvent(list.get(newPosition).getTleid()), false);

                // Marks the topic's chat conversation as read, using the tleid as the target id.
                // Both callbacks ignore the result.
                RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.NONE, list.get(newPosition).getTleid(), new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }
        });


        // Both dialogs are built last, after the filter and views they rely on exist. The content
        // dialog routes its send button to onClick.
        creatTopicCommentContentDialog();
        creatTopicCommentDialog();

    }

    /**
     * max is final so the anonymous listener can capture it for the toast text.
     */
    private LengthFilter getFilter(final int max) {
        LengthFilter filter = new LengthFilter(max);
        filter.setListener(new LengthFilter.OutOfMaxHintListener() {
            @Override
            public void showHint() {
                showToast("最多可输入" + max + "字");
            }
        });
        return filter;
    }

    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) toolbar.findViewById(R.id.title);
        right = (TextView) toolbar.findViewById(R.id.right);
        title.setTextColor(getResources().getColor(R.color.g424242));
        // The right toolbar view becomes a menu icon, and clicking it shows menuDialog through the
        // R.id.right case in onClick.
        UiUtil.setImgToTextView(baseActivity, R.drawable.menu_r_50px, right, 4);
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        right.setOnClickListener(this);
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_r_50px);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        right.setOnClickListener(this);
    }

    @Override
    public boolean onBackPress() {
        // Returning true tells the caller the back press is fully handled here.
        back();
        return true;
    }

    private void back() {
        // Closes the popup menu before leaving the screen.
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }
        baseActivity.back();
    }

    private void creatMenuDialog() {
        // The null check makes repeated calls do nothing, so the popup and its views are built
        // only once.
        if (menuDialog == null) {
            View view = View.inflate(baseActivity, R.layout.view_topic_detail_menu, null);
            menuDialog = new PopupWindow(view,
                    SystemUtil.getWidth(baseActivity),
                    WindowManager.LayoutParams.MATCH_PARENT);
            menuDialog.setContentView(view);
            //设置popWindow 消失
            menuDialog.setOutsideTouchable(true);
            // A transparent background together with outside-touchable lets a tap outside the
            // popup dismiss it. Tapping main_lay also dismisses it, through onClick.
            menuDialog.setBackgroundDrawable(new ColorDrawable(baseActivity.getResources().getColor(android.R.color.transparent)));

            report = (TextView) view.findViewById(R.id.report);
            del = (TextView) view.findViewById(R.id.del);

            main_lay = view.findViewById(R.id.main_lay);

            main_lay.setOnClickListener(this);
            del.setOnClickListener(this);
            report.setOnClickListener(this);
        }
    }

    /**
     * 返回列表可用的宽和高
     */
    public int[] getViewSize() {
        int[] size = new int[2];
        // The array first receives the list's on-screen position; the y value in size[1] is then
        // used to work out the space below the list's top.
        listView.getLocationInWindow(size);
        size[0] = baseActivity.getWindowManager().getDefaultDisplay().getWidth();
        // Height is the display height minus two 48dp bars minus the list's top. For example, 1920
        // minus 144 minus 144 minus 200 gives 1432 on a density-3 screen with the list at y=200.
        size[1] = (baseActivity.getWindowManager().getDefaultDisplay().getHeight()
                - SystemUtil.dip2px(baseActivity, 48) - SystemUtil.dip2px(baseActivity, 48)) - size[1];

        return size;
    }

    @Override
    public void setData(Object data, int flag) {
        if (flag == 1111) {
            List<TopicData> tempList = (List<TopicData>) data;
            // An empty result keeps the current pages; only a non-empty one replaces them.
            if (tempList.size() > 0) {
                list.clear();
                list.addAll(tempList);
                adapter.notifyDataSetChanged();

                //根据分享链接设置分享按钮
                baseActivity.getMemoryApplication().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int index = listView.getCurrentPosition();
                        if (index == -1) {
                            index = 0;
                        }
                        if (DataUtils.isEmpty(list.get(index).getShareurl())) {
                            share.setVisibility(View.GONE);
                        } else {
                            share.setVisibility(View.GONE);
                        }
                    }
                }, 100);

                // Looks up the page using a probe TopicData that carries only the requested tleid.
                // If no match is found, it falls back to the first page.
                if (indexTleid != null) {
                    TopicData topicData = new TopicData();
                    topicData.setTleid(indexTleid);
                    int index = list.indexOf(topicData);
                    if (index == -1) {
                        index = 0;
                    }
                    listView.scrollToPosition(index);
                }
            }
        }
        if (flag == 1113) {
            showToast("删除成功");
            // Deletion removes whichever page is current when the reply arrives.
            int index = listView.getCurrentPosition();
            list.remove(index);
            adapter.notifyItemRemoved(index);
            // Picks which count to show after removal. With 3 pages and index 2 deleted, size
            // becomes 2, so index >= size shows page 1. With index 0 deleted, the page that slid
            // into index 0 is shown.
            if (list.isEmpty()) {
                setLike(0);
            } else if (index >= list.size()) {
                setLike(list.get(list.size() - 1).getCommentnum());
            } else {
                setLike(list.get(index).getCommentnum());
            }
        }
        // The target topic comes from the response's tleid, not the current page, so a reply for a
        // page the user has swiped away still updates the right item. Null data or an unknown
        // tleid is ignored.
        if (flag == 1112 || flag == 1118) {
            if (data != null) {
                TopicCommentResultData data1 = (TopicCommentResultData) data;
                TopicData tempData = new TopicData();
                tempData.setTleid(data1.getTleid());
                int index = list.indexOf(tempData);
                if (index != -1) {
                    if (flag == 1112) {
                        // New comments are inserted at the front, so the newest appears first.
                        list.get(index).getComment().addAll(0, data1.getData());
                    } else {
                        list.get(index).getComment().clear();
                        list.get(index).getComment().addAll(data1.getData());
                        list.get(index).setCommentnum(list.get(index).getComment().size());
                    }

                    // A miss leaves any earlier commentIndex on the topic unchanged.
                    if (indexCommentid != null) {
                        TopicCommentData commentData = new TopicCommentData();
                        commentData.setId(indexCommentid);
                        int cIndex = list.get(index).getComment().indexOf(commentData);
                        if (cIndex != -1) {
                            list.get(index).setCommentIndex(cIndex);
                        }
                    }

                    if (flag == 1112) {
                        // For 1112 the count rises by exactly one, for example from 5 to 6,
                        // however many items the response carried.
                        list.get(index).setCommentnum(list.get(index).getCommentnum() + 1);
                    }
                    // The like text takes this topic's count even when it is not the page on
                    // screen.
                    setLike(list.get(index).getCommentnum());
                    adapter.notifyItemChanged(index);
                }
            }
        }
    }


    @Override
    public void onShow() {
        // The topic to open is read on every show, but the list reloads only when "reflash" is
        // present. Removing the key stops later onShow calls from reloading again.
        indexTleid = getBundle().getString("index");
        if (getBundle().containsKey("reflash")) {
            getBundle().remove("reflash");
            // Requests the list for the "isTask" bundle value with the literal arguments "1" and
            // "20".
            getData(1111, CreateArrayMap.getListById(getBundle().getString("isTask"), "1", "20"));
        }
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onClick(View v) {
        // Every case indexes list by the current position, so an empty list skips all clicks,
        // including the binding dialog's sure button and main_lay.
        if (list.size() == 0) {
            return;
        }
        switch (v.getId()) {
            case R.id.del:
                menuDialog.dismiss();
                // Only sends the request; the page is removed in setData when the 1113 reply
                // arrives.
                getData(1113, CreateArrayMap.delTopicEvent(list.get(listView.getCurrentPosition()).getTleid()));
                break;
            case R.id.like:
                baseActivity.log("1202");
                setLike(list.get(listView.getCurrentPosition()).getCommentnum());
                // The dialog is rebuilt from the current topic's likes entries each time it opens.
                initDialogItem(list.get(listView.getCurrentPosition()).getLikes());
                commentDialog.show();
                break;
            case R.id.main_lay:
                menuDialog.dismiss();
                break;
            case R.id.report:
                menuDialog.dismiss();
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", "举报");
                bundle1.putString("id", list.get(listView.getCurrentPosition()).getTleid());
                // Report screen arguments: the title, the topic id, and a fixed type value of
                // "34".
                bundle1.putString("type", "34");
                baseActivity.add(ReportFragment.class, bundle1);
                break;
            case R.id.right:
                // The menu offers delete for the user's own topic and report for anyone else's,
                // never both.
                if (list.get(listView.getCurrentPosition()).ismine()) {
                    del.setVisibility(View.VISIBLE);
                    report.setVisibility(View.GONE);
                } else {
                    del.setVisibility(View.GONE);
                    report.setVisibility(View.VISIBLE);
                }
                // Shows the menu under the anchor, offset 100dp to the left and 30dp upward.
                menuDialog.showAsDropDown(v, -SystemUtil.dip2px(baseActivity, 100), -SystemUtil.dip2px(baseActivity, 30));
                break;
            case R.id.share:
                Bundle bundle = new Bundle();
                bundle.putString("url", list.get(listView.getCurrentPosition()).getShareurl());
                bundle.putInt("Width", list.get(listView.getCurrentPosition()).getWidth());
                bundle.putInt("Height", list.get(listView.getCurrentPosition()).getHeight());
                baseActivity.add(TopicShareFragment.class, bundle);
                break;
            case R.id.sure:
                bindingDialog.dismiss();
                baseActivity.add(BindingPhoneFragment.class);
                break;
            case R.id.comment_content_send_btn:
                // submitComment reads the text before it is cleared; clearing first would send the
                // hint instead. The dialog closes whatever the outcome.
                submitComment(comment_content_edit, "");
                commentContentDialog.dismiss();
                comment_content_edit.setText("");
                break;
        }

    }

    private void setLike(int num) {
        // Zero or a negative count shows an empty label instead of a number.
        if (num > 0) {
            like.setText(num + "");
        } else {
            like.setText("");
        }
    }


    private void creatTopicCommentDialog() {
        commentDialog = DialogUtil.creatTopicCommentDialog(baseActivity);

        topic_comment_lay = (LinearLayout) commentDialog.findViewById(R.id.topic_comment_lay);

    }

    private void initDialogItem(List<TopicLikesData> likeList) {
        // Old rows are removed first, so repeated opens do not stack duplicate entries.
        topic_comment_lay.removeAllViews();
        for (int i = 0; i < likeList.size(); i++) {
            View view = View.inflate(baseActivity, R.layout.view_topic_comment_dialog_item, null);
            ImageView img = (ImageView) view.findViewById(R.id.topic_comment_icon);
            TextView tv = (TextView) view.findViewById(R.id.topic_comment_tv);
            GlideImagSetUtil.nomalSetImgCenterCrop(likeList.get(i).getIcon(), img);
            tv.setText(likeList.get(i).getName());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every row after the first gets a 40dp left margin, and the first gets none, so the
            // entries sit 40dp apart.
            lp.setMargins(SystemUtil.dip2px(baseActivity, 40), 0, 0, 0);
            lp.gravity = Gravity.CENTER;
            if (i == 0) {
                lp.setMargins(0, 0, 0, 0);
            }
            view.setLayoutParams(lp);
            // Copied into a final local so the click listener can capture the row index.
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping an entry fills the comment dialog with that entry's icon and uses
                    // its content as the hint. Its id goes in the tag, which submitComment later
                    // sends as the fourth request argument.
                    GlideImagSetUtil.setUserRoundImg(likeList.get(finalI).getTopicon(), comment_content_icon);

                    comment_content_edit.setHint(likeList.get(finalI).getContent());
                    comment_content_edit.setTag(likeList.get(finalI).getId());
                    if (likeList.get(finalI).getId().equals("6")) {
                        baseActivity.log("1203");
                    } else if (likeList.get(finalI).getId().equals("7")) {
                        baseActivity.log("1204");
                    }
                    // The keyboard call is delayed 100 ms so it runs after the comment dialog has
                    // been shown.
                    baseActivity.getMemoryApplication().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            UiUtil.isHideInpout(comment_content_edit, false);
                        }
                    }, 100);
                    commentContentDialog.show();
                    commentDialog.dismiss();
                }
            });
            topic_comment_lay.addView(view);
        }
    }

    private void creatTopicCommentContentDialog() {
        commentContentDialog = DialogUtil.creatTopicCommentContentDialog(baseActivity, this);

        comment_content_icon = (ImageView) commentContentDialog.findViewById(R.id.comment_content_icon);
        comment_content_edit = (EditText) commentContentDialog.findViewById(R.id.comment_content_edit);
        // The filter limits typed text to Max and shows the toast when input exceeds it.
        comment_content_edit.setFilters(new InputFilter[]{lengthFilter});
    }

    /**
     * 提交评论
     * editText editText对象
     * id 评论ID
     */
    private void submitComment(EditText editText, String id) {
        // Without a bound phone number, the binding dialog is shown and nothing is sent.
        if (DataUtils.isEmpty(baseActivity.getMemoryApplication().getUserRealm().getPhone())) {
            bindingDialog.show();
        } else {
            String tleid = list.get(listView.getCurrentPosition()).getTleid();
            String content;
            // An empty edit box sends the hint, that is, the preset content of the tapped entry.
            if (DataUtils.isEmpty(editText.getText().toString())) {
                content = editText.getHint().toString();
            } else {
                content = editText.getText().toString();
            }
            // Requires the tag set when an entry was tapped in initDialogItem. The reply comes
            // back through setData under flag 1112.
            getData(1112, CreateArrayMap.topicAddComment(tleid, content, id, editText.getTag().toString()), true);
        }
    }

    @Override
    public void stopRefresh() {
    }
}
