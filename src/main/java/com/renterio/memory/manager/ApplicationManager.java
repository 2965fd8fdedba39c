/*
 * Holds process-wide app state in one lazily created instance and drives startup. loadInit stores
 * the application first, then initSdk opens Realm and starts the SDKs (part of them on a
 * two-thread pool), and initHttp configures both HTTP clients and asks for app info.
 * setBackgroundListener shows the lock screen when the app returns to the foreground. setActivity,
 * once a MainActivity exists, watches network changes to pause or resume transfers and starts
 * TaskService. loginSu and loginOut swap the signed-in UserRealm that the lock, badge and token
 * code read, so loadInit must run first and setActivity before foreground or network events
 * arrive.
 */
package com.renterio.memory.manager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import androidx.collection.ArrayMap;

import com.baidu.mapapi.SDKInitializer;
import com.calrinia.common.library.data.BaseResult;
import com.calrinia.common.library.util.LogUtil;
import com.calrinia.common.networklib.HttpUtil;
import com.calrinia.common.networklib.NetWorkManager;
import com.calrinia.medialib.TakeResource;
import com.renterio.memory.allInterface.ForegroundCallbacks;
import com.renterio.memory.helper.LoginHelper;
import com.renterio.memory.helper.MyMigration;
import com.renterio.memory.httputil.LocationDataTool;
import com.renterio.memory.httputil.ParseUtil;
import com.renterio.memory.httputil.SynEventDataUtil;
import com.renterio.memory.myrealm.UserRealm;
import com.renterio.memory.service.TaskService;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.tool.PermissionsUtil;
import com.renterio.memory.tool.PhotoUtil;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.ui.LockActivity;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.ui.MemoryApplication;
import com.mob.MobSDK;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.rong.push.RongPushClient;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * application管理类
 */

public class ApplicationManager {
    /**
     * Shared-preference keys for the photo badge: the user's Tleid and the day value last saved by
     * saveShowPhotoBadge.
     */
    private static final String PHOTO_ID = "photoTleid";
    private static final String PHOTO_TIME = "photoTime";
    private static ApplicationManager manager;
    private MemoryApplication application;
    private MainActivity activity;
    private RealmConfiguration configuration;
    private ParseUtil parseUtil;
    public volatile boolean isInitSdk = false;

    private String savePhotoCachePath;//系统照片保存路径
    private String saveVidoCachePath;//系统视频保存路径

    private UserRealm userRealm;
    /**
     * Two worker threads shared by the SDK start-up in initSdk, loadCachePath and anyone using
     * getService.
     */
    private ExecutorService service = Executors
            .newFixedThreadPool(2);
    /**
     * Makes the network listener and TaskService start in setActivity happen only on its first
     * call.
     */
    private boolean isInit = false;
    /**
     * A no-argument Handler binds to the Looper of the thread that first calls getInstants.
     */
    private Handler handler = new Handler();
    /**
     * Stays empty until the 1042 answer requested by loadAppInfo arrives with success.
     */
    private String versionInfo = "";
    private String isForgetLock = null;
    private boolean isShowPermission = false;//第一次启动已有权限的记录信息

    private boolean isFirstChooseWay = true;//第一次启动选择上传方式
    private boolean isUserStopUpload = false;//用户是否暂停上传
    private boolean isUserStopDown = false;//用户是否暂停下载
    private boolean isNotUpLoad = false;//用户是否不允许上传

    /**
     * True when the first setActivity found Wi-Fi, so the first Wi-Fi notice after that retries
     * nothing.
     */
    private boolean isFirstStartWifi = false;//第一次启动如果是wifi不提示
    /**
     * Lets isShowHint report true at most once per process.
     */
    private boolean isFirstShow = true;//是否第一次展示

    /**
     * Only the first call reads the preference; later calls return false. Example: "back_up_lead3"
     * unset gives the default 0, 0 < 2, so the first call returns true; a stored 2 makes it false.
     */
    public boolean isShowHint() {
        boolean isShow = false;
        if (isFirstShow) {
            isFirstShow = false;
            isShow = ToolUtil.getSahrePreferenceInt(application, "back_up_lead3", 0) < 2;
        }
        return isShow;
    }

