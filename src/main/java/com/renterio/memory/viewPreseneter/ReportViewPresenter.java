/*
 * Collects user feedback or a report: free text plus an optional reason chosen from a radio group,
 * sent from the toolbar's right button. onShow reads the title, type and target id from the
 * bundle. Send validates the input, then requests with flag 1024. setData answers that flag either
 * with a confirmation dialog or with a toast and back, depending on type. A global layout
 * listener, installed on first focus of the text field, scrolls the form to the bottom or top as
 * the root view's height changes.
 */
package com.renterio.memory.viewPreseneter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calrinia.common.library.util.PatternUtil;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseViewPresenter;
import com.renterio.memory.util.CreateArrayMap;

/**
 * 用户反馈（意见反馈 举报）
 */
public class ReportViewPresenter extends MemoryBaseViewPresenter implements View.OnClickListener {

    //事件判断 默认是意见反馈
    private String type = "18";
    /**
     * Target id from the bundle; onShow overwrites it even when the key is absent.
     */
    private String id = "";
    private TextView title;
    private Toolbar toolbar;
    private TextView right, reson_tv;
    private EditText edit;
    private View activityRootView;
    private ScrollView scrollview;
    private RadioGroup radio_group;
    private Drawable img_on, img_off;
    /**
     * Text of the checked radio button; it stays empty until a reason is picked.
     */
    private String reason = "";
    /**
     * Id of the previously checked button, -1 meaning none yet, so its checkmark can be cleared on
     * the next change.
     */
    private Integer oldId = -1;
    private int height = 0;
    private ViewTreeObserver.OnGlobalLayoutListener listener;
    @Override
    public void init() {
        initToolBar();
        initView();
        Resources res = baseActivity.getResources();
        // setCompoundDrawables draws with the bounds already on the drawable, so both checkmarks
        // get bounds here before use.
        img_on = res.getDrawable(R.drawable.check_42px_r);
        img_on.setBounds(0, 0, img_on.getMinimumWidth(), img_on.getMinimumHeight());
        img_on.setBounds(0, 0, img_on.getMinimumWidth(),
                img_on.getMinimumHeight());
        img_off = res.getDrawable(R.drawable.check_42px_w);
        img_off.setBounds(0, 0, img_on.getMinimumWidth(), img_on.getMinimumHeight());
        img_off.setBounds(0, 0, img_on.getMinimumWidth(), img_on.getMinimumHeight());

    }

    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) getView(R.id.title);
        title.setText(getResources().getString(R.string.suggest_title));
        title.setTextColor(getResources().getColor(R.color.g424242));

        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_r_50px);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.back();
            }
        });


        right = (TextView) toolbar.findViewById(R.id.right);
        right.setText(R.string.suggest_send);
        right.setBackgroundResource(R.drawable.bg_w_bord_rdf4438_radu_40);
        right.setTextColor(getResources().getColor(R.color.rb52825));
        right.setOnClickListener(this);
    }


    private void initView()
    {
        reson_tv = (TextView) getView(R.id.reson_tv);
        scrollview = (ScrollView) getView(R.id.scroll);
        edit = (EditText) getView(R.id.edit);
        activityRootView = getView(R.id.root);

        radio_group = (RadioGroup) getView(R.id.radio_group);

        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Selecting a button stores its label as the reason and gives it the "on"
                // checkmark.
                RadioButton btn = (RadioButton) group
                        .findViewById(checkedId);
                reason = btn.getText().toString();

                btn.setCompoundDrawables(null, null, img_on,
                        null);

                // The previous selection, if any, is switched back to the "off" checkmark.
                if (oldId != -1) {
                    RadioButton oldbtn = (RadioButton) group
                            .findViewById(oldId);
                    oldbtn.setCompoundDrawables(null, null, img_off,
                            null);

                }
                oldId = checkedId;


            }
        });
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isHasFoucs) {
                // Keyboard tracking starts only when the text field gains focus.
                if (isHasFoucs)
                    listenerSoftInput();

            }
        });


    }

    private void listenerSoftInput() {
        // The listener is created and registered once; later focus gains reuse it.
        if (listener == null) {
            listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Compares the root view's height with this layout's height, e.g. 1920 vs 1100
                    // gives 820, above 190, so the form scrolls down to the text field.
                    int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                    Log.e("+++++", heightDiff + "");
                    // a large height difference means the soft keyboard is showing
                    if (heightDiff > 190) {
                        scrollToBottom();

                    } else {
                        scrollToTop();
                    }
                }
            };
            activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        }

    }

    protected void scrollToBottom() {
        // The scroll runs 50 ms later on the application handler rather than inside the layout
        // callback.
        baseActivity.getBaseApplication().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Scroll offset is the radio group's height plus the reason label's height,
                // putting the edit field in view.
                scrollview
                        .scrollTo(
                                0,
                                radio_group.getMeasuredHeight()
                                        + reson_tv.getMeasuredHeight());// 直接滚到最后一行
            }
        }, 50);

    }

    protected void scrollToTop() {
        baseActivity.getBaseApplication().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollview.fullScroll(ScrollView.FOCUS_UP);// 直接滚到最顶部
            }
        }, 50);

    }

    @Override
    public void onShow() {
        // Uses the bundle's title when given, else the default feedback title.
        title.setText(getBundle().getString("title") != null ? getBundle().getString("title") : getResources().getString(R.string.suggest_title));
        // The type keeps its default unless the bundle supplies one.
        if (getBundle().getString("type") != null)
            type = getBundle().getString("type");
        id = getBundle().getString("id");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right:
                // Sending is refused only when both the text and the reason are blank after
                // PatternUtil.replaceBlank; either one alone is enough.
                if (PatternUtil.replaceBlank(edit.getText().toString()).equals("") && PatternUtil.replaceBlank(reason).equals("")) {
                    showToast("请输入内容");
                    return;
                }

                // Flag 1024 ties this request to the branch in setData that handles its reply.
                getData(1024, CreateArrayMap.feedback(type, id, "", "", edit.getText().toString(), reason));
                break;

        }

    }

    @Override
    public void setData(Object data, int flag) {
        if (flag == 1024)
        {

                // The default type shows a dialog whose button closes the screen; any other type
                // shows a toast and goes back at once.
                if (type.equals("18")) {


                    //内容弹窗提醒
                    MaterialDialog.Builder dialog = new MaterialDialog.Builder(baseActivity);
                    dialog.content(R.string.suggest_content)
                            .contentGravity(GravityEnum.CENTER)
                            .negativeText(R.string.releas_right)
                            .negativeColor(getResources().getColor(R.color.ga8a8a8))
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override public void onClick(MaterialDialog dialog, DialogAction which) {

                                    baseActivity.back();
                                }
                            }).show();
                } else {
                    showToast("举报成功，我们会尽快帮您处理！");
                    baseActivity.back();
                }


            }


        }


}
