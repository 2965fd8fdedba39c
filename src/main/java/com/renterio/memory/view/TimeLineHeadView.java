/*
 * Builds the timeline header: it inflates a fixed layout, points the avatar, name, message,
 * filter, lead and setting views at the one click listener given to the constructor, and keeps two
 * badges, one on the message area and one on the user name. setUserData fills the avatar,
 * description and unread count and builds the dialog that tapping the description opens. The
 * remaining methods forward pull-to-refresh heights and line geometry to the JellyBall view, so a
 * list can move the header's line in step with its own scrolling.
 */
package com.renterio.memory.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renterio.memory.R;
import com.renterio.memory.allInterface.HeadClick;
import com.renterio.memory.base.MemoryBaseActivity;
import com.renterio.memory.data.UserData;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.tool.ToolUtil;

public class TimeLineHeadView extends LinearLayout {
    private Drawable big;
    private Drawable min;
    private boolean isMin = true;
    private MemoryBaseActivity baseActivity;
    private ImageView main_lay;
    private TextView massage;
    private TextView filter_btn;
    private ImageView user_img;
    private TextView setting;
    private JellyBall dotView;
    private View lead_btn;
    private HeadClick click;
    private HeadBack headback;
    private BadgeView badgeView;
    private BadgeView setting_badgeView;
    private TextView user_name;
    private TextView user_dec;
    private View.OnClickListener clickListener;
    private MaterialDialog materialDialog;

    public TimeLineHeadView(Context context, View.OnClickListener listener) {
        this(context, null,listener);
    }

    public TimeLineHeadView(Context context, AttributeSet attrs, View.OnClickListener listener) {
        super(context, attrs);

        // The context must be a MemoryBaseActivity or this cast throws ClassCastException; the
        // activity is kept for image loading, dp conversion and the badges.
        baseActivity = (MemoryBaseActivity) context;
        this.clickListener = listener;
        // init reads both baseActivity and clickListener, so both fields must be set before this
        // call.
        init();
    }

    public void setClick(HeadClick click) {
        this.click = click;
    }

