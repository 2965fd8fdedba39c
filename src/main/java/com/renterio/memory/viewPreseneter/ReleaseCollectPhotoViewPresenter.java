/*
 * Runs a form where the user enters an activity name of at most MAX characters, picks a date with
 * a wheel dialog and picks a location, then submits the whole thing as request 1069. A chosen
 * address comes back through the bundle as cityData and takes precedence over the application's
 * localData, both when the address picker opens and when the request is built. pre_sumbit checks
 * that the name, time and location texts are non-blank before sumbit turns the dialog's date into
 * epoch seconds at year, month or day precision. When the 1069 reply arrives, setData shares the
 * returned invite, closes this fragment and opens the timeline with a refresh flag.
 */
package com.renterio.memory.viewPreseneter;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.wechat.friends.Wechat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calrinia.common.library.util.PatternUtil;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseViewPresenter;
import com.renterio.memory.data.AddTimeLineResult;
import com.renterio.memory.data.ChooseAddressData;
import com.renterio.memory.fragment.ChooseAddressFragment;
import com.renterio.memory.fragment.ReleaseCollectPhotoFragment;
import com.renterio.memory.fragment.TimeLineMainFragment;
import com.renterio.memory.ui.MemoryApplication;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.LengthFilter;
import com.renterio.memory.util.ShareUtil;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.view.BirthdayView;
import com.renterio.memory.view.BirthdayViewDialog;

import java.text.SimpleDateFormat;

public class ReleaseCollectPhotoViewPresenter extends MemoryBaseViewPresenter implements View.OnClickListener {

    private TextView time , title , location_address , share;
    private View time_lay , location_lay;
    private BirthdayViewDialog birthdayViewDialog;
    /**
     * isEditTime becomes true once the user has picked a date in the dialog, and from then on
     * setTime adds the time icon; isLocation is true only when the text came from a chosen
     * cityData.
     */
    private boolean isEditTime = false , isLocation = false;
    private EditText edit;
    private Toolbar toolbar;
    private LengthFilter filter;
    private MaterialDialog exitDialog;
    /**
     * Location read from the application; it is the fallback whenever cityData is null.
     */
    private ChooseAddressData localData;
    private AddTimeLineResult resultData;
    private ChooseAddressData cityData = null;
    /**
     * One Bundle instance is reused for every trip to the address picker, so the "cityAdressData"
     * key is overwritten on each click.
     */
    private Bundle bundle = new Bundle();
    private int MAX = 20;

