/*
 * Creates or edits one small goal, made of a text and a target date. init reads "lid" and "isTask"
 * (stored as id) from the bundle, wires the toolbar, the fields and a BirthdayViewDialog date
 * picker, and fills the form at once when there is no id. setData stores a 1106 response in
 * leaddata and refills the form, while onShow issues a 1097 request once per "reflash" flag. The
 * finish button sends the goal with flag 1107. The overflow menu's delete entry asks for
 * confirmation and sends 1108. Either success returns with a refresh of the goal list. setTime
 * keeps the date label and the picker's default in step.
 */
package com.renterio.memory.viewPreseneter;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseViewPresenter;
import com.renterio.memory.data.LeadModel;
import com.renterio.memory.fragment.SmallGoalEditFragment;
import com.renterio.memory.fragment.SmallGoalListFragment;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.util.UiUtil;
import com.renterio.memory.view.BirthdayView;
import com.renterio.memory.view.BirthdayViewDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SmallGoalEditViewPresenter extends MemoryBaseViewPresenter implements View.OnClickListener{
    private Toolbar toolbar;
    private TextView title;
    private EditText goal_edit;
    private TextView goal_time_edit;
    private TextView finish;
    /**
     * Date picker; submit reads its wheels, and setTime sets its default date.
     */
    private BirthdayViewDialog dialog;
    private TextView right;
    /**
     * Overflow popup holding the delete entry; created lazily on the first tap of the right
     * button.
     */
    private PopupWindow menuDialog;
    private String lid;
    private TextView del;
    private LeadModel leaddata;
    /**
     * Taken from "isTask". null means a new goal; it is passed to both the edit and the delete
     * requests.
     */
    private String id;
    @Override
    public void init() {
        if(getBundle().containsKey("lid")){
            lid = getBundle().getString("lid");
        }
        if(getBundle().containsKey("isTask")){
            id = getBundle().getString("isTask");
        }
        initToolBar();
        goal_edit = (EditText) getView(R.id.goal_edit);
        goal_time_edit = (TextView) getView(R.id.goal_time_edit);
        finish = (TextView) getView(R.id.finish);
        finish.setOnClickListener(this);
        goal_time_edit.setOnClickListener(this);
        getView(R.id.time_lay).setOnClickListener(this);
        initDateDialog();
        // With no id, leaddata is still null, so setData shows the add title, hides the menu
        // button and defaults the date.
        if(id==null) {
            setData();
        }
        goal_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field centres its hint; any text moves the content to top-left.
                if(s.toString().equals("")){
                    goal_edit.setGravity(Gravity.CENTER);
                }else {
                    goal_edit.setGravity(Gravity.TOP|Gravity.LEFT);
                }
            }
        });
        goal_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on both gaining and losing focus, so an empty field stays top-left once it
                // has been touched.
                goal_edit.setGravity(Gravity.TOP|Gravity.LEFT);
            }
        });
    }

    private void setData() {
        // Edit mode: leaddata.getTime() is turned into a string and handed to setTime as a
        // timestamp.
        if(leaddata!=null){
            right.setVisibility(View.VISIBLE);
            setTime(leaddata.getTime()+"");
            goal_edit.setText(leaddata.getContent());
            title.setText(baseActivity.getResources().getString(R.string.tagret_edittitle));
        }else{
            right.setVisibility(View.GONE);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // The default target is one month from now, divided by 1000 into seconds, the same
            // unit submit sends.
            calendar.add(Calendar.MONTH,1);
            setTime(calendar.getTimeInMillis()/1000+"");
            title.setText(baseActivity.getResources().getString(R.string.tagret_addtitle));
        }
    }

    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) getView(R.id.title);
        // setData later replaces this text with the add or edit title whenever it runs.
        if (getBundle().containsKey("TITLE")) {
            title.setText(getBundle().getString("TITLE"));
        }
        right = (TextView) getView(R.id.right);
        UiUtil.setImgToTextView(baseActivity, R.drawable.more, right, 4);
        title.setTextColor(getResources().getColor(R.color.g464646));
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_r_50px);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back(false);
            }
        });
        right.setOnClickListener(this);
    }

    @Override
    public void onShow() {
        // The flag is removed after use, so each "reflash" triggers exactly one fetch.
        if (getBundle().containsKey("reflash") && getBundle().getBoolean("reflash")) {
          getData(1097,true);
            getBundle().remove("reflash");
        }
    }

    @Override
    public void setData(Object data, int flag) {
        if(flag==1106){
            leaddata = (LeadModel) data;
            setData();
        }
        if(flag==1108){
            back(true);
        }
        // Successful save: an award dialog appears when isActivity is true, and the screen then
        // returns with a refresh.
        if(flag==1107){
            if(baseActivity.getMemoryApplication().getUserRealm().isActivity()){
                DialogUtil.creatAwardDialog(baseActivity,R.drawable.award_2g).show();
            }
            back(true);
        }
    }

    @Override
    public boolean onBackPress() {
        back(false);
        return true;
    }

    private void back(boolean isReflash) {
        // The popup is dismissed first so it is not left showing over a screen that is going away.
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }
        if(isReflash){
            Bundle bundle = new Bundle();
            // If a list screen exists, a "reflash" bundle goes back through resultBack;
            // SmallGoalViewPresenter.onShow reloads when it finds that flag.
            if(baseActivity.getFragmentByTag(SmallGoalListFragment.class.getName())!= null){
                bundle.putBoolean("reflash",true);
                baseActivity.resultBack(bundle);
            }else{
                // Otherwise this editor is closed and a new list screen is opened for the same
                // lid, with lnum 0.
                bundle.putString("lid",lid);
                bundle.putInt("lnum",0);
                baseActivity.onlyBack(SmallGoalEditFragment.class);
                baseActivity.add(SmallGoalListFragment.class, bundle);
            }

        }else{
            baseActivity.back();
        }
    }


    private void initDateDialog() {
        if (dialog == null) {
            dialog = new BirthdayViewDialog(baseActivity);
            dialog.setIgnoreViewGone();
            // A picked date goes through setTime, so the label and the picker's default stay in
            // agreement.
            dialog.setChooseDissListener(new BirthdayView.ChooseDissListener() {
                @Override
                public void getChooesString(String timeStr) {
                    setTime(timeStr);
                }
            });
        }
    }
    public void setTime(String timeString) {
        // The timestamp is formatted as "yyyy-MM-dd" and split into three parts; parseInt drops
        // leading zeros, so a month part "03" becomes 3.
        String[] temps = TimeUnit.TimeStamp2Date(timeString, "yyyy-MM-dd").split("-");
        int year = Integer.parseInt(temps[0]);
        int month = Integer.parseInt(temps[1]);
        int day = Integer.parseInt(temps[2]);
        // The picker is reset to the shown date, and the current time is passed as its min
        // argument.
        dialog.initDefulatWithMin(year + "", month + "", day + "",System.currentTimeMillis());
            // Shows the date as year年month月day日, with DataUtils.timeInterval's text for the
            // timestamp on a second line.
            goal_time_edit.setText(year+"年"+month+"月"+day+"日"+"\n"+ DataUtils.timeInterval(baseActivity,timeString,"0"));
    }

    private void submit() {
        String contentstr = goal_edit.getText().toString();
        // A null or empty goal text only shows a toast; no request is sent.
        if(contentstr==null){
            showToast("你还没有输入目标哦!");
        }else if(contentstr.equals("")){
            showToast("你还没有输入目标哦!");
        }else{
            // If parsing fails, epoch stays 0 and the request is still sent with "0".
            long epoch = 0;
            try {
                // The wheels build "day/month/year 08:00:00", e.g. day 5 and month 3 give "5/3/…",
                // parsed at 08:00 local time and divided by 1000 into seconds.
                String date=dialog.getWheelString(BirthdayView.DAY)+"/"+dialog.getWheelString(BirthdayView.MONTH)+"/"+dialog.getWheelString(BirthdayView.YEAR)+" 08:00:00";
                epoch = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(date).getTime()/1000;
            } catch(Exception e) {
            }
            // Sends content, seconds, "0", id and lid under flag 1107; id is null for a new goal.
            getData(1107,CreateArrayMap.editLeadModelInfo(contentstr,epoch+"","0",id,lid),true);
        }
    }

    private void initRightPopWindow() {
        if (menuDialog == null) {
            View view = View.inflate(baseActivity, R.layout.view_birthday_edit_menu, null);
            // Full screen width and match-parent height, with a transparent background, so the
            // whole area around the menu can be tapped.
            menuDialog = new PopupWindow(view, SystemUtil.getWidth(baseActivity), WindowManager.LayoutParams.MATCH_PARENT);
            menuDialog.setContentView(view);
            menuDialog.setOutsideTouchable(true);
            menuDialog.setBackgroundDrawable(new ColorDrawable(baseActivity.getResources().getColor(android.R.color.transparent)));
            del = (TextView) view.findViewById(R.id.del);
            del.setOnClickListener(this);
            // Tapping the popup's background layout only dismisses the popup, handled by the
            // main_lay case.
            view.findViewById(R.id.main_lay).setOnClickListener(this);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.del:
                if (menuDialog != null && menuDialog.isShowing()) {
                    menuDialog.dismiss();
                }
                // Deletion request 1108 is sent only from the confirm button's callback.
                DialogUtil.creatNomalDialog(baseActivity, "确定要删除这个小目标吗？", "取消", "确定",
                        null, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        getData(1108,CreateArrayMap.editLeadById(id,lid),true);
                    }
                }).show();
                break;
            // Both the row and the text field open the same picker.
            case R.id.time_lay:
            case R.id.goal_time_edit:
                if (menuDialog != null && menuDialog.isShowing()) {
                    menuDialog.dismiss();
                }
                dialog.show();
                break;
            case R.id.finish:
                if (menuDialog != null && menuDialog.isShowing()) {
                    menuDialog.dismiss();
                }
                submit();
                break;
            case R.id.main_lay:
                if (menuDialog != null && menuDialog.isShowing()) {
                    menuDialog.dismiss();
                }
                break;
            case R.id.right:
                initRightPopWindow();
                // Shown below the button, shifted 100dp left and 30dp up, converted to pixels.
                menuDialog.showAsDropDown(v, -SystemUtil.dip2px(baseActivity, 100), -SystemUtil.dip2px(baseActivity, 30));
                break;
            default:
                break;
        }
    }
}
