/*
 * Drives the screen for adding or editing one birthday entry: a name field, a date picked from a
 * wheel dialog, and a lunar/solar toggle that changes how the date is shown and saved. init reads
 * "lid" and "isTask" from the bundle. When "isTask" is absent, it fills the form at once in add
 * mode with the current time; otherwise it waits for a flag 1106 reply carrying a LeadModel. The
 * chosen date is kept as a seconds timestamp string in selectTimeStr, but submit rebuilds the date
 * from the dialog's wheels. Save (1107) and delete (1108) go out through getData, and their
 * replies in setData end with back(true).
 */
package com.renterio.memory.viewPreseneter;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseViewPresenter;
import com.renterio.memory.data.LeadModel;
import com.renterio.memory.fragment.BirthdayEditFragment;
import com.renterio.memory.fragment.BirthdayListFragment;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.LunarCalendar;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.util.UiUtil;
import com.renterio.memory.view.BirthdayView;
import com.renterio.memory.view.BirthdayViewDialog;

import java.text.SimpleDateFormat;

public class BirthdayEditViewPresenter extends MemoryBaseViewPresenter implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView title,right;
    /**
     * Read from the bundle and sent along with save and delete, and passed to a newly opened list
     * screen.
     */
    private String lid;
    private EditText birthday_name_edit;
    private TextView birthday_name_hint,birthday_time_hint,birthday_time_edit;
    private View time_lay,edit_lay;
    private TextView not_lunar,lunar;
    /**
     * True means lunar; a loaded entry with calendar 0 sets it, and submit saves it as "0" for
     * lunar and "1" for solar.
     */
    private boolean isLunar = false;
    private BirthdayViewDialog dialog;
    private TextView del;
    /**
     * Stays null in add mode; set only by a flag 1106 reply, and used both to fill the form and to
     * compare the edited name against.
     */
    private LeadModel leaddata;
    private TextView birtiday_finish;
    private PopupWindow menuDialog;
    /**
     * Taken from the "isTask" key; when non-null, the form waits for loaded data, and it is sent
     * with save and delete requests.
     */
    private String id;

    @Override
    public void init() {
        if (getBundle().containsKey("lid")){
            lid = getBundle().getString("lid");
        }
        if (getBundle().containsKey("isTask")){
            id = getBundle().getString("isTask");
        }
        initToolBar();
        initUI();
        initDateDialog();
        // Only add mode fills the form here; when an id is present, the form is filled later by
        // the flag 1106 reply, which calls the same setData().
        if (id == null)
            setData();
    }

    private void initUI() {
        birthday_name_edit = (EditText) getView(R.id.birthday_name_edit);
        birthday_name_hint = (TextView) getView(R.id.birthday_name_hint);
        birthday_time_hint = (TextView) getView(R.id.birthday_time_hint);
        edit_lay = getView(R.id.edit_lay);
        time_lay = getView(R.id.time_lay);
        birthday_time_edit = (TextView) getView(R.id.birthday_time_edit);
        not_lunar = (TextView) getView(R.id.not_lunar);
        lunar = (TextView) getView(R.id.lunar);
        birtiday_finish = (TextView) getView(R.id.birtiday_finish);

        birtiday_finish.setOnClickListener(this);
        time_lay.setOnClickListener(this);
        birthday_time_edit.setOnClickListener(this);
        not_lunar.setOnClickListener(this);
        lunar.setOnClickListener(this);
        edit_lay.setOnClickListener(this);
        birthday_name_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // With a loaded entry, the grey hint icon shows while the text still equals the stored
            // name; in add mode it shows while the field is empty; any other text switches to the
            // plain icon.
            @Override
            public void afterTextChanged(Editable s) {
                if (leaddata != null) {
                        if (s.toString().equals(leaddata.getContent())) {
                            setImageView(birthday_name_hint,R.drawable.birthday_name_hint_g);
                        } else {
                            setImageView(birthday_name_hint,R.drawable.birthday_name_hint);
                        }
                } else {
                    if (s.length() == 0) {
                        setImageView(birthday_name_hint,R.drawable.birthday_name_hint_g);
                    } else {
                        setImageView(birthday_name_hint,R.drawable.birthday_name_hint);
                    }
                }
            }
        });
    }

    /**
     * The last argument 3 is the same one the lunar toggles use with UiUtil.setImgToTextView.
     */
    private void setImageView(TextView view,int dw){
        UiUtil.setImgToTextView(baseActivity,dw,view,3);
    }

    /**
     * The dialog is built once and reused; each pick passes back a timestamp string, and the date
     * hint switches from grey to the plain icon.
     */
    private void initDateDialog() {
        if (dialog == null){
            dialog = new BirthdayViewDialog(baseActivity);
            dialog.setIgnoreViewGone();
            dialog.setChooseDissListener(new BirthdayView.ChooseDissListener() {
                @Override
                public void getChooesString(String timeStr) {
                    setTime(timeStr);
                    setImageView(birthday_time_hint,R.drawable.birthday_time_hint);
                }
            });
        }
    }
    private String selectTimeStr;
    /**
     * A null argument changes nothing. Otherwise the timestamp is formatted as yyyy-MM-dd and
     * split into three ints, so a month "03" becomes 3 and is shown unpadded; the dialog wheels
     * are preset to those values. The text shows either the lunar parts (element 0, then 年, then
     * elements 1 and 2) or the solar year 年 month 月 day 日. Only then is the string stored, so the
     * toggles can redisplay it in the other calendar.
     */
    public void setTime(String timeString){
        if (timeString != null){
            String[] temps = TimeUnit.TimeStamp2Date(timeString, "yyyy-MM-dd").split("-");
            int year = Integer.parseInt(temps[0]);
            int month = Integer.parseInt(temps[1]);
            int day = Integer.parseInt(temps[2]);
            String[] lunar = LunarCalendar.getInstange().solarToLunar(year, month, day);
            dialog.initDefulat(year+"", month+"", day+"");
            if (isLunar){
                birthday_time_edit.setText(lunar[0] + "年" + lunar[1] + lunar[2]);
            }else{
                birthday_time_edit.setText(year + "年" + month + "月" + day + "日" + "  ");
            }
            selectTimeStr = timeString;
        }
    }

    /**
     * The popup is created on first use only; it spans the screen width, and together with a
     * transparent background and outside-touchable, a touch outside closes it, as does a tap on
     * main_lay.
     */
    private void initRightPopWindow() {
        if (menuDialog == null) {
            View view = View.inflate(baseActivity, R.layout.view_birthday_edit_menu, null);
            menuDialog = new PopupWindow(view, SystemUtil.getWidth(baseActivity), ViewGroup.LayoutParams.MATCH_PARENT);
            menuDialog.setContentView(view);
            menuDialog.setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(baseActivity.getResources().getColor(android.R.color.transparent));
            menuDialog.setBackgroundDrawable(dw);

            del = (TextView) view.findViewById(R.id.del);
            del.setOnClickListener(this);
            view.findViewById(R.id.main_lay).setOnClickListener(this);
        }
    }

    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) getView(R.id.title);
        // In both modes, setData() overwrites this title with the add or edit title once the form
        // is filled.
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
    public boolean onBackPress() {
        back(false);
        return true;
    }

    /**
     * Closes the menu popup first so it does not outlive the screen. With isReflash, if a list
     * fragment is already present, it returns a bundle with "reflash" true, which that list's
     * onShow uses to reload once. Otherwise, it pops back to this edit fragment and opens a new
     * list with lid and lnum 0.
     */
    private void back(boolean isReflash){
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }
        if (isReflash) {
            Bundle bundle = new Bundle();
            if (baseActivity.getFragmentByTag(BirthdayListFragment.class.getName()) != null) {
                bundle.putBoolean("reflash", true);
                baseActivity.resultBack(bundle);
            } else {
                bundle.putString("lid", lid);
                bundle.putInt("lnum", 0);
                baseActivity.onlyBack(BirthdayEditFragment.class);
                baseActivity.add(BirthdayListFragment.class,bundle);
            }
        } else {
            baseActivity.back();
        }
    }

    @Override
    public void onShow() {

    }

    // flag 1106: birthday loaded, 1108: birthday deleted, 1107: birthday saved
    @Override
    public void setData(Object data, int flag) {
        if (flag == 1106) {
            leaddata = (LeadModel) data;
            setData();
        }
        if (flag == 1108){
            back(true);
        }
        if (flag == 1107) {
            // The award dialog is shown before leaving, so it appears over the list screen.
            if (baseActivity.getMemoryApplication().getUserRealm().isActivity()) {
                DialogUtil.creatAwardDialog(baseActivity,R.drawable.award_2g).show();
            }
            back(true);
        }
    }


    /**
     * The "more" button, and with it the delete menu, is visible only when an entry is loaded. Add
     * mode starts with the current time in seconds, matching the unit setTime expects.
     */
    private void setData(){
        if (leaddata != null){
            right.setVisibility(View.VISIBLE);
            birthday_name_edit.setText(leaddata.getContent());
            if (leaddata.getCalendar() == 0){
                isLunar = true;
            }else{
                isLunar = false;
            }
            setTime(leaddata.getTime()+"");
            setCheck(isLunar);
            title.setText(baseActivity.getResources().getString(R.string.birthday_edittitle));
        }else{
            right.setVisibility(View.GONE);
            setTime((System.currentTimeMillis())/1000+"");
            title.setText(baseActivity.getResources().getString(R.string.birthday_addtitle));
        }
    }

    /**
     * The parameter is the lunar flag: true checks the lunar option and unchecks the solar one,
     * and false does the reverse.
     */
    private void setCheck(boolean misRepeat){
        if (misRepeat){
            UiUtil.setImgToTextView(baseActivity, R.drawable.birthday_check_r, lunar, 3);
            UiUtil.setImgToTextView(baseActivity, R.drawable.birthday_not_check_g, not_lunar, 3);
        }else{
            UiUtil.setImgToTextView(baseActivity,R.drawable.birthday_not_check_g,lunar,3);
            UiUtil.setImgToTextView(baseActivity,R.drawable.birthday_check_r,not_lunar,3);
        }
    }

    /**
     * An empty name only shows a toast and sends nothing.
     */
    private void submit(){
        String contentstr = birthday_name_edit.getText().toString();
        if (contentstr == null){
            showToast("你还没有输入名字哦!");
        }else if(contentstr.equals("")){
            showToast("你还没有输入名字哦!");
        }else{

            long epoch = 0;
            try {
                // Builds "day/month/year 08:00:00" from the wheel strings and parses it in the
                // device's default time zone, then divides the milliseconds by 1000 to get
                // seconds. If parsing throws, epoch stays 0 and is sent as "0".
                epoch = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(dialog.getWheelString(BirthdayView.DAY)+"/"+dialog.getWheelString(BirthdayView.MONTH)+"/"+dialog.getWheelString(BirthdayView.YEAR)+ " 08:00:00").getTime() / 1000;
            } catch (Exception e) {
            }

            getData(1107, CreateArrayMap.editLeadModelInfo(contentstr, epoch + "", isLunar ? "0" : "1", id, lid), true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.del:
                if (menuDialog != null && menuDialog.isShowing()) {
                    menuDialog.dismiss();
                }
                // Deletion is requested only from the confirm button's callback; cancelling sends
                // nothing.
                DialogUtil.creatNomalDialog(baseActivity, "确定要删除这个生日吗？", "取消","确定",null,new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                       getData(1108,CreateArrayMap.editLeadById(id, lid),true);
                    }
                }).show();
                break;
            case R.id.time_lay:
            case R.id.birthday_time_edit:
                if (menuDialog != null && menuDialog.isShowing()) {
                    menuDialog.dismiss();
                }
                dialog.show();
                break;
            case R.id.edit_lay:
                // Focusing and the input call are posted 100 ms later through the application
                // handler rather than run inside the click.
                baseActivity.getMemoryApplication().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        birthday_name_edit.requestFocus();
                        UiUtil.isHideInpout(birthday_name_edit, false);
                    }
                }, 100);
                break;
            // Both branches redisplay the stored selectTimeStr, so toggling changes only how the
            // same date is shown; nothing is saved until submit.
            case R.id.not_lunar:
                isLunar = false;
                setCheck(isLunar);
                if (leaddata != null) {
                    setTime(selectTimeStr);
                }else{
                    setTime(selectTimeStr);
                }
                break;
            case R.id.lunar:
                isLunar = true;
                setCheck(isLunar);
                if (leaddata != null) {
                  setTime(selectTimeStr);
                }else{
                    setTime(selectTimeStr);
                }
                break;
            case R.id.birtiday_finish:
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
                // The popup is built on first use and dropped below the "more" button, shifted
                // 100dp left and 30dp up.
                menuDialog.showAsDropDown(v,  -SystemUtil.dip2px(baseActivity, 100),-SystemUtil.dip2px(baseActivity, 30));
                break;

        }
    }
}
