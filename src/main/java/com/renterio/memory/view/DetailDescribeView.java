/*
 * Shows one description row of a timeline detail: the writer's round avatar, the text, an
 * expand/collapse link and an edit icon. The constructor inflates the layout, wires the clicks and
 * calls setData. setData posts a runnable that measures the text after layout and reads isHavePic,
 * minMaxLine and maxline, so setMaxLine must run before that first layout pass. Tapping the avatar
 * opens an image preview. The edit icon, and also the text area when the description is the
 * viewer's own, hand the text to the presenter's dialog.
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
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.viewPreseneter.TimeLineDetailViewPresenter;

public class DetailDescribeView extends LinearLayout implements View.OnClickListener {

    private View content_lay;
    private boolean isHavePic = true;
    private MemoryBaseActivity baseActivity;
    private PreViewImgView preDialog;
    private int minMaxLine;
    private int maxline;
    private int realLine = 0;
    private ImageView edit_content_img;
    private TextView expand;
    private TextView content_tv;
    private ImageView content_user_img;
    private Describes describes;
    private TimeLineData detailData;
    private TimeLineDetailViewPresenter presenter;
    private Context context;
    private boolean isFirst = false;

    public DetailDescribeView(Context context, Describes describes, TimeLineData detailData, TimeLineDetailViewPresenter presenter) {
        super(context);
        // The context must be a MemoryBaseActivity, since the preview dialog is built on it.
        this.baseActivity = (MemoryBaseActivity) context;
        this.describes = describes;
        this.detailData = detailData;
        this.context = context;
        this.presenter = presenter;
        View v = View.inflate(context, R.layout.view_time_line_detail_content_itme, null);
        content_user_img = (ImageView) v.findViewById(R.id.content_user_img);
        content_tv = (TextView) v.findViewById(R.id.content_tv);
        content_lay = v.findViewById(R.id.content_lay);
        expand = (TextView) v.findViewById(R.id.expand);
        edit_content_img = (ImageView) v.findViewById(R.id.edit_content_img);
        edit_content_img.setOnClickListener(this);
        content_lay.setOnClickListener(this);
        expand.setOnClickListener(this);
        setData();
        addView(v);
    }

    /**
     * The preview dialog is built on the first tap and then reused; only its URL is replaced
     * before each show.
     */
    public void preHead(String url) {
        if (preDialog == null) {
            preDialog = new PreViewImgView(baseActivity);
            preDialog.setUrl(url);
            preDialog.show();
        } else {
            preDialog.setUrl(url);
            preDialog.show();
        }
    }

    /**
     * minMaxLine is the collapsed line limit and maxline the expanded one; both are read later by
     * the posted runnable and by the expand toggle.
     */
    public void setMaxLine(boolean isHavePic, int minMaxLine, int maxline) {
        this.isHavePic = isHavePic;
        this.minMaxLine = minMaxLine;
        this.maxline = maxline;
        content_tv.setMaxLines(maxline);
    }

    public void setIsFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    private void setData() {
        expand.setText(Html.fromHtml("<font color='#ee4d4e'><U>展开</U></font>"));
        GlideImagSetUtil.setUserRoundImg(context, describes.getHead(), content_user_img, ToolUtil.dip2px(context, 34), true);
        content_user_img.setOnClickListener(new OnClickListener() {
            Bundle bundle = new Bundle();

            @Override
            public void onClick(View v) {
                preHead(describes.getHead());
            }
        });
        content_tv.setText(describes.getDescribe());
        // Hidden until the line count is known after layout
        content_tv.setVisibility(View.INVISIBLE);
        // getLineCount is only meaningful once the TextView has been laid out, hence the post.
        // Example with minMaxLine 3 and maxline 10: seven lines with a picture collapse to 3 and
        // show the 展开 label, while without a picture they open at 10 with the 收起 label. Three
        // lines or fewer hide the link while keeping its space.
        content_tv.post(new Runnable() {
            @Override
            public void run() {
                realLine = content_tv.getLineCount();
                if (realLine > minMaxLine) {
                    if (isHavePic) {
                        content_tv.setMaxLines(minMaxLine);
                        expand.setVisibility(VISIBLE);
                        expand.setText(Html.fromHtml("<font color='#ee4d4e'><U>展开</U></font>"));
                    } else {
                        content_tv.setMaxLines(maxline);
                        expand.setVisibility(VISIBLE);
                        expand.setText(Html.fromHtml("<font color='#ee4d4e'><U>收起</U></font>"));
                    }
                } else {
                    expand.setVisibility(INVISIBLE);
                    content_tv.setMaxLines(minMaxLine);
                }
                content_tv.setVisibility(VISIBLE);
            }
        });

        // The edit icon appears only when the timeline data reports isLaunch() and the description
        // is the viewer's own; INVISIBLE rather than GONE keeps the row's layout fixed.
        if (detailData.isLaunch()) {
            if (describes.ismine()) {
                edit_content_img.setVisibility(View.VISIBLE);
            } else {
                edit_content_img.setVisibility(View.INVISIBLE);
            }
        } else {
            edit_content_img.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.expand:
                // The toggle reads the current limit instead of keeping a flag: a limit of 10,
                // above minMaxLine 3, collapses to 3, while a limit of 3 expands back to maxline.
                if (content_tv.getMaxLines() > minMaxLine) {
                    expand.setText(Html.fromHtml("<font color='#ee4d4e'><U>展开</U></font>"));
                    content_tv.setMaxLines(minMaxLine);
                } else {
                    content_tv.setMaxLines(maxline);
                    expand.setText(Html.fromHtml("<font color='#ee4d4e'><U>收起</U></font>"));
                }
                break;
            case R.id.content_lay:
                // Only the viewer's own description opens the edit dialog from the text area.
                if (describes.ismine()) {
                    presenter.addDecDialog(describes.getDescribe());
                }
                break;
            case R.id.edit_content_img:
                // Opens the dialog with this row's description.
                presenter.addDecDialog(describes.getDescribe());
                break;
        }
    }
}
