/*
 * Renders the comments of one topic in a recycler list and lets the user reply to any row. Each
 * row shows the author's avatar, nickname and time. A top-level comment shows its plain text and
 * an optional image; a reply shows "回复 nickname：" before its text. Tapping a row either passes the
 * comment id and nickname to the presenter, or opens this adapter's own reply dialog. The choice
 * depends on which constructor built the adapter. A reply is sent on a background thread, using
 * the tleid given through setTleid and the commentId saved by addComment. On success the new
 * comments are put at the top of the shared list.
 */
package com.renterio.memory.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.framework.model.HttpUtil;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.Result;
import com.renterio.memory.data.TopicCommentData;
import com.renterio.memory.data.TopicCommentResultData;
import com.renterio.memory.fragment.BindingPhoneFragment;
import com.renterio.memory.uiUtil.TopicDetailUtil;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.LengthFilter;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.util.UiUtil;
import com.renterio.memory.viewPreseneter.TopicCommentsViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

/**
 * Only the constructor that takes a TopicDetailUtil builds the two dialogs, so their code runs
 * only when utilView is set.
 */
public class TopicDetailUtilAdapter extends MemoryBaseRecycleAdapter<TopicCommentData>{

    private TopicCommentsViewPresenter presenter;

    /**
     * 回复dialog
     */
    Dialog commentDialog;
    /**
     * 绑定手机dialog
     */
    Dialog bindingDialog;
    /**
     * dialog 布局
     */
    EditText comment_edit;
    TextView sand_reply;
    TextView close;

    /**
     * Topic id used for every submitted reply and compared against the server result; it stays
     * null until setTleid is called.
     */
    String tleid;
    /**
     * 要回复的id
     */
    String commentId;

    private List<TopicCommentData> list;

    private TopicDetailUtil utilView;

    
    @Override
    public int getViewId(int position) {
        return R.layout.adapter_recycler_topic_detail_list;
    }

    @Override
    public CollectionViewHolder getHold(int id) {
        return new Hold(id,baseActivity);
    }

