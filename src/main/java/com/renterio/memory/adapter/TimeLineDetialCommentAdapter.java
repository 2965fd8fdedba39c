/*
 * Binds the comment rows of a timeline detail screen. Each CommentData becomes a notice line, a
 * right block for the viewer's own comments, or a left block for other users' comments. initView
 * picks the block, decides whether a date header shows and sets click listeners that call back
 * into TimeLineDetailCommentViewPresenter: delDis deletes, addDis starts a reply and preHead
 * previews an image. The isShow flag, changed through setIsShow, decides whether attached comment
 * pictures are visible the next time a row is bound.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.CommentData;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.viewPreseneter.TimeLineDetailCommentViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class TimeLineDetialCommentAdapter extends
        MemoryBaseRecycleAdapter<CommentData> {

    /**
     * Receives every delete, reply and image-preview request raised from a row.
     */
    private TimeLineDetailCommentViewPresenter presenter;
    /**
     * Read in left and right on each bind. setIsShow only stores the value, so rows already on
     * screen keep their picture visibility until they are bound again.
     */
    private boolean isShow = true;

    public TimeLineDetialCommentAdapter(List<CommentData> list, Context context,
                                        TimeLineDetailCommentViewPresenter presenter) {
        super(list, context);
        this.presenter = presenter;
    }

    @Override
    public int getViewId(int position) {
        // Every position uses the same layout. The holder shows or hides the left, right and
        // notice views instead of using separate view types.
        return R.layout.adapter_time_line_detail_comment;
    }

    @Override
    public CollectionViewHolder getHold(int id) {
        return new Hold(id, baseActivity);
    }

    @Override
    public void initView(CollectionViewHolder chold, final int position) {
        final Hold hold = (Hold) chold;
        final CommentData data = getItem(position);
        // Fills one side first. For notice rows, the type check further down then hides both sides
        // again.
        if (data.ismine()) {
            right(hold, data);
        } else {
            left(hold, data);
        }

        // Both delete handlers read the position from this tag. It is rewritten on every bind, so
        // a reused holder reports the position of the item it now shows.
        hold.right_comment_user_name.setTag(position);
        // Tapping the own-comment header calls delDis straight away, without the confirmation
        // dialog or network check that the hint goes through.
        hold.right_comment_user_name.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.delDis((Integer) hold.right_comment_user_name.getTag(),
                        data.getId());
            }
        });

        hold.right_hint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation before deleting. The callback passed here checks the
                // network when it runs and only then calls delDis with the same tag position and
                // comment id.
                DialogUtil.creatNomalDialog(getActivity(), "确定删除该评论？", "取消", "确定", null,
                        new SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // With no network a toast is shown and the presenter is not
                                // called.
                                if (!ToolUtil.isNetworkAvailable(baseActivity)) {
                                    ToastUtils.showToast(baseActivity,
                                            R.string.not_network);
                                } else {
                                    presenter.delDis((Integer) hold.right_comment_user_name
                                                    .getTag(),
                                            data.getId());
                                }
                            }
                        }).show();
            }
        });

        // Tapping another user's name or the reply hint starts a reply to this comment, passing
        // its id and nickname to addDis.
        hold.left_user_name.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.addDis(data.getId(), data.getNickname());
            }
        });
        hold.left_hint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.addDis(data.getId(), data.getNickname());
            }
        });
        // A date header appears when this row's created day differs from the previous row's. For
        // example, 23:50 on one day followed by 00:10 the next day shows a header on the second
        // row. created must be a numeric string, because Long.valueOf throws on anything else.
        if (position - 1 >= 0) {
            if (!TimeUnit.isSameDate(Long.valueOf(data.getCreated()),
                    Long.valueOf(list.get(position - 1).getCreated()))) {
                hold.time.setVisibility(View.VISIBLE);
                hold.time.setText(TimeUnit.TimeStamp2Date(data.getCreated(), "yyyy年MM月dd日"));
            } else {
                hold.time.setVisibility(View.GONE);
            }
        } else if (position == 0) {
            hold.time.setVisibility(View.VISIBLE);
            hold.time.setText(TimeUnit.TimeStamp2Date(data.getCreated(), "yyyy年MM月dd日"));
        } else {
            hold.time.setVisibility(View.GONE);
        }
        // Type "0" marks a notice row: only the plain content text shows and both comment blocks
        // are hidden. Every other type shows exactly one side.
        if (data.getType().equals("0")) {
            hold.notice.setVisibility(View.VISIBLE);
            hold.right.setVisibility(View.GONE);
            hold.left.setVisibility(View.GONE);
            hold.notice.setText(data.getContent());
        } else {
            hold.notice.setVisibility(View.GONE);
            if (data.ismine()) {
                right(hold, data);
            } else {
                left(hold, data);
            }
        }


    }

    /**
     * Takes effect only on later binds; this method does not refresh the list.
     */
    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * Holds the views for both sides. The bind code makes only one of left, right or notice
     * visible per row.
     */
    class Hold extends CollectionViewHolder {
        ImageView left_user_img, right_user_img, left_comment_pic,
                right_comment_pic;
        View left, right, right_comment_lay;
        TextView left_user_name;
        TextView left_comment_other_content;
        TextView left_comment_content;
        TextView left_hint;
        TextView right_comment_user_name;
        TextView right_comment_other_content;
        TextView right_comment_content;
        TextView right_hint;
        TextView time;
        TextView notice;

        public Hold(int id, Context context) {
            super(id, context);
        }
    }

    /**
     * Fills the left block for other users' comments. A pid of "-1" marks a top-level comment,
     * giving a grey header "nick&nbsp;&nbsp;09:05". A reply instead reads "nick 回复 parentNick" and
     * also shows the parent's content in quotes.
     */
    private void left(final Hold hold, final CommentData data) {
        hold.right.setVisibility(View.GONE);
        hold.left.setVisibility(View.VISIBLE);
        String leftStr;
        if (data.getPid().equals("-1")) {
            leftStr = "<font color= '#979797'>"
                    + data.getNickname()
                    + "&nbsp;&nbsp;"
                    + TimeUnit.TimeStamp2Date(data.getCreated(),
                    "HH:mm") + "</font>";

            hold.left_comment_other_content.setVisibility(View.GONE);
        } else {
            leftStr = "<font color= '#979797'>"
                    + data.getNickname()
                    + "  回复  "
                    + data.getP_nickname()
                    + "&nbsp;&nbsp;"
                    + TimeUnit.TimeStamp2Date(data.getCreated(),
                    "HH:mm") + "</font>";

            hold.left_comment_other_content.setVisibility(View.VISIBLE);
            hold.left_comment_other_content.setText("“" + data.getP_content()
                    + "”");

        }
        // Html.fromHtml applies the font colour and turns &nbsp; into spaces inside the TextView.
        hold.left_user_name.setText(Html.fromHtml(leftStr));
        // The hint is the red "| 回复 |" label, whose tap is set in initView.
        hold.left_hint.setText(Html
                .fromHtml("<font color= '#f85959'>&nbsp;&nbsp;|&nbsp;&nbsp;回复&nbsp;&nbsp;|</font>"));

        hold.left_comment_content.setText(data.getContent());

        // Loads the avatar as a round image, converting 17dp to pixels for the current screen
        // density.
        GlideImagSetUtil.setUserRoundImg(context, data.getHead(),
                hold.left_user_img, ToolUtil.dip2px(context, 17f), true);

        hold.left_user_img.setOnClickListener(new OnClickListener() {
            private Bundle bundle = new Bundle();

            @Override
            public void onClick(View v) {
                presenter.preHead(data.getHead());
            }
        });
        // An attid that is null or "-1" means there is no picture, and it stays hidden whatever
        // isShow says. When a picture exists it is loaded even while isShow hides it.
        if (data.getAttid() != null && !data.getAttid().equals("-1")) {
            if (isShow) {
                hold.left_comment_pic.setVisibility(View.VISIBLE);
            } else {
                hold.left_comment_pic.setVisibility(View.GONE);
            }
            GlideImagSetUtil.nomalSetImgCenterCrop(context,
                    data.getUrl(), hold.left_comment_pic);
        } else {
            hold.left_comment_pic.setVisibility(View.GONE);
        }
        // The left picture previews big_url, while the right block previews url.
        hold.left_comment_pic.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                presenter.preHead(data.getBig_url());
            }
        });
    }

    /**
     * Fills the right bubble for the user's own comments. The header gets one more trailing
     * &nbsp;&nbsp; than the left one, and the hint reads 删除 instead of 回复.
     */
    private void right(final Hold hold, final CommentData data) {
        hold.right.setVisibility(View.VISIBLE);
        hold.left.setVisibility(View.GONE);
        String rightStr;
        if (data.getPid().equals("-1")) {
            rightStr = "<font color= '#979797'>"
                    + data.getNickname()
                    + "&nbsp;&nbsp;"
                    + TimeUnit.TimeStamp2Date(data.getCreated(),
                    "HH:mm") + "&nbsp;&nbsp;</font>";

            hold.right_comment_other_content.setVisibility(View.GONE);
        } else {
            rightStr = "<font color= '#979797'>"
                    + data.getNickname()
                    + "  回复  "
                    + data.getP_nickname()
                    + "&nbsp;&nbsp;"
                    + TimeUnit.TimeStamp2Date(data.getCreated(),
                    "HH:mm") + "&nbsp;&nbsp;</font>";

            hold.right_comment_other_content.setVisibility(View.VISIBLE);
            hold.right_comment_other_content.setText("“" + data.getP_content()
                    + "”");
        }
        hold.right_comment_user_name.setText(Html.fromHtml(rightStr));
        hold.right_hint.setText(Html
                .fromHtml("<font color= '#f85959'>&nbsp;&nbsp;|&nbsp;&nbsp;删除&nbsp;&nbsp;|</font>"));
        // Uses the same attachment rule as the left block: null or "-1" means no picture, and
        // otherwise isShow decides visibility.
        if (data.getAttid() != null && !data.getAttid().equals("-1")) {
            if (isShow) {
                hold.right_comment_pic.setVisibility(View.VISIBLE);
            } else {
                hold.right_comment_pic.setVisibility(View.GONE);
            }
            // A radius of 0dp converts to 0 pixels, so the own picture is loaded without rounded
            // corners.
            GlideImagSetUtil.setRoundNoOverrideImg(context, data.getUrl(),
                    hold.right_comment_pic, ToolUtil.dip2px(context, 0f));
        } else {
            hold.right_comment_pic.setVisibility(View.GONE);
        }
        // Taps on the own picture preview the same url that was loaded into it.
        hold.right_comment_pic.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                presenter.preHead(data.getUrl());
            }
        });
        hold.right_comment_content.setText(data.getContent());

        GlideImagSetUtil.setUserRoundImg(context, data.getHead(),
                hold.right_user_img, ToolUtil.dip2px(context, 17f), true);

        // Tapping the own avatar previews the head image, just as on the left block.
        hold.right_user_img.setOnClickListener(new OnClickListener() {
            private Bundle bundle = new Bundle();

            @Override
            public void onClick(View v) {
                presenter.preHead(data.getHead());
            }
        });
    }
}
