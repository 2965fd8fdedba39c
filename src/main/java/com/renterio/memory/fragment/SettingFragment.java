/*
 * Drives the settings screen. initView wires the rows of fragment_setting to one shared click
 * handler, reads the installed version code and name, and builds the cache-clear and permission
 * dialogs once, so later clicks only show them. Navigation rows push other fragments through
 * baseactivity.add. The check-update and logout rows call getData with flags 1033 and 1025, and
 * the matching branches of setData handle those flags. The fragment is also the share dialog's
 * listener: its channel callbacks share the app logo bitmap through ShareUtil, and CacheThread
 * with CacheRunnable computes the cache size off the UI thread and posts it to catch_tv.
 */
package com.renterio.memory.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import androidx.collection.ArrayMap;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.renterio.memory.R;
import com.renterio.memory.allInterface.ShareDialogListener;
import com.renterio.memory.allInterface.UpdateClickListener;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.data.SettingImgNum;
import com.renterio.memory.data.UpgradeData;
import com.renterio.memory.myrealm.UserRealm;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.ui.MemoryApplication;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.FileHelper;
import com.renterio.memory.util.ShareUtil;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.tool.ToolUtil;

/**
 * 设置页面
 */
public class SettingFragment extends MemoryBaseFragment implements View.OnClickListener, ShareDialogListener {

