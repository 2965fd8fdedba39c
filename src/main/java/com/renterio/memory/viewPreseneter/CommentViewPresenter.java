/*
 * Screen of the comments the user has received, shown in a one-column swipe list. Refresh and
 * load-more share the page counter. Refresh resets it to 1, load-more advances it before
 * requesting, and setData uses it to decide whether flag 1027 rows replace or extend the list.
 * Each row can open a single reused reply dialog, whose send button posts flag 1011 with the
 * comment id and the typed text.
 */
package com.renterio.memory.viewPreseneter;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calrinia.common.library.util.PatternUtil;
import com.renterio.memory.R;
import com.renterio.memory.adapter.CommentAdapter;
import com.renterio.memory.base.MemoryListViewPresenter;
import com.renterio.memory.data.MineCommonData;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments the user received: pages of 20 fetched with flag 1027 (the first by CommentDataPresenter),
 * each with a reply dialog that sends flag 1011.
 */
public class CommentViewPresenter extends MemoryListViewPresenter implements SwipyRefreshLayout.OnRefreshListener {
    private List<MineCommonData> list = new ArrayList<MineCommonData>();
    private RenterioSwipyRefreshLayout listView;
    private CommentAdapter adapter;
    /**
     * Page of the last list request. A value of 1 means the next 1027 result replaces the rows.
     */
    private int page = 1;
    private int pageSize = 20;
    private MaterialDialog replyDialog;

    @Override
    public void init() {
        initToolBar();
        listView = (RenterioSwipyRefreshLayout) getView(R.id.list);
        // A grid with one column, which is a plain vertical list.
        listView.setLayoutManager(new GridLayoutManager(getInterface.getPresenterActivity(), 1));
        listView.setHasFixedSize(true);
        listView.setItemAnimator(null);
        adapter = new CommentAdapter(list, baseActivity, this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) getView(R.id.toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.title);
        title.setText(R.string.mine_comment);
        title.setTextColor(getResources().getColor(R.color.g424242));
        baseActivity.setSupportActionBar(toolbar);
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_g);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.back();
            }
        });
    }

    /**
     * Opens the reply box for comment id, hinting its writer's name.
     */
    public void initReplyDialog(final String id, String nickname) {
        // The dialog is built once and shown again on later calls. The lookups and listeners below
        // run on every call, so the send button targets this call's id and the text box starts
        // empty.
        if (replyDialog != null) {
            replyDialog.show();
        } else {
            replyDialog = new MaterialDialog.Builder(baseActivity)
                    .canceledOnTouchOutside(true)
                    .customView(R.layout.view_reply_dialog, false)
                    .show();
        }
        final EditText edit = (EditText) replyDialog.findViewById(R.id.edit);
        TextView replyBtn = (TextView) replyDialog.findViewById(R.id.sand_reply);
        replyDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyDialog.dismiss();
            }
        });
        edit.setText("");
        edit.setHint("回复 " + nickname);
        replyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that is empty after replaceBlank only shows a warning and keeps the dialog
                // open.
                if (PatternUtil.replaceBlank(edit.getText().toString()).equals("")) {
                    showToast("请输入内容！");
                    return;
                }
                // Sends the text as typed, not the blank-stripped copy used for the check.
                replyDialog.dismiss();
                getData(1011, CreateArrayMap.replycomment(id, edit.getText().toString()));
            }
        });
    }

    @Override
    public void onShow() {
    }

    @Override
    public void setData(Object data, int flag) {
        // Runs for every result, so the refresh spinner also stops after a reply.
        stopRefresh();
        if (flag == 1027) {
            List<MineCommonData> templist = (List<MineCommonData>) data;
            // Page 1 replaces the list, later pages append to it.
            if (page == 1) {
                list.clear();
            }
            // A null page leaves the rows as they were, or empty after a page-1 clear, and the
            // adapter is still refreshed.
            if (templist != null) {
                list.addAll(templist);
            }
            adapter.notifyDataSetChanged();
        }
        if (flag == 1011) {
            showToast("回复成功");
        }
    }

    @Override
    public void stopRefresh() {
        listView.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so the result arrives with page above 1 and is appended.
        page++;
        getData(1027, CreateArrayMap.getList(page + "", pageSize + ""));
    }

    @Override
    public void onRefresh() {
        // Reset first, so setData clears the old rows when page 1 returns.
        page = 1;
        getData(1027, CreateArrayMap.getList(page + "", pageSize + ""));
    }
}
