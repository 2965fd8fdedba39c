/*
 * Base fragment that hosts both view and data presenters, supplying the activity, view, bundle and
 * request tag they ask for. It turns each HTTP answer Message into a success or error path:
 * handResultData hides the loading indicator for msg.what, then sends failures to handerrorResult
 * with a toast fallback, and successes to handResult. handResult prefers a data presenter and
 * otherwise calls setData. The base getDataPresenter and getViewPresenter return null, so
 * subclasses override them to plug presenters in. baseactivity is set in onAttach and backs
 * loading, dialogs and permission prompts, which explain a declined permission and offer a retry
 * or the settings page.
 */
package com.renterio.memory.base;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renterio.framework.base.BaseActivity;
import com.renterio.framework.base.BaseFragment;
import com.renterio.framework.data.BaseResult;
import com.renterio.framework.model.HttpUtil;
import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.framework.presenterInterface.BaseDataPresenterInterface;
import com.renterio.framework.presenterInterface.BaseViewPresenterInterface;
import com.renterio.memory.R;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.PermissionsUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * Fragement基类
 */
public abstract class MemoryBaseFragment extends BaseFragment implements BaseViewPresenterInterface, BaseDataPresenterInterface, PermissionsUtil.permissonsCallback {
    /**
     * Assigned in onAttach by casting the context, so the host must be a MemoryBaseActivity; it is
     * null before attachment.
     */
    protected MemoryBaseActivity baseactivity;

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // Searches the fragment's root view, so it throws if called before onCreateView returns a
        // view or after it is destroyed; the unchecked cast fails only at the caller's assignment.
        return (T) getView().findViewById(id);
    }


    public void dissLoding(int flag) {
        baseactivity.dissLoding(flag);
    }

    public void showLoding(int flag, boolean isShow) {
        baseactivity.showLoding(flag, isShow);
    }

    @Override
    public boolean isFirstLevel() {
        return false;
    }

    @Override
    public BaseActivity getPresenterActivity() {
        return baseactivity;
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
    public MemoryBaseFragment getPresenterFragment() {
        return this;
    }

    @Override
    public String getDataPresenterTag() {
        // This class name is the tag sent with each request from getData, so every instance of the
        // same subclass shares one tag.
        return this.getClass().getName();
    }

    @Override
    public int getParentIndex() {
        return 0;
    }

    @Override
    public BaseDataPresenter getDataPresenter(int flag) {
        return null;
    }

    @Override
    public BaseDataPresenter getDataPresenter(int flag, int arg2) {
        // Only sub-index 0 falls back to the single-flag lookup; any other arg2 yields null unless
        // a subclass overrides this.
        return arg2 == 0 ? getDataPresenter(flag) : null;
    }

    @Override
    public BaseViewPresenter getViewPresenter(int flag) {
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page names use the runtime class name, so each subclass is reported as its own page,
        // ending here and starting again in onResume.
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
    }

    public void handResultData(Message msg) {
        // Hidden before the success check so the indicator goes away on both the success and error
        // paths.
        dissLoding(msg.what);
        BaseResult baseResult = (BaseResult) msg.obj;
        // A failed result first gets a chance to be handled by a presenter or errorResult; the
        // toast is only the fallback.
        if (!baseResult.isSu()) {
            if (!handerrorResult(msg)) {
                showToast(msg.what, baseResult);
            }
        } else {
            handResult(msg);
        }

    }

    /**
     * When a data presenter exists for (what, arg2), its verdict is returned. Otherwise the
     * fragment's errorResult runs, and its verdict is returned. The caller shows a toast only
     * when that verdict is false.
     */
    public boolean handerrorResult(Message msg) {
        BaseResult baseResult = (BaseResult) msg.obj;
        if (msg.arg2 != 0) {
            if (getDataPresenter(msg.what, msg.arg2) != null) {
                return getDataPresenter(msg.what, msg.arg2).errorResult(msg);
            }
        } else {
            if (getDataPresenter(msg.what, 0) != null) {
                return getDataPresenter(msg.what, msg.arg2).errorResult(msg);
            }
        }
        return errorResult(msg.what, baseResult);
    }

    /**
     * 通过对应的ViewPresenter提示错误信息
     *
     * @param flag
     * @param baseResult
     */
    public void showToast(int flag, BaseResult baseResult) {
        // With the base getViewPresenter returning null, no toast appears unless a subclass
        // supplies a view presenter for this flag.
        MemoryBaseViewPresenter viewPresenter = (MemoryBaseViewPresenter) getViewPresenter(flag);
        if (viewPresenter != null) {
            viewPresenter.showToast(baseResult.getErrorMsg());
        }
    }

    /**
     * 根据arg2找到对应的DataPresenter来处理结果数据，没有则交给setData
     *
     * @param msg
     */
    public void handResult(Message msg) {
        int arg2 = msg.arg2 == 0 ? 0 : msg.arg2;
        // With the base two-argument lookup, arg2 0 asks getDataPresenter(flag) and any other arg2
        // finds nothing, so that result goes to setData.
        MemoryBaseDataPresenter dataPresenter = (MemoryBaseDataPresenter) getDataPresenter(msg.what, arg2);
        BaseResult<?> baseResult = (BaseResult<?>) msg.obj;
        if (dataPresenter != null) {
            dataPresenter.getResult(msg);
        } else {
            // setData receives the unwrapped payload from getRe, not the BaseResult itself.
            setData(baseResult.getRe(), msg.what);
        }
    }

    /**
     * 如果没有DataPresenter需要自己做自己的 数据处理
     *
     * @param obj
     * @param flag
     */
    public void setData(Object obj, int flag) {
    }

    /**
     * 如果为-100 那么就提示请重新登录
     *
     * @param flag
     * @param baseResult
     * @return
     */

    public boolean errorResult(int flag, BaseResult baseResult) {
        // The button dismisses the dialog, and any dismissal calls backToLogin once, so every way
        // out of this dialog returns to login. The host activity must be a MainActivity.
        if (baseResult.getCode() == -100) {
            MaterialDialog dialog = DialogUtil.creatNomalDialog(baseactivity,
                    "", "您的网络不给力哦，请重新登录！",
                    "",
                    R.color.rf85959, "确定", R.color.rf85959, null, null);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ApplicationManager.getInstants().backToLogin((MainActivity) baseactivity);
                }
            });
            dialog.show();
            return true;
        }
        // Any other code returns false, so handResultData falls back to showing the error text as
        // a toast.
        return false;
    }

    public void getData(int flag) {
        // An empty map rather than null, so the request always carries a map object.
        getData(flag, new ArrayMap());
    }

    public void getData(int flag, ArrayMap map) {
        getData(flag, map, false);
    }

    public void getData(int flag, boolean isShow) {
        getData(flag, new ArrayMap(), isShow);
    }

    public void getData(int flag, ArrayMap map, boolean isShow) {
        // Loading is shown before queuing, whatever HttpUtil does with the request, unlike the
        // data presenter's getData, which shows it only after addHttpTask accepts the task.
        showLoding(flag, isShow);
        HttpUtil.getInstance().addHttp(flag, map, false, getDataPresenterTag(), 0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A ClassCastException here means the host activity does not extend MemoryBaseActivity.
        baseactivity = (MemoryBaseActivity) context;
    }


    @Override
    public void onShow() {
        // Forwards visibility to the activity, so the activity decides what showing a fragment
        // changes.
        baseactivity.fragmentShow();
    }

    @Override
    public void onPermissionGranted(@NonNull String[] permissionName) {
        // Each granted permission is passed on singly; onPermissionPreGranted is empty here, so
        // subclasses override it to react.
        for (String permission : permissionName) {
            onPermissionPreGranted(permission);
        }
    }

    @Override
    public void onPermissionPreGranted(@NonNull String permissionsName) {

    }

    @Override
    public void onPermissionDeclined(@NonNull final String permissionName, boolean isNeedEx) {
        // info[1] is passed as the dialog title and info[0] as its message, matching the {title,
        // content} order getPemissionInfo returns.
        final String[] info = getPemissionInfo(permissionName, isNeedEx);
        // When isNeedEx is true the confirm button requests the permission again with this
        // fragment as callback; otherwise it opens this app's page in system settings.
        if (isNeedEx) {
            DialogUtil.creatNomalDialog(baseactivity, info[1], info[0], "取消", "开启权限", null, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    PermissionsUtil.getInstange(baseactivity).requset(permissionName, MemoryBaseFragment.this);
                }
            }).show();
        } else {
            DialogUtil.creatNomalDialog(baseactivity, info[1], info[0], "取消", "设置", null, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // A package: URI makes the settings intent open this app's own details page.
                    Uri packageURI = Uri.parse("package:" + baseactivity.getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    baseactivity.startActivity(intent);
                }
            }).show();
        }
    }

    /**
     * Returns {title, content}; an unlisted permission yields two empty strings. Read and write
     * storage share one text, and only the non-isNeedEx texts append the settings path, since that
     * case sends the user to settings.
     */
    public String[] getPemissionInfo(String permission, boolean isNeedEx) {
        String titleStr = "";
        String contentStr = "";
        if (permission.equals(Manifest.permission.CAMERA)) { // 拍照权限
            titleStr = "拍照：";
            contentStr = isNeedEx ? "我们需要获取电话设备的拍照权限，用来使用系统拍照功能；否则，将无法即时拍摄照片\n" :
                    "我们需要获取电话设备的拍照权限，用来使用系统拍照功能；否则，将无法即时拍摄照片\n" +
                            "设置路径：设置→应用→始记→权限";
        }else if(permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)){ // 定位权限
            titleStr = "定位：";
            contentStr = isNeedEx ? "我们需要获取电话设备的定位权限，用来获取你的事件位置；否则，将无法自动帮你填写地址\n" :
                    "我们需要获取电话设备的定位权限，用来获取你的事件位置；否则，将无法自动帮你填写地址\n" +
                            "设置路径：设置→应用→始记→权限";
        }else if(permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE) ||
                permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){ // 存储权限
            titleStr = "存储空间：";
            contentStr = isNeedEx ? "我们需要获取电话设备的存储空间权限，用来读取你的相册；否则，将无法看到你手机的照片\n" :
                    "我们需要获取电话设备的存储空间权限，用来读取你的相册；否则，将无法看到你手机的照片\n" +
                            "设置路径：设置→应用→始记→权限";
        }else if(permission.equals(Manifest.permission.READ_PHONE_STATE)){ // 本机信息权限
            titleStr = "设备信息：";
            contentStr = isNeedEx ? "我们需要获取电话设备的信息权限，用来保障你的账号安全；否则，将可能无法正常使用\n" :
                    "我们需要获取电话设备的信息权限，用来保障你的账号安全；否则，将可能无法正常使用\n" +
                            "设置路径：设置→应用→始记→权限";
        }else if(permission.equals(Manifest.permission.RECORD_AUDIO)){ // 麦克风权限
            titleStr = "麦克风：";
            contentStr = isNeedEx ? "我们需要获取麦克风的信息权限，用来获取语音；否则，将可能无法正常使用\n" :
                    "我们需要获取麦克风的信息权限，用来获取语音；否则，将可能无法正常使用\n" +
                            "设置路径：设置→应用→始记→权限";
        }
        return new String[]{titleStr, contentStr};
    }

    @Override
    public void onNoPermissionNeeded() {
    }
}
