/*
 * Edits the time and place of one timeline record and shows the date as text and the place as a
 * map marker. onShow loads the record when the bundle carries an id, fills the views and builds
 * the date dialog. A picked date or a picked address goes to getData with flag 1033, and
 * setData(Object,int) marks the record as edited when that flag comes back. back() then returns
 * the record id to the caller if anything changed, and otherwise just closes the fragment. The
 * dialog and detailData are set only in setData(), so clicks and submits need a loaded record
 * first.
 */
package com.renterio.memory.viewPreseneter;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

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
import com.renterio.memory.base.AbstractMemoryBaseViewPresenter;
import com.renterio.memory.data.ChooseAddressData;
import com.renterio.memory.fragment.ChooseAddressFragment;
import com.renterio.memory.fragment.DetailEditFragment;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.manager.TimeLineManager;
import com.renterio.memory.myrealm.TimeRealm;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.tool.LengthFilter;
import com.renterio.memory.tool.TimeUnit;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.view.BirthdayView;
import com.renterio.memory.view.BirthdayViewDialog;

import java.text.SimpleDateFormat;

/**
 * 描述：编辑时间、地点
 */

public class DetailEditViewPresenter extends AbstractMemoryBaseViewPresenter implements View.OnClickListener {

    /**
     * Address read from the "cityData" bundle entry on each onShow; while it is null, submit sends
     * empty place fields.
     */
    private ChooseAddressData cityData = null;
    private TextView location;
    private FrameLayout mapLay;
    private TextView time;
    /**
     * Last submitted time as epoch seconds in string form, or "0" when building it from the wheel
     * values failed.
     */
    private String timeStr = null;
    /**
     * Date precision code: "0" for day, "1" for month, "2" for year only; setData uses it to
     * format the stored date and submit uses it to build the timestamp.
     */
    private String timeformat = null;
    private BirthdayViewDialog dialog;
    private TimeRealm detailData;
    /**
     * Set once a place is picked or a 1033 response arrives; back() uses it to decide whether to
     * return a result bundle.
     */
    private boolean isEditData = false;
    private TextView noLocation;
    private MapView mapView = null;
    private BaiduMap bMap=null;
    private View timeLay;


    private int MAX = 20;  //最多输入字数
    private LengthFilter filter;
    /**
     * Normalized text of the last shown or submitted date and place; a new choice is submitted
     * only when it differs from these.
     */
    private String oldTimeString = "";
    private String oldLocationString = "";