    public void init() {
        inflate(getContext(), R.layout.view_time_line_head, this);
        dotView = (JellyBall) findViewById(R.id.cirle);
        main_lay = (ImageView) findViewById(R.id.main_lay);
        filter_btn = (TextView) findViewById(R.id.filter_btn);
        user_img = (ImageView) findViewById(R.id.user_img);
        massage = (TextView) findViewById(R.id.massage);
        setting = (TextView) findViewById(R.id.setting_dialog);
        lead_btn = (TextView) findViewById(R.id.lead_btn);
        lead_btn = (View) findViewById(R.id.lead_btn);
        user_name = (TextView) findViewById(R.id.user_name);
        user_dec = (TextView) findViewById(R.id.user_dec);
        // The dialog exists only after setUserData has run; a tap before that does nothing because
        // of the null check.
        user_dec.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (materialDialog != null) {
                    materialDialog.show();
                }
            }
        });
        filter_btn.setVisibility(View.GONE);
        // All these views share the listener passed to the constructor; through the one-argument
        // constructor it is null, so they become clickable but react to nothing.
        findViewById(R.id.filter_lay).setOnClickListener(clickListener);
        findViewById(R.id.massagep_lay).setOnClickListener(clickListener);
        findViewById(R.id.massage).setOnClickListener(clickListener);
        findViewById(R.id.lead_lay).setOnClickListener(clickListener);
        findViewById(R.id.massage_lay).setOnClickListener(clickListener);
        user_img.setOnClickListener(clickListener);
        user_name.setOnClickListener(clickListener);
        Resources res = getResources();
        big = res.getDrawable(R.drawable.time_line_big);
        // A Drawable needs bounds before it can be drawn directly or placed with
        // setCompoundDrawables; here it gets its minimum size.
        big.setBounds(0, 0, big.getMinimumWidth(), big.getMinimumHeight());

        min = res.getDrawable(R.drawable.time_line_min);
        min.setBounds(0, 0, min.getMinimumWidth(), min.getMinimumHeight());
        massage.setOnClickListener(clickListener);
        setting.setOnClickListener(clickListener);
        //红色提示
        if (badgeView == null) {
            //设置外层小红点背景逻辑
            badgeView = new BadgeView(baseActivity, findViewById(R.id.massage_lay));
            // The text size is given in pixels converted from 3 dp, so it scales with screen
            // density.
            badgeView.setTextSize(ToolUtil.dip2px(baseActivity, 3));
            badgeView.setGravity(Gravity.CENTER);
            badgeView.setBackgroundResource(R.drawable.red_badg_has_text);
            badgeView.setBadgePosition(2);
            badgeView.setBadgeMargin(0);
            badgeView.setMaxEms(2);
            // The message badge is shown at once, before any count is set; setBadgeViewState later
            // hides it or sets its text.
            badgeView.show();
        }
        // Unlike the message badge, this one is built hidden and appears only through
        // setSettingBadgeViewState(true).
        if (setting_badgeView == null) {
            //设置外层小红点背景逻辑
            setting_badgeView = new BadgeView(baseActivity, findViewById(R.id.user_name));
            setting_badgeView.setTextSize(ToolUtil.dip2px(baseActivity, 0));
            setting_badgeView.setGravity(Gravity.CENTER);
            setting_badgeView.setBackgroundResource(R.drawable.red_badg_has_text);
            setting_badgeView.setBadgePosition(2);
            setting_badgeView.setBadgeMargin(0);
        }
    }

    /**
     * 设置消息图标的隐藏
     *
     * @param isVisibile
     */
    public void setMsgiconVisibile(boolean isVisibile) {
        // GONE rather than INVISIBLE, so the message icon also gives up its space in the layout.
        if (isVisibile)
            massage.setVisibility(VISIBLE);
        else
            massage.setVisibility(GONE);
    }

    /**
     * 获取给定数据设置用户图标等.
     *
     * @param userData
     */
    public void setUserData(UserData userData) {
        // A null argument returns early and leaves the previous avatar, description, dialog and
        // badge as they were.
        if (userData == null) return;
        GlideImagSetUtil.setUserRoundImg(baseActivity, userData.getPhoto(), user_img, ToolUtil.dip2px(baseActivity, 48), true);
        // The name line always shows this fixed text; nothing from userData is used for it.
        user_name.setText("我的史记");
        user_dec.setText(userData.getBrief());
        // This fallback is used when the brief is null or empty, so the dialog always has text
        // even when the description line is blank.
        String str = "暂时没有简介";
        if (userData.getBrief() != null && !userData.getBrief().equals("")) {
            str = userData.getBrief();
        }
        // A new dialog replaces the old one on every call, so the description tap always shows the
        // latest brief.
        materialDialog = DialogUtil.creatNomalDialog(baseActivity, str, "", "", null, null);
        setBadgeViewState(userData.getNoRead());
    }

    public void setBadgeViewState(int num) {
        // Zero hides the badge. Other counts are padded to a steady width: 7 becomes "  7  ", 42
        // becomes " 42 ", and anything above 99, such as 150, shows "···" unpadded.
        if (num == 0) {
            badgeView.hide();
        } else {
            String st;
            if (num > 99) {
                st = "···";
                badgeView.setText("···");
            } else {
                st = num + "";
            }
            if (st.length() == 1) {
                st = "  " + st + "  ";
            } else if (st.length() == 2) {
                st = " " + st + " ";
            }
            badgeView.setText(st);
            badgeView.show(true);
        }
    }

    public void showSettingBadge() {
        baseActivity.getSharedPreferences("login_state_save", Context.MODE_PRIVATE);
        setSettingBadgeViewState(true);
    }

    public void setSettingBadgeViewState(boolean isShow) {
        if (!isShow) {
            setting_badgeView.hide();
        } else {
            setting_badgeView.show(true);
        }
    }

    public boolean isShowSettinBadgeView() {
        return setting_badgeView.isShown();
    }

    public void setFilterVisible() {
        filter_btn.setVisibility(View.VISIBLE);
    }

    public void setHeadback(HeadBack headback) {
        this.headback = headback;
    }

    public interface timeLineModeChanageListener {
        public void change(boolean isMin);
    }

    /**
     * The pull distance goes straight to the JellyBall, which draws the stretch while the list is
     * dragged.
     */
    public void changeBgView(float y) {
        dotView.setPullHeight(y);
    }

    public void stopRefreshing() {
        // Resetting the upward height to 0 returns the ball to rest once a refresh ends.
        dotView.setUpHeight(0);
    }

    public int getLineStartX() {
        // The cast requires dotView's parent to be a LinearLayout. Adding leftMargin turns the
        // ball's own x into an x within this view; for example, a line start of 10 with a margin
        // of 16 gives 26.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dotView.getLayoutParams();
        return dotView.getLineStartX() + lp.leftMargin;
    }
    public void setLineWidth(int lineWidth) {
        dotView.setLineWidth(lineWidth);
    }

    public interface HeadBack {
        public void back();
    }

    // The form OtherTimeLineViewPresenter builds and listens to the head in
    private timeLineModeChanageListener modeChanageListener;

    public TimeLineHeadView(Context context) {
        this(context, null, null);
    }

    public void setTimeLIneModelChanagerListener(timeLineModeChanageListener listener) {
        this.modeChanageListener = listener;
    }
}
