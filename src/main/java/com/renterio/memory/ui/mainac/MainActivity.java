/*
 * Main screen that hosts five tab fragments under a navigation bar, and the hub that starts,
 * watches and stops background backup work. initView registers receivers, media observers and the
 * event bus, initialises databases and SDKs, shows the backup tab and sends two server requests;
 * onDestroy undoes those registrations, so the two stay paired. Tab clicks from MainFragmentTable
 * go through setCurrentFragment, which creates each fragment once, keeps it in fragmentMap and
 * hides all but the chosen one. Integer keys arriving in onEventOberver start upload or sync
 * services, refresh the tab badge, take or release the wake lock, or log the user out. Back during
 * a running upload opens BUPPromptDialog, whose callback stops the upload service and finishes the
 * activity.
 */
package com.renterio.memory.ui.mainac;

import android.Manifest.permission;
import android.animation.LayoutTransition;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.ui.MemoryApplication;
import com.renterio.memory.api.callback.noticesearch.OnNoticeNumListener;
import com.renterio.memory.api.callback.upload.OnVersionCheckListener;
import com.renterio.memory.api.dao.base.GenDaoManager;
import com.renterio.memory.api.dao.utils.CADaoUtils;
import com.renterio.memory.api.dao.utils.MergeDaoUtils;
import com.renterio.memory.api.dao.utils.NativeDaoUtils;
import com.renterio.memory.api.data.noticesearch.NoticeNumInfo;
import com.renterio.memory.api.data.upload.VersionCheckInfo;
import com.renterio.memory.api.https.noticesearch.NoticeNumRequest;
import com.renterio.memory.api.https.upload.VersionCheckRequest;
import com.renterio.memory.api.imsdk.IMApi;
import com.renterio.memory.api.utils.AppUtils;
import com.renterio.memory.api.utils.LocationUtils;
import com.renterio.memory.api.utils.UserUtils;
import com.renterio.memory.api.utils.loader.PictureLoaderUtils;
import com.renterio.memory.api.utils.loader.VideoLoaderUtils;
import com.renterio.memory.api.utils.store.BackupsStore;
import com.renterio.memory.api.utils.store.LoadStore;
import com.renterio.memory.manager.DownloadCompleteReceiver;
import com.renterio.memory.manager.MediaContentObserver;
import com.renterio.memory.manager.NetworkStateReceiver;
import com.renterio.memory.manager.NoticeManager;
import com.renterio.memory.manager.ThreadPoolManager;
import com.renterio.memory.ui.cloudalbum.CloudAlbumFragment;
import com.renterio.memory.ui.clouds.CloudSetFragment;
import com.renterio.memory.ui.clouds.dialogs.CommonDialog;
import com.renterio.memory.ui.friends.FriendFragment;
import com.renterio.memory.ui.mine.MineFragment;
import com.renterio.memory.ui.splash.SplashActivity;
import com.renterio.memory.ui.storys.StoryFragment;
import com.renterio.memory.utils.ExitDoubleClick;
import com.renterio.memory.utils.UISkipUtils;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.api.data.EventOberserInfo;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.base.activity.BaseActivity;
import com.frame.library.base.dialogs.BaseDialogFragment;
import com.frame.library.utils.EventUtils;
import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as its own listener both for the exit choice in BUPPromptDialog and for tab clicks on the
 * bottom table.
 */
public class MainActivity extends BaseActivity implements BUPPromptDialog.OnBUPPromptListener, MainFragmentTable.OnTableItemClickListener {

