/*
 * Drives a screen for creating or editing one dated entry whose kind comes from the bundle value
 * lid: "2" is a birthday with an optional lunar display, "3" is a yearly anniversary, and any
 * other value is a plan or goal. init() binds the views, builds the delete prompt and the date
 * picker, then calls setData(), which reads the bundle to choose add or edit mode. In edit mode a
 * 1063 request is sent, and its reply arrives in setData(Object,int), which fills the form. The
 * picked date is kept in mtimeStr, where "0" means none; submit sends it with the text and a
 * reminder flag as request 1065. Delete (1064) and save both end by requesting 1055 and leaving
 * the screen.
 */
package com.renterio.memory.viewPreseneter;

import android.app.Dialog;
import androidx.constraintlayout.widget.Group;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseViewPresenter;
import com.renterio.memory.data.LeadData;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.util.LunarCalendar;
import com.renterio.memory.tool.TimeUnit;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.uiUtil.DialogUtil;
import com.renterio.memory.view.BirthdayView;
import com.renterio.memory.view.BirthdayViewDialog;

import java.util.HashMap;

public class DaysEditViewPresenter extends AbstractMemoryBaseViewPresenter  implements View.OnClickListener, PlatformActionListener {

    private EditText contentEdit;
    private Dialog delDialog;
    /**
     * Record id from the bundle; it is assigned only in edit mode, so in add mode it is still null
     * when passed to the delete and save requests.
     */
    private String id;
    private LeadData leadData;
    /**
     * Entry kind read from LID_BUNDLE; the listeners, setTime() and add() all call lid.equals, so
     * setData() must have set it before they run.
     */
    private String lid;
    private Group noRemindGroup;
    private BirthdayViewDialog birthdayViewDialog;
    private TextView title;
    private TextView right;
    private TextView time;
    private TextView remindType;
    private Switch remindIcon;
    /**
     * Chosen date as a timestamp string; "0" means nothing has been picked yet, and submit refuses
     * to proceed while it holds that value.
     */
    private String mtimeStr = "0";