    public boolean isFirstChooseWay() {
        return isFirstChooseWay;
    }

    public void setFirstChooseWay(boolean firstChooseWay) {
        isFirstChooseWay = firstChooseWay;
    }

    public boolean isNotUpLoad() {
        return isNotUpLoad;
    }

    public void setNotUpLoad(boolean notUpLoad) {
        isNotUpLoad = notUpLoad;
    }

    private ApplicationManager() {

    }

    /**
     * Creates the instance on the first call and returns that same instance on every later one.
     */
    public static ApplicationManager getInstants() {
        if (manager == null) {
            synchronized (ApplicationManager.class) {
                manager = new ApplicationManager();
            }
        }
        return manager;
    }


    /**
     * application must be stored before initSdk, because the Realm configuration and every SDK
     * read it. initHttp runs after initSdk and sends the first request once parsers and headers
     * are in place.
     */
    public synchronized void loadInit(MemoryApplication application) {
        this.application = application;
        initSdk();
        initHttp();
        setBackgroundListener();
    }


    /**
     * The schema version is the app's versionCode, so each new build makes MyMigration run over an
     * older stored schema. If the package lookup throws, 9 is used. The result is cached, so both
     * calls in initSdk share one configuration.
     */
    private RealmConfiguration getConfiguration() {
        if (configuration == null) {
            int versionCode = 9;
            try {
                versionCode = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode;
            } catch (Exception pe) {
                LogUtil.e("aaa", "getConfiguration: " + pe.toString());
            }
            configuration = new RealmConfiguration.Builder()
                    .schemaVersion(versionCode)
                    .migration(new MyMigration())
                    .build();
        }
        return configuration;
    }

