/*
 * Binds each MineCommonData comment to a row showing the avatar, the nickname, the formatted time,
 * and a text line made of a grey prefix plus the comment body. The prefix is chosen from attid,
 * pid and the owner fields. attid also decides whether the lower preview box is filled by
 * commentPic (a picture) or by commentEvent (an event's description, tags and cover). The
 * CommentViewPresenter is only used by the reply button, to open the reply dialog. Clicks on the
 * header and on the preview box open detail fragments through getActivity().add, after a network
 * check that only shows a toast when offline.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.MineCommonData;
import com.renterio.memory.data.TagData;
import com.renterio.memory.fragment.TimeLineDetailCommentFragment;
import com.renterio.memory.fragment.TimeLineDetailFragment;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.viewPreseneter.CommentViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

/*
this is the comment adapter
*/
public class CommentAdapter extends MemoryBaseRecycleAdapter<MineCommonData> {

    /**
     * Receives reply requests from rows; the constructor stores it once and every reply-button
     * click reads it.
     */
    private CommentViewPresenter presenter;

    public CommentAdapter(List<MineCommonData> datas, Context context, CommentViewPresenter presenter) {
        super(datas, context);
        this.presenter = presenter;
    }

    @Override

    public int getViewId(int layoutType) {
        // layoutType is ignored, so every row uses this single layout.
        return R.layout.adapter_comment;
    }

    @Override
    public CollectionViewHolder getHold(int layoutType) {
        // The holder gets baseActivity as its context, the same object the click handlers later
        // use for toasts and resources.
        return new Hold(layoutType, baseActivity);
    }

    /**
     * Holder for the row's views, which initView reads and writes; its constructor only forwards
     * to CollectionViewHolder.
     */
    class Hold extends CollectionViewHolder {
        ImageView user_img;
        TextView user_name;
        TextView time;
        TextView comment_content;
        View head_lay;
        ImageView other_content_img;
        TextView other_content_img_num;
        View other_content_img_lay;
        TextView other_content_tv;
        View other_content_parent_lay;

        /**
         * Reply button; its click passes the comment's id and nickname to the presenter.
         */
        TextView reply_btn;

        public Hold(int layoutType, Context context) {
            super(layoutType, context);
        }
    }

