/*
 * Drives a screen that shows topic comments in a single-column list and lets the user reply
 * through a pop-up edit dialog. init builds the toolbar, the reply dialog, the phone-binding
 * dialog and the list, and binds the adapter to the shared list field. addComment opens the reply
 * dialog and records which comment is being answered. The dialog's send button reaches
 * submitCommon through onClick, and submitCommon sends request 1112 only once a phone number is
 * bound. The refresh and load-more hooks do nothing, and setData only delegates to the base class.
 */
package com.renterio.memory.viewPreseneter;

import android.app.Dialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.adapter.TopicDetailUtilAdapter;
import com.renterio.memory.base.MemoryListViewPresenter;
import com.renterio.memory.data.TopicCommentData;
import com.renterio.memory.fragment.BindingPhoneFragment;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.LengthFilter;
import com.renterio.view.recyclerview.RenterioRecyclerView;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class TopicCommentsViewPresenter extends MemoryListViewPresenter implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {

    private List<TopicCommentData> list = new ArrayList<>();
    private RenterioRecyclerView listView;

    private TopicDetailUtilAdapter adapter;

    private String tleid = "";

    private String commentId = "";

    private Toolbar toolbar;

    private TextView title;

    private Dialog commentDialog, bindingDialog;
    private EditText comment_edit;
    private TextView sand_reply, close;
    private LengthFilter lengthFilter;
    /**
     * Character limit for replies, shared by the length filter and the toast text it shows.
     */
    private int Max = 140;

    @Override
    public void init() {

        initToolBar();
        // The reply dialog's views must exist before addComment can run, since addComment touches
        // comment_edit and sand_reply directly.
        initCommentDialog();
        bindingDialog = DialogUtil.creatTopicBindingPhoneDialog(baseActivity, this);

        listView = (RenterioRecyclerView) getView(R.id.list);

        lengthFilter = new LengthFilter(Max);
        // The listener fires when typing goes past Max, and the filter is only attached to the
        // edit box in addComment.
        lengthFilter.setListener(new LengthFilter.OutOfMaxHintListener() {
            @Override
            public void showHint() {
                showToast("最多可输入" + Max + "字");
            }
        });
        initLinearView();


        adapter = new TopicDetailUtilAdapter(baseActivity, list, this);
        listView.setAdapter(adapter);

        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化单列的纵向列表
     */
    private void initLinearView() {
        // A span count of 1 makes the grid behave as a plain vertical single-column list.
        GridLayoutManager gm = new GridLayoutManager(baseActivity, 1);
        listView.setLayoutManager(gm);
        listView.setHasFixedSize(true);
        listView.setItemAnimator(null);
    }

    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) toolbar.findViewById(R.id.title);
        title.setText("全部消息");
        title.setTextColor(getResources().getColor(R.color.g424242));
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        toolbar.setNavigationIcon(R.drawable.back_r_50px);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.back();
            }
        });
        // getSupportActionBar is only usable after setSupportActionBar has run; hiding its title
        // leaves the custom title TextView as the only visible heading.
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void initCommentDialog() {
        // Passing this routes the dialog's close and send clicks to this presenter's onClick.
        commentDialog = DialogUtil.createdEditTitleDialog(baseActivity, "", this);

        comment_edit = (EditText) commentDialog.findViewById(R.id.edit);
        sand_reply = (TextView) commentDialog.findViewById(R.id.sand_reply);
        close = (TextView) commentDialog.findViewById(R.id.close);
    }

    /*添加评论*/
    public void addComment(String id, String userName) {
        commentDialog.show();
        // Each call resets the hint, the filter and the target id, so commentId always names the
        // comment from the latest addComment call until the next one.
        comment_edit.setHint("回复 " + userName);
        comment_edit.setFilters(new InputFilter[]{lengthFilter});
        commentId = id;
        sand_reply.setText("回复");
    }

    private void submitCommon(EditText editText) {
        // The phone check comes before the text check, so a user with no bound phone sees the
        // binding dialog even with text typed.
        if (DataUtils.isEmpty(baseActivity.getMemoryApplication().getUserRealm().getPhone())) {
            bindingDialog.show();
        } else {
            if (DataUtils.isEmpty(editText.getText().toString())) {
                showToast("请输入回复内容！");
            } else {
                // Flag 1112 marks the add-comment request, sent with tleid, the typed text, the
                // replied-to comment id and an empty fourth argument.
                getData(1112, CreateArrayMap.topicAddComment(tleid, editText.getText().toString(), commentId, ""));
            }
        }
    }

    @Override
    public void setData(Object data, int flag) {
        super.setData(data, flag);
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                commentDialog.dismiss();
                break;
            case R.id.sand_reply:
                submitCommon(comment_edit);
                break;
            // R.id.sure belongs to the binding dialog, whose clicks were also routed here in init.
            case R.id.sure:
                bindingDialog.dismiss();
                baseActivity.add(BindingPhoneFragment.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void stopRefresh() {

    }
}
