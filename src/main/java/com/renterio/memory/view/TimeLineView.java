/*
 * Renders one timeline entry in three modes: a lead card for today's lead entry, a holiday entry,
 * or a normal event with time, text, a location/visibility line and up to six thumbnails. initView
 * caches the child views once. setData then picks a mode and toggles the ConstraintLayout Groups
 * for that mode. Three lists hold the image views, image groups and video groups, aligned by slot
 * index, so slot i uses the same index in each list.
 */
package com.renterio.memory.view;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.manager.TimeLineManager;
import com.renterio.memory.manager.UploadProgressManager;
import com.renterio.memory.myrealm.ImageDataRealm;
import com.renterio.memory.myrealm.TimeRealm;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.tool.GlideUtil;
import com.renterio.memory.tool.SystemUtil;
import com.renterio.memory.tool.TimeUnit;
import com.renterio.memory.tool.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class TimeLineView extends ConstraintLayout {
    private ImageView state;
    private int width;
    /**
     * imgs, imgGroups and videoInfos each get exactly six entries in initView. Index i in each
     * list refers to the same thumbnail slot.
     */
    private List<ImageView> imgs;
    private List<Group> imgGroups, videoInfos;
    private TextView time, content, location, day, month, week, imgTv, leadContent;
    private Group leadGroup, dataGroup, contentGroup, imgTvGroup;
    /**
     * Number of thumbnail slots. Every loop over the slot lists runs to this bound, so it must
     * match the six entries added in initView.
     */
    private final static int MAX_SIZE = 6;

    //代码创建调用此方法
    public TimeLineView(Context context) {
        this(context, null);
    }

    //在XML中使用时系统调用此方法
    public TimeLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The screen width is read before initView, which uses it for this view's layout params.
        width = SystemUtil.getWidth(context);
        initView();
    }

    public void initView() {
        inflate(getContext(), R.layout.view_time_line, this);
        // The view is sized to the full screen width, and its height wraps its content.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);
        imgs = new ArrayList<>();
        videoInfos = new ArrayList<>();
        imgGroups = new ArrayList<>();
        time = findViewById(R.id.time);
        content = findViewById(R.id.content);
        // Each slot adds its image, video group and image group. The order of the calls varies,
        // but each list still grows in slot order 0 to 5.
        imgs.add(((ImageView) findViewById(R.id.timeLineImg)));
        videoInfos.add(((Group) findViewById(R.id.timeLineImgVideoGroup)));
        imgGroups.add(((Group) findViewById(R.id.imgGroup)));
        imgs.add(((ImageView) findViewById(R.id.timeLineImg1)));
        imgGroups.add(((Group) findViewById(R.id.img1Group)));
        videoInfos.add(((Group) findViewById(R.id.timeLineImgVideo1Group)));
        imgs.add(((ImageView) findViewById(R.id.timeLineImg2)));
        imgGroups.add(((Group) findViewById(R.id.img2Group)));
        videoInfos.add(((Group) findViewById(R.id.timeLineImgVideo2Group)));
        imgs.add(((ImageView) findViewById(R.id.timeLineImg3)));
        imgGroups.add(((Group) findViewById(R.id.img3Group)));
        videoInfos.add(((Group) findViewById(R.id.timeLineImgVideo3Group)));
        imgs.add(((ImageView) findViewById(R.id.timeLineImg4)));
        imgGroups.add(((Group) findViewById(R.id.img4Group)));
        videoInfos.add(((Group) findViewById(R.id.timeLineImgVideo4Group)));
        imgs.add(((ImageView) findViewById(R.id.timeLineImg5)));
        imgGroups.add(((Group) findViewById(R.id.img5Group)));
        videoInfos.add(((Group) findViewById(R.id.timeLineImgVideo5Group)));
        location = findViewById(R.id.location);
        state = findViewById(R.id.state);
        leadGroup = findViewById(R.id.leadGroup);
        dataGroup = findViewById(R.id.dataGroup);
        contentGroup = findViewById(R.id.contentGroup);
        imgTvGroup = findViewById(R.id.imgTvGroup);
        month = findViewById(R.id.month);
        week = findViewById(R.id.week);
        day = findViewById(R.id.day);
        imgTv = findViewById(R.id.imgTv);
        leadContent = findViewById(R.id.leadContent);

    }

    /**
     * Chooses one display mode per call. The views may be reused, so each branch sets its own
     * group visibilities rather than relying on earlier state.
     */
    public void setData(TimeRealm data, boolean isSame) {
        // The image-count badge is hidden first, because only initImageView turns it on and a
        // reused view could still show it.
        imgTvGroup.setVisibility(GONE);
        // The lead card is shown only when the entry is marked lead and TimeLineManager judges it
        // to be today. A lead entry on another day falls through to the holiday or normal branch.
        if (data.isLead() && TimeLineManager.getInstance().isToday(data)) {
            leadGroup.setVisibility(VISIBLE);
            dataGroup.setVisibility(GONE);
            contentGroup.setVisibility(GONE);
            // In lead mode all six thumbnail groups are hidden, along with the data and content
            // groups.
            for (int i = 0; i < MAX_SIZE; i++) {
                imgGroups.get(i).setVisibility(GONE);
            }
            state.setVisibility(VISIBLE);
            setLeadData(data);
        } else if (TimeLineManager.getInstance().isHoliday(data)) {
            leadGroup.setVisibility(GONE);
            dataGroup.setVisibility(VISIBLE);
            setHolidayData(data);
        } else {
            leadGroup.setVisibility(GONE);
            dataGroup.setVisibility(VISIBLE);
            setTimeData(data, isSame);
        }
    }

    private void setLeadData(TimeRealm data) {
        month.setText(data.getM() + "月");
        day.setText(data.getD());
        week.setText(data.getWeek1());
        leadContent.setText(data.getEventtitle());
    }

    private void setHolidayData(TimeRealm data) {
        // The occur timestamp is turned into a string and formatted as year, month and day.
        time.setText(TimeUnit.TimeStamp2Date("" + data.getOccur(), "yyyy年MM月dd日"));
        // Entries with images are limited to 3 lines of text. Entries without images get 6.
        if (data.getImages().size() > 0) {
            content.setMaxLines(3);
        } else {
            content.setMaxLines(6);
        }
        contentGroup.setVisibility(VISIBLE);
        String s = TimeUnit.getTimeByTimeMillis(data.getOccur());
        String title = data.getEventtitle();
        String cstr = s + title;
        SpannableStringBuilder style = new SpannableStringBuilder(cstr);
        // Only the time prefix is coloured. For example, a prefix s of length 5 colours characters
        // 0 to 4, and the event title after it keeps the default colour.
        style.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.yff7e00)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        content.setText(style);

        // Holiday entries hide the location line and all thumbnails, even when images exist.
        location.setVisibility(View.GONE);
        for (int i = 0; i < MAX_SIZE; i++) {
            imgGroups.get(i).setVisibility(GONE);
        }
        state.setVisibility(VISIBLE);
    }

    private void setTimeData(TimeRealm data, boolean isSame) {
        time.setText(TimeUnit.TimeStamp2Date("" + data.getOccur(), "yyyy年MM月dd日"));
        if (data.getImages().size() > 0) {
            content.setMaxLines(3);
        } else {
            content.setMaxLines(6);
        }
        // The text block appears when there is a title, or when there are no images. So an entry
        // with images and no title shows only its thumbnails.
        if (!ToolUtil.isEmpty(data.getEventtitle()) || data.getImages().size() == 0) {
            contentGroup.setVisibility(VISIBLE);
            String s = TimeUnit.getTimeByTimeMillis(data.getOccur()); //获取时分
            String title = data.getEventtitle();
            // An empty title becomes a backup-in-progress notice if UploadProgressManager reports
            // pending uploads for this event. Otherwise it becomes a no-content notice.
            if (ToolUtil.isEmpty(title)) {//没有内容如果有正在补传数据的，改内容
                if (UploadProgressManager.getInstange().isHaveUploadFromEvent(data.getTleid()))
                    title = "照片视频备份中...";
                else
                    title = "没有内容哦！";
            }
            // The time prefix and title are joined without a separator, and the span below colours
            // just the prefix.
            String cstr = s + title;
            SpannableStringBuilder style = new SpannableStringBuilder(cstr);
            style.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.yffdc1d)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            content.setText(style);
        } else {
            contentGroup.setVisibility(GONE);
        }

        location.setVisibility(VISIBLE);
        String tempStr;
        // Example: with citys set and ownernum 3 the line reads citys + "/3人可见". With ownernum 0
        // or 1 it reads citys + "/仅自己可见". Without citys, the slash and city are dropped.
        if (!DataUtils.isEmpty(data.getCitys())) {//有地点数据
            if (data.getOwnernum() > 1) {//多人可见
                tempStr = data.getCitys() + "/" + data.getOwnernum() + "人可见";
            } else {//仅自己可见
                tempStr = data.getCitys() + "/" + "仅自己可见";
            }

        } else {//无地点数据
            if (data.getOwnernum() > 1) {//多人可见
                tempStr = data.getOwnernum() + "人可见";
            } else {//仅自己可见
                tempStr = "仅自己可见";
            }
        }
        location.setText(tempStr);

        // Thumbnails depend on getImagenum, while initImageView counts getImages(). If imagenum is
        // positive but the list is empty, initImageView hides all six slots.
        if (data.getImagenum() > 0) {
            initImageView(data);
        } else {
            for (int i = 0; i < MAX_SIZE; i++) {
                imgGroups.get(i).setVisibility(GONE);
            }
        }
        // When isSame is true, the state marker stays INVISIBLE rather than GONE, so it keeps its
        // space in the layout.
        if (isSame) state.setVisibility(INVISIBLE);
        else state.setVisibility(VISIBLE);
    }

    /**
     * Fills slots 0 to 5 from the first six images and hides the unused slots.
     */
    private void initImageView(TimeRealm data) {
        int size = data.getImages().size();
        // When there are more than six images, the badge shows the total. Example: 9 images fills
        // six slots and the badge reads "9".
        if (size > MAX_SIZE) {
            imgTvGroup.setVisibility(View.VISIBLE);
            imgTv.setText(String.valueOf(size));
        }
        for (int i = 0; i < MAX_SIZE; i++) {
            if (i < size) {
                imgGroups.get(i).setVisibility(VISIBLE);
                ImageDataRealm imageData = data.getImages().get(i);
                GlideUtil.loadLocalPhotoWithGlide(imageData.getMinUrl(), imgs.get(i));
                // An attach_type of 10 shows the slot's video group. Any other type hides it, so a
                // reused slot does not keep an old video marker.
                if (imageData.getAttach_type() == 10) {
                    // On the sixth slot, when the count badge is showing, the video group stays
                    // hidden, so the badge and the video marker never show together there.
                    if (i == 5 && imgTvGroup.getVisibility() == View.VISIBLE) {
                        videoInfos.get(i).setVisibility(View.GONE);
                    } else {
                        videoInfos.get(i).setVisibility(View.VISIBLE);
                    }
                } else {
                    videoInfos.get(i).setVisibility(View.GONE);
                }
            } else {
                imgGroups.get(i).setVisibility(GONE);
            }
        }
    }

}