    /**
     * Shows the cache size text; it is written only on the UI thread, by CacheRunnable.
     */
    private TextView catch_tv;
    /**
     * Confirmation dialog built once in initView and shown by the setting_clear row.
     */
    private MaterialDialog catchDialog;
    private TextView vname;
    private PackageInfo info;
    /**
     * Installed versionCode, sent as the "code" parameter of the update check; it stays 0 if the
     * package lookup throws.
     */
    private int vCode;
    /**
     * Dialog built from the latest 1033 result and handed to UpdateClickListener together with
     * that result.
     */
    private MaterialDialog updateDialog;
    private UpgradeData upgradeData;
    /**
     * App logo bitmap, passed as the image argument of each ShareUtil.shareApp call in this
     * fragment.
     */
    private Bitmap bitmap;
    private UserRealm userData;
    private SettingImgNum imgNumData;
    private TextView title;
    private Toolbar toolbar;
    /**
     * Permission prompt built once; its open_permission button reports clicks to this fragment's
     * onClick.
     */
    private Dialog permissionDialog;
    private View setting_push;


    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_setting;
    }


    /**
     * Runs once the layout exists. Every clickable row reports to onClick, so a new row needs both
     * a registration here and a case there.
     */
    @Override
    protected void initView() {
        userData = baseactivity.getMemoryApplication().getUserRealm();
        initToolBar();
        catch_tv= (TextView) getView(R.id.catch_tv);
        vname = (TextView) getView(R.id.vname);
        getView(R.id.setting_about).setOnClickListener(this);
        getView(R.id.setting_suggest).setOnClickListener(this);
        getView(R.id.contact_us).setOnClickListener(this);
        getView(R.id.setting_push).setOnClickListener(this);
        getView(R.id.setting_exit_login).setOnClickListener(this);
        getView(R.id.setting_invite).setOnClickListener(this);
        getView(R.id.setting_check).setOnClickListener(this);
        getView(R.id.setting_clear).setOnClickListener(this);
        getView(R.id.open_business_card_lay).setOnClickListener(this);
        // Hides the cache-clear row and its divider. The row keeps its listener, so making it
        // visible again is enough to reach catchDialog.
        getView(R.id.setting_clear_line).setVisibility(View.GONE);
        getView(R.id.setting_clear).setVisibility(View.GONE);
        try {
            // Flag 0 requests no extra package data; only versionCode and versionName are read
            // from the result.
            info = baseactivity.getPackageManager().
                    getPackageInfo(baseactivity.getPackageName(), 0);
            vCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The installed versionName is inserted into the versionName format resource as its single
        // argument.
        vname.setText(String.format( getResources().getString(R.string.versionName), info.versionName));
        // The logo is decoded once here and reused for every share instead of being loaded per
        // click.
        BitmapDrawable dr = (BitmapDrawable) getResources().getDrawable(R.drawable.app_logo);
        bitmap = dr.getBitmap();


        catchDialog = DialogUtil.creatNomalDialog(baseactivity,getString(R.string.wipe_cache_partition_content),
                getString(R.string.wipe_cache_partition_title), "取消",
                "确定", null,  new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Shows loading under id 11003; the same id is passed to dissLoding once
                        // clearing ends.
                        showLoding(11003, true);

                        // Glide's clearDiskCache must run off the main thread, hence the worker
                        // thread. The dismiss and the toast are posted back with runOnUiThread
                        // because views may only be touched on the UI thread.
                        new Thread(){
                            @Override
                            public void run() {
                                Glide.get(baseactivity).clearDiskCache();
                                // Started only after clearDiskCache returns, so the recomputed
                                // size reflects the cleared cache.
                                new CacheThread().start();
                                baseactivity.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        dissLoding(11003);
                                        ToastUtils.showToast(baseactivity, "数据已清除");
                                    }
                                });
                            }
                        }.start();
                    }
                });

        // The cast requires the host activity to be a MainActivity; any other host throws
        // ClassCastException here.
        permissionDialog = DialogUtil.creatGetPermissionDialog((MainActivity) baseactivity, getResources().getString(R.string.permission_name_open), getResources().getString(R.string.permission_hint_open), R.drawable.permission_open);

        permissionDialog.findViewById(R.id.open_permission).setOnClickListener(this);

    }

    /**
     * Installs the toolbar as the support action bar and turns off its built-in title, because the
     * separate title TextView shows the page name. The navigation icon calls baseactivity.back().
     */
    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) getView(R.id.title);
        title.setText(getResources().getString(R.string.mine_setting));
        title.setTextColor(getResources().getColor(R.color.g424242));  //标题颜色
        title.setOnClickListener(this);
        if (toolbar != null) {
            baseactivity.setSupportActionBar(toolbar);
        }
        baseactivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_r_50px);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseactivity.back();
            }
        });
    }


    /**
     * Recomputes the cache size every time the page is shown, so the label follows changes made on
     * other pages.
     */
    @Override
    public void onShow() {
        super.onShow();
        new CacheThread().start();
    }


    /**
     * Single click handler for the rows registered in initView and for the permission dialog's
     * button. Each case either pushes a fragment, shows a prebuilt dialog or starts a request.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.setting_user_info:
                baseactivity.add(UserInfoFragment.class);//用户信息
                break;
            case R.id.setting_all_originalimg:
                baseactivity.add(SettingClearSpaceFragment.class);//清除空间
                break;
            case R.id.setting_safe:
                baseactivity.add(SafeFragment.class);//安全设置
                break;
            // This fragment is passed as the ShareDialogListener, so the dialog's callbacks arrive
            // at the share methods below.
            case R.id.setting_invite://推荐好友
                DialogUtil.initShareDialog(baseactivity,this, 3).show();
                break;
            // Dismisses the prompt before leaving, then opens the general system Settings screen
            // rather than this app's own page.
            case R.id.open_permission://跳转权限设置页面
                permissionDialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
                break;
            case R.id.setting_push://打开权限
                permissionDialog.show();
                break;
            case R.id.setting_about://关于软件
                baseactivity.add(AboutFragment.class);//关于应用
                break;
            case R.id.setting_suggest://反馈建议
                baseactivity.add(SuggestFragment.class);//意见反馈
                break;
            case R.id.contact_us://联系我们
                baseactivity.add(ContactFragment.class);//联系我们
                break;
            case R.id.setting_clear:
                catchDialog.show();
                break;
            // Both values are sent as strings; with a versionCode of 15 the map holds os=2 and
            // code=15. setData handles the answer under flag 1033.
            case R.id.setting_check:
                ArrayMap map = new ArrayMap();
                map.put("os", "2");
                map.put("code", vCode + "");
                getData(1033, map);
                break;
            case R.id.setting_exit_login:


                // Confirming sends request 1025, and cancelling does nothing further. The actual
                // logout happens in the 1025 branch of setData.
                MaterialDialog  loginOutDialog=  DialogUtil.creatNomalDialog((MainActivity) baseactivity,
                        "确定要退出登录？","取消",
                        "确定", null,  new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                getData(1025);
                            }
                        });
                loginOutDialog.show();
                break;

            default:
                break;
        }
    }

    /**
     * Receives request results keyed by the flag that was passed to getData. Flags other than 1025
     * and 1033 fall through with no effect.
     */
    @Override
    public void setData(Object data, int flag) {
        // 1025: 退出登录
        if (flag == 1025) {
            // The host must be a MainActivity. The application then sends the user back to login
            // through that activity.
            MainActivity activity = (MainActivity) getPresenterActivity();
            MemoryApplication application=activity.getBaseApplication();
            application.backToLogin(activity);
        }
        // 1033: 检查更新
        if (flag == 1033) {
            // For this flag, data must be an UpgradeData; the cast fails otherwise.
            upgradeData = (UpgradeData) data;
            if (upgradeData.isHasnew()) {
                View view = View.inflate(baseactivity, R.layout.view_check_release, null);
                ((TextView) view.findViewById(R.id.content)).setText(String.format(baseactivity.getResources().getString(R.string.check_release_new_content), upgradeData.getNowVersion(), upgradeData.getVersion()));
                // The dialog is shown before the update button is set up. Because the button lives
                // in the custom view, later changes to it still appear.
                updateDialog = new MaterialDialog.Builder(baseactivity)
                        .titleGravity(GravityEnum.CENTER)
                        .titleColor(baseactivity.getResources().getColor(R.color.g424242))
                        .customView(view, false)
                        .contentGravity(GravityEnum.CENTER)
                        .title(upgradeData.getDescription()).show();
                // An empty button label hides the update button. It still receives the empty text
                // and the listener, but it cannot be tapped while it is gone.
                if (upgradeData.getUpdateBtn().equals("")) {
                    view.findViewById(R.id.update).setVisibility(View.GONE);
                }
                ((TextView) view.findViewById(R.id.update)).setText(upgradeData.getUpdateBtn());
                view.findViewById(R.id.update).setOnClickListener(new UpdateClickListener(upgradeData, baseactivity, updateDialog));


            } else {
                // No newer version, so a plain dialog with a fixed title and content is shown.
                // String.format gets no arguments, so the resource text is used as written.
                new MaterialDialog.Builder(baseactivity)
                        .content(String.format(baseactivity.getResources().getString(R.string.check_release_not_new_content)))
                        .titleGravity(GravityEnum.CENTER)
                        .titleColor(baseactivity.getResources().getColor(R.color.g424242))
                        .contentGravity(GravityEnum.CENTER)
                        .title(R.string.check_release_not_new_title)
                        .show();
            }
        }
    }
    /**
     * Carries a computed size string to the UI thread and writes it into catch_tv. It is only
     * posted through runOnUiThread.
     */
    class CacheRunnable implements Runnable {
        private String st="";

        public CacheRunnable(String st) {
            this.st = st;
        }

        @Override
        public void run() {
            catch_tv.setText(st);

        }
    }


    /**
     * Computes the cache size through FileHelper off the UI thread and then posts it. Any
     * exception is printed, and the label keeps its previous text.
     */
    class CacheThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                String cache = FileHelper.getCacheSize(baseactivity.getBaseApplication());
                baseactivity.runOnUiThread(new CacheRunnable(cache));
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Shares to WeChat only when the app is installed; otherwise it shows the wx_not_install toast
     * and leaves the dialog open.
     */
    @Override
    public void wxShareClick(Dialog dialog, int type) {
        String title,content,url;
        if (ToolUtil.isWeixinAvilible(baseactivity)) {
            title = getResources().getString(R.string.app_share_title);
            content = getResources().getString(R.string.app_share_content);
            url = "http://www.share-host.example/V3/share/share/shareurl";
            new ShareUtil().shareApp( baseactivity, bitmap, title, url, Wechat.NAME, content, dialog);
        } else {
            ToastUtils.showToast(baseactivity, baseactivity.getResources().getString(R.string.wx_not_install));
        }
    }

    /**
     * Shares to WeChat Moments without the install check that wxShareClick performs.
     */
    @Override
    public void wxFriendsShareClick(Dialog dialog, int type) {
        String title,content,url;
        title = getResources().getString(R.string.app_share_title);
        content = getResources().getString(R.string.app_share_content);
        url = "http://www.share-host.example/V3/share/share/shareurl";

        new ShareUtil().shareApp(baseactivity, bitmap, title, url, WechatMoments.NAME, content, dialog);
    }

    @Override
    public void blogShareClick(Dialog dialog, int type) {
        String title,content;
        title = getResources().getString(R.string.app_share_title);
        content = getResources().getString(R.string.app_share_content);
    }

    /**
     * Follows the same flow as wxShareClick, but checks for the QQ client and shares with QQ.NAME.
     */
    @Override
    public void qqhareClick(Dialog dialog, int type) {
        String title,content,url;
        if (ToolUtil.isQQClientAvailable(baseactivity)) {
            title = getResources().getString(R.string.app_share_title);
            content = getResources().getString(R.string.app_share_content);
            url = "http://www.share-host.example/V3/share/share/shareurl";

            new ShareUtil().shareApp( baseactivity, bitmap, title, url, QQ.NAME, content, dialog);
        } else {
            ToastUtils.showToast(baseactivity, baseactivity.getResources().getString(R.string.qq_not_install));
        }

    }

    @Override
    public void firendsClick(Dialog dialog, int type) {

    }


}
