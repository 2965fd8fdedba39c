/*
 * Shows one timeline description as a row: the author's round avatar, the text folded to three
 * lines with an underlined expand/collapse link, a placeholder when the text is empty, and an edit
 * icon. The constructor binds everything once through setData. Tapping the avatar opens the
 * author's timeline, and the edit icon hands the current text to the presenter's description
 * dialog.
 */
package com.renterio.memory.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseActivity;
import com.renterio.memory.data.Describes;
import com.renterio.memory.data.TimeLineData;
import com.renterio.memory.fragment.OtherTimeLineFragment;
import com.renterio.memory.fragment.TimeLineMainFragment;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.viewPreseneter.TimeLineDetailViewPresenter;

public class DescribeView extends LinearLayout implements View.OnClickListener {

    private MemoryBaseActivity baseActivity;
    private Describes describes;
    private TimeLineData detailData;
    private boolean isFirst = false;
    private TimeLineDetailViewPresenter presenter;

    private TextView expand;
    private TextView content_tv;
    private TextView content_empty;
    private ImageView content_user_img;
    private ImageView edit_content_img;

    private Context context;

    /**
     * The context must be a MemoryBaseActivity, since it is cast for fragment navigation.
     */
    public DescribeView(Context context, Describes describes, TimeLineData detailData, TimeLineDetailViewPresenter presenter) {
        super(context);
        baseActivity = (MemoryBaseActivity) context;
        this.describes = describes;
        this.detailData = detailData;
        this.context = context;
        this.presenter = presenter;
        View view = View.inflate(context, R.layout.view_time_line_detail_content_itme, null);
        content_user_img = (ImageView) view.findViewById(R.id.content_user_img);
        content_tv = (TextView) view.findViewById(R.id.content_tv);
        content_empty = (TextView) view.findViewById(R.id.content_empty);
        expand = (TextView) view.findViewById(R.id.expand);
        edit_content_img = (ImageView) view.findViewById(R.id.edit_content_img);
        edit_content_img.setOnClickListener(this);
        expand.setOnClickListener(this);
        setData();
        addView(view);
    }

    public void setIsFirst(boolean isFirst){
        this.isFirst = isFirst;
    }

    private void setData(){
        expand.setText(Html.fromHtml( "<font color='#ee4d4e'><U>展开</U></font>"));
        GlideImagSetUtil.setUserRoundImg(context, describes.getHead(), content_user_img, ToolUtil.dip2px(context, 34), true);
        content_user_img.setOnClickListener(new OnClickListener() {
            // One bundle is created with the listener and reused on every click.
            Bundle bundle=new Bundle();
            @Override
            public void onClick(View view) {
                // The viewer's own description opens their main timeline; any other opens
                // OtherTimeLineFragment with tlid set to the author's uid.
                if(describes.ismine()){
                    baseActivity.add(TimeLineMainFragment.class);
                }else {
                    bundle.putString("tlid", describes.getUid());
                    baseActivity.add(OtherTimeLineFragment.class, bundle);
                }
            }
        });
        content_tv.setText(describes.getDescribe());
        // Posted so the line count is read after layout. The link appears only if the full text
        // wraps past three lines, and INVISIBLE keeps its space otherwise. The limit is applied
        // after counting so the count is not capped at three.
        content_tv.post(new Runnable() {
            @Override
            public void run() {
                if (content_tv.getLineCount() > 3){
                    expand.setVisibility(VISIBLE);
                }else {
                    expand.setVisibility(INVISIBLE);
                }
                content_tv.setMaxLines(3);
            }
        });
        // A null or empty description shows the placeholder text.
        if (describes.getDescribe() == null || describes.getDescribe().equals("")){
            content_empty.setVisibility(View.VISIBLE);
        }else {
            content_empty.setVisibility(GONE);
        }
        // The edit icon shows only when the timeline detail is common or launch and the
        // description is the viewer's own.
        if ((detailData.isCommon() || detailData.isLaunch())){
            if (describes.ismine()) {
                edit_content_img.setVisibility(VISIBLE);
            }else {
                edit_content_img.setVisibility(INVISIBLE);
            }
        }else {
            edit_content_img.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.expand:
                // A max of 3 lines means folded, so the click unfolds to 10000 lines, which is no
                // practical limit, and switches the link text; any other value folds back.
                if (content_tv.getMaxLines() == 3){
                    expand.setText(Html.fromHtml("<font color='#ee4d4e'><U>收起</U></font>"));
                    content_tv.setMaxLines(10000);
                }else {
                    content_tv.setMaxLines(3);
                    expand.setText(Html.fromHtml("<font color='#ee4d4e'><U>展开</U></font>"));
                }
                break;
            //添加描述点击事件
            case R.id.add_content_lay:
                presenter.addDecDialog("");
                break;
            //编辑描述点击事件
            case R.id.edit_content_img:
                // Opens the dialog with this view's description.
                presenter.addDecDialog(describes.getDescribe());
                break;
        }
    }
}
