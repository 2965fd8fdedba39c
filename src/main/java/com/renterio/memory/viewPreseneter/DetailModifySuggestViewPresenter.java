/*
 * Shows a timeline entry's title, date and place for correction and sends each changed field to
 * the server as soon as it changes. onShow takes the entry from the page bundle, and setData()
 * fills the views and builds the date picker. Later calls to onShow pick up a place left in the
 * bundle by the address page. The title dialog, the date picker callback and a newly returned
 * place each call submit with a type that decides which fields go into the request sent with flag
 * 1022. The isEditData and isEditTime flags, set along the way, decide in back whether a result
 * bundle is returned to the caller.
 */
package com.renterio.memory.viewPreseneter;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.calrinia.common.library.util.PatternUtil;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseViewPresenter;
import com.renterio.memory.data.ChooseAddressData;
import com.renterio.memory.data.DetailModifyData;
import com.renterio.memory.data.TimeLineData;
import com.renterio.memory.fragment.ChooseAddressFragment;
import com.renterio.memory.fragment.DetailModifySuggestFragment;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.LengthFilter;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.util.UiUtil;
import com.renterio.memory.view.BirthdayView;
import com.renterio.memory.view.BirthdayViewDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 功能：详情建议修改
 */
public class DetailModifySuggestViewPresenter extends MemoryBaseViewPresenter implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView title;
    private TextView right;
    /**
     * Place picked on the address page, read from the bundle in onShow or set by usedLocation;
     * submit treats null as "no place edited".
     */
    private ChooseAddressData cityData = null;

    private BirthdayViewDialog dialog;//时间选择控件
    private TimeLineData detailData;//数据
    /**
     * Id sent with each edit request, empty when null; it is cleared before opening the time
     * picker or the address page and set by usedTime and usedLocation.
     */
    private String mid = null;
    /**
     * Seconds timestamp of the chosen date as text, written by submit and usedTime.
     */
    private String timeStr = null;
    /**
     * Date precision code: "0" year, month and day, "1" year and month, anything else year only,
     * as handled in setData, usedTime and submit.
     */
    private String timeformat = null;

    //编辑
    static int editTitleType = 1;
    /**
     * These codes select the request built in submit: title, time, or place when the type matches
     * neither of the other two.
     */
    static int editTimeType = 2;
    static int editLocationType = 3;

    //编辑
    private boolean isEditData = false;
    /**
     * Set by submit when the computed timestamp differs from the entry's occur value; back then
     * adds detailDataType 4 to the result bundle.
     */
    private boolean isEditTime = false;
    private boolean isEditContent = false;

    private TextView no_location;
    private TextView location;
    private TextView edittitle;
    private TextView time;
    private View time_lay;

    private TextView week_lunar;
    private MapView mapView = null;
    private BaiduMap bMap = null;

    //最大输入值
    private int MAX = 20;
    /**
     * One length filter of MAX (20) characters shared by the page title field and the dialog
     * field, so both cap input alike and show the same toast.
     */
    private LengthFilter filter;
    private FrameLayout map_lay;
    private ImageView title_img;
    private ImageView time_img;

    @Override
    public void init() {
        // The filter must exist before initUI runs, because initUI attaches it to both title
        // fields.
        filter = new LengthFilter(MAX);
        filter.setListener(new LengthFilter.OutOfMaxHintListener() {
            @Override
            public void showHint() {
                ToastUtils.showToast(baseActivity, "最多输入" + MAX + "字", Gravity.CENTER);
            }
        });

        initToolBar();
        initUI();
    }

    //地图
    private void initUI() {

        //初始化地图
        BaiduMapOptions options = new BaiduMapOptions();
        options.compassEnabled(false);
        options.zoomControlsEnabled(false);
        options.rotateGesturesEnabled(false);
        options.overlookingGesturesEnabled(false);
        // The map view is built in code with the options above; it is put into map_lay a moment
        // later and destroyed in back.
        mapView = new MapView(baseActivity, options);
        bMap = mapView.getMap();

        map_lay = getView(R.id.map_lay);
        edittitle = getView(R.id.edittitle);
        time_img = getView(R.id.time_arrow);
        title_img = getView(R.id.title_arrow);
        edittitle.setFilters(new InputFilter[]{filter});
        edittitle.setOnClickListener(this);

        no_location = getView(R.id.no_location);
        location = getView(R.id.location);
        time = getView(R.id.time);
        time_lay = getView(R.id.time_lay);
        week_lunar = getView(R.id.week_lunar);

        location.setOnClickListener(this);
        time_lay.setOnClickListener(this);

        // Adding the map is deferred by 100 ms on the application handler; index 0 places it first
        // in map_lay, beneath the other children.
        baseActivity.getMemoryApplication().getHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                map_lay.addView(mapView, 0);
            }
        }, 100);

        //对话框
        createdEditTitleDialog();
    }

    /**
     * Adds a marker at the point and centres the map there at zoom 15; both callers run bMap.clear
     * first, so only one marker shows.
     */
    private void setLocation(float lat, float lng) {
        //定义Maker坐标点
        LatLng point = new LatLng(lat, lng);
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_gcoding);
        //构建MarkerOption，用于在地图上添加Marker

        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(15).build();

        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        //在地图上添加Marker，并显示
        bMap.addOverlay(option);
        //改变地图状态
        bMap.setMapStatus(mMapStatusUpdate);
    }

    /**
     * Sets up the toolbar with a hidden finish button and a back arrow; both the arrow and the
     * system back key lead to back().
     */
    private void initToolBar() {
        toolbar = getView(R.id.toolbar);
        title = (TextView) getView(R.id.title);
        right = (TextView) getView(R.id.right);
        right.setText(getResources().getText(R.string.add_tag_finish));
        right.setVisibility(View.GONE);
        right.setTextColor(getResources().getColor(R.color.rb52825));
        title.setText("标题丨时间丨地点");
        title.setTextColor(getResources().getColor(R.color.g424242));
        right.setOnClickListener(this);
        right.setBackgroundResource(R.drawable.bg_w_bord_rdf4438_radu_40);
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_r_50px);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    @Override
    public boolean onBackPress() {
        back();
        return true;
    }

    /**
     * Tears down the map first, then either returns a result bundle holding the entry's tleid when
     * something was edited, or just pops this page.
     */
    private void back() {
        mapView.setVisibility(View.GONE);
        mapView.onDestroy();
        if (isEditData) {
            Bundle bundle = new Bundle();
            bundle.putString("detailid", detailData.getTleid());
            if (isEditTime) {
                bundle.putInt("detailDataType", 4);//编辑了时间
            }
            baseActivity.resultBack(bundle);
        } else {
            baseActivity.back(DetailModifySuggestFragment.class);
        }
    }

    /**
     * Fills the views from detailData. occurstr is a comma list: year, month, day, and for day
     * precision also week and lunar text at indexes 3 and 4. Example: format "0" with
     * "2020,5,1,w,l" shows 2020年5月1日, sets oldTimeStr to 5月1日 and shows "w l" below.
     */
    private void setData() {

        location.setText(detailData.getAllLocation());
        String[] strings = detailData.getOccurstr().split(",");
        if (detailData.getTimeFormat().equals("0")) {
            String s = strings[0] + "年" + strings[1] + "月" + strings[2] + "日";
            time.setText(s);
            // oldTimeStr is the date part of the default title; isDefaultTitle compares the page
            // title with it plus 的故事.
            oldTimeStr = strings[1] + "月" + strings[2] + "日";
            week_lunar.setText(strings[3] + " " + strings[4]);
            week_lunar.setVisibility(View.VISIBLE);
            // oldTimeString is the shown date after PatternUtil.replace; the picker callback
            // compares against it to skip picks that change nothing.
            oldTimeString = PatternUtil.replace(s);
            timeformat = "0";
        } else if (detailData.getTimeFormat().equals("1")) {
            week_lunar.setVisibility(View.GONE);
            time.setText(strings[0] + "年" + strings[1] + "月");
            oldTimeStr = strings[0] + "年" + strings[1] + "月";
            oldTimeString = PatternUtil.replace(strings[0] + "年" + strings[1] + "月");
            timeformat = "1";
        } else {
            timeformat = "2";
            time.setText(strings[0] + "年");
            oldTimeStr = strings[0] + "年";
            week_lunar.setVisibility(View.GONE);
            oldTimeString = PatternUtil.replace(strings[0] + "年");
        }

        bMap.clear();
        // A latitude or longitude at or below zero counts as no location: the placeholder shows
        // and no marker is drawn.
        if (Float.valueOf(detailData.getLat()) <= 0 || Float.valueOf(detailData.getLng()) <= 0) {
            no_location.setVisibility(View.VISIBLE);
        } else {
            no_location.setVisibility(View.GONE);
            setLocation(Float.valueOf(detailData.getLat()), Float.valueOf(detailData.getLng()));
        }
        // A non-empty title goes into both the page field and the dialog field.
        if (detailData.getEventtitle() != null && !detailData.getEventtitle().equals("")) {
            edittitle.setText(detailData.getEventtitle());
            edit_title.setText(detailData.getEventtitle());
        }
        // A default title shows as empty on the page, which isDefaultTitle and submit both read as
        // "still default".
        if (detailData.isDefaulttitle()) {
            edittitle.setText("");
        }

        // The picker is built only here, after timeformat is set, since its constructor reads
        // timeformat and the entry's occur value; it is created only once.
        createdTimeDialog();
        // The arrows only hint at editability; the click handlers check isCanEdit again
        // themselves.
        if (detailData.isCanEdit()) {
            time_img.setVisibility(View.VISIBLE);
            title_img.setVisibility(View.VISIBLE);
        }else{
            time_img.setVisibility(View.GONE);
            title_img.setVisibility(View.GONE);
        }
    }

    /**
     * The entry is removed from the bundle once read so a later showing does not reset the views.
     * cityData is read on every showing, and a place is sent only if its text differs from the
     * last one applied.
     */
    @Override
    public void onShow() {
        if (getBundle().containsKey("detailData")) {
            detailData = (TimeLineData) getBundle().getSerializable("detailData");
            getBundle().remove("detailData");
            setData();
        }
        cityData = (ChooseAddressData) getBundle().getSerializable("cityData");
        if (cityData != null) {
            String string = cityData.getCityName();
            // Without a detailed address the city name is dropped and only the place name is used.
            if (cityData.getAddress() == null || cityData.getAddress().equals("")) {
                string = "";
            }
            // Both the spaced and unspaced forms are compared, so picking the same city and place
            // again sends no request.
            if (!oldLocationString.equals(string + " " + cityData.getName()) && !oldLocationString.equals(string + cityData.getName())) {
                submit(editLocationType);
            }

            location.setText(string + " " + cityData.getName());
            oldLocationString = string + " " + cityData.getName();
            isEditData = true;//设置有编辑过
            //移动地图
            bMap.clear();
            // A coordinate of -200 marks a place with no position, so only the placeholder is
            // shown.
            if (Double.parseDouble(cityData.getLatitude()) == -200 || Double.parseDouble(cityData.getLongitude()) == -200) {
                no_location.setVisibility(View.VISIBLE);
            } else {
                no_location.setVisibility(View.GONE);
                setLocation(Float.parseFloat(cityData.getLatitude()), Float.parseFloat(cityData.getLongitude()));
            }
        }
    }

    /**
     * Handles replies to the 1022 edit requests: shows a success toast and copies the returned
     * coordinates into detailData, so the next trip to the address page starts from them.
     */
    @Override
    public void setData(Object data, int flag) {
        if (flag == 1022) {

            showToast("修改成功");
            DetailModifyData mData = (DetailModifyData) data;
            detailData.setLat(mData.getLat());
            detailData.setLng(mData.getLng());
            if (isEditTime) {

            }
        }
    }

    /**
     * The title counts as default when the page field is empty or equals the given date text plus
     * 的故事, e.g. time "5月1日" matches "5月1日的故事".
     */
    private boolean isDefaultTitle(String time) {
        if (edittitle.getText().toString().equals("") || edittitle.getText().toString().equals(time + "的故事")) {
            return true;
        }
        return false;
    }

    /**
     * Title dialog created once in initUI; its send and close buttons report back through onClick
     * with this presenter as listener.
     */
    private MaterialDialog editTitleDialog;
    private TextView submit_title;
    private EditText edit_title;
    /**
     * Page title at the moment the dialog opened; sending is skipped when the typed text still
     * equals it.
     */
    private String oldTitleStr;

    /**
     * Presets the picker with the year, month and day taken from the entry's occur timestamp, at
     * the precision in timeformat.
     */
    private void createdTimeDialog() {
        if (dialog == null) {
            dialog = new BirthdayViewDialog(baseActivity, TimeUnit.TimeStamp2Date(detailData.getOccur(), "yyyy"), TimeUnit.TimeStamp2Date(detailData.getOccur(), "MM"), TimeUnit.TimeStamp2Date(detailData.getOccur(),
                    "dd"),timeformat);
            dialog.setChoosesDissListener(new BirthdayView.EditChoosesDissListener() {
                @Override
                public void getChooesString(String stime, String week, String lunra, String titleStr) {
                    // The views update at once; a time request goes out only when the formatted
                    // pick differs from oldTimeString, which then becomes the new baseline.
                    time.setText(stime);
                    week_lunar.setText(week + " " + lunra);
                    week_lunar.setVisibility(View.VISIBLE);
                    // The picker's date text replaces oldTimeStr before submit runs, so submit
                    // checks the default title against the new date.
                    oldTimeStr = titleStr;
                    if (!oldTimeString.equals(PatternUtil.replace(stime + "  " + week + "\n" + lunra))) {
                        submit(editTimeType);
                        oldTimeString = PatternUtil.replace(stime + "  " + week + "\n" + lunra);
                    }
                }
            });
        }
    }

    /**
     * The dialog's field gets the same length filter as the page title field.
     */
    private void createdEditTitleDialog() {
        if (editTitleDialog == null) {
            editTitleDialog = DialogUtil.createdEditTitleDialog(baseActivity, "输入标题", this);
            edit_title = (EditText) editTitleDialog.findViewById(R.id.edit);
            edit_title.setFilters(new InputFilter[]{filter});
        }
    }

    //调用时间
    public void usedTime(String id, String occur, String occurstr, String timeformat) {
        // Takes an id and a time from outside the page, keeps them for the next submit and shows
        // the date by the same rules as setData, leaving oldTimeStr and oldTimeString as they
        // were.
        mid = id;
        timeStr = occur;
        this.timeformat = timeformat;
        String[] strings = occurstr.split(",");
        if (timeformat.equals("0")) {
            time.setText(strings[0] + "年" + strings[1] + "月" + strings[2] + "日");
            week_lunar.setText(strings[3] + " " + strings[4]);
            week_lunar.setVisibility(View.VISIBLE);
        } else if (timeformat.equals("1")) {
            week_lunar.setVisibility(View.GONE);
            time.setText(strings[0] + "年" + strings[1] + "月");
        } else {
            week_lunar.setVisibility(View.GONE);
            time.setText(strings[0] + "年");
        }
    }

    //调用地点
    public void usedLocation(String id, ChooseAddressData chooseAddressData) {
        // Keeps the id and place for the next submit and shows city and name; no request is sent
        // and oldLocationString is unchanged.
        mid = id;
        cityData = chooseAddressData;
        location.setText(chooseAddressData.getCityName() + " " + chooseAddressData.getName());
    }

    /**
     * Builds and sends one edit request: it turns the picker's wheels into a seconds timestamp and
     * a generated default title at the precision the picker reports, closes the page if nothing
     * changed, then fills the request fields by type.
     */
    private void submit(int type) {
        long ssTime = 0;
        String titleStr = "";
        try {
            SimpleDateFormat formatter;
            // Every date is parsed at 08:00:00 local time; a year pick becomes 1 January and a
            // month pick the first of that month. Example: year 2020 at year precision parses
            // "01/01/2020 08:00:00" and titleStr becomes 2020年的故事.
            formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            if (dialog.isgetIngoreType("2")) {
                timeformat = "2";
                titleStr = dialog.getWheelString(BirthdayView.YEAR) + "年的故事";
                Date date = formatter.parse("01"
                        + "/" + "01" + "/"
                        + dialog.getWheelString(BirthdayView.YEAR) + " 08:00:00");
                // Dividing by 1000 gives seconds, the form compared with detailData.getOccur().
                ssTime = date.getTime() / 1000;
            } else if (dialog.isgetIngoreType("1")) {
                timeformat = "1";
                titleStr = dialog.getWheelString(BirthdayView.YEAR) + "年" + dialog.getWheelString(BirthdayView.MONTH) + "月的故事";
                Date date = formatter.parse("01"
                        + "/" + dialog.getWheelString(BirthdayView.MONTH) + "/"
                        + dialog.getWheelString(BirthdayView.YEAR) + " 08:00:00");
                ssTime = date.getTime() / 1000;
            } else {
                timeformat = "0";
                titleStr = dialog.getWheelString(BirthdayView.MONTH)+"月"+dialog.getWheelString(BirthdayView.DAY)+"日的故事";
                Date date = formatter.parse(dialog.getWheelString(BirthdayView.DAY)
                        + "/" + dialog.getWheelString(BirthdayView.MONTH) + "/"
                        + dialog.getWheelString(BirthdayView.YEAR) + " 08:00:00");
                ssTime = date.getTime() / 1000;
            }

        } catch (Exception e) {
        }
        // If parsing threw, ssTime stays 0 and timeStr becomes "0".
        timeStr = "" + ssTime;
        if(detailData!=null)
        if (!detailData.getOccur().equals(timeStr)) {
            isEditTime = true;
        }

        // With no timestamp, no chosen place and the page title equal to the entry's title, the
        // page closes without a request.
        if (ssTime == 0 && cityData == null && detailData.getEventtitle().equals(edittitle.getText().toString())) {
            isEditData = false;

            back();
        } else {
            isEditData = true;

            // The city name is left out when the place has no detailed address, as in onShow.
            String cityDataName = "";
            if (cityData != null) {
                cityDataName = cityData.getCityName();
                if (cityData.getAddress() == null || cityData.getAddress().equals("")) {
                    cityDataName = "";
                }
            }
            // An empty or blank dialog field means "use the default title". The generated text
            // goes into the dialog, the page field is cleared and tdefaultStr "1" marks the title
            // as default.
            if (PatternUtil.replaceBlank(edit_title.getText().toString()).equals("")) {
                edit_title.setText(titleStr);
                edittitle.setText("");
                tdefaultStr = "1";
            } else {
                tdefaultStr = "0";
            }
            // Title edits send the page title after PatternUtil.replaceBlank, or the generated
            // title when that is empty, with tdefaultStr.
            if (type == editTitleType) {
                getData(1022, CreateArrayMap.edittimeaddr((PatternUtil.replaceBlank(edittitle.getText().toString()).equals("")? titleStr:PatternUtil.replaceBlank(edittitle.getText().toString()))
                        , detailData.getTleid()
                        , mid == null ? "" : mid
                        , null, null, null, null, null, null, tdefaultStr));
            } else if (type == editTimeType) {
                // Time edits send a title only when the page title is empty or equals oldTimeStr
                // plus 的故事, so a default title follows the new date and a custom one is kept.
                // Example: empty title with oldTimeStr "6月2日" sends "6月2日的故事" with defaultStr "1".
                String temps = null;
                String defaultStr = null;
                if (isDefaultTitle(oldTimeStr)) {
                    temps = oldTimeStr + "的故事";
                    defaultStr = "1";
                }
                getData(1022, CreateArrayMap.edittimeaddr(temps
                                , detailData.getTleid()
                                , mid == null ? "" : mid
                                , timeformat
                                , timeStr == null ? "0" : timeStr
                                , null, null, null, null, defaultStr
                        )
                );
            } else {
                // Place edits send city, name and coordinates, with empty strings in place of each
                // when no place was chosen.
                getData(1022, CreateArrayMap.edittimeaddr(null
                                , detailData.getTleid()
                                , mid == null ? "" : mid
                                , null
                                , null
                                , cityDataName
                                , cityData == null ? "" : cityData.getName()
                                , cityData == null ? "" : cityData.getLatitude() + ""
                                , cityData == null ? "" : cityData.getLongitude() + ""
                                , null
                        )
                );
            }
        }
    }

    /**
     * "1" when the title request marks a default title, "0" otherwise; set in submit just before
     * use.
     */
    String tdefaultStr = null;
    private String oldTimeString = "";
    private String oldTimeStr = "";
    /**
     * Last place text applied, in "city name" form; onShow compares new picks with it.
     */
    private String oldLocationString = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right:
                if (!((detailData.getEventtitle()==null && detailData.getEventtitle().equals(""))|| !edittitle.getText().toString().equals(""))) {
                    showToast("标题不能为空！");
                }
                break;
            case R.id.location:
                // mid is cleared so the place request does not reuse an earlier id; the address
                // page gets the entry's coordinates and its tleid.
                mid = null;
                Bundle bundle = new Bundle();
                ChooseAddressData localData = new ChooseAddressData();
                localData.setLatitude(detailData.getLat());
                localData.setLongitude(detailData.getLng());
                bundle.putSerializable("cityAdressData", localData);
                bundle.putString("isTask", detailData.getTleid());
                baseActivity.add(ChooseAddressFragment.class, bundle);
                break;
            case R.id.edittitle:

                // The dialog opens with the page title fully selected; focus and the keyboard
                // follow 100 ms later on the application handler.
                if(detailData.isCanEdit()) {
                    isEditData = true;
                    editTitleDialog.show();
                    oldTitleStr = edittitle.getText().toString();
                    edit_title.setText(oldTitleStr);
                    edit_title.setSelection(0, oldTitleStr.length());
                    baseActivity.getMemoryApplication().getHandler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            edit_title.requestFocus();
                            UiUtil.isHideInpout(edit_title, false);
                        }
                    }, 100);
                }
                break;
            // mid is cleared before picking so the time request carries no earlier id.
            case R.id.time_lay:
                if(detailData.isCanEdit()) {
                    isEditData = true;
                    mid = null;
                    dialog.show();
                }
                break;
            // A blank entry reverts to the generated default title; otherwise a request goes out
            // only when the text differs from the title the dialog opened with.
            case R.id.sand_reply:
                //提交修改
                if (PatternUtil.replaceBlank(edit_title.getText().toString()).equals("")) {
                    showToast("已更改为默认标题");
                    editTitleDialog.dismiss();
                    submit(editTitleType);
                } else {
                    editTitleDialog.dismiss();
                    if (!oldTitleStr.equals(edit_title.getText().toString())) {
                        edittitle.setText(edit_title.getText().toString());
                        submit(editTitleType);
                    }
                }

                break;
            // Closing discards the typed text; nothing is sent.
            case R.id.close:
                editTitleDialog.dismiss();
                break;
            default:
                break;
        }
    }
}
