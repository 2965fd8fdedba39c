/*
 * Renders one comment from a CommentDataRealm inside the inflated view_detail_comment layout,
 * switching between a "mine" row and an "other" row. Callers build it with a MainActivity context,
 * optionally attach one or both presenters, then call setData, which picks the row and fills it
 * through setMineData or setOtherData. Delete clicks (after a confirm dialog) and reply clicks
 * pass the comment id to whichever presenters are set. Taps on the avatar and attached images open
 * a PreViewImgView preview.
 */
package com.renterio.memory.uiUtil;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renterio.memory.R;
import com.renterio.memory.data.CommentDataRealm;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.view.PreViewImgView;
import com.renterio.memory.viewPreseneter.TimeLineDetailCommentViewPresenter;
import com.renterio.memory.viewPreseneter.TimeLineDetailViewPresenter;

public class DetailCommentUtil extends LinearLayout {
    private MainActivity baseActivity;
    private View comment_other;
    private View comment_mine;

    private ImageView other_detail_reply;
    private TextView other_detail_name;
    private TextView other_detail_time;
    private ImageView other_detail_user_img;
    private ImageView other_detail_comment_img;
    private TextView other_detail_other_comment;
    private TextView other_detail_comment;
    private ImageView mine_detail_del;
    private TextView mine_detail_name;
    private TextView mine_detail_time;
    private ImageView mine_detail_user_img;
    private ImageView mine_detail_comment_img;
    private TextView mine_detail_other_comment;
    private TextView mine_detail_comment;
    private CommentDataRealm data;
    private TimeLineDetailCommentViewPresenter commentpresenter;
    private TimeLineDetailViewPresenter detailpresenter;
    private View date_lay;
    private TextView date_tv;