    @Override
    public void init() {
        // The filter caps the edit text at MAX characters and calls showHint when input would
        // exceed it; the same MAX is used in the toast text.
        filter = new LengthFilter(MAX);
        filter.setListener(new LengthFilter.OutOfMaxHintListener() {
            @Override
            public void showHint() {
                ToastUtils.showToast(baseActivity , "最多输入" + MAX + "字" , Gravity.CENTER);
            }
        });
        // The confirm button discards the edit and pops this fragment; the navigation click shows
        // this dialog only when there is text to lose.
        exitDialog = DialogUtil.creatNomalDialog(baseActivity, "放弃编辑后，本次编辑的内容将会丢失，确定放弃？", "取消", "确定", null, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                baseActivity.back(ReleaseCollectPhotoFragment.class);
            }
        });
        initView();
        initToolBar();
    }

    private void initView(){

        localData = ((MemoryApplication)baseActivity.getApplication()).getCityData();

        time_lay = getView(R.id.time_lay);
        time = (TextView)getView(R.id.time);
        location_lay = getView(R.id.location_lay);
        location_address = (TextView)getView(R.id.location_address);
        edit = (EditText) getView(R.id.edit);
        share = (TextView)getView(R.id.share);

        // The date dialog has to exist before time_lay gets its listener, because that click calls
        // birthdayViewDialog.show() directly.
        initDateDialog();

        time_lay.setOnClickListener(this);
        location_lay.setOnClickListener(this);
        share.setOnClickListener(this);

        edit.setFilters(new InputFilter[]{filter});
    }

    private void initToolBar()
    {
        toolbar = (Toolbar) getView(R.id.toolbar_lay);
        title = (TextView) toolbar.findViewById(R.id.title);
        // The right-hand toolbar button is hidden; only the custom title TextView is shown,
        // because the ActionBar title is disabled below.
        toolbar.findViewById(R.id.right).setVisibility(View.GONE);
        title.setText(getResources().getString(R.string.release_title));
        title.setTextColor(getResources().getColor(R.color.g424242));
        title.setOnClickListener(this);
        if(toolbar != null)
        {
            baseActivity.setSupportActionBar(toolbar);
        }

        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_g);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Text that becomes empty after PatternUtil.replaceBlank counts as no content, so
                // back leaves at once without asking.
                Boolean isHaveContent = !PatternUtil.replaceBlank(edit.getText().toString()).equals("");
                if(isHaveContent){
                    exitDialog.show();
                }else{
                    baseActivity.back(ReleaseCollectPhotoFragment.class);
                }
            }
        });
    }

    @Override
    public void onShow() {
        // This runs on every show, so returning from ChooseAddressFragment with "cityData" in the
        // bundle refreshes the location line.
        setNomalData();

        long timeStamp = System.currentTimeMillis()/1000;
    }

    @Override
    public void setData(Object data, int flag) {
       // Flag 1069 is the flag sumbit uses for its request; a null reply is ignored, and the user
       // stays on this screen.
       if(flag == 1069 && data != null){
           resultData = (AddTimeLineResult)data;

           ShareUtil shareUtil = new ShareUtil();
           shareUtil.share(baseActivity ,  resultData.getInviteimage()  , resultData.getInvitetitle() , resultData.getInviteurl() , Wechat.NAME , resultData.getInvitecontent() , null , 2);

           // The fragment is popped before the timeline is added with "reflash" true, so the
           // timeline reloads and this form is not left behind.
           baseActivity.back(ReleaseCollectPhotoFragment.class);

           Bundle bundle = new Bundle();
           bundle.putBoolean("reflash" , true);
           baseActivity.add(TimeLineMainFragment.class , bundle);
       }
    }

    //初始化时间选择弹窗
    private void initDateDialog()
    {
        // The dialog and its listener are created only once, even if initDateDialog is called
        // again.
        if(birthdayViewDialog == null)
        {
            birthdayViewDialog = new BirthdayViewDialog(baseActivity);
            birthdayViewDialog.setChooseDissListener(new BirthdayView.ChooseDissListener() {
                @Override
                public void getChooesString(String timeStr) {
                    isEditTime = true;
                    // isChange is false here, so the dialog's wheels keep the values the user just
                    // picked rather than being reset.
                    setTime(timeStr , false);
                }
            });
        }
    }

    public void setTime(String timeString , boolean isChange){

        // The timestamp is formatted as yyyy-MM-dd and split on "-"; parseInt drops leading zeros,
        // so a month part of 03 becomes 3.
        String [] temps = TimeUnit.TimeStamp2Date(timeString , "yyyy-MM-dd").split("-");
        int year = Integer.parseInt(temps[0]);
        int month = Integer.parseInt(temps[1]);
        int day = Integer.parseInt(temps[2]);

        // Only when isChange is true are the parsed parts pushed into the dialog as its default
        // wheel values.
        if(isChange){
            birthdayViewDialog.initDefulat(year + "" , month + "" , day + "");
        }

        if(isEditTime)
        {
            ToolUtil.setImgToTextView(baseActivity, R.drawable.time_r, time , 3);
        }

        // Ignore type "2" shows the year only and "1" shows year and month; otherwise the full
        // date is shown. The same code is passed to ToolUtil.timeInterval and matches the
        // timeState that sumbit sends.
        if(birthdayViewDialog.isgetIngoreType("2"))
        {
            time.setText(year + "年 " + ToolUtil.timeInterval(baseActivity, timeString, "2"));
        }
        else if(birthdayViewDialog.isgetIngoreType("1"))
        {
            time.setText(year + "年" + month + "月 " + ToolUtil.timeInterval(baseActivity, timeString, "1"));
        }
        else
        {
            time.setText(year + "年" + month  + "月" + day + "日 " + " " + ToolUtil.timeInterval(baseActivity, timeString, "0"));
        }
    }

    @Override
    public void onClick(View v) {
         switch (v.getId())
        {
            case R.id.location_lay:
                // The picker is seeded with the user's earlier choice if one exists, otherwise
                // with the application's location.
                if(cityData == null) {
                    bundle.putSerializable("cityAdressData", localData);
                }else{
                    bundle.putSerializable("cityAdressData", cityData);
                }
                baseActivity.add(ChooseAddressFragment.class, bundle);
                break;
            case R.id.time_lay:
                birthdayViewDialog.show();
                break;
            case R.id.share:
                pre_sumbit();
                break;
        }
    }

    /**
     * Nothing changes unless the bundle holds "cityData". A non-null value is shown as "cityName
     * name" with the location icon; for example, cityName "A" with a null name shows "A ". A null
     * value falls back to localData, shown without the icon.
     */
    private void setNomalData(){
        if(getBundle().containsKey("cityData")){
            cityData = (ChooseAddressData)getBundle().getSerializable("cityData");
            if(cityData != null) {
                String city = "";
                city = cityData.getCityName() == null ? city : city + cityData.getCityName() + " ";
                location_address.setVisibility(View.VISIBLE);
                location_address.setText(cityData.getName() == null ? city : (city + cityData.getName()));
                isLocation = true;
                ToolUtil.setImgToTextView(baseActivity,R.drawable.local_r,location_address,3);
            }else{
                if(localData != null) {
                    String city = "";
                    city = localData.getCityName() == null ? city : city + localData.getCityName() + " ";
                    location_address.setVisibility(View.VISIBLE);
                    location_address.setText(localData.getName() == null ? city : (city + localData.getName()));
                    isLocation = false;
                }
            }
        }
    }

    /**
     * This refreshes localData from the application and makes a blank location line visible, but
     * it does not set any text.
     */
    public void loadLocation(){
        localData = ((MemoryApplication)baseActivity.getApplication()).getCityData();
        if(PatternUtil.replaceBlank(location_address.getText().toString()).equals("")){
            location_address.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The checks run in a fixed order (name, time, location), and only the first blank field gets
     * a toast; sumbit runs only when all three are non-blank.
     */
    public void pre_sumbit(){
        Boolean isHaveContent = !PatternUtil.replaceBlank(edit.getText().toString()).equals("");
        if(!isHaveContent){
            showToast("请输入活动名称！");
        }else if(PatternUtil.replaceBlank(time.getText().toString()).equals("")){
            showToast("请选择活动时间！");
        }else if(PatternUtil.replaceBlank(location_address.getText().toString()).equals("")){
            showToast("请选择活动地点！");
        }else{
            sumbit();
        }
    }

    public void sumbit(){
        // A chosen address overrides the application's location, as it does when the picker is
        // opened.
        ChooseAddressData data = cityData == null ? localData : cityData;
        String timeState = "";
        long epoch = 0;

        try {
            if(birthdayViewDialog.isgetIngoreType("2")){
                timeState = "2";
                // Year-only precision is sent as 1 January of that year at 08:00. SimpleDateFormat
                // parses in the device's default time zone, and dividing by 1000 turns
                // milliseconds into seconds.
                String timeStr = "01/01/" + birthdayViewDialog.getWheelString(BirthdayView.YEAR) + " 08:00:00";
                SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                epoch = format.parse(timeStr).getTime()/1000;
            }else if(birthdayViewDialog.isgetIngoreType("1")){
                timeState = "1";
                String timeStr = "01/" + birthdayViewDialog.getWheelString(BirthdayView.MONTH) + "/" + birthdayViewDialog.getWheelString(BirthdayView.YEAR) + " 08:00:00";
                SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                epoch = format.parse(timeStr).getTime()/1000;
            }else {
                timeState = "0";
                String timeStr = birthdayViewDialog.getWheelString(BirthdayView.DAY) + "/" + birthdayViewDialog.getWheelString(BirthdayView.MONTH) + "/" + birthdayViewDialog.getWheelString(BirthdayView.YEAR) +" 08:00:00";
                SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                epoch = format.parse(timeStr).getTime()/1000;
            }
        } catch (Exception e) {
            Log.e("time", e.getMessage());
        }

        String cityName = data.getCityName();
        // The city name is sent only when the address has an address string; a null or empty
        // address sends an empty cityName.
        if(data.getAddress() == null || data.getAddress().equals("")){
            cityName = "";
        }
        getData(1069 , CreateArrayMap.collectPhoto(timeState , epoch + "" , cityName , data.getName() , data.getLatitude() , data.getLongitude() , PatternUtil.replaceBlank(edit.getText().toString()))  ,true);
    }
}
