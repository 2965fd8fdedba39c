/*
 * Base fragment that ties screens to the activity's loading indicator, the HTTP queue and
 * EventBus. getData shows a loader keyed by the request type and queues the request in HttpUtil.
 * Results arrive as EventData on the main thread in setDataEventBus, which closes that loader and
 * sends success to setData and failure to errorResult. The fragment registers with EventBus in
 * onAttach and unregisters in onDetach, so it receives results only while attached. It also serves
 * as the view owner for presenters and explains denied permissions in a dialog that either asks
 * again or opens the app's system settings.
 */
package com.renterio.memory.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import android.view.MotionEvent;
import android.view.View;

import com.calrinia.common.library.data.BaseResult;
import com.calrinia.common.networklib.HttpUtil;
import com.renterio.memory.R;
import com.renterio.memory.httputil.EventData;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.tool.PermissionsUtil;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.uiUtil.DialogUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public abstract class AbstractMemoryBaseFragment extends AbstractBaseFragment implements BaseViewPresenterInterface, PermissionsUtil.permissonsCallback {
    /**
     * Set in onAttach; it is null before attach, so the loading and dialog helpers must not run
     * earlier.
     */
    protected MemoryBaseActivity baseActivity;

    /**
     * The re-login dialog, created on first need and reused afterwards; it is dismissed in
     * onDetach.
     */
    private Dialog dialog;

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int resId) {
        View view = getView();
        return view == null ? null : (T) view.findViewById(resId);
    }

    public void closeLoading(int flag) {
        baseActivity.dissLoding(flag);
    }

    public void showLoading(int flag, boolean style) {
        baseActivity.showLoding(flag, style);
    }

    @Override
    public boolean isFirstLevel() {
        return false;
    }

    @Override
    public BaseActivity getPresenterActivity() {
        return baseActivity;
    }

    @Override
    public Bundle getPresenterBundle() {
        return getBundle();
    }

    @Override
    public View getPresenterView() {
        return getView();
    }

    @Override
    public AbstractMemoryBaseFragment getPresenterFragment() {
        return this;
    }

    /**
     * The default does not consume the event.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * The default ignores results; subclasses override it to consume the data for each request
     * type.
     */
    public void setData(Object obj, int flag) {

    }

    /**
     * Returns true only for code -100, which shows a re-login dialog; any other failure returns
     * false so an overriding subclass can handle it after calling super.
     */
    public boolean errorResult(int flag, BaseResult result) {
        boolean tokenInvalid = false;
        // -100: the login session is no longer valid
        if (result.getCode() == -100) {
            tokenInvalid = true;
            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Built only once, so repeated -100 results reuse one dialog instead of
                    // stacking new ones.
                    if (dialog == null) {
                        dialog = DialogUtil.creatNomalDialog(baseActivity, "为了您备份的数据安全，请重新登录！", "", "", "确定", R.color.tran, R.color.yffdc1d, null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // Login navigation is tied to dismissal, so closing the dialog in any way
                        // leads to backToLogin; the cast requires the host to be a MainActivity.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                ApplicationManager.getInstants().backToLogin((MainActivity) baseActivity);
                            }
                        });
                    }
                    dialog.show();
                }
            });
        }
        return tokenInvalid;
    }

    /**
     * 获取数据 封装getData方法
     *
     * @param type 请求类型
     */
    public void getData(int type) {
        // The overloads fill in defaults: getData(5) becomes getData(5, new ArrayMap(), false).
        getData(type, new ArrayMap());
    }

    public void getData(int type, ArrayMap map) {
        getData(type, map, false);
    }

    public void getData(int type, boolean isGetData) {
        getData(type, new ArrayMap(), isGetData);
    }

    public void getData(int type, ArrayMap map, boolean isGetData) {
        // The request type also serves as the loader flag, so setDataEventBus can close the
        // matching loader from msgType.
        showLoading(type, isGetData);
        HttpUtil.getInstance().addHttp(type, map,false);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity is not a MemoryBaseActivity.
        baseActivity = (MemoryBaseActivity) context;
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
        // If the re-login dialog is still showing, this dismissal fires its dismiss listener and
        // so still calls backToLogin.
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public void onShow() {
        // Each show notifies the host activity.
        baseActivity.fragmentShow();
    }

    @Override
    public void onPermissionGranted(@NonNull String[] permissionName) {
        // Splits a granted batch into one onPermissionPreGranted call per permission.
        for (String s : permissionName)
            onPermissionPreGranted(s);
    }

    @Override
    public void onPermissionPreGranted(@NonNull String permissionsName) {
    }

    @Override
    public void onPermissionDeclined(@NonNull final String permissionName, final boolean isNeedEx) {
        // Only the message at index 1 is used, and a permission not matched in getPemissionInfo
        // yields an empty message.
        String[] info = getPemissionInfo(permissionName, isNeedEx);
        String t = info[1];
        // When isNeedEx is true, the right button requests the permission again; otherwise it
        // opens the settings page.
        if (isNeedEx) {
            initDialog(t, "", "取消", "开启", permissionName, isNeedEx);
        } else {
            initDialog(t, "", "取消", "设置", permissionName, isNeedEx);
        }
    }

    private void initDialog(String t, String m, String l, String r, final String permissionName, final boolean isNeedEx) {
        // This local dialog hides the field of the same name, so it is separate from the re-login
        // dialog and is not dismissed in onDetach.
        final Dialog dialog = DialogUtil.creatNomalDialog(baseActivity, t, m, l, r);
        dialog.findViewById(R.id.rbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (isNeedEx) {
                    PermissionsUtil.getInstange(baseActivity).requset(permissionName);
                } else {
                    // A package: URI with ACTION_APPLICATION_DETAILS_SETTINGS opens this app's own
                    // details page in system settings.
                    Uri packageURI = Uri.parse("package:" + baseActivity.getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    baseActivity.startActivity(intent);
                }
            }
        });
        dialog.show();
    }

    /**
     * Returns {title, message}. When isNeedEx is false, the message also gives the settings path
     * to the permission, and the read and write storage permissions share one text.
     */
    public String[] getPemissionInfo(String permissionName, boolean isNeedEx) {
        String title = "";
        String t = "";
        if (permissionName.equals("android.permission.CAMERA")) {
            title = "拍照：";
            if (isNeedEx)
                t = "我们需要获取电话设备的拍照权限，用来使用系统拍照功能；" +
                        "否则，将无法即时拍摄照片\n";
            else
                t = "我们需要获取电话设备的拍照权限，" +
                        "用来使用系统拍照功能；否则，将无法即时拍摄照片\n" +
                        "设置路径：设置→应用→始记→权限";
        } else if (permissionName.equals("android.permission.ACCESS_FINE_LOCATION")) {
            title = "定位：";
            if (isNeedEx)
                t = "让始记获取您的定位信息，才能有更细腻的体验哦~\n";
            else
                t = "让始记获取您的定位信息，才能有更细腻的体验哦~\n" +
                        "设置路径：设置→应用→始记→权限";
        } else if (permissionName.equals("android.permission.READ_EXTERNAL_STORAGE") ||
                permissionName.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
            title = "存储空间：";
            if (isNeedEx)
                t = "我们需要获取电话设备的存储空间权限，" +
                        "用来读取你的相册；否则，将无法看到你手机的照片\n";
            else
                t = "我们需要获取电话设备的存储空间权限，" +
                        "用来读取你的相册；否则，将无法看到你手机的照片\n" +
                        "设置路径：设置→应用→始记→权限";
        } else if (permissionName.equals("android.permission.READ_PHONE_STATE")) {
            title = "设备信息：";
            if (isNeedEx)
                t = "我们需要获取电话设备的信息权限，用来保障你的账号安全；否则，将可能无法正常使用\n";
            else
                t = "我们需要获取电话设备的信息权限，用来保障你的账号安全；否则，将可能无法正常使用\n" +
                        "设置路径：设置→应用→始记→权限";
        } else if (permissionName.equals("android.permission.RECORD_AUDIO")) {
            title = "麦克风：";
            if (isNeedEx)
                t = "我们需要获取麦克风的信息权限，用来获取语音；否则，将可能无法正常使用\n";
            else
                t = "我们需要获取麦克风的信息权限，用来获取语音；否则，将可能无法正常使用\n" +
                        "设置路径：设置→应用→始记→权限";
        }
        return new String[]{title, t};
    }

    @Override
    public void onNoPermissionNeeded() {

    }



    /*EventBus接收*/
    @Subscribe(priority = 999,threadMode = ThreadMode.MainThread)
    public void setDataEventBus(EventData msg) {
        // Runs on the main thread at priority 999, and closes the loader for this request type
        // before dispatching, whether the request succeeded or failed.
        closeLoading(msg.getMsgType());
        BaseResult result = msg.getMsgData();
        if (result.isSu()) {
            setData(result.getRe(), msg.getMsgType());
        } else {
            errorResult(msg.getMsgType(), result);
        }
    }
}
