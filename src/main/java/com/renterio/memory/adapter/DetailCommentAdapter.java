/*
 * Shows comments with their nested replies laid out inside each one, and forwards reply and delete
 * actions to a DetailHideClick set through setClick. Deleting a top-level comment goes through a
 * confirmation dialog, which reads the pending comment id from the id field written just before
 * the dialog opens. Deleting a reply calls del directly. Every tap handler uses click, so setClick
 * must be called before any interaction.
 */
package com.renterio.memory.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseRecycleAdapter;
import com.renterio.memory.myrealm.CommentRealm;
import com.renterio.memory.tool.GlideUtil;
import com.renterio.memory.tool.TimeUnit;
import com.renterio.memory.uiUtil.DialogUtil;
import com.renterio.memory.view.DetailCommentView;
import com.renterio.view.recyclerview.CollectionViewHolder;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DetailCommentAdapter extends AbstractMemoryBaseRecycleAdapter<CommentRealm> {

    private DetailCommentView.DetailHideClick click;
    /**
     * Id of the top-level comment that is waiting for confirmation in the delete dialog.
     */
    private String id;

    public DetailCommentAdapter(List<CommentRealm> list) {
        super(list);
    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_detail_comment;
    }

    @Override
    public CollectionViewHolder getHold(int id, Context context) {
        return new Hold(id, context);
    }

    @Override
    public void initView(CollectionViewHolder chold, final int position) {
        final Hold hold = (Hold) chold;
        final CommentRealm data = getItem(position);

        GlideUtil.setUserRoundImg(data.getHead(), hold.user_img);

        String nameStr;
        // A pid of "-1" shows just the nickname. Any other pid shows the writer, the reply marker
        // and the nickname being replied to.
        if (data.getPid().equals("-1"))
            nameStr = data.getNickname();
        else
            nameStr = data.getNickname() + "    回复    " + data.getP_nickname();
        hold.user_name.setText(nameStr);
        // Top-level content goes through Html.fromHtml, whereas reply content in initRecommentView
        // is set as plain text.
        hold.content.setText(Html.fromHtml(data.getContent()));

        String timeStr = TimeUnit.TimeStamp2Date(data.getCreated() + "", "yyyy年MM月dd日  HH:mm");
        // For the user's own comments, four non-breaking spaces and an underlined delete label are
        // appended, so the time line doubles as the delete button.
        if (data.isIsmine())
            timeStr = timeStr + "&nbsp;&nbsp;&nbsp;&nbsp;<u>删除</u>";
        hold.time.setText(Html.fromHtml(timeStr));

        // The user's own comments get no reply button.
        if (data.isIsmine())
            hold.replay.setVisibility(View.GONE);
        else
            hold.replay.setVisibility(View.VISIBLE);

        hold.replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.edit(data.getNickname(), data.getId());
            }
        });

        hold.time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isIsmine()) {
                    // Stored before the dialog opens because the dialog is built only once, and
                    // its handler reads id when a button is pressed.
                    id = data.getId();
                    showDialog(v.getContext());
                }
            }
        });

        // An empty or null reply list hides the reply area.
        if (data.getReplays() != null && data.getReplays().size() > 0) {
            hold.recomment_lay.setVisibility(View.VISIBLE);
            initRecommentView(hold, data.getReplays());
        } else
            hold.recomment_lay.setVisibility(View.GONE);
    }

    /**
     * Created on first use with that call's context, then reused.
     */
    private Dialog dialog;

    private void showDialog(Context context) {
        if (dialog == null)
            dialog = DialogUtil.createTwoBtnDialog(context, "是否删除评论？", null, "取消", "确定", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the button with id rbtn deletes; either button closes the dialog.
                    if (v.getId() == R.id.rbtn)
                        click.del(id);
                    dialog.dismiss();
                }
            });
        dialog.show();
    }

    class Hold extends CollectionViewHolder {
        ImageView user_img;
        TextView user_name;
        TextView content;
        LinearLayout recomment_lay;
        TextView time;
        TextView replay;

        public Hold(int id, Context context) {
            super(id, context);
        }
    }

    private void initRecommentView(Hold hold, RealmList<CommentRealm> tcommentList) {
        // Reversing a copy shows the replies in the opposite of their stored order and leaves the
        // RealmList untouched.
        List<CommentRealm> commentList = new ArrayList<>(tcommentList);
        Collections.reverse(commentList);
        // Cleared on every bind because holders are reused and would otherwise keep the previous
        // comment's replies.
        hold.recomment_lay.removeAllViews();
        for (int i = 0, size = commentList.size(); i < size; i++) {
            final CommentRealm data = commentList.get(i);
            // One view_comment row per reply, inflated with no parent and then added to
            // recomment_lay.
            View view = View.inflate(hold.getContext(), R.layout.view_comment, null);
            TextView user_name = (TextView) view.findViewById(R.id.user_name);
            TextView content = (TextView) view.findViewById(R.id.content);
            TextView time = (TextView) view.findViewById(R.id.time);
            TextView replay = (TextView) view.findViewById(R.id.replay);
            View line = view.findViewById(R.id.line);

            line.setVisibility(View.VISIBLE);

            String nameStr;
            if (data.getPid().equals("-1"))
                nameStr = data.getNickname();
            else
                nameStr = data.getNickname() + "    回复    " + data.getP_nickname();
            user_name.setText(nameStr);
            content.setText(data.getContent());

            String timeStr = TimeUnit.TimeStamp2Date(data.getCreated() + "", "yyyy年MM月dd日  HH:mm");
            if (data.isIsmine())
                timeStr = timeStr + "&nbsp;&nbsp;&nbsp;&nbsp;<u>删除</u>";
            time.setText(Html.fromHtml(timeStr));

            if (data.isIsmine())
                replay.setVisibility(View.GONE);
            else
                replay.setVisibility(View.VISIBLE);

            replay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.edit(data.getNickname(), data.getId());
                }
            });

            // Unlike the top-level row, tapping the time on one of the user's own replies deletes
            // it at once, with no confirmation dialog.
            time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.isIsmine()) {
                        click.del(data.getId());
                    }
                }
            });

            hold.recomment_lay.addView(view);
        }
    }

    public void setClick(DetailCommentView.DetailHideClick click) {
        this.click = click;
    }

}