    @Override
    public void initView(CollectionViewHolder chold, int position) {
        final Hold hold = (Hold) chold;
        // data is final so that each click listener below captures this row's item rather than
        // looking it up by position later.
        final MineCommonData data = getItem(position);
        hold.reply_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.initReplyDialog(data.getId(), data.getNickname());
            }
        });
        hold.user_name.setText(data.getNickname());
        GlideImagSetUtil.setUserRoundImg(context, data.getHead(), hold.user_img, ToolUtil.dip2px(context, 39), true);
        // The created timestamp is shown as year-month-day and hour:minute through
        // TimeUnit.TimeStamp2Date.
        hold.time.setText(TimeUnit.TimeStamp2Date(data.getCreated(), "yyyy年MM月dd日 HH:mm"));
        String tempContent;

        // attid and pid must parse as integers, or Integer.valueOf throws NumberFormatException.
        // Example: attid "5" with pid "-1" takes this branch and names o_nickname; attid "-1" with
        // pid "3" takes the reply branch and names p_nickname; attid "-1" with pid "0" matches
        // neither and falls through to the owner checks.
        if (Integer.valueOf(data.getAttid()) > 0 && Integer.valueOf(data.getPid()) < 0) {
            // The nickname is HTML-escaped because this prefix is later parsed by Html.fromHtml
            // inside the font tag.
            tempContent = String.format(baseActivity.getResources().getString(R.string.comment_pic), TextUtils.htmlEncode(data.getO_nickname()));
        } else if (Integer.valueOf(data.getPid()) > 0) {
            tempContent = String.format(baseActivity.getResources().getString(R.string.comment_replay), TextUtils.htmlEncode(data.getP_nickname()));
        } else {
            // Only comments with pid not above 0 reach here. For the owner, the plural literal is
            // used when ownernum is above 1, and the format string depends on attid: "-1" selects
            // the event string, and any other value, e.g. "0", selects the picture string.
            if (data.isowner()) {
                if (data.getOwnernum() > 1) {
                    if (data.getAttid().equals("-1")) {
                        tempContent = String.format(baseActivity.getResources().getString(R.string.comment_event), "你们");
                    } else {
                        tempContent = String.format(baseActivity.getResources().getString(R.string.comment_pic), "你们");
                    }
                } else {
                    if (data.getAttid().equals("-1")) {
                        tempContent = String.format(baseActivity.getResources().getString(R.string.comment_event), "你");
                    } else {
                        tempContent = String.format(baseActivity.getResources().getString(R.string.comment_pic), "你");
                    }
                }

            } else {
                // Non-owners get a fixed string with no format arguments.
                tempContent = String.format(baseActivity.getResources().getString(R.string.comment_this_event));
            }
        }
        // Only the prefix is wrapped in the grey font tag; the nicknames in it are escaped. The
        // content is appended as it is, so any markup inside it is also parsed by Html.fromHtml.
        hold.comment_content.setText(Html.fromHtml("<font color='#979797'>" + tempContent + "</font> " + data.getContent()));

        // attid "-1" marks an event comment; any other value, including "0", is treated as a
        // picture comment.
        if (!data.getAttid().equals("-1")) {
            commentPic(hold, data);
        } else {
            commentEvent(hold, data);
        }

        // A header tap opens the comment detail for this timeline entry with detailid and
        // commentId; offline it only shows the not_network toast.
        hold.head_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (!ToolUtil.isNetworkAvailable(baseActivity)) {
                    ToastUtils.showToast(baseActivity, R.string.not_network);
                } else {
                    bundle.putString("detailid", data.getTleid());
                    bundle.putString("commentId", data.getId());
                    getActivity().add(TimeLineDetailCommentFragment.class, bundle);
                }
            }
        });
        // A preview-box tap opens the timeline detail with only detailid.
        hold.other_content_parent_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (!ToolUtil.isNetworkAvailable(baseActivity)) {
                    ToastUtils.showToast(baseActivity, R.string.not_network);
                } else {
                    bundle.putString("detailid", data.getTleid());
                    getActivity().add(TimeLineDetailFragment.class, bundle);
                }
            }
        });
    }

    /**
     * Fills the preview box for a picture comment: white background, no image count and empty
     * text. The box is shown only when getImage() is non-null; otherwise both the box and the
     * image frame are hidden. It also sets a whole-row click that opens the comment detail by
     * detailid and attid, which commentEvent clears when the same holder is later bound to an
     * event comment.
     */
    private void commentPic(Hold hold, final MineCommonData data) {
        hold.other_content_parent_lay.setBackgroundColor(baseActivity.getResources().getColor(R.color.white));
        hold.other_content_img_num.setVisibility(View.GONE);
        // Cleared so that text set by commentEvent on an earlier binding of this holder does not
        // remain.
        hold.other_content_tv.setText("");
        if (data.getImage() != null) {
            GlideImagSetUtil.nomalSetImgCenterCrop(baseActivity, data.getImage(), hold.other_content_img);
            hold.other_content_img_lay.setVisibility(View.VISIBLE);
            hold.other_content_img.setVisibility(View.VISIBLE);
            hold.other_content_parent_lay.setVisibility(View.VISIBLE);
        } else {
            hold.other_content_img_lay.setVisibility(View.GONE);
            hold.other_content_parent_lay.setVisibility(View.GONE);
        }

        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (!ToolUtil.isNetworkAvailable(baseActivity)) {
                    ToastUtils.showToast(baseActivity, R.string.not_network);
                } else {
                    bundle.putString("detailid", data.getTleid());
                    bundle.putString("attid", data.getAttid());
                    getActivity().add(TimeLineDetailCommentFragment.class, bundle);
                }
            }
        });
    }

    /**
     * Fills the preview box for an event comment on a grey background with the event's text and
     * cover image.
     */
    private void commentEvent(Hold hold, final MineCommonData data) {
        hold.other_content_parent_lay.setBackgroundColor(baseActivity.getResources().getColor(R.color.gececec));
        // Removes any row click set by commentPic, so that event rows respond only to the header
        // and the preview box.
        hold.itemView.setOnClickListener(null);
        // The count badge appears only for two or more images; e.g. imagenum 3 shows "3", while 1
        // hides it.
        if (data.getImagenum() > 1) {
            hold.other_content_img_num.setText("" + data.getImagenum());
            hold.other_content_img_num.setVisibility(View.VISIBLE);
        } else {
            hold.other_content_img_num.setVisibility(View.GONE);
        }
        String contentStr = "";
        // without a description, show the tags instead
        if ("".equals(data.getDescribe())) {
            if (data.getTags() != null && data.getTags().size() > 0) {
                List<TagData> tempTags = data.getTags();
                for (int i = 0; i < tempTags.size(); i++) {
                    TagData tag = tempTags.get(i);
                    // Each tag is wrapped in hashes with a trailing space, so tags a and b give
                    // "#a# #b# ".
                    contentStr = contentStr + "#" + tag.getTagname() + "# ";
                }
                hold.other_content_tv.setText(contentStr);
            } else {
                hold.other_content_tv.setText(data.getDescribe());
            }
        } else {
            hold.other_content_tv.setText(data.getDescribe());
        }

        // The cover here comes from getUrl(), not from getImage() as in commentPic.
        if (data.getUrl() != null) {
            hold.other_content_img_lay.setVisibility(View.VISIBLE);
            GlideImagSetUtil.nomalSetImgCenterCrop(baseActivity, data.getUrl(), hold.other_content_img);
            hold.other_content_img.setVisibility(View.VISIBLE);
        } else {
            hold.other_content_img_lay.setVisibility(View.GONE);
            hold.other_content_img.setVisibility(View.GONE);
        }
        // The box stays visible if either the URL or the description is non-null, and an
        // empty-string description counts as non-null. E.g. url null with describe "" keeps the
        // box shown with the tags or empty text.
        if (data.getUrl() == null && data.getDescribe() == null) {
            hold.other_content_parent_lay.setVisibility(View.GONE);
        } else {
            hold.other_content_parent_lay.setVisibility(View.VISIBLE);
        }
    }
}