    @Override
    public void initView(CollectionViewHolder chold, int position) {
        Hold hold = (Hold) chold;
        final TopicCommentData data = getItem(position);
        GlideImagSetUtil.setUserRoundImg(data.getHead(),hold.user_img);
        hold.user_name.setText(data.getNickname());

        // getPid must not be null here; the value "-1" selects the top-level layout, and any other
        // value is rendered as a reply to getP_nickname.
        if (data.getPid().equals("-1")){
            hold.comment_time.setText(TimeUnit.getTimeByTimeMillis(data.getCreated()));
            if (data.getLikeicon()!=null){
                hold.comment_content_img.setVisibility(View.VISIBLE);
                GlideImagSetUtil.setImgNoFit(data.getLikeicon(),hold.comment_content_img);
            }else {
                hold.comment_content_img.setVisibility(View.GONE);
            }
            hold.comment_content.setText(data.getContent());
        }else {
            // The image is hidden explicitly because a recycled holder may still be showing a
            // top-level comment's image.
            hold.comment_content_img.setVisibility(View.GONE);
            hold.comment_time.setText(TimeUnit.getTimeByTimeMillis(data.getCreated()));
            String  content = "回复 "+data.getP_nickname()+"："+data.getContent();
            // The string returned by setBold is passed through Html.fromHtml, so any markup it
            // adds takes effect. For example, nickname "Ann" and content "hi" start as "回复
            // Ann：hi", and "Ann：" is the part passed to be bolded.
            content =  DataUtils.setBold(baseActivity,content,data.getP_nickname()+"：",true);
            hold.comment_content.setText(Html.fromHtml(content));
        }
        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the presenter constructor, utilView is null, so only the presenter is told
                // which comment to reply to.
                if (presenter!=null) {
                    presenter.addComment(data.getId(), data.getNickname());
                }
                if (utilView!=null) {
                    commentDialog.show();
                    addComment(data.getId(), data.getNickname());
                }

            }
        });
    }

    class Hold extends CollectionViewHolder {

        ImageView user_img;
        TextView user_name;
        TextView comment_content;
        TextView comment_time;
        View line;

        ImageView comment_content_img;

        public Hold(int id, Context context) {
            super(id, context);
        }
    }

    public void setTleid(String tleid) {
        this.tleid = tleid;
    }

    public TopicDetailUtilAdapter(Context context,List<TopicCommentData> list, TopicCommentsViewPresenter presenter) {
        super(list, context);
        this.presenter = presenter;
        this.list = list;
    }
    public TopicDetailUtilAdapter(Context context,List<TopicCommentData> list,TopicDetailUtil utilView) {
        super(list, context);
        this.utilView = utilView;
        this.list = list;
        // Tapping the binding dialog's button closes it and opens the phone-binding screen.
        bindingDialog = DialogUtil.creatTopicBindingPhoneDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bindingDialog.dismiss();
                getActivity().add(BindingPhoneFragment.class);
            }
        });
        initCommentDialog();
    }


    private void initCommentDialog() {
        // One dialog is created per adapter and reused for every reply, so its views and listeners
        // are looked up and set only once.
        commentDialog = DialogUtil.createdEditTitleDialog(getActivity(), "", null);
        comment_edit = (EditText) commentDialog.findViewById(R.id.edit);
        sand_reply = (TextView) commentDialog.findViewById(R.id.sand_reply);
        close = (TextView) commentDialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentDialog.dismiss();
            }
        });
        sand_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user with no phone number gets the binding dialog instead; the reply dialog
                // stays open and the typed text is kept.
                if (DataUtils.isEmpty(getActivity().getMemoryApplication().getUserRealm().getPhone())){
                    bindingDialog.show();
                }else {
                    commentDialog.dismiss();
                    submitCommon(comment_edit);
                }

            }
        });

    }

    public void addComment(String id, String nickname) {
        // A new 140-character filter is built on each call, and setFilters replaces any earlier
        // filters rather than adding to them; going past the limit shows a toast.
        LengthFilter lengthFilter = new LengthFilter(140);
        lengthFilter.setListener(new LengthFilter.OutOfMaxHintListener() {
            @Override
            public void showHint() {
                ToastUtils.showToast(baseActivity,"最多可输入140字");

            }
        });
        commentDialog.show();
        comment_edit.setHint("回复 "+nickname);
        comment_edit.setFilters(new InputFilter[]{lengthFilter});
        // The target id is kept in a field for submitCommon, so the last row tapped decides which
        // comment the reply goes to.
        commentId = id;
        sand_reply.setText("回复");
        // Focus and the input call are delayed 100 ms, so they run after the dialog has been
        // shown.
        getActivity().getMemoryApplication().getHandler().
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        comment_edit.requestFocus();
                        UiUtil.isHideInpout(comment_edit,false);
                    }
                },100);
    }

    private void submitCommon(final EditText editText ) {
        // Blank input is rejected on the UI thread before any thread is started.
        if (DataUtils.isEmpty(editText.getText().toString())){
            ToastUtils.showToast(getActivity(),"请输入回复内容！");
            return;
        }
        new Thread(){
            @Override
            public void run() {
                // The request runs off the UI thread and sends tleid, the typed text and
                // commentId; it reads the EditText from this background thread.
                Result<TopicCommentResultData> result = (Result<TopicCommentResultData>) HttpUtil.getInstance().upload(1112, false, CreateArrayMap.topicAddComment(tleid, editText.getText().toString(), commentId, ""));
                // On failure or a null payload nothing else happens, so the typed text is not
                // cleared.
                if (result.isSu()) {
                    final TopicCommentResultData data = result.getRe();
                    if (data != null) {
                        baseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //刷新列表显示
                                if (!DataUtils.isEmpty(tleid) && tleid.equals(data.getTleid())) {
                                    // This changes the list handed to the constructor, which was
                                    // also given to the base adapter; notifyDataSetChanged then
                                    // redraws the rows.
                                    list.addAll(0, data.getData());
                                }
                                editText.setText("");
                                notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        }.start();

    }

}