    @Override
    public void init() {
        contentEdit = getView(R.id.contentEdit);
        remindType = getView(R.id.remindType);
        remindIcon = getView(R.id.remindIcon);
        getView(R.id.timeBg).setOnClickListener(this);
        getView(R.id.submit).setOnClickListener(this);
        time = getView(R.id.time);
        noRemindGroup = getView(R.id.noRemindGroup);
        // The listener dismisses the dialog for either button; only a click on R.id.rbtn sends the
        // 1064 request with id and lid.
        delDialog = DialogUtil.createTwoBtnDialog(baseActivity, "提示", "是否要删除？", "取消", "确定", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delDialog.dismiss();
                if (v.getId() == R.id.rbtn) {
                    getData(1064, CreateArrayMap.delModel(id,lid), true);
                }
            }
        });
        // Order matters: initTooBar() binds title and right, and initDialog() creates
        // birthdayViewDialog, and setData() uses both; the switch listener is attached afterwards,
        // so the setChecked calls inside setData() do not fire it.
        initTooBar();
        initDialog();
        setData();
        remindIcon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // For birthdays the switch controls whether the lunar day is appended to the shown
                // date, and the text is redrawn only once a date exists, so mtimeStr "0" leaves it
                // untouched. Other kinds only reset the label to the yearly wording.
                if (lid.equals("2")) {
                    remindType.setText("农历提醒");
                    if (!mtimeStr.equals("0")) {
                        if (isChecked) {
                            // Splits the timestamp into year, month and day parts, converts them
                            // to lunar, and appends items 1 and 2 of the result after the
                            // formatted solar date.
                            String[] ourstr = TimeUnit.getOccurstr(Long.valueOf(mtimeStr));
                            String[] strings = LunarCalendar.getInstange().solarToLunar(Integer.valueOf(ourstr[0]), Integer.valueOf(ourstr[1]), Integer.valueOf(ourstr[2]));
                            time.setText(TimeUnit.TimeStamp2Date("" + mtimeStr, "yyyy年MM月dd日") + "   " + strings[1] + " " + strings[2]);
                        } else {
                            time.setText(TimeUnit.TimeStamp2Date("" + mtimeStr, "yyyy年MM月dd日"));
                        }
                    }
                } else {
                    remindType.setText("每年提醒");
                }
            }
        });
    }

    private void initDialog() {
        birthdayViewDialog = new BirthdayViewDialog(baseActivity);
        birthdayViewDialog.setIgnoreViewGone();
        // Each pick stores the timestamp in mtimeStr and redraws the text, adding the lunar part
        // only for a birthday with the switch on.
        birthdayViewDialog.setChooseDissListener(new BirthdayView.ChooseDissListener() {
            @Override
            public void getChooesString(String timeStr) {
                mtimeStr = timeStr;
                String[] ourstr = TimeUnit.getOccurstr(Long.valueOf(timeStr));
                String[] strings = LunarCalendar.getInstange().solarToLunar(Integer.valueOf(ourstr[0]), Integer.valueOf(ourstr[1]), Integer.valueOf(ourstr[2]));
                if (lid.equals("2") && remindIcon.isChecked()) {
                    time.setText(TimeUnit.TimeStamp2Date("" + timeStr, "yyyy年MM月dd日") + "   " + strings[1] + " " + strings[2]);
                } else {
                    time.setText(TimeUnit.TimeStamp2Date("" + timeStr, "yyyy年MM月dd日"));
                }
            }
        });
    }

    private void setData() {
        boolean isAdd = false;
        // Key "1002011" set to true marks add mode: the key is consumed and the delete button is
        // hidden. Without the key, the screen edits the record named by ID_BUNDLE and fetches it
        // with 1063. If the key is present but false, neither branch runs, id stays null and the
        // titles use the edit wording.
        if (getBundle().containsKey("1002011")) {
                if (getBundle().getBoolean("1002011")) {
                    getBundle().remove("1002011");
                    right.setVisibility(View.GONE);
                    isAdd = true;
                }
        } else {
            right.setVisibility(View.VISIBLE);
            right.setText("删除");
            right.setTextColor(baseActivity.getResources().getColor(R.color.yffdc1d));
            id = getBundle().getString("ID_BUNDLE");
            getBundle().remove("ID_BUNDLE");
            getData(1063, CreateArrayMap.setById(id), true);
        }
        if (getBundle().containsKey("LID_BUNDLE")) {
            lid = getBundle().getString("LID_BUNDLE");
            // Sets the title, hints and switch default for each kind: birthdays start with the
            // switch off, anniversaries with it on, and other kinds leave the switch and the
            // reminder label as laid out.
            if (lid.equals("2")) {
                if (isAdd) {
                    title.setText("添加一个生日");
                } else {
                    title.setText("修改生日");
                }
                remindType.setText("农历提醒");
                remindIcon.setChecked(false);
                time.setHint("出生日期");
                noRemindGroup.setVisibility(View.VISIBLE);
                contentEdit.setHint("谁的生日");
            } else if (lid.equals("3")) {
                if (isAdd) {
                    title.setText("添加一个纪念日");
                } else {
                    title.setText("修改纪念日");
                }
                remindType.setText("每年提醒");
                remindIcon.setChecked(true);
                noRemindGroup.setVisibility(View.GONE);
                contentEdit.setHint("纪念日");
                time.setHint("纪念日日期");
            } else {
                noRemindGroup.setVisibility(View.GONE);
                if (isAdd) {
                    title.setText("添加一个计划/目标");
                } else {
                    title.setText("修改计划/计划");
                }
                contentEdit.setHint("赚一个亿");
                time.setHint("完成日期");
            }
            getBundle().remove("LID_BUNDLE");
        }
        // New entries preset the picker to now in seconds (for example 1700000000123 ms becomes
        // 1700000000) without storing it, so mtimeStr stays "0" until the user picks a date.
        if (isAdd) {
            setTime(System.currentTimeMillis() / 1000, false);
        }
    }

    private void initTooBar() {
        Toolbar toolbar = getView(R.id.toolbar);
        title = getView(R.id.title);
        right = getView(R.id.right);
        right.setOnClickListener(this);
        toolbar.setBackgroundColor(getResources().getColor(R.color.tran));
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
            baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbar.setNavigationIcon(R.drawable.back_g);
            // The back arrow leaves through baseActivity.back().
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    baseActivity.back();
                }
            });
        }
    }

    /**
     * Share callbacks required by PlatformActionListener; all three are empty.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void setData(Object data,int flag) {
        // The loading indicator for the flag is dismissed before any branch runs, for every flag.
        baseActivity.dissLoding(flag);
        if(flag == 1063){
           leadData = (LeadData) data;
            if(leadData != null){
                mtimeStr = leadData.getTime()+"";
                if(leadData.getLid().equals("2")){
                    // A calendar value of 0 turns the switch on, which matches add(), where a
                    // checked switch is sent as "0".
                    if(leadData.getCalendar() == 0){
                        remindType.setText("农历提醒");
                        remindIcon.setChecked(true);
                    }else{
                        remindIcon.setChecked(false);
                    }
                    String[] ourstr = TimeUnit.getOccurstr(leadData.getTime());
                    String[] strings = LunarCalendar.getInstange().solarToLunar(Integer.valueOf(ourstr[0]),Integer.valueOf(ourstr[1]),Integer.valueOf(ourstr[2]));
                    if(remindIcon.isChecked()){
                        time.setText(TimeUnit.TimeStamp2Date(""+leadData.getTime(),"yyyy年MM月dd日")+"   "+strings[1]+" "+strings[2]);
                    }else{
                        time.setText(TimeUnit.TimeStamp2Date(""+leadData.getTime(),"yyyy年MM月dd日"));
                    }
                    // The picker is seeded directly here rather than through setTime(...,true),
                    // which would overwrite the text without the lunar part.
                    String[] split = TimeUnit.getOccurstr(leadData.getTime());
                    birthdayViewDialog.initDefulat(split[0],split[1],split[2]);
                }else{
                    // For other kinds, repeat 1 turns the switch on, and setTime(...,true) seeds
                    // the picker, shows the date and stores mtimeStr.
                    remindIcon.setChecked(leadData.getRepeat() == 1);
                    remindType.setText("每年提醒");
                    setTime(leadData.getTime(),true);
                }
                contentEdit.setText(leadData.getContent());
            }
        }
        // Delete and save replies both request 1055 with an empty map and then leave the screen.
        if(flag == 1064){
            getData(1055,CreateArrayMap.getNone(),false);
            baseActivity.back();
        }

        if(flag == 1065){
            getData(1055,CreateArrayMap.getNone(),false);
            baseActivity.back();
        }
    }

    /**
     * Seeds the picker from a timestamp; for lid "4" it also passes the current time in
     * milliseconds. Only when is is true does it show the date and store it in mtimeStr.
     */
    private void setTime(long oldTime,boolean is) {
        String[] split = TimeUnit.getOccurstr(oldTime);
        if(!lid.equals("4")){
            birthdayViewDialog.initDefulat(split[0],split[1],split[2]);
        }else{
            birthdayViewDialog.initDefulatWithMin(split[0],split[1],split[2],System.currentTimeMillis());
        }
        if(is){
            time.setText(TimeUnit.TimeStamp2Date(""+oldTime,"yyyy年MM月dd日"));
            mtimeStr = oldTime+"";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.right:
                delDialog.show();
                break;
            case R.id.timeBg:
                birthdayViewDialog.show();
                break;
            case R.id.submit:
                // The date check comes first, so when both the date and the title are missing the
                // user is asked for a time.
                if(mtimeStr.equals("0") || ToolUtil.isEmpty(contentEdit.getText().toString())){
                    if(mtimeStr.equals("0")){
                        showToast("请选择时间");
                    }else{
                        showToast("请写个标题吧");
                    }
                }else{
                    add();
                }
                break;
                default:
                    break;
        }
    }

    /**
     * Sends 1065 for both new and edited entries, which differ only by id. The third value is the
     * switch state for birthdays ("0" on, "1" off), a fixed "1" for anniversaries and a fixed "0"
     * for other kinds.
     */
    private void add() {
        if(lid.equals("2")){
            getData(1065,CreateArrayMap.addModel(contentEdit.getText().toString(),mtimeStr,remindIcon.isChecked() ? "0":"1",id,lid));
        }else if(lid.equals("3")){
            getData(1065,CreateArrayMap.addModel(contentEdit.getText().toString(),mtimeStr,"1",id,lid));
        }else{
            getData(1065,CreateArrayMap.addModel(contentEdit.getText().toString(),mtimeStr,"0",id,lid));
        }
    }
}