    public void setBackgroundListener() {
        ForegroundCallbacks.init(application);
        ForegroundCallbacks.get().addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                // Only a user with a non-empty safe password gets the lock screen; it is started
                // through activity, which setActivity must already have set.
                if (getUserRealm() != null && !getUserRealm().getSafe_psw().equals("")) {//判断是否有安全锁
                    Intent intent = new Intent(application, LockActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            }

            @Override
            public void onBecameBackground() {

            }
        });
    }

    public void setUserStopUpload(boolean misChangeNerWorkStop) {
        isUserStopUpload = misChangeNerWorkStop;
    }

    public void setUserStopDown(boolean userStopDown) {
        isUserStopDown = userStopDown;
    }

    private void initSdk() {
        // Realm must be initialised and given its default configuration before compactRealm, which
        // compacts the file before any Realm instance is opened.
        Realm.init(application);
        Realm.setDefaultConfiguration(getConfiguration());
        Realm.compactRealm(getConfiguration());

        RongPushClient.registerMiPush(getApplication(), "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        RongPushClient.registerHWPush(getApplication());
        // Analytics, sharing and X5 set-up run on the pool so they do not hold up the calling
        // thread; Baidu's SDKInitializer below still runs on the caller.
        service.execute(new Runnable() {
            @Override
            public void run() {
                // An already installed photo interface is kept; UploadPhotoManager is installed
                // only when none is set.
                if (TakeResource.getInstants().getPhotoInterface() == null) {
                    TakeResource.getInstants().setPhotoInterface(UploadPhotoManager.getInstance());
                }
                //友盟统计
                UMConfigure.init(application, UMConfigure.DEVICE_TYPE_PHONE, null);
                //设置false表示将页面自动统计模式改为手动统计模式
                MobclickAgent.openActivityDurationTrack(false);
                MobclickAgent.setScenarioType(application, MobclickAgent.EScenarioType.E_UM_NORMAL);
                MobclickAgent.setCatchUncaughtExceptions(true);
                //第三方分享
                MobSDK.init(application);
                // Exceptions from X5 initialisation are swallowed and only end the pool task.
                try {
                    QbSdk.initX5Environment(application, new QbSdk.PreInitCallback() {
                        @Override
                        public void onViewInitFinished(boolean finished) {
                        }

                        // 初始化完毕回调来口
                        @Override
                        public void onCoreInitFinished() {
                        }
                    });
                } catch (Exception e) {
                }
            }
        });
        SDKInitializer.initialize(application.getApplicationContext());
    }

    private void initHttp() {
        // Both headers go on the first HttpUtil only. If the package lookup fails, the "code"
        // header is skipped and an empty message is logged.
        HttpUtil.getInstance().addHeader("value", "android");
        try {
            HttpUtil.getInstance().addHeader("code", application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode + "");
        } catch (Exception e) {
            LogUtil.e("TAG", "");
        }
        HttpUtil.getInstance().setParseImpl(initParseImpl());
        // The presenters' requests (framework HttpUtil, paths from util/ParseUitl) need the same start.
        com.renterio.framework.model.HttpUtil.getInstance().setParseImpl(new com.renterio.memory.util.ParseUitl(application));
        com.renterio.framework.model.HttpUtil.getInstance().initOkHttp(application.getCacheDir().getAbsolutePath());
        // Their answers come back on the main thread to the screen that asked: the message's "TAG" is its
        // data presenter tag, the fragment's class name, which is also its tag in MainActivity.
        com.renterio.framework.model.HttpUtil.getInstance().setHandler(new Handler(android.os.Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                // A message whose tag finds no fragment, or finds one that is not a
                // MemoryBaseFragment, or arrives while activity is null, is dropped.
                Object fragment = activity == null ? null : activity.getFragmentByTag(msg.getData().getString("TAG"));
                if (fragment instanceof com.renterio.memory.base.MemoryBaseFragment)
                    ((com.renterio.memory.base.MemoryBaseFragment) fragment).handResultData(msg);
            }
        });
        // Called last so the app-info request already carries the headers and uses the parser set
        // above.
        loadAppInfo();
    }

    public void loadAppInfo() {
        // The listener is registered for 1042 before getData(1042) sends the request, so the
        // answer cannot be posted before anyone listens. A null result map is caught in the try
        // block, and versionInfo then keeps its old value.
        SynEventDataUtil.createSystemUtil(new SynEventDataUtil.resultDataListener() {
            @Override
            public void result(BaseResult result) {
                if (result.isSu()) {
                    ArrayMap<String, String> map1 = (ArrayMap<String, String>) result.getRe();
                    try {
                        versionInfo = map1.get("info");
                    } catch (Exception e) {
                        LogUtil.e("TAG", "");
                    }
                }
            }
        }, 1042);
        getData(1042, CreateArrayMap.getNone(), false);
    }

    /**
     * Static access through manager, so calling it before getInstants has created the instance
     * throws NullPointerException.
     */
    public static MemoryApplication getApplication() {
        return manager.application;
    }

    /**
     * Creates one ParseUtil on first use and returns that same object afterwards.
     */
    public ParseUtil initParseImpl() {
        if (parseUtil == null)
            parseUtil = new ParseUtil();
        return parseUtil;
    }

    /**
     * Releases the permission helper and finishes the old activity, clears the login, then starts
     * a fresh MainActivity. It is started from the application context, so it needs
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public void backToLogin(MainActivity mainActivity) {
        PermissionsUtil.getInstange(mainActivity).detory();
        mainActivity.finish();
        loginOut();
        Intent intent = new Intent(application, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);

    }

    /**
     * 请求网络数据
     *
     * @param urlFlag   请求的url
     * @param paramsMap 如果是get方法(即isPost=false)拼接在后面的参数，如果是post方法那么在requestbody中发出
     * @param isPost    请求的方法 true：post  false：get
     * @return true 说明网络连接正常，false：没网络
     */
    public boolean getData(int urlFlag, ArrayMap<String, String> paramsMap,
                           boolean isPost) {
        return LocationDataTool.getInstance().getHttpData(urlFlag, paramsMap, isPost);
    }


    public MainActivity getActivity() {
        return activity;
    }

    public void setActivity(MainActivity activity) {
        // activity is replaced on every call; the listener registration and service start below
        // happen only the first time.
        this.activity = activity;
        if (!isInit) {
            isFirstStartWifi = NetWorkManager.isWifi(application);
            NetWorkManager.getManager(application).register(new NetWorkManager.NetWorkChangeListener() {
                @Override
                public void change(boolean isHaveNetWork) {
                    if (isHaveNetWork) {
                        // A connection that is not Wi-Fi ends with TaskManager paused and then
                        // prompts the user. An upload prompt takes precedence: 3 running uploads
                        // that the user has not stopped give the upload dialog; with 0 uploads and
                        // 2 downloads the download dialog shows.
                        if (!NetWorkManager.isWifi(application)) {//之前是wifi 随后不是wifi
                            long downingNum = UploadProgressManager.getInstange().getDoingTaskNum(true);
                            long uploadingNum = UploadProgressManager.getInstange().getDoingTaskNum(false);
                            TaskManager.getInstance().setPause(false);
                            TaskManager.getInstance().setPause(true);
                            LogUtil.e("aaa", "upload===" + uploadingNum + "=====isUserStopUpload===" + isUserStopUpload);
                            if (uploadingNum > 0 && !isUserStopUpload) {
                                activity.initDialog("当前为非WiFi环境，是否继续上传？", "暂停上传", "继续上传");
                            } else if (downingNum > 0 && !isUserStopDown) {
                                activity.initDialog("当前为非WiFi环境，是否继续下载？", "暂停下载", "继续下载");
                            }
                        } else {//之前不是wifi 随后是wifi
                            // On Wi-Fi the dialog closes and paused work resumes, except for the
                            // first Wi-Fi notice after starting on Wi-Fi. Uploads are retried
                            // unless the user stopped them; downloads are retried only when
                            // uploads were stopped.
                            activity.disMissDialog();
                            if (isFirstStartWifi) {
                                isFirstStartWifi = false;
                            } else {
                                if (!isUserStopUpload) {
                                    TaskManager.getInstance().reTry(false);
                                } else if (!isUserStopDown) {
                                    TaskManager.getInstance().reTry(true);
                                }
                            }
                        }
                    }
                }
            });
            isInit = true;
            Intent intent = new Intent(application, TaskService.class);
            application.startService(intent);
        }

    }

    public void exitApp() {
        // Ends the process at once, without activity or service lifecycle callbacks.
        System.exit(0);
    }

    public Handler getHandler() {
        return handler;
    }

    public UserRealm getUserRealm() {
        return userRealm;
    }

    public void setUserRealm(UserRealm userRealm) {
        this.userRealm = userRealm;
    }

    /**
     * Ends the Rong session and the stored login. The null userRealm afterwards makes the lock
     * screen and badge checks skip.
     */
    public void loginOut() {
        RongManager.getInstance().quit();
        LoginHelper loginHelper = new LoginHelper();
        loginHelper.loginOut();
        userRealm = null;
    }

    /**
     * The token becomes the uid on both HTTP clients, so later requests carry it. A stored user
     * with a null token and a different uid has their uploads, data, progress tasks and timeline
     * cleared before transfers resume. The 1055 request closes the sign-in.
     */
    public void loginSu(UserRealm realm) {
        userRealm = realm;
        HttpUtil.getInstance().addUid(realm.getToken());
        com.renterio.framework.model.HttpUtil.getInstance().addUid(realm.getToken());
        //登陆也连接融云
        RongManager.getInstance().init(realm);
        LoginHelper loginHelper = new LoginHelper();
        UserRealm tempUserRealm = loginHelper.queryUserDataById();
        if (tempUserRealm != null) {
            if (tempUserRealm.getToken() == null && !tempUserRealm.getUid().equals(realm.getUid())) {
                UploadPhotoManager.getInstance().quit();
                new LoginHelper().delUserDataById(tempUserRealm.getUid());
                UploadProgressManager.getInstange().removeAllProgressTask();
                TimeLineManager.getInstance().clear();
            }
        }
        UploadProgressManager.getInstange().reTry();
        TakeResource.getInstants().setDuration(-1);
        UploadPhotoManager.getInstance().loadUploadPhotoFromNetWork();
        getData(1055, CreateArrayMap.getNone(), false);
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    /**
     * 获取系統照片的缓存地址
     */
    public String getSavePhotoCachePath() {
        // Finds where the system stores images by inserting an empty MediaStore row, taking the
        // parent folder of its file path and deleting that row again. When that fails, the path
        // saved under preference "1" is used; if that is empty the field stays null and the next
        // call tries again. Once a path is found it is cached.
        if (savePhotoCachePath == null) {
            ContentResolver cr = application.getContentResolver();
            ContentValues values = new ContentValues();
            String reUrl = null;
            try {
                Uri url = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                reUrl = PhotoUtil.getFilePathFromContentUri(url, cr);
            } catch (Exception e) {
            }
            if (reUrl == null) {
                reUrl = ToolUtil.getSahrePreference(application, "1");
                if (!ToolUtil.isEmpty(reUrl))
                    savePhotoCachePath = reUrl;
            } else {
                File file = new File(reUrl);
                savePhotoCachePath = file.getParent();
                cr.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media.DATA + "= ?",
                        new String[]{file.getPath()});
            }
        }
        return savePhotoCachePath;
    }

    /**
     * 获取系統視頻的缓存地址
     */
    public String getSaveVidoCachePath() {
        // Same MediaStore probe for videos, but a failure falls back to the app cache directory,
        // so after the first call the field always holds a path.
        if (saveVidoCachePath == null) {
            ContentResolver cr = application.getContentResolver();
            ContentValues values = new ContentValues();
            String reUrl = null;
            try {
                Uri url = cr.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                reUrl = PhotoUtil.getFilePathFromContentUri(url, cr);
            } catch (Exception e) {
            }
            if (reUrl == null) {
                saveVidoCachePath = application.getCacheDir().getPath();
            } else {
                File file = new File(reUrl);
                saveVidoCachePath = file.getParent();
                cr.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Video.Media.DATA + "= ?",
                        new String[]{file.getPath()});
            }
        }
        return saveVidoCachePath;
    }

    public void loadCachePath() {
        // Runs both probes on the pool, keeping the ContentResolver insert and delete off the
        // caller's thread.
        service.execute(new Runnable() {
            @Override
            public void run() {
                getSavePhotoCachePath();
                getSaveVidoCachePath();
            }
        });
    }

    public ExecutorService getService() {
        return service;
    }

    public void setIsForgetLock(String lock) {
        isForgetLock = lock;
    }

    public String isForgetLock() {
        return isForgetLock;
    }

    public boolean isShowPermission() {
        return isShowPermission;
    }

    public void setShowPermission(boolean showPermission) {
        isShowPermission = showPermission;
    }

    /**
     * True when the signed-in user has a non-empty Tleid and the saved day, the saved Tleid or
     * both differ from now; without a user or Tleid it is false.
     */
    public boolean isShowPhotoBadge() {
        boolean isShow = false;
        if (getUserRealm() != null) {
            String uTleid = getUserRealm().getTleid();
            if (!ToolUtil.isEmpty(uTleid)) {
                long time = ToolUtil.getSharePreferenceLong(application, PHOTO_TIME, 0L);
                String tleid = ToolUtil.getSahrePreference(application, PHOTO_ID);
                long nowTime = System.currentTimeMillis() / 1000;
                // Adding 28800 s before flooring to a multiple of 86400 s makes the day change at
                // 16:00 UTC. Example: t = 86400·10 + 57600 gives 950400, while one second earlier
                // gives 864000.
                nowTime = (nowTime + 28800) / 86400 * 86400;
                if (nowTime != time || tleid == null || !uTleid.equals(tleid)) {
                    isShow = true;
                }
            }
        }
        return isShow;
    }

    public void saveShowPhotoBadge() {
        // Needs a signed-in user, since getUserRealm() is dereferenced without a null check. It
        // saves the same day value isShowPhotoBadge compares, which hides the badge until the day
        // or user changes.
        String uTleid = getUserRealm().getTleid();
        long nowTime = System.currentTimeMillis() / 1000;
        nowTime = (nowTime + 28800) / 86400 * 86400;
        ToolUtil.setSharePreferenceLong(application, PHOTO_TIME, nowTime);
        ToolUtil.setSharedPreference(application, PHOTO_ID, uTleid);
    }
}
