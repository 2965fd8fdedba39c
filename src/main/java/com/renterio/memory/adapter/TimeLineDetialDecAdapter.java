/*
 * Binds the description entries of a timeline detail into rows with avatar, name, text, date, edit
 * icon, divider and an expand/collapse toggle. A line count exists only after layout, so setData
 * posts a runnable 100 ms later that measures the text and decides whether the toggle appears. The
 * expanded state is stored on each Describes item, so it survives rebinds. When the presenter's
 * isExpend is true, every bound item is marked expanded first. The edit icon opens the presenter's
 * description dialog with the current text.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.Describes;
import com.renterio.memory.data.TimeLineData;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.viewPreseneter.TimeLineDetailViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class TimeLineDetialDecAdapter extends
        MemoryBaseRecycleAdapter<Describes> {

    private TimeLineDetailViewPresenter presenter;
    private TimeLineData detailData;
    /**
     * Shared by all rows and overwritten by each delayed measurement, so it only holds the most
     * recently measured row.
     */
    private int realLine = 0;
    /**
     * Six lines is both the collapsed height and the threshold above which the toggle appears.
     */
    private int minMaxLine = 6;
    /**
     * Used as "no practical limit" when a description is expanded.
     */
    private int maxline = 10000;

    public TimeLineDetialDecAdapter(List<Describes> list, Context context,
                                    TimeLineDetailViewPresenter presenter) {
        super(list, context);
        this.presenter = presenter;
    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_time_line_dec_detail;
    }

    @Override
    public CollectionViewHolder getHold(int id) {
        return new Hold(id, baseActivity);
    }

    @Override
    public void initView(CollectionViewHolder chold, final int position) {
        final Hold hold = (Hold) chold;
        final Describes data = getItem(position);
        setData(hold, data, position);
    }

    class Hold extends CollectionViewHolder {
        ImageView user_img, edit;
        TextView user_name, content_tv, expand;
        TextView time;
        View line;

        public Hold(int id, Context context) {
            super(id, context);
        }
    }

    /**
     * 设置数据
     */
    private void setData(final Hold hold, final Describes data, final int position) {
        GlideImagSetUtil.setUserRoundImg(baseActivity, data.getHead(), hold.user_img,
                ToolUtil.dip2px(context, 34f), true);
        hold.user_img.setOnClickListener(new OnClickListener() {
            private Bundle bundle = new Bundle();

            @Override
            public void onClick(View v) {
                presenter.preHead(data.getHead());
            }
        });
        hold.user_name.setText(data.getNickname());
        hold.content_tv.setText(data.getDescribe());
        // Tagging the view with its item lets the delayed runnables detect that a recycled holder
        // has since been bound to another item, and skip a stale update.
        hold.content_tv.setTag(data);
        // When the presenter asks for expansion, the item is marked expanded before measuring, so
        // long text opens in full with the 收起 label.
        if (presenter.isExpend()) {
            data.setIsExpand(true);
            hold.content_tv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (hold.content_tv.getTag() != data) {
                        return;
                    }
                    realLine = hold.content_tv.getLineCount();
                    // nowLine is set only on the first measurement, while its value is still 0.
                    if (data.getNowLine() == 0) {
                        data.setNowLine(realLine);
                    }
                    // 因为换行数超过最小显示行号时，开始走下折叠的操作
                    if (realLine > minMaxLine) {
                        // 需要显示的所有行数
                        if (data.isExpand()) {
                            hold.content_tv.setMaxLines(maxline);
                            hold.expand
                                    .setText(Html
                                            .fromHtml("<font color='#b52825'>收起</font>"));
                        } else {
                            hold.content_tv.setMaxLines(minMaxLine);
                            hold.expand
                                    .setText(Html
                                            .fromHtml("<font color='#b52825'>展开</font>"));
                        }
                        hold.expand.setVisibility(View.VISIBLE);
                    } else {
                        hold.expand.setVisibility(View.INVISIBLE);
                        hold.content_tv.setMaxLines(minMaxLine);
                    }
                }
            }, 100);
        } else {
            // Same measurement as above, but it keeps whatever isExpand the item already has.
            hold.content_tv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (hold.content_tv.getTag() != data) {
                        return;
                    }
                    realLine = hold.content_tv.getLineCount();
                    if (data.getNowLine() == 0) {
                        data.setNowLine(realLine);
                    }
                    // 因为换行数超过最小显示行号时，开始走下折叠的操作
                    if (realLine > minMaxLine) {
                        // 需要显示的所有行数
                        if (data.isExpand()) {
                            hold.content_tv.setMaxLines(maxline);
                            hold.expand
                                    .setText(Html
                                            .fromHtml("<font color='#b52825'>收起</font>"));
                        } else {
                            hold.content_tv.setMaxLines(minMaxLine);
                            hold.expand
                                    .setText(Html
                                            .fromHtml("<font color='#b52825'>展开</font>"));
                        }
                        hold.expand.setVisibility(View.VISIBLE);
                    } else {
                        hold.expand.setVisibility(View.INVISIBLE);
                        hold.content_tv.setMaxLines(minMaxLine);
                    }
                }
            }, 100);

        }
        // The time is cleared when modified is null.
        if (data.getModified() != null) {
            hold.time.setText(TimeUnit.TimeStamp2Date(data.getModified(),
                    "yyyy.MM.dd"));
        } else {
            hold.time.setText("");
        }
        // The edit icon shows only for the viewer's own descriptions, though its click listener is
        // set on every row.
        if (data.ismine()) {
            hold.edit.setVisibility(View.VISIBLE);
        } else {
            hold.edit.setVisibility(View.INVISIBLE);
        }
        hold.edit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.addDecDialog(data.getDescribe());
            }
        });
        hold.expand.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current state is read from maxLines: exactly 6 means collapsed, so a tap
                // expands the text. Any other value collapses it, and isExpand is updated to
                // match.
                if (hold.content_tv.getMaxLines() == minMaxLine) {
                    data.setIsExpand(true);
                    hold.expand.setText(Html
                            .fromHtml("<font color='#b52825'>收起</font>"));

                    hold.content_tv.setMaxLines(maxline);
                } else {
                    data.setIsExpand(false);
                    hold.content_tv.setMaxLines(minMaxLine);
                    hold.expand.setText(Html
                            .fromHtml("<font color='#b52825'>展开</font>"));
                }

            }
        });
        // The divider is hidden on the last row only when there are fewer than 9 items. For
        // example, with 5 items row 4 has no line, while with 12 items every row keeps its line.
        if (position == list.size() - 1 && list.size() < 9) {
            hold.line.setVisibility(View.GONE);
        } else {
            hold.line.setVisibility(View.VISIBLE);
        }
    }

}
