/*
 * Runs the screen for writing and publishing a story: text, chosen photos and videos, a date, a
 * place and that day's weather. init reads the opening bundle, builds the views and sets up the
 * date dialog, then sets the starting date. Each onShow rereads the shared bundle for photos and
 * addresses handed back by the picker fragments, restores a recent draft and asks for weather. A
 * submit goes through sysumbit to sumbit, which hands the text, date and address to
 * ToolUtil.release. setData then uploads any photos and opens the detail view, and every exit
 * saves unsent text as a draft through ReleaseHelper.
 */
package com.renterio.memory.viewPreseneter;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.renterio.framework.data.BaseResult;
import com.calrinia.common.library.util.PatternUtil;
import com.renterio.memory.R;
import com.renterio.memory.adapter.AddImgGridAdapter;
import com.renterio.memory.base.MemoryBaseViewPresenter;
import com.renterio.memory.data.AddTimeLineResult;
import com.renterio.memory.data.ChooseAddressData;
import com.renterio.memory.data.CommonData;
import com.renterio.memory.data.DetailCommonHead;
import com.renterio.memory.data.PhotoData;
import com.renterio.memory.data.WeatherData;
import com.renterio.memory.dataManager.TimeLineDataManager;
import com.renterio.memory.fragment.AllLocationImageFragment;
import com.renterio.memory.fragment.ChooseAddressFragment;
import com.renterio.memory.fragment.ChoosePhotoFragment;
import com.renterio.memory.fragment.PreLocationImgFragment;
import com.renterio.memory.fragment.ReleaseMainFragment;
import com.renterio.memory.fragment.TimeLineDetailFragment;
import com.renterio.memory.helper.ReleaseHelper;
import com.renterio.memory.mView.NewbieGuide;
import com.renterio.memory.mView.NewbieGuideManager;
import com.renterio.memory.myrealm.ReleaseRealm;
import com.renterio.memory.task.UpLoadManager;
import com.renterio.memory.ui.LockActivity;
import com.renterio.memory.ui.MemoryApplication;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.LengthFilter;
import com.renterio.memory.util.LocationUtil;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.util.UiUtil;
import com.renterio.memory.view.BirthdayView;
import com.renterio.memory.view.BirthdayViewDialog;
import com.renterio.memory.view.WrapHeightGridView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Registered as the click listener for the time, location, image-count and toolbar submit views,
 * so all their taps go through the one onClick switch.
 */
public class ReleaseMainViewPresenter extends MemoryBaseViewPresenter implements View.OnClickListener {

    private EditText edit;
    private View time_lay;
    private View weather_lay;
    private View location_lay;
    private TextView time;
    private TextView time_hint;
    private ImageView weather_icon;
    private TextView weather_tv;
    private TextView location_address_hint;
    private TextView time_change;
    private BirthdayViewDialog birthdayViewDialog;
    private TextView add_img_hint;
    private TextView img_num_hint;
    private AddImgGridAdapter addImgGridAdapter;
    private WrapHeightGridView gridView;
    private TextView location_address;
    private Toolbar toolbar;
    private MaterialDialog dialog;
    /**
     * Address used when the user has not picked one: taken from the application's city data or
     * from reverse-geocoding a photo. A latitude of "-200" marks an entry with no coordinates.
     */
    private ChooseAddressData localData;
    /**
     * Set from the opening bundle's isLock key; while true, leaving the screen or publishing also
     * starts LockActivity.
     */
    private boolean isLock = false;
    /**
     * Once true, the photos no longer decide the date; initImageList sets it after applying the
     * first photo's time.
     */
    private boolean isEditTime = false;
    /**
     * Set true once a reverse-geocode gives a usable city, so later photo picks and loadLocation
     * leave the address text alone.
     */
    private boolean isEditLocation = false;
    /**
     * Address picked on ChooseAddressFragment and read in setNomalData; when non-null it wins over
     * localData both for submitting and for opening the address picker again.
     */
    private ChooseAddressData cityData=null;
    private TextView right;
    private TextView tp_title;

    /**
     * The adapter is built with this same list instance, so code refills it in place with clear
     * and addAll instead of assigning a new list.
     */
    private List<PhotoData> mChooseList=new ArrayList<>();
    private LengthFilter filter;
    /**
     * Character cap enforced by the LengthFilter on the edit box; typing past it shows a toast
     * with this number.
     */
    private int MAX=3000;
    /**
     * Reused for every preview launch, so keys from earlier calls stay in it unless overwritten.
     */
    private Bundle preBundle=new Bundle();//大图浏览