    public DetailCommentUtil(Context context){
        this(context,null);
    }
    public DetailCommentUtil(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast fails with ClassCastException for any context that is not a MainActivity.
        // baseActivity is used later for the delete dialog and the image preview.
        this.baseActivity= (MainActivity) context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_detail_comment, this);
        date_lay = findViewById(R.id.date_lay);
        date_tv = (TextView) findViewById(R.id.date_tv);
        // The layout also holds the comment panel's list and buttons (DetailCommentView); one comment shows none of them.
        findViewById(R.id.commentList).setVisibility(GONE);
        findViewById(R.id.pack_up).setVisibility(GONE);
        findViewById(R.id.bottom_edit).setVisibility(GONE);
        // Both lookups must follow the inflate, because they search the tree it just added.
        // setData needs all these fields to be non-null.
        initOtherView();
        initMineView();

    }

    /**
     * Optional. Click handlers skip a presenter left null and notify every presenter that is set.
     */
    public void setDetailpresenter(TimeLineDetailViewPresenter detailpresenter) {
        this.detailpresenter = detailpresenter;
    }

    public void setCommentpresenter(TimeLineDetailCommentViewPresenter commentpresenter) {
        this.commentpresenter = commentpresenter;
    }

    /**
     * 设置数据，datevisible是否显示日期
     */
    public void setData(CommentDataRealm data,boolean datevisible) {
        // The click listeners read this field when clicked rather than a copy, so they always act
        // on the most recently set comment.
        this.data = data;
        if(datevisible){
            date_lay.setVisibility(View.VISIBLE);
            // The date header shows the creation time as year-month-day, while each row shows only
            // HH:mm from the same timestamp.
            date_tv.setText(TimeUnit.TimeStamp2Date(data.getCreated(),"yyyy年MM月dd日"));
        }else {
            date_lay.setVisibility(View.GONE);

        }

        // ismine decides which of the two rows is visible; only that row is filled.
        if (data.ismine()) {
            comment_other.setVisibility(GONE);
            comment_mine.setVisibility(VISIBLE);
            setMineData();
        } else {
            comment_mine.setVisibility(GONE);
            comment_other.setVisibility(VISIBLE);
            setOtherData();
        }
        // mine_detail_del sits in the mine row and is set whichever row is shown. INVISIBLE keeps
        // its space in the layout, whereas GONE would remove it.
        if(data.isCandel()){
            mine_detail_del.setVisibility(VISIBLE);
        }else {
            mine_detail_del.setVisibility(INVISIBLE);
        }
    }


    private void initMineView() {
        comment_mine = findViewById(R.id.comment_mine);
        mine_detail_del = (ImageView) findViewById(R.id.mine_detail_del);
        mine_detail_name = (TextView) findViewById(R.id.mine_detail_name);
        mine_detail_time = (TextView) findViewById(R.id.mine_detail_time);
        mine_detail_user_img = (ImageView) findViewById(R.id.mine_detail_user_img);
        mine_detail_comment_img = (ImageView) findViewById(R.id.mine_detail_comment_img);
        mine_detail_other_comment = (TextView) findViewById(R.id.mine_detail_other_comment);
        mine_detail_comment = (TextView) findViewById(R.id.mine_detail_comment);

    }

    private void initOtherView() {
        comment_other = findViewById(R.id.comment_other);
        other_detail_reply = (ImageView) findViewById(R.id.other_detail_reply);
        other_detail_name = (TextView) findViewById(R.id.other_detail_name);
        other_detail_time = (TextView) findViewById(R.id.other_detail_time);
        other_detail_user_img = (ImageView) findViewById(R.id.other_detail_user_img);
        other_detail_comment_img = (ImageView) findViewById(R.id.other_detail_comment_img);
        other_detail_other_comment = (TextView) findViewById(R.id.other_detail_other_comment);
        other_detail_comment = (TextView) findViewById(R.id.other_detail_comment);
    }


    private void setMineData() {

        // Nicknames are HTML-escaped before Html.fromHtml, so a name such as "A<b>" appears
        // literally rather than as markup. String.valueOf turns a null nickname into the text
        // "null".
        String rightStr = "";
        // A pid of "-1" shows only the nickname and hides the quoted parent. Any other pid shows
        // "nickname 回复 parent nickname" plus the parent's content.
        if (data.getPid().equals("-1")) {
            rightStr = TextUtils.htmlEncode(String.valueOf(data.getNickname()));
            mine_detail_other_comment.setVisibility(GONE);
        } else {
            rightStr = TextUtils.htmlEncode(String.valueOf(data.getNickname())) + "" +
                    "  回复" + TextUtils.htmlEncode(String.valueOf(data.getP_nickname()));
            mine_detail_other_comment.setVisibility(VISIBLE);
            mine_detail_other_comment.setText(data.getP_content());
        }
        mine_detail_time.setText(TimeUnit.TimeStamp2Date(data.getCreated(),"HH:mm"));
        mine_detail_name.setText(Html.fromHtml(rightStr));
        // An attid that is null or "-1" means no attached image, so the thumbnail is removed from
        // the layout.
        if (data.getAttid() == null||data.getAttid().equals("-1")) {
            mine_detail_comment_img.setVisibility(GONE);
        } else {
            mine_detail_comment_img.setVisibility(VISIBLE);
            GlideImagSetUtil.nomalSetImgCenterCrop(data.getUrl(), mine_detail_comment_img);
        }
        // The listener is attached even when the thumbnail is hidden. This row's preview opens
        // getUrl, the same URL as the thumbnail.
        mine_detail_comment_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                preHead(data.getUrl());
            }
        });
        mine_detail_comment.setText(data.getContent());
        GlideImagSetUtil.setUserRoundImg(data.getHead(), mine_detail_user_img);
        mine_detail_user_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                preHead(data.getHead());

            }
        });
        mine_detail_del.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // After confirmation, the supplied callback calls delDis with this comment's id on
                // each presenter that is set.
                DialogUtil.creatNomalDialog(baseActivity, "确定删除这条评论吗？", "否", "是", null
                        , new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (commentpresenter != null) {
                                    commentpresenter.delDis(data.getId());
                                }
                                if (detailpresenter != null) {
                                    detailpresenter.delDis(data.getId());
                                }
                            }
                        }).show();



            }
        });

    }

    private void setOtherData() {
        String leftStr = "";
        // Same pid rule as the mine row, but here "回复" has spaces on both sides.
        if (data.getPid().equals("-1")) {
            leftStr = TextUtils.htmlEncode(String.valueOf(data.getNickname())) ;
            other_detail_other_comment.setVisibility(GONE);
        } else {
            leftStr = TextUtils.htmlEncode(String.valueOf(data.getNickname())) +
                    "  回复  " + TextUtils.htmlEncode(String.valueOf(data.getP_nickname()));
            other_detail_other_comment.setVisibility(VISIBLE);
            other_detail_other_comment.setText(data.getP_content());
        }
        other_detail_time.setText(TimeUnit.TimeStamp2Date(data.getCreated(),"HH:mm"));
        other_detail_name.setText((Html.fromHtml(leftStr)));
        other_detail_comment.setText(data.getContent());
        GlideImagSetUtil.setUserRoundImg(data.getHead(), other_detail_user_img);
        other_detail_user_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                preHead(data.getHead());
            }
        });
        // Same attid rule as the mine row. The thumbnail loads getUrl.
        if (data.getAttid() == null|| data.getAttid().equals("-1")) {
            other_detail_comment_img.setVisibility(GONE);
        } else {
            other_detail_comment_img.setVisibility(VISIBLE);
            GlideImagSetUtil.nomalSetImgCenterCrop(data.getUrl(), other_detail_comment_img);
        }
        // Unlike the mine row, the preview here opens getBig_url instead of the thumbnail URL.
        other_detail_comment_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                preHead(data.getBig_url());
            }
        });
        // Reply passes the comment id and the raw, unescaped nickname to each presenter that is
        // set.
        other_detail_reply.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentpresenter != null) {
                    commentpresenter.addDis(data.getId(),data.getNickname());
                }
                if (detailpresenter != null) {
                    detailpresenter.addDis(data.getId(),data.getNickname());
                }
            }
        });
    }

    /**
     * Each call creates a new preview on baseActivity for the given URL and shows it at once.
     */
    public void preHead(String bighead) {
        PreViewImgView preDialog = new PreViewImgView(baseActivity);
        preDialog.setUrl(bighead);
        preDialog.show();
    }
}
