/*
 * Drives a paged feed screen with a banner header. onRefresh, onLoadMore and gotoTopAndReflash
 * send request 1042 using the shared page counter, and setData, matched by the same flag numbers,
 * merges each result into list and bannerDataList before notifying the adapter. A floating button,
 * shown by setDialogData when the user lacks a phone or WeChat link, opens one reused dialog. That
 * dialog's button either opens BindingPhoneFragment or starts ShareSDK WeChat authorization, which
 * ends in bindingWx sending request 1051. init also shows a one-time first-run dialog and starts
 * an update check (1057), whose result may open an upgrade dialog.
 */
package com.renterio.memory.viewPreseneter;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renterio.memory.R;
import com.renterio.memory.adapter.FindAdapter;
import com.renterio.memory.allInterface.UpdateClickListener;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.base.MemoryListViewPresenter;
import com.renterio.memory.data.BannerData;
import com.renterio.memory.data.FindData;
import com.renterio.memory.data.TagDetailData;
import com.renterio.memory.data.UpgradeData;
import com.renterio.memory.data.UserData;
import com.renterio.memory.fragment.BindingPhoneFragment;
import com.renterio.memory.fragment.SearchFragment;
import com.renterio.memory.fragment.TopicFragment;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.view.TopBinnerView;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FindViewPresenter extends MemoryListViewPresenter implements View.OnClickListener,PlatformActionListener,SwipyRefreshLayout.OnRefreshListener {
    private FloatingActionButton actionButton;
    private Toolbar toolbar;
    private RenterioSwipyRefreshLayout listView;
    private List<TagDetailData> list = new ArrayList<>();
    private FindAdapter adapter;
    /**
     * Current feed page: refresh paths reset it to 1, load-more advances it before requesting, and
     * setData checks it to choose between replacing and appending.
     */
    private int page = 1;
    private int pagesize = 4;
    private TextView right,search_tv;
    private TopBinnerView head;
    private FindData findData;
    private List<BannerData> bannerDataList = new ArrayList<>();
    private UserData userData;
    /**
     * Set by setDialogData: true sends the dialog button to BindingPhoneFragment, false to WeChat
     * authorization.
     */
    private boolean isBindingPhone = false;
    private MaterialDialog materialDialog;
    private Dialog firstDialog;
    private TextView close;


    private int vCode;
    /**
     * Filled by checkUpdate before request 1057 goes out, because setData puts its versionName
     * into the upgrade dialog text when that result arrives.
     */
    private PackageInfo info;
    private MaterialDialog updateDialog;
    @Override
    public void init() {


        // First-run check: the intro dialog shows only while the PUBLISH_NAME preference is null
        // or empty, and storing a non-empty value right after makes later init calls skip it.
        if (ToolUtil.getSahrePreference(baseActivity,"PUBLISH_NAME")==null||ToolUtil.getSahrePreference(baseActivity,"PUBLISH_NAME").equals("")){
            firstDialog = DialogUtil.creatFirstDialog(baseActivity,false, true, 1);
            firstDialog.show();
            ToolUtil.setSharedPreference(baseActivity,"PUBLISH_NAME","PUBLISH_NAME");
        }

        initToolBar();
        initListView();
        // The binding dialog must exist before setDialogData runs, since that method writes into
        // its title, content and button views.
        creatBindingDialog();
        checkUpdate();
    }



    private void initListView(){
        listView = (RenterioSwipyRefreshLayout) getView(R.id.list);
        actionButton = (FloatingActionButton) getView(R.id.actionButton);
        initLinearView();
        adapter = new FindAdapter(list,baseActivity,this);
        head = new TopBinnerView(baseActivity);
        // The banner header is added before the adapter is set; setData fills it later through
        // head.setList.
        listView.addHeaderView(head);
        listView.setAdapter(adapter);
        listView.setHasViewPager(true);
        listView.setOnRefreshListener(this);

        actionButton.setOnClickListener(this);
    }

    private void initLinearView(){
        // A grid with a span count of 1 lays the feed out as a single column.
        listView.setLayoutManager(new GridLayoutManager(getInterface.getPresenterActivity(),1));
        listView.setHasFixedSize(true);
        // With no item animator, notifyDataSetChanged redraws rows without change animations.
        listView.setItemAnimator(null);
    }
    private void initToolBar(){
        toolbar= (Toolbar) getView(R.id.toolbar);
        // The search field and right text are hidden; search_tv opens SearchFragment through
        // onClick instead.
        toolbar.findViewById(R.id.search_ed).setVisibility(View.GONE);
        right = (TextView) toolbar.findViewById(R.id.right);
        search_tv = (TextView) toolbar.findViewById(R.id.search_tv);
        right.setVisibility(View.GONE);
        search_tv.setVisibility(View.VISIBLE);
        search_tv.setOnClickListener(this);
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.back();
            }
        });
    }

    @Override
    public void onShow() {
        userData = baseActivity.getMemoryApplication().getUserData();
        setDialogData();
        // Any bundle carrying a reflash key, whatever its value, scrolls the feed to the top and
        // reloads page 1.
        if (getBundle().containsKey("reflash")){
            gotoTopAndReflash();
        }
    }

    public void like(String id,String picid){
     getData(1009, CreateArrayMap.like(id,picid));
    }
    @Override
    public void setData(Object data, int flag) {
        // Every result stops the refresh spinner first, whatever flag it carries.
        stopRefresh();
        if (flag == 1051){
            // wxid and wxname were stored by bindingWx just before request 1051, so a binding
            // result copies them into the cached user, and setDialogData then hides the floating
            // button or switches it to the phone prompt.
            userData.setWxauthid(wxid);
            userData.setWxname(wxname);
            setDialogData();
        }
        if (flag == 1042){
            findData = (FindData) data;
            List<TagDetailData> temp =findData.getEvents();
            // Page 1 means a refresh, so old events and banners are dropped and the response
            // replaces them; on later pages both lists grow. For example, a refresh followed by
            // two load-mores leaves pages 1, 2 and 3 in order.
            if (page == 1){
                list.clear();
                bannerDataList.clear();
            }

            // A response without banners leaves bannerDataList unchanged, but the header is still
            // handed the current list.
            if (findData.getBanners() != null){
                bannerDataList.addAll(findData.getBanners());
            }
            head.setList(bannerDataList);
            list.addAll(temp);
            adapter.notifyDataSetChanged();
        }

        if (flag == 1045){
            if (data.equals("1")) {
                // likeindex is the row position stored by likeTopic; a response of "1" marks that
                // row liked, and any other value marks it unliked.
                list.get(likeindex).setIslike(true);
                showToast("点赞成功");
            }
            else {
                list.get(likeindex).setIslike(false);
                showToast("取消点赞成功");
            }
            adapter.notifyDataSetChanged();
        }

        if (flag == 1057){
            final UpgradeData upgradeData = (UpgradeData) data;

            // Nothing is shown unless a newer version is reported.
            if (upgradeData.isHasnew()){
                View view = View.inflate(baseActivity, R.layout.view_check_release,null);
                ((TextView)view.findViewById(R.id.content)).setText(String.format(baseActivity.getResources().getString(R.string.check_release_new_content),info.versionName,upgradeData.getVersion()));
                // Back can cancel the dialog only when the update is not forced.
                // autoDismiss(false) keeps it open after button presses, so closing it is left to
                // code holding updateDialog, such as the UpdateClickListener given it below.
                updateDialog = new MaterialDialog.Builder(baseActivity)
                        .titleGravity(GravityEnum.CENTER)
                        .titleColor(baseActivity.getResources().getColor(R.color.g424242))
                        .customView(view,false)
                        .contentGravity(GravityEnum.CENTER)
                        .title(R.string.check_release_new_title)
                        .autoDismiss(false)
                        .cancelable(!upgradeData.isforse())
                        .canceledOnTouchOutside(false)
                        .show();
                view.findViewById(R.id.update).setOnClickListener(new UpdateClickListener(upgradeData,baseActivity,updateDialog));
            }
        }
    }

    public void gotoTopic(String topid){
        // The topic screen opens only with a network connection; without one, a toast is shown
        // instead.
        if (!ToolUtil.isNetworkAvailable(baseActivity)) {
            ToastUtils.showToast(baseActivity, R.string.not_network);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("tpid",topid);
            baseActivity.add(TopicFragment.class, bundle);
        }
    }

    /**
     * Row index of the pending topic like; it stays -1 until likeTopic records a position.
     */
    private int likeindex = -1;
    public void likeTopic(String topid,int position){
        this.likeindex=position;
        getData(1045, CreateArrayMap.topiclike(topid));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn:
                if (isBindingPhone){
                    baseActivity.add(BindingPhoneFragment.class);
                }else {
                    // isRemove is true, so a valid stored WeChat account is removed first and a
                    // fresh authorization runs.
                    authorize(ShareSDK.getPlatform(Wechat.NAME), true);
                }
                // The dialog is dismissed in both branches, after the next screen or the
                // authorization has been started.
                materialDialog.dismiss();

                break;
            case R.id.actionButton:
                materialDialog.show();
                // setDialogData runs after show so the dialog text matches the current user data.
                setDialogData();
                break;
            case R.id.close:
                materialDialog.dismiss();
                break;
            case R.id.search_tv:
                baseActivity.add(SearchFragment.class);
                break;
        }
    }


    @Override
    public void onLoadMore() {
        // The page advances before the request, so the first load-more after a refresh asks for
        // page 2.
        page++;
        getData(1042, CreateArrayMap.getList(""+page,""+pagesize));
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData(1042, CreateArrayMap.getList(""+page,""+pagesize));
    }
    private TextView dialog_btn,dialog_title,dialog_content;

    private void creatBindingDialog(){
        // Built once; later calls keep the same dialog and its click listeners.
        if (materialDialog == null){
            materialDialog = new MaterialDialog.Builder(baseActivity)
                    .canceledOnTouchOutside(true)
                    .customView(R.layout.view_biding_dialog,false)
                    .build();
            dialog_btn= (TextView) materialDialog.findViewById(R.id.btn);
            dialog_title= (TextView) materialDialog.findViewById(R.id.dialogtitle);
            dialog_content= (TextView) materialDialog.findViewById(R.id.content);
            close= (TextView) materialDialog.findViewById(R.id.close);
            dialog_btn.setOnClickListener(this);
            close.setOnClickListener(this);
        }
    }

    private void setDialogData(){
        // The button starts hidden and stays hidden when userData is null or both the WeChat id
        // and phone are set.
        actionButton.setVisibility(View.GONE);
        if (userData != null){
            if (userData.getWxauthid()==null||userData.getWxauthid().equals("")){
                isBindingPhone = false;
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setImageDrawable(getResources().getDrawable(R.drawable.float_wx));
                dialog_content.setText(getResources().getText(R.string.binding_wx_hint));
                dialog_title.setText(getResources().getText(R.string.safe_binding_wx));
                dialog_btn.setText(getResources().getText(R.string.safe_binding_wx));
            }


            // The phone check comes second, so when both are missing the phone prompt overwrites
            // the WeChat one and isBindingPhone ends true.
            if (userData.getPhone()==null||userData.getPhone().equals("")){
                isBindingPhone = true;
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setImageDrawable(getResources().getDrawable(R.drawable.float_phone));
                dialog_content.setText(getResources().getText(R.string.binding_phone_hint));
                dialog_title.setText(getResources().getText(R.string.safe_binding_phone));
                dialog_btn.setText(getResources().getText(R.string.safe_binding_phone));
            }
        }
    }

    //微信认证
    private PlatformDb db;
    private String wxid,wxname;
    public void  authorize(Platform plat,boolean isRemove) {
        // Null platforms are ignored.
        if (plat == null) {
            return;
        }


        // A valid session with isRemove false and a stored user id binds at once from the stored
        // db. Every other case registers this class as listener and starts authorization, whose
        // outcome arrives in onComplete, onError or onCancel.
        if (plat.isValid()) {
            if (isRemove) {
                plat.removeAccount();
            } else {
                db = plat.getDb();
                String userId = plat.getDb().getUserId();
                if (userId != null) {
                    bindingWx(plat.getName());
                    return;
                }
            }
        }
        plat.SSOSetting(false);//设置false 表示使用客户端授权 true 表示使用网页授权

        plat.setPlatformActionListener(this);
        plat.authorize();
    }


    //绑定微信
    public void bindingWx(String plat){
        String type = "";
        String oauthId = "";
        // Only WeChat sets a type and reads the unionid; any other platform name sends an empty
        // type and id.
        if (plat.equals(Wechat.NAME)) {
            type = "1";
            oauthId =db.get("unionid");
        }
        String sex = db.getUserGender();
        // Gender becomes a code: null gives "0", "m" gives "1", and any other value gives "2".
        if (sex == null)
            sex = "0";
        else if (sex.equals("m"))
            sex = "1";
        else
            sex = "2";
        String name = db.getUserName();
        // Kept so setData can copy them into userData when result 1051 arrives.
        wxid = oauthId;
        wxname = name;
        CreateArrayMap.authorize(oauthId, type, name, db.getUserIcon(), sex);

        getData(1051, CreateArrayMap.binding("10",oauthId,name));
    }

    @Override
    public void onCancel(Platform arg0, int arg1) {
        ((MemoryBaseFragment)getInterface.getPresenterFragment()).dissLoding(1024);
    }

    @Override
    public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
        // The authorized platform's db replaces any earlier one before bindingWx reads it.
        db = arg0.getDb();
        bindingWx(arg0.getName());
    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {
        // On failure the account is removed so the next attempt starts fresh, and the loading
        // state 1024 is dismissed as in onCancel.
        arg0.removeAccount();
        ((MemoryBaseFragment)getInterface.getPresenterFragment()).dissLoding(1024);
    }

    public void checkUpdate(){
        // The request carries os "2" and the installed versionCode; if the package lookup throws,
        // nothing is sent and no update dialog can appear.
        try {
            PackageManager manager = baseActivity.getPackageManager();
            info = manager.getPackageInfo(baseActivity.getPackageName(), 0);
            vCode = info.versionCode;
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("os", "2");
            map.put("code", "" + vCode);
            getData(1057, map);
        } catch (Exception e) {
        }
    }

    @Override
    public void stopRefresh() {
        listView.setRefreshing(false);
    }

    public void gotoTopAndReflash(){
        // Scrolls up and resets to page 1, so setData replaces the list instead of appending.
        listView.scrollToTop();
        page = 1;
        getData(1042, CreateArrayMap.getList(""+page,""+pagesize));
    }
}