    /**
     * Guard for sysumbit: cleared when a submit starts, set back to true when the address is
     * missing or when errorResult sees flag 1005 or 1074.
     */
    private boolean isRelease=true;
    /**
     * Filled only when the bundle carries same_event_id; passed to the release call and to
     * addSameDataToMap.
     */
    private String friendId=null;
    private String friendName=null;
    /**
     * Read from the bundle's isTask key; together with detilCommonHead it switches the edit hint
     * to name a companion, and it is sent with the release.
     */
    private String tleid=null;

    private DetailCommonHead detilCommonHead=null;
    private List<CommonData> detilCommonList=new ArrayList<>();
    private boolean isTomorrow=false;
    /**
     * Draft store: back writes the current text here and setNomalData reads it back.
     */
    private ReleaseHelper helper=new ReleaseHelper();
    /**
     * tpid and ltype are removed from the bundle after reading, so preLocationImgView's putAll
     * does not pass them on to the preview screen.
     */
    private String tpid=null;
    private String ltype=null;
    private String tp_titleStr=null;
    @Override
    public void init() {
        if(getBundle().containsKey("isTask")){
            tleid=getBundle().getString("isTask");
        }
        if(getBundle().containsKey("title")){
            tp_titleStr=getBundle().getString("title");
        }
        if(getBundle().containsKey("tpid")){
            tpid=getBundle().getString("tpid");
            getBundle().remove("tpid");
        }
        if(getBundle().containsKey("type")){
            ltype=getBundle().getString("type");
            getBundle().remove("type");
        }

        // The header and member list are read before initUI, which builds the edit hint from them.
        if(getBundle().containsKey("DATABUNDLE")){
            detilCommonHead=(DetailCommonHead) getBundle().getSerializable("DATABUNDLE");
            getBundle().remove("DATABUNDLE");
        }

        if (getBundle().containsKey("DATALISTBUNDLE")){
            List<CommonData> temp=(List<CommonData>) getBundle().getSerializable("DATALISTBUNDLE");
            detilCommonList.clear();
            detilCommonList.addAll(temp);
            getBundle().remove("DATALISTBUNDLE");
        }

        if(getBundle().containsKey("isLock")){
            isLock=true;
            getBundle().remove("isLock");
        }
        // The lead dialog needs both the bundle flag and a stored preference value of exactly 1.
        if(getBundle().getBoolean("firstRelease")&&
                ToolUtil.getSahrePreferenceInt(baseActivity,"firstRelease")==1){
            DialogUtil.creatReleaseLeadDialog(baseActivity,this).show();
        }

        filter=new LengthFilter(MAX);
        filter.setListener(new LengthFilter.OutOfMaxHintListener() {
            @Override
            public void showHint() {
                ToastUtils.showToast(baseActivity,"最多输入"+MAX+"字", Gravity.CENTER);
            }
        });
        initUI();
        initToolBar();
        // Start date in seconds: now by default, or the bundle's daytime value, which is removed
        // after it is read.
        long time=System.currentTimeMillis()/1000;
        if(getBundle().containsKey("daytime")){
            time=getBundle().getLong("daytime");
            getBundle().remove("daytime");
        }
        // Passing true moves the date wheels to this day as well as writing the label.
        setTime(time+"",true);

        /**
         * 处理相同事件
         */
        if(getBundle().containsKey("same_event_id")){
            friendId=getBundle().getString("same_event_id");
            friendName=getBundle().getString("same_event_name");
            // In the same-event case this hint replaces the one initUI set, filled in with the
            // friend's name.
            edit.setHint(String.format(baseActivity.getResources().getString(R.string.same_event_content_hint),friendName));
        }
        // Confirm-to-discard dialog; its positive button clears the outside-touch flag, logs "306"
        // and leaves this fragment.
        dialog=DialogUtil.creatNomalDialog(baseActivity, "放弃编辑后，本次编辑的内容将会丢失，确定放弃？", "取消", "确定", null, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                baseActivity.setTouchOutsideHid(false);
                baseActivity.log("306");
                baseActivity.back(ReleaseMainFragment.class);
            }
        });
        tp_title.setText(tp_titleStr);
    }
    private NewbieGuideManager nextmanager;
    /**
     * Puts a guide highlight on the toolbar submit button; tapping the highlight calls sumbit
     * directly.
     */
    private void showNextGuide(){

        nextmanager = new NewbieGuideManager(baseActivity, 2)
                .addView(right,1);
        nextmanager.showWithListener(0, new NewbieGuide.OnGuideChangedListener() {
            @Override
            public void onShowed() {

            }

            @Override
            public void onRemoved() {

            }

            @Override
            public void onClick() {
                sumbit();
            }
        });
    }
    /**
     * 初始化图片
     */
    private void initImageList(){
        ArrayList<PhotoData> tempList=(ArrayList<PhotoData>) getBundle().getSerializable("imgList");
        if(tempList!=null){
            mChooseList.clear();
            mChooseList.addAll(tempList);
        }
        if(mChooseList.size()>0 && (!isEditTime|| !isEditLocation)){
            List<PhotoData> temps=new ArrayList<>();
            temps.addAll(mChooseList);
            // Sorts a copy so the grid keeps the user's order; the first element of the sorted
            // copy supplies the date.
            Collections.sort((List)temps);
            PhotoData data=temps.get(0);
            if(!isEditTime){
                String time = data.getModifyTime() + "";
                setTime(time,true);
                isEditTime=true;
            }else {
                time_change.setVisibility(View.GONE);
            }
            if(!isEditLocation){
                /**
                 * 根据图片的经纬度定位
                 */
                for (int i=0;i<mChooseList.size();i++){
                    data=mChooseList.get(i);
                    if(data.getLat()!=-200&&data.getLng()!=-200){
                        break;
                    }
                }
                if(data.getLat()!=-200&&data.getLng()!=-200){
                    // The result arrives in a callback, so the address text and localData change
                    // after this method has returned.
                    LocationUtil.getInstange().location(new LatLng(data.getLat(), data.getLng()), new LocationUtil.LocationListener() {
                        @Override
                        public void finishLocation(ReverseGeoCodeResult result) {
                            if(result!=null&&result.error!= SearchResult.ERRORNO.NO_ERROR){

                            }
                            if(result!=null&&result.error==SearchResult.ERRORNO.NO_ERROR){
                                // With nearby places, the district becomes the name and the first
                                // place supplies the street address and coordinates; the label
                                // shows the city plus the district when the district is known.
                                if(result!=null&&result.getPoiList()!=null&&result.getPoiList().size()>0){
                                    localData=new ChooseAddressData() ;
                                    String name=result.getAddressDetail().district;
                                    localData.setName(name);
                                    localData.setCityName(result.getAddressDetail().city);
                                    localData.setAddress(result.getPoiList().get(0).address);
                                    if(result.getPoiList().get(0).location!=null){
                                        localData.setLatitude(result.getPoiList().get(0).location.latitude+"");
                                        localData.setLongitude(result.getPoiList().get(0).location.longitude+"");
                                    }
                                    location_address.setText(result.getAddressDetail().city+(name==null?"":" "+name));
                                    isEditLocation=true;
                                }else{
                                    // With no places and neither city nor province, a placeholder
                                    // is stored and isEditLocation stays false, so a later photo
                                    // pick tries again; otherwise city and province are used along
                                    // with the result's own coordinates.
                                    if(ToolUtil.isEmpty(result.getAddressDetail().city)&&ToolUtil.isEmpty(result.getAddressDetail().province)){
                                        location_address.setText("故事发生在哪里？");
                                        localData=new ChooseAddressData();
                                        localData.setName("故事发生在哪里？");
                                        localData.setLatitude("-200");
                                        localData.setLongitude("-200");
                                    }else {
                                        localData=new ChooseAddressData() ;
                                        localData.setAddress(result.getAddressDetail().city);
                                        localData.setCityName(result.getAddressDetail().city);
                                        localData.setName(result.getAddressDetail().province);
                                        localData.setLatitude(result.getLocation().latitude+"");
                                        localData.setLongitude(result.getLocation().longitude+"");
                                        location_address.setText(result.getAddressDetail().city+" "+result.getAddressDetail().province);
                                        isEditLocation=true;
                                    }
                                }
                            }
                        }
                    });
                }else {
                    location_address.setText("故事发生在哪里？");
                    localData=new ChooseAddressData();
                    localData.setName("故事发生在哪里？");
                    localData.setLatitude("-200");
                    localData.setLongitude("-200");
                }
            }
        }
        if(mChooseList.size()>0){
            add_img_hint.setVisibility(View.GONE);
        }else {
            add_img_hint.setVisibility(View.VISIBLE);
        }
        addImgGridAdapter.notifyDataSetChanged();
        // Removing the key means a later onShow with no new pick keeps the current list instead of
        // loading this one again.
        getBundle().remove("imgList");
        int videoNum=0;
        int chooseSize=mChooseList.size();
        for(int i=0;i<chooseSize;i++){
            if(mChooseList.get(i).isVideo()){
                videoNum+=1;
            }

        }
        // Counts are split into stills and videos. For example, 5 items with 2 videos give
        // "共3张原图，2段视频，<u>进入编辑</u>"; a part with a count of 0 is left out, and the label is cleared
        // when there is nothing.
        String str="共"+(chooseSize-videoNum>0?(chooseSize-videoNum)+"张原图，":"")+(videoNum>0? (videoNum+"段视频，"):"")+"<u>进入编辑</u>";
        if(chooseSize>0){
            img_num_hint.setText(Html.fromHtml(DataUtils.matcherSearchTitle(baseActivity,str,"进入编辑",R.color.rdf4438)));
        }else {
            img_num_hint.setText("");
        }
    }
    /**
     * Hands the live list over as the imgList extra to the all-images screen.
     */
    public void gotoAllLocationImgList(){
        Bundle bundle=new Bundle();
        bundle.putSerializable("imgList", (Serializable) mChooseList);
        baseActivity.add(AllLocationImageFragment.class,bundle);
    }
    private void initUI(){
        initImageGrid();
        localData=((MemoryApplication)baseActivity.getApplication()).getCityData();
        time=(TextView) getView(R.id.time);
        time_hint=(TextView) getView(R.id.time_hint);
        weather_lay=getView(R.id.weather_lay);
        add_img_hint=(TextView) getView(R.id.add_img_hint);
        RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)add_img_hint.getLayoutParams();
        // The hint's left margin is a quarter of the screen width less 56dp, plus 14dp. For
        // example, on a 1080px screen where 56dp is 168px and 14dp is 42px, the margin is
        // (1080-168)/4+42 = 270px.
        lp.setMargins((SystemUtil.getWidth(baseActivity)- SystemUtil.dip2px(baseActivity,56))/4+SystemUtil.dip2px(baseActivity,14),0,0,0);
        add_img_hint.setLayoutParams(lp);
        location_address=(TextView) getView(R.id.location_address);
        location_address_hint=(TextView) getView(R.id.location_address_hint);
        img_num_hint=(TextView) getView(R.id.img_num_hint);
        weather_icon=(ImageView) getView(R.id.weather_icon);
        weather_tv=(TextView) getView(R.id.weather_tv);
        tp_title=(TextView) getView(R.id.tp_title);
        edit=(EditText) getView(R.id.edit);
        time_lay=getView(R.id.time_lay);
        location_lay=getView(R.id.location_lay);
        time_change=(TextView) getView(R.id.time_change);
        time.setOnClickListener(this);
        time_lay.setOnClickListener(this);
        location_lay.setOnClickListener(this);
        location_address.setOnClickListener(this);
        img_num_hint.setOnClickListener(this);
        // With more than one owner, the hint names the first of the first two members not marked
        // ismine, preferring their remark over their nickname, for example "说说你和【A】等3人的那些片段". In
        // every other case the hint is empty.
        if (tleid != null&&detilCommonHead!=null) {
            if(detilCommonHead.getOwnernum()>1){
                List<CommonData> commonlist = detilCommonList;
                String str;
                if (commonlist.get(0).ismine()) {
                    if (commonlist.get(1).getRemark() != null && !commonlist.get(1).getRemark().equals("")) {
                        str=commonlist.get(1).getRemark();
                    } else {
                        str=commonlist.get(1).getNickname();
                    }
                } else {
                    if (commonlist.get(0).getRemark() != null && !commonlist.get(0).getRemark().equals("")) {
                        str=commonlist.get(0).getRemark();
                    } else {
                        str=commonlist.get(0).getNickname();
                    }
                }
                if(str!=null&&!str.equals("")){
                    edit.setHint("说说你和【"+str+"】等"+detilCommonHead.getOwnernum()+"人的那些片段");
                }else {
                    edit.setHint("");
                }
            }else {
                edit.setHint("");
            }
        }else {
            edit.setHint("");
        }
        initDateDialog();
        // A latitude of "-200" means no location fix, so the user is asked to choose manually; if
        // the name is also missing it is set to the placeholder, so sumbit's name check still
        // passes.
        if (localData != null) {
            if((localData.getLatitude().equals("-200")&&localData.getName()==null)){
                localData.setName("故事发生在哪里？");
                location_address.setText("无法自动定位，请手动选择地址");
            }else {
                location_address.setText(localData.getLatitude().equals("-200")?"无法自动定位，请手动选择地址":localData.getCityName()+" "+localData.getAddress());
            }

        }else {
            location_address.setText("无法自动定位，请手动选择地址");
        }
        // The watcher shows the release_edit_bg background only while the text is empty and
        // removes it once anything is typed.
        edit.setFilters(new InputFilter[]{filter});
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().equals("")){
                    edit.setBackgroundResource(R.drawable.release_edit_bg);
                }else {
                    edit.setBackgroundDrawable(null);
                }
            }
        });
    }
    /**
     * Makes the toolbar's right text view the submit button and installs the toolbar as the action
     * bar with a custom back icon.
     */
    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar_lay);
        right = (TextView) toolbar.findViewById(R.id.right);
        right.setVisibility(View.VISIBLE);
        right.setText(getResources().getString(R.string.releas_right));
        right.setBackgroundResource(R.drawable.rdf438_radius40);
        right.setTextColor(getResources().getColor(R.color.white));
        right.setOnClickListener(this);
        // 初始化toolbar
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_r_50px);
        // Same exit as onBackPress except for the guide dismissal: save a draft when there is text
        // or a photo, log, start LockActivity if locked, then leave.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isHaveContent=false;
                // Counts as content only if the text is still non-empty after
                // PatternUtil.replaceBlank.
                isHaveContent=!PatternUtil.replaceBlank(edit.getText().toString()).equals("")?true:false;
                boolean isHaveImg=false;
                isHaveImg=mChooseList.size()==0?false:true;
                if(isHaveContent||isHaveImg){
                    back(edit.getText().toString());
                }
                baseActivity.log("306");
                if(isLock){
                    Intent it=new Intent(baseActivity, LockActivity.class);
                    baseActivity.startActivity(it);
                }
                baseActivity.back(ReleaseMainFragment.class);
            }
        });
    }

    /**
     * Replaces any stored draft with this text and the current time in milliseconds, which
     * setNomalData later compares against the clock.
     */
    private void back(String s){
        baseActivity.setTouchOutsideHid(false);
        helper.deleteContent();
        helper.addReleaseRealm(s,System.currentTimeMillis()+"");
        helper.close();
    }

    @Override
    public boolean onBackPress() {
        boolean isHaveContent=false;
        isHaveContent=!PatternUtil.replaceBlank(edit.getText().toString()).equals("")?true:false;
        boolean isHaveImg=false;
        isHaveImg=mChooseList.size()==0?false:true;
        // The listener is removed before dismissing, so none of its callbacks, including the one
        // that submits, run while leaving.
        if(nextmanager!=null){
           nextmanager.removeListener();
           nextmanager.dismiss();
       }
        if(isHaveContent||isHaveImg){
            back(edit.getText().toString());
        }
        baseActivity.log("306");
        if(isLock){
            Intent it=new Intent(baseActivity, LockActivity.class);
            baseActivity.startActivity(it);
        }
        baseActivity.back(ReleaseMainFragment.class);
        return true;
    }
    private void initImageGrid(){
        gridView=(WrapHeightGridView) getView(R.id.gridView);
        addImgGridAdapter=new AddImgGridAdapter(baseActivity,mChooseList,this);
        gridView.setAdapter(addImgGridAdapter);
    }

    @Override
    public void onShow() {
        // Runs each time the screen becomes visible, including on return from the photo and
        // address pickers, so the shared bundle keys are read again here.
        baseActivity.setTouchOutsideHid(true);
        if(getBundle().getBoolean("isLead")){
            // isLead is cleared only when the stored preference "0" holds 1.
            if(ToolUtil.getSahrePreferenceInt(baseActivity,"0")==1){
                getBundle().remove("isLead");
            }
        }
        initImageList();
        setNomalData();
    }

    /**
     * 设置文本，缓存的数据
     */
    private void setNomalData(){
        ReleaseRealm releaseRealm= helper.queryContent();
        if(releaseRealm!=null){
            /**
             * 判断编辑的时间是否超过三分钟
             */
            if((System.currentTimeMillis()-Long.valueOf(releaseRealm.getTime()))>60000*3){
                helper.deleteContent();
            }else {
                edit.setText(releaseRealm.getContent());
                edit.setSelection(releaseRealm.getContent().length());
            }
        }
        // cityData is the address sent back by ChooseAddressFragment. If the key is present but
        // null, the label falls back to localData; either way the weather request is refreshed and
        // the key removed.
        if(getBundle().containsKey("cityData")){
            cityData=(ChooseAddressData) getBundle().getSerializable("cityData");
            if(cityData!=null){
                location_address.setVisibility(View.VISIBLE);
                location_address.setText(cityData.getCityName()==null?""+ cityData.getName():cityData.getCityName()+" "+ cityData.getName());
                UiUtil.setImgToTextView(baseActivity, R.drawable.local_r_50px,location_address_hint,3);
                location_address_hint.setText("");
                weather_city_name=cityData.getCityName();
            }else {
                if(localData!=null){
                    location_address.setVisibility(View.VISIBLE);
                    location_address.setText(" "+(localData.getName()==null?localData.getCityName()+" ":localData.getName()));
                    weather_city_name=localData.getCityName();
                }
            }
            // Coordinates come from cityData first, then localData, and otherwise keep their
            // previous value.
            latlng=cityData!=null?cityData.getLatitude()+","+cityData.getLongitude():(localData!=null?localData.getLatitude()+","+localData.getLongitude():latlng);
            getWeather();
            getBundle().remove("cityData");
        }
    }

    @Override
    public void setData(Object data, int flag) {
        if(flag==1005 | flag==1053 | flag==1074){
            String tleid;
            boolean isShow = true;
            if(flag==1005|flag==1074){
                AddTimeLineResult data1=(AddTimeLineResult)data;
                tleid = data1.getTleid();
                TimeLineDataManager.getInstants().addNewDataToMap(tleid);
            }else{
                ArrayMap<String,String> map=(ArrayMap<String,String>)data;
                tleid=map.get("tleid");
                // The share option is the inverse of islogin: "true" gives show_share_key false,
                // and any other text gives true.
                boolean tisShow = Boolean.parseBoolean(map.get("islogin"));
                tisShow = !tisShow;
                isShow =tisShow;
                TimeLineDataManager.getInstants().addSameDataToMap(tleid,friendId);
            }
            // With no photos, the detail screen opens at once. With photos, it waits for the
            // upload and uses the id that the upload callback supplies.
            if(mChooseList==null||mChooseList.size()==0){
                baseActivity.setTouchOutsideHid(false);
                baseActivity.back(ReleaseMainFragment.class);
                Bundle bundle=new Bundle();
                bundle.putString("detailid", tleid);
                bundle.putInt("detailDataType",8);
                bundle.putBoolean("show_share_key",isShow);
                baseActivity.add(TimeLineDetailFragment.class, bundle);
                if(isLock){
                    Intent it=new Intent(baseActivity, LockActivity.class);
                    baseActivity.startActivity(it);
                }
            }else {
                final boolean isShow1 = isShow;
                final String finalTleid = tleid;
                // Loading indicator 1004 stays up until the upload's finish callback dismisses it.
                baseActivity.showLoding(1004,true);
                UpLoadManager.getInstance(baseActivity.getMemoryApplication()).addPhotoUpLoad(mChooseList, tleid, new UpLoadManager.FinishAddPhotoToServerListener() {
                    @Override
                    public void finish(final String id,final String creatTime) {
                            // Posted to the UI thread so the dialogs and fragment changes run on
                            // the main thread whichever thread calls finish.
                            baseActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(baseActivity.getMemoryApplication().getUserRealm().isActivity()){
                                        DialogUtil.creatAwardDialog(baseActivity,R.drawable.award3g).show();
                                    }
                                    baseActivity.setTouchOutsideHid(false);
                                    baseActivity.dissLoding(1004);
                                    baseActivity.back(ReleaseMainFragment.class);
                                    Bundle bundle=new Bundle();
                                    bundle.putString("detailid",id);
                                    bundle.putBoolean("show_share_key", isShow1);
                                    bundle.putInt("detailDataType",8);
                                    baseActivity.add(TimeLineDetailFragment.class, bundle);
                                    if(isLock){
                                        Intent it = new Intent(baseActivity, LockActivity.class);
                                        baseActivity.startActivity(it);
                                    }
                                }
                            });
                    }
                });
            }
        }
        if(flag==1104){
            // The icon is hidden when there is no data or the icon URL is empty, but the text is
            // still set whenever data exists.
            WeatherData wdata=(WeatherData) data;
            if(wdata==null||wdata.getWicon().equals("")){
                weather_icon.setVisibility(View.GONE);
            }else {
                weather_icon.setVisibility(View.VISIBLE);
            }
            if(wdata!=null){
                weather_tv.setText(wdata.getWeather());
                GlideImagSetUtil.nomalSetImgCenterCrop(wdata.getWicon(),weather_icon);
            }
        }
    }

    @Override
    public boolean errorResult(int flag, BaseResult baseResult) {
        if(flag==1005 || flag==1074){
            isRelease=true;
        }
        return super.errorResult(flag, baseResult);
    }

    /**
     * Seconds for the picked day at 08:00 local time; it stays 0 until a full day-level date is
     * set.
     */
    private long weather_timestamp = 0;
    private String weather_city_name = "";
    private String latlng="";
    /**
     * Sends nothing until a city name is known; the request carries the city, the timestamp and
     * the "lat,lng" string.
     */
    private void getWeather(){
        if(!ToolUtil.isEmpty(weather_city_name)){
            getData(1104, CreateArrayMap.getWeather(weather_city_name,weather_timestamp+"",latlng));
        }
    }

    /**
     * timeString is a seconds timestamp that TimeUnit turns into "yyyy-MM-dd" and splits into
     * year, month and day.
     */
    public void setTime(String timeString,boolean isChange){
        String[] temps=TimeUnit.TimeStamp2Date(timeString, "yyyy-MM-dd").split("-");

        int year= Integer.parseInt(temps[0]);
        int month=Integer.parseInt(temps[1]);
        int day=Integer.parseInt(temps[2]);
        // true comes from code setting the date and moves the wheels; false comes from the
        // dialog's own choice, where the wheels are already set, and adds the clock icon to the
        // hint.
        if(isChange){
            birthdayViewDialog.initDefulat(year+"",month+"",day+"");
        }
        if(!isChange){
            UiUtil.setImgToTextView(baseActivity,R.drawable.time_r_50px,time_hint,3);
        }
        // Ignore type "2" shows only the year, type "1" the year and month; only a full date shows
        // the day and triggers a weather request.
        if(birthdayViewDialog.isgetIngoreType("2")){
            time.setText(year+"年 "+DataUtils.timeInterval(baseActivity,timeString,"2"));
        }else if(birthdayViewDialog.isgetIngoreType("1")){
            time.setText(year+"年"+month+"月 "+DataUtils.timeInterval(baseActivity,timeString,"1"));
        }else {
            time.setText(year+"年"+month+"月"+day+"日  "+DataUtils.timeInterval(baseActivity,timeString,"0"));
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                // The date is rebuilt from the wheel strings as "dd/MM/yyyy 08:00:00" in the
                // default time zone; a parse failure is swallowed, and the weather is then not
                // refreshed.
                Date date = sdf.parse(birthdayViewDialog.getWheelString(BirthdayView.DAY)+"/"+birthdayViewDialog.getWheelString(BirthdayView.MONTH)+"/"+birthdayViewDialog.getWheelString(BirthdayView.YEAR)+" 08:00:00");
                weather_timestamp = date.getTime() / 1000;
                getWeather();
            }catch (Exception e){}
        }

    }

    private void initDateDialog() {
        // Created once; each choice made in the dialog comes back through setTime with isChange
        // false.
        if (birthdayViewDialog == null) {
            birthdayViewDialog=new BirthdayViewDialog(baseActivity);
            birthdayViewDialog.setChooseDissListener(new BirthdayView.ChooseDissListener() {
                @Override
                public void getChooesString(String timeStr) {
                    setTime(timeStr,false);
                }
            });
        }
    }
    /**
     * The chooser receives the current list and the release flags; the chosen list comes back
     * under imgList, which initImageList reads on the next onShow.
     */
    public void gotoChoosePhoto(){
        Bundle bundle=new Bundle();
        bundle.putSerializable("imgList", (Serializable) mChooseList);
        bundle.putBoolean("is_add_time_line",true);
        bundle.putBoolean("ReleaseAdd",true);
        baseActivity.add(ChoosePhotoFragment.class,bundle);
    }

    /**
     * Reloads the application's city data; the label and weather city change only while the
     * address is still automatic, but the coordinates and the weather request are always
     * refreshed.
     */
    public void loadLocation(){
        localData=((MemoryApplication)baseActivity.getApplication()).getCityData();
        if(!isEditLocation){
            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    location_address.setVisibility(View.VISIBLE);
                    location_address.setText(localData.getCityName()+" "+ localData.getAddress());
                    weather_city_name=localData.getCityName();
                }
            });
        }
        latlng=localData.getLatitude()+","+localData.getLongitude();
        getWeather();

    }

    /**
     * Opens the preview at the tapped item, falling back to index 0 when it is not in the list,
     * and copies the screen's remaining bundle keys along.
     */
    public void preLocationImgView(PhotoData data){
        preBundle.putSerializable("LocationImageList", (Serializable) mChooseList);
        preBundle.putSerializable("ChooseList", (Serializable) mChooseList);
        int index=mChooseList.indexOf(data);
        preBundle.putBoolean("is_add_time_line",true);
        if(index==-1){
            index=0;
        }
        preBundle.putInt("index",index);
        preBundle.putAll(getBundle());
        preBundle.putBoolean("ReleaseAdd",true);
        baseActivity.add(PreLocationImgFragment.class,preBundle);
    }

    /**
     * 防止重复提交
     */
    public synchronized void sysumbit(){
        if(isRelease){
            isRelease=false;
            sumbit();
        }
    }
    @Override
    public void onClick(View v) {
        Bundle bundle=new Bundle();
        switch (v.getId()){
            case R.id.time:
            case R.id.time_lay:
                birthdayViewDialog.show();
                break;
            case R.id.location_lay:
            case R.id.location_address:
                if(cityData==null){
                    bundle.putSerializable("cityAdressData",localData);
                }else {
                    bundle.putSerializable("cityAdressData",cityData);
                }
                baseActivity.add(ChooseAddressFragment.class,bundle);
                break;
            case R.id.img_num_hint:
                gotoAllLocationImgList();
                break;
            case R.id.right:
                // Needs a photo or text; only an exactly empty string is refused here, so text of
                // spaces alone passes this check.
                if(mChooseList.size()<=0&&edit.getText().toString().equals("")){
                    showToast("请选择照片或填写故事内容");
                }else {
                    sysumbit();

                }
                break;
        }
    }

    /**
     * Uses the picked cityData over localData; a missing address or name shows a toast and resets
     * isRelease so the user can try again.
     */
    public void sumbit(){
        ChooseAddressData data;
        if(cityData==null){
            data=localData;
        }else {
            data=cityData;
        }
        if(data==null||data.getName()==null){
            ToastUtils.showToast(baseActivity,"请选择地址");
            isRelease=true;
        }else {
            String timeState="";
            long epoch=0;
            String title="";
            try {
                SimpleDateFormat sdf ;
                // The date granularity decides both the time and the title. Year-only uses 1
                // January at 08:00 with title "Y年的故事"; year-and-month uses the 1st, for example
                // "01/M/Y 08:00:00" with title "Y年M月的故事"; a full date uses that day with title
                // "M月D日的故事".
                if(birthdayViewDialog.isgetIngoreType("2")){
                    timeState="2";
                    sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    Date date = sdf.parse("01/01/"+birthdayViewDialog.getWheelString(BirthdayView.YEAR)+" 08:00:00");
                    epoch=date.getTime()/1000;
                    title=birthdayViewDialog.getWheelString(BirthdayView.YEAR)+"年的故事";
                }else if(birthdayViewDialog.isgetIngoreType("1")){
                    timeState="1";
                    sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    Date date = sdf.parse("01/"+birthdayViewDialog.getWheelString(BirthdayView.MONTH)+"/"+birthdayViewDialog.getWheelString(BirthdayView.YEAR)+" 08:00:00");
                    epoch=date.getTime()/1000;
                    title=birthdayViewDialog.getWheelString(BirthdayView.YEAR)+"年"+birthdayViewDialog.getWheelString(BirthdayView.MONTH)+"月的故事";
                }else {
                    timeState="0";
                    sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    Date date = sdf.parse(birthdayViewDialog.getWheelString(BirthdayView.DAY)+"/"+birthdayViewDialog.getWheelString(BirthdayView.MONTH)+"/"+birthdayViewDialog.getWheelString(BirthdayView.YEAR)+" 08:00:00");
                    epoch=date.getTime()/1000;
                    title=birthdayViewDialog.getWheelString(BirthdayView.MONTH)+"月"+birthdayViewDialog.getWheelString(BirthdayView.DAY)+"日的故事";
                }
            }catch (Exception e){
                Log.e("time",e.getMessage());
            }
            // Passes this presenter along with the address, the date state, the epoch seconds as
            // text, the raw text, the title and the optional friend, task, tpid and ltype values.
            ToolUtil.release(this,data, timeState, epoch+"",edit.getText().toString(), title, friendId, tleid,tpid,ltype);
        }
    }



}