    private FragmentManager fragmentManager;
    /**
     * Tab position to its fragment; each fragment is created once and reused, so switching tabs
     * only hides and shows existing fragments.
     */
    private HashMap<Integer, Fragment> fragmentMap;

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.main_fragment_table)
    MainFragmentTable mainFragmentTable;
    @BindView(R.id.root_View)
    ViewGroup rlPage;

    private NetworkStateReceiver networkChangeReceiver;
    private DownloadCompleteReceiver downReceiver;


    /**
     * Created in initView, acquired on the upload-start events and released on event 100022 or in
     * onDestroy.
     */
    private PowerManager.WakeLock wakeLock;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // Turns on the CHANGING animation so children of the root view animate to their new bounds
        // when the layout changes, such as when the navigation bar turns GONE on the mine tab.
        rlPage.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        navigationView.setIvLeft(R.mipmap.ic_nav_ling);
        navigationView.setTvTitle("备份");
        navigationView.setIvRight(R.mipmap.ic_nav_search);
        // The badge starts from the stored count; updateNoticeNum replaces it once the server
        // replies.
        navigationView.setIvLeftRedCirNum(LoadStore.getInstances().getNoticeNum());
        //注册网络变化监听
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetworkStateReceiver();
        // Both receivers are unregistered in onDestroy, which calls unregisterReceiver
        // unconditionally.
        registerReceiver(networkChangeReceiver, filter);

        //注册下载完成监听
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        downReceiver = new DownloadCompleteReceiver();
        registerReceiver(downReceiver, filter1);

        //注册接收事件监听
        EventUtils.getInstances().registerEvent(this);

        //建立数据库表
        GenDaoManager.getInstances().createGenDao();
        //根据拼音搜索
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(this)));
        NoticeManager.getInstance().createNoticeManger(this);
        IMApi.getInstance().init(MemoryApplication.getContext());
        fragmentManager = getSupportFragmentManager();
        mainFragmentTable.setOnTableItemClickListener(this);
        // Shows the backup tab first; setCurrentFragment needs fragmentManager, assigned just
        // above and again inside initMainFragment.
        initMainFragment();

        UISkipUtils.startSyncServerService(this);
        // Resets the count of screen-off reminders, so each start of this activity allows up to
        // five of them again in event 100037.
        LoadStore.getInstances().setUploadRemindPrompt(0);
        BackupsStore.getInstance().setMergeOverall(false);
        VideoLoaderUtils.getInstance().initLoader(this);
        PictureLoaderUtils.getInstance().initLoader(this);

        logger.w("MainActivity --> initView!!");
        updateNoticeNum();
        checkAppUpdate();

        //监听相册
        albumObserver = new MediaContentObserver(handler, 1, getContentResolver());
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                false,
                albumObserver);
        videoOberver = new MediaContentObserver(handler, 2, getContentResolver());
        getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                false,
                videoOberver);

        //备份时保持唤醒
        wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP |
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK, getClass().getSimpleName());


        int nativeSize = CADaoUtils.getInstance().getCATotalSize();
        int serverSize = LoadStore.getInstances().getCloudAlbumCount();
        logger.test_i(" mainac --> ", nativeSize + " ** " + serverSize);
        // Sets the cloud-album merge flag when the server count exceeds the local count by fewer
        // than 100, e.g. server 350 and local 300 gives 50; a local count above the server's gives
        // a negative difference and also sets it.
        if ((serverSize - nativeSize) < 100) {
            MergeDaoUtils.getInstance().setMergeCloudAlbum(true);
        }
        //修正账号
        if (LoadStore.getInstances().getLoginType() == 3) {
            LoadStore.getInstances().setAccount(UserUtils.getInstances().getUserInfo().getPhone());
        }

        // Initialises the analytics SDK with the channel from AppUtils and the phone device type
        // before onResume reports to MobclickAgent.
        UMConfigure.init(MemoryApplication.getContext(), "YOUR_UMENG_APP_KEY", AppUtils.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, null);


        //如果没有定位权限，启动时授权
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION}, 100);
            } else {
                locationStep();
            }
        } else {
            locationStep();
        }

    }

    private void initMainFragment() {
        fragmentManager = getSupportFragmentManager();
        // Starts from an empty map, so the first setCurrentFragment call creates and adds the
        // backup fragment.
        fragmentMap = new HashMap<>();
        mainFragmentTable.setOnTableItemClickListener(this);
        setCurrentFragment(MainFragmentTable.TABLE_BACK_UP);
    }

    /**
     * Highlights position in the table, adds its fragment if new, hides every known fragment and
     * shows the chosen one in a single transaction, then sets the bar title or hides the bar for
     * the mine tab. position must be one of the five table constants, since the shown fragment is
     * looked up by it.
     */
    public void setCurrentFragment(int position) {
        mainFragmentTable.setMixedStatus(position);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Must run before the hide loop so a newly created fragment is in fragmentMap and is added
        // in the same transaction.
        createFragment(position, transaction);
        // Hiding all, the target included, and then showing the target leaves the same end state
        // whichever tab was visible before.
        for (Map.Entry<Integer, Fragment> entry : fragmentMap.entrySet()) {
            transaction.hide(entry.getValue());
        }
        transaction.show(fragmentMap.get(position));
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, at the cost of the change not being kept if the state is restored.
        transaction.commitAllowingStateLoss();

        switch (position) {
            case MainFragmentTable.TABLE_BACK_UP:
                if (navigationView.getVisibility() != View.VISIBLE) {
                    navigationView.setVisibility(View.VISIBLE);
                }
                navigationView.setTvTitle("备份");
                break;
            case MainFragmentTable.TABLE_CLOUD_ALBUM:
                if (navigationView.getVisibility() != View.VISIBLE) {
                    navigationView.setVisibility(View.VISIBLE);
                }
                navigationView.setTvTitle("云相册");
                break;
            case MainFragmentTable.TABLE_STORY:
                if (navigationView.getVisibility() != View.VISIBLE) {
                    navigationView.setVisibility(View.VISIBLE);
                }
                navigationView.setTvTitle("故事");
                break;

            case MainFragmentTable.TABLE_FRIEND:
                if (navigationView.getVisibility() != View.VISIBLE) {
                    navigationView.setVisibility(View.VISIBLE);
                }
                navigationView.setTvTitle("好友");
                break;
            case MainFragmentTable.TABLE_MINE:
                // The mine tab is the only one that hides the navigation bar; every other case
                // makes it visible again before setting the title.
                navigationView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    //创建碎片
    private void createFragment(int position, FragmentTransaction transaction) {
        // Keeps the map non-null even if called before initMainFragment.
        if (fragmentMap == null)
            fragmentMap = new HashMap<>();
        // An existing entry means its fragment was already added to body_frame, and adding it
        // twice is not allowed, so nothing else happens.
        if (fragmentMap.containsKey(position)) {
            return;
        }
        switch (position) {
            case MainFragmentTable.TABLE_BACK_UP:
                CloudSetFragment cloudSetFragment = new CloudSetFragment();
                fragmentMap.put(position, cloudSetFragment);
                break;
            case MainFragmentTable.TABLE_CLOUD_ALBUM:
                CloudAlbumFragment cloudAlbumFragment = new CloudAlbumFragment();
                fragmentMap.put(position, cloudAlbumFragment);
                break;
            case MainFragmentTable.TABLE_STORY:
                StoryFragment storyFragment = new StoryFragment();
                fragmentMap.put(position, storyFragment);
                break;
            case MainFragmentTable.TABLE_FRIEND:
                FriendFragment friendFragment = new FriendFragment();
                fragmentMap.put(position, friendFragment);
                break;
            case MainFragmentTable.TABLE_MINE:
                MineFragment mineFragment = new MineFragment();
                fragmentMap.put(position, mineFragment);
                break;
            default:
                break;
        }
        // The add joins the caller's transaction; setCurrentFragment commits it along with the
        // hide and show steps.
        transaction.add(R.id.body_frame, fragmentMap.get(position));

    }

    @Override
    public void tableItemClick(View view, int position) {
        // Every tab click logs into IM again with the stored id and signature, as onResume also
        // does.
        IMApi.getInstance().loginIM(UserUtils.getInstances().getIMId(), UserUtils.getInstances().getIMSign());
        switch (position) {
            case MainFragmentTable.TABLE_BACK_UP://云备份
                setCurrentFragment(position);
                // Only the backup tab also broadcasts event 100031 after switching.
                EventUtils.getInstances().sendEvent(100031);
                break;
            case MainFragmentTable.TABLE_CLOUD_ALBUM://云相册
                setCurrentFragment(position);
                break;
            case MainFragmentTable.TABLE_STORY://故事
                setCurrentFragment(position);
                break;
            case MainFragmentTable.TABLE_FRIEND://好友
                setCurrentFragment(position);
                break;
            case MainFragmentTable.TABLE_MINE://我的
                setCurrentFragment(position);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.title_left_iv, R.id.title_right_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_iv:
                UISkipUtils.startSearchOverallAct(this);
                break;
            case R.id.title_left_iv:
                UISkipUtils.startNoticeDynamicAct(this);
                // Opening the notice screen clears both the stored count and the badge, then
                // broadcasts 100020 as updateNoticeNum also does.
                LoadStore.getInstances().setNoticeNum(0);
                navigationView.setIvLeftRedCirNum(0);
                EventUtils.getInstances().sendEvent(100020);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                // Only the first result is checked, which is coarse location in the order initView
                // requested; an empty or denied result leaves location off.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locationStep();
                }
                break;
        }
    }

    private void locationStep() {
        LocationUtils.getInstance().initLocation();
    }

    /**
     * Runs the count query from NativeDaoUtils on a pool thread and hands the result to
     * setMixedFiveBage on the main thread; the shared executor keeps it from waiting behind other
     * AsyncTasks on the default serial executor.
     */
    private class AsyncRelSpaceTask extends AsyncTask<String, Boolean, Integer> {

        @Override
        protected Integer doInBackground(String... params) {
            return NativeDaoUtils.getInstance().queryCloudCount();
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            mainFragmentTable.setMixedFiveBage(integer);
        }
    }

    @Override
    public void onEventOberver(int key, EventOberserInfo baseEvent) {
        super.onEventOberver(key, baseEvent);

        switch (key) {
            case 100015:
                setCurrentFragment(MainFragmentTable.TABLE_STORY);
                break;
            case 100017:
            case 100018:
            case 100026:
                logger.i(" ---------------- start Upload Server -----------------");
                try {
                    // The isHeld check keeps repeated start events from stacking acquisitions; an
                    // exception is logged and the upload service still starts.
                    if (wakeLock != null && !wakeLock.isHeld()) {
                        wakeLock.acquire();
                    }
                } catch (Exception e) {
                    logger.w(e);
                }
                UISkipUtils.startUploadFileService(MainActivity.this);
                // Each start also refreshes the table badge in the background.
                new AsyncRelSpaceTask().executeOnExecutor(ThreadPoolManager.getInstance().getExecutor());
                break;
            case 100023://设置备份标记并启动上传
                // The run flag is stored before the service starts.
                BackupsStore.getInstance().setUploadRunFlag(true);
                UISkipUtils.startUploadFileService(MainActivity.this);
                break;

            case 100025:
            case 100029:
                new AsyncRelSpaceTask().executeOnExecutor(ThreadPoolManager.getInstance().getExecutor());
                break;

            case 100021:
                logger.i(" ---------------- BUP OVerAll -----------------");
                UISkipUtils.startSyncServerService(MainActivity.this);
                new AsyncRelSpaceTask().executeOnExecutor(ThreadPoolManager.getInstance().getExecutor());
                break;

            case 100022:
                try {
                    // Release only when held, since releasing a lock that is not held throws;
                    // onDestroy does the same check.
                    if (wakeLock != null && wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                } catch (Exception e) {
                    logger.w(e);
                }
                break;
            case 100036:
                // Logout: releases the database, clears the login flag and user data, starts
                // SplashActivity in a new task with flag -101, then kills this process.
                GenDaoManager.getInstances().release();
                LoadStore.getInstances().setLogin(false);
                UserUtils.getInstances().reset();
                Intent intent = new Intent(MainActivity.this, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("flag", -101);
                startActivity(intent);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                finish();
                break;
            case 100037:
                // Only for devices whose brand matches this string ignoring case; values 0 through
                // 4 show the dialog and store num + 1, so with the reset in initView it appears at
                // most five times per launch.
                if (AppUtils.getBrand().equalsIgnoreCase("HUAWEI")) {
                    int num = LoadStore.getInstances().getUploadRemindPrompt();
                    if (num < 5) {
                        CommonDialog dialog = new CommonDialog();
                        dialog.setTitle("提示：")
                                .setDetails("息屏后备份可能暂停！\n解决方案：为手机插上电源\n最佳方案：点击下方去设置")
                                .setCancelTxt("忽略")
                                .setEnterTxt("去设置")
                                .setOnCommonDialogListener(new CommonDialog.OnCommonDialogListener() {
                                    @Override
                                    public void onCommonDialogClick(BaseDialogFragment dialogFragment, boolean isEnter) {
                                        if (isEnter) {
                                            // Only the enter choice leads anywhere; ignoring just
                                            // closes the dialog.
                                            UISkipUtils.startNonStopHW(MainActivity.this);
                                        }
                                    }
                                }).show(getSupportFragmentManager());
                        LoadStore.getInstances().setUploadRemindPrompt(num + 1);
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Main-looper handler given to the media observers; after normal dispatch it logs each
     * message's what code.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            logger.test_i("handle --> ", String.valueOf(msg.what));
        }
    };
    private MediaContentObserver albumObserver;
    private MediaContentObserver videoOberver;

    /**
     * Posts a request whose success callback stores the unread count and cloud album count,
     * broadcasts 100020 and refreshes the badge. Start, failure, no-network and no-content replies
     * change nothing.
     */
    private void updateNoticeNum() {
        NoticeNumRequest request = new NoticeNumRequest();
        request.setOnResponseListener(new OnNoticeNumListener() {
            @Override
            public void requestNoticeNum(NoticeNumInfo mNoticeNumInfo) {
                LoadStore.getInstances().setNoticeNum(mNoticeNumInfo.getIsNewNumber());
                LoadStore.getInstances().setCloudAlbumCount(mNoticeNumInfo.getAttachNumber());
                EventUtils.getInstances().sendEvent(100020);
                navigationView.setIvLeftRedCirNum(LoadStore.getInstances().getNoticeNum());

                int nativeSize = CADaoUtils.getInstance().getCATotalSize();
                logger.i(" ==== nativeSize : " + nativeSize + " ==== ");
                // Sets the merge flag when the local count minus the unread count is below 1000,
                // e.g. local 1500 and 600 unread gives 900.
                if ((nativeSize - mNoticeNumInfo.getIsNewNumber()) < 1000) {
                    MergeDaoUtils.getInstance().setMergeCloudAlbum(true);
                }
            }

            @Override
            public void requestStart(BaseResponse baseResponse) {

            }

            @Override
            public void requestFailure(BaseResponse baseResponse) {

            }

            @Override
            public void requestNoNetwork(BaseResponse baseResponse) {

            }

            @Override
            public void requestNoContent(BaseResponse baseResponse) {

            }
        });
        request.executePost();
    }

    /*检查是否有更新*/
    private void checkAppUpdate() {
        // Compares the server version code with the installed one: a higher server code, e.g. 12
        // against 11, stores the new-version flag and name and opens the version screen; an equal
        // or lower code clears both. Other replies leave the stored values as they were.
        VersionCheckRequest request = new VersionCheckRequest();
        request.setOnResponseListener(new OnVersionCheckListener() {
            @Override
            public void requestVersionCheck(VersionCheckInfo versionCheckInfo) {
                int code = AppUtils.getVersionCode(MainActivity.this);
                logger.test_i("VC : ", versionCheckInfo.getVersion_code() + " ** " + String.valueOf(code));
                if (versionCheckInfo.getVersion_code() > code) {
                    LoadStore.getInstances().setNewVersion(true);
                    LoadStore.getInstances().setNewVersionName(versionCheckInfo.getVersion());
                    logger.test_i("VC 1: ", versionCheckInfo.getVersion_code() + " ** " + String.valueOf(code));
                    UISkipUtils.startVersionCheckAct(MainActivity.this, versionCheckInfo);
                } else {
                    logger.test_i("VC 2: ", versionCheckInfo.getVersion_code() + " ** " + String.valueOf(code));
                    LoadStore.getInstances().setNewVersion(false);
                    LoadStore.getInstances().setNewVersionName("");
                }
            }

            @Override
            public void requestStart(BaseResponse baseResponse) {

            }

            @Override
            public void requestFailure(BaseResponse baseResponse) {

            }

            @Override
            public void requestNoNetwork(BaseResponse baseResponse) {

            }

            @Override
            public void requestNoContent(BaseResponse baseResponse) {

            }
        });
        request.executePost();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports each return to the foreground to analytics and logs into IM again.
        MobclickAgent.onResume(this);
        IMApi.getInstance().loginIM(UserUtils.getInstances().getIMId(), UserUtils.getInstances().getIMSign());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Called from the exit view of BUPPromptDialog: the upload service is stopped before
     * finishing, so leaving during a backup ends it.
     */
    @Override
    public void OnBUPPrompt() {
        UISkipUtils.stopUploadFileService(this);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: during an upload it opens the confirm dialog, otherwise
        // ExitDoubleClick gets a 2000 ms window and the message asking for a second press. Other
        // keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (BackupsStore.getInstance().getUploadIsRunning()) {
                BUPPromptDialog dialog = new BUPPromptDialog();
                dialog.setOnBUPPromptListener(this);
                dialog.show(getSupportFragmentManager());
                return true;
            } else {
                ExitDoubleClick.getInstance(this).doDoubleClick(2000, "再按一次退出始记！！");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes each registration from initView; unregisterReceiver throws for a receiver that is
        // not registered, so this relies on initView having finished.
        EventUtils.getInstances().unregisterEvent(this);
        unregisterReceiver(networkChangeReceiver);
        unregisterReceiver(downReceiver);
        getContentResolver().unregisterContentObserver(albumObserver);
        getContentResolver().unregisterContentObserver(videoOberver);
        // Releases the lock if an upload left it held, since it is a screen-bright lock.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