    @Override
    public void init() {
        // Length limit of MAX characters; its listener shows a centered toast that names the
        // limit.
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

    private void initUI() {

        // The map is built in code with the compass, zoom buttons, rotation and tilt gestures
        // turned off.
        BaiduMapOptions options = new BaiduMapOptions();

        //设置地图不显示缩放指南针控件
        options.compassEnabled(false);
        options.zoomControlsEnabled(false);//设置地图不显示缩放控件
        options.rotateGesturesEnabled(false);
        options.overlookingGesturesEnabled(false);
        mapView = new MapView(baseActivity,options);
        bMap=mapView.getMap();
        mapLay = (FrameLayout) getView(R.id.map_lay);
        noLocation = (TextView) getView(R.id.no_location);
        location = (TextView) getView(R.id.location);
        time = (TextView) getView(R.id.time);
        timeLay=getView(R.id.time_lay);

        location.setOnClickListener(this);
        timeLay.setOnClickListener(this);
        // The map view is attached 100 ms later through the app handler, at index 0, so the other
        // children of map_lay, such as the no-location text, draw above it.
        ApplicationManager.getInstants().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mapLay.addView(mapView, 0);
            }
        }, 100);
    }


    /**
     * Adds a marker at the point and centers the map there at zoom 15; callers clear the map
     * first, so only one marker stays.
     */
    private void setLocation(double lat, double lng) {
        // 定义Maker坐标点
        LatLng point = new LatLng(lat, lng);
        // 构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_gcoding);

        // 构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);

        MapStatus mMapStatus = new MapStatus.Builder()
                .target(point)
                .zoom(15)
                .build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        // 在地图上添加Marker，并显示
        bMap.addOverlay(option);
        bMap.setMapStatus(mMapStatusUpdate);
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) getView(R.id.toolbar);
        TextView title = (TextView) getView(R.id.title);
        title.setText("时间丨地点");
        title.setTextColor(getResources().getColor(R.color.ccwhite));
        baseActivity.setSupportActionBar(toolbar);
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_g);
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

    private void back() {
        // The map is hidden and destroyed before leaving, so its resources go with this screen.
        mapView.setVisibility(View.GONE);
        mapView.onDestroy();
        // After an edit the caller gets the record id and type 4 as a result; with no edit the
        // fragment is just popped.
        if (isEditData) {
            Bundle bundle = new Bundle();
            bundle.putString("DETAILID_BUNDLE", detailData.getTleid());
            bundle.putInt("DETAILDATA_TYPE_BUNDLE", 4);
            baseActivity.resultBack(bundle);
        } else {
            baseActivity.back(DetailEditFragment.class);
        }
    }

    private void setData() {
        location.setText(detailData.getLocation());
        // occurstr holds comma-separated year, month and day. For example, "2016,5,20" shows
        // 2016年5月20日 with format "0", 2016年5月 with "1" and 2016年 otherwise.
        String[] strings = detailData.getOccurstr().split(",");
        if (detailData.getTimeformat().equals("0")) {
            String s = strings[0] + "年" + strings[1] + "月" + strings[2] + "日";
            time.setText(s);
            oldTimeString = PatternUtil.replace(s);
            timeformat = "0";
        } else if (detailData.getTimeformat().equals("1")) {
            time.setText(strings[0] + "年" + strings[1] + "月");
            oldTimeString = PatternUtil.replace(strings[0] + "年" + strings[1] + "月");
            timeformat = "1";
        } else {
            timeformat = "2";
            time.setText(strings[0] + "年");
            oldTimeString = PatternUtil.replace(strings[0] + "年");
        }
        // Clearing first keeps a single marker; a latitude or longitude of -200 shows the
        // no-location hint instead of a marker.
        bMap.clear();
        // -200 表示没有位置
        if ((float)detailData.getLat()==-200.0||
                (float)detailData.getLng()==-200.0){
            noLocation.setVisibility(View.VISIBLE);
        }else {
            noLocation.setVisibility(View.GONE);
            setLocation((float)detailData.getLat(),(float) detailData.getLng());}
        // Built after timeformat is set, because the dialog is seeded from it.
        createdTimeDialog();
    }

    @Override
    public void onShow() {

        // The id is removed after loading, so later onShow calls, such as on return from the
        // address picker, do not reload the record over the edits.
        if (getBundle().containsKey("ID_BUNDLE")) {
            detailData = TimeLineManager.getInstance().getTimeRealmFromTleid(getBundle().getString("ID_BUNDLE"));
            getBundle().remove("ID_BUNDLE");
            setData();
        }
        // This entry is not removed, so it is applied again on every onShow; the check below keeps
        // an unchanged place from being submitted twice.
        cityData = (ChooseAddressData) getBundle().getSerializable("cityData");
        if (cityData != null) {
            String cityName = cityData.getCityName();
            // With no street address the city name is dropped, so the text becomes a leading space
            // plus the place name.
            if (cityData.getAddress() == null || cityData.getAddress().equals("")) {
                cityName = "";
            }
            // The place counts as new only if the old text matches neither the spaced nor the
            // unspaced join. For example, old text " Park" with cityName "" and name "Park"
            // matches, so submit is skipped.
            if (!oldLocationString.equals(cityName + " " + cityData.getName()))
                if (!oldLocationString.equals(cityName + cityData.getName())) {
                    submit(false);
                }
            location.setText(cityName + " " + cityData.getName());
            oldLocationString = cityName + " " + cityData.getName();
            isEditData = true;
            bMap.clear();
            // The picker's coordinates are strings, so they are parsed; -200 in either one means
            // no position.
            if (Double.parseDouble(cityData.getLatitude())==-200.0||
                    Double.parseDouble(cityData.getLongitude())==-200.0 ){
                noLocation.setVisibility(View.VISIBLE);

            }else {
                noLocation.setVisibility(View.GONE);
                setLocation(Double.parseDouble(cityData.getLatitude()),Double.parseDouble(cityData.getLongitude()));}
        }
    }

    @Override
    public void setData(Object data, int flag) {
        // 1033 is the flag that submit sends, so this response marks the record as edited for
        // back().
        if (flag == 1033) {
            isEditData = true;
            showToast("修改成功");
        }
    }


    private void createdTimeDialog() {
        // Created once; year, month and day come from the occur timestamp, and timeformat decides
        // which wheels apply.
        if (dialog == null) {
            dialog = new BirthdayViewDialog(baseActivity, TimeUnit.TimeStamp2Date(detailData.getOccur() + "", "yyyy"), TimeUnit.TimeStamp2Date(detailData.getOccur() + "", "MM"),
                    TimeUnit.TimeStamp2Date(detailData.getOccur() + "", "dd"), timeformat);
            dialog.setChoosesDissListener(new BirthdayView.EditChoosesDissListener() {
                @Override
                public void getChooesString(String stime, String week, String lunra,String titleStr) {
                    time.setText(stime);
                    // The date, weekday and lunar text are normalized and compared with the last
                    // value, so confirming the same date sends nothing.
                    if (!oldTimeString.equals(PatternUtil.replace(stime+ "  " + week + "\n" + lunra))) {
                        submit(true);
                        oldTimeString = PatternUtil.replace(stime+ "  " + week + "\n" + lunra);
                    }
                }
            });
        }
    }

    private void submit(boolean isEditTime) {
        long format = 0;
        try {
            // Year-only maps to 1 January and month-only to the 1st, each at 08:00:00 local time;
            // for example, year 2016 parses "01/01/2016 08:00:00". Dividing the milliseconds by
            // 1000 gives seconds.
            if (dialog.isgetIngoreType("2")) {
                timeformat = "2";
                format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse("01/01/" + dialog.getWheelString(BirthdayView.YEAR) + " 08:00:00").getTime() / 1000;
            } else if (dialog.isgetIngoreType("1")) {
                timeformat = "1";
                format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse("01" + "/" + dialog.getWheelString(BirthdayView.MONTH) + "/" + dialog.getWheelString(BirthdayView.YEAR) + " 08:00:00").getTime() / 1000;

            } else {
                timeformat = "0";
                format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(dialog.getWheelString(BirthdayView.DAY) + "/" + dialog.getWheelString(BirthdayView.MONTH) + "/" + dialog.getWheelString(BirthdayView.YEAR) + " 08:00:00").getTime() / 1000;

            }
        } catch (Exception e) {
            format = 0;
        }

        timeStr = format + "";

        String cityName = "";
        if (cityData != null) {
            cityName = cityData.getCityName();
            if (cityData.getAddress() == null || cityData.getAddress().equals("")) {
                cityName = "";
            }
        }
        // Time and place edits go out as separate request maps under the same flag; with no
        // cityData, the name and coordinates are sent as empty strings.
        if (isEditTime) {
            getData(1033, CreateArrayMap.editTime(detailData.getTleid(), timeformat, timeStr == null ? "0" : timeStr));
        } else {
            getData(1033, CreateArrayMap.editLocation(detailData.getTleid(), cityName, cityData == null ? "" : cityData.getName(),
                    cityData == null ? "" : cityData.getLatitude() + "", cityData == null ? "" : cityData.getLongitude() + ""));

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.location:
                Bundle bundle = new Bundle();
                ChooseAddressData data1 = new ChooseAddressData();
                // The address picker is seeded with the record's current coordinates and its id.
                data1.setLatitude(detailData.getLat());
                data1.setLongitude(detailData.getLng());
                bundle.putSerializable("cityAdressData", data1);
                bundle.putString("ID_BUNDLE", detailData.getTleid());
                baseActivity.add(ChooseAddressFragment.class, bundle);
                break;
            case R.id.time_lay:
                dialog.show();
                break;

            default:
                break;
        }
    }
}
