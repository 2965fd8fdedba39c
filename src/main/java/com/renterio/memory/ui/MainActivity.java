/*
 * Hosts the app's screens as fragments in content_frame. Once attached to its window, it shows
 * LoginFragment when there is no stored user, or goes through loginSuTo to the timeline, starting
 * the second lock first when the user has a safe password. It registers itself with
 * ApplicationManager, where LockActivity and MemoryApplication find it. Two two-button dialogs
 * share this activity as their click listener: dialog, for task prompts built by initDialog, and
 * lockDialog, offered after a forgotten lock was cleared.
 */
package com.renterio.memory.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.calrinia.common.library.data.BaseResult;
import com.calrinia.common.library.util.LogUtil;
import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.base.MemoryBaseActivity;
import com.renterio.memory.eventBusData.RongCloudEvent;
import com.renterio.memory.fragment.LockFragment;
import com.renterio.memory.fragment.LoginFragment;
import com.renterio.memory.fragment.TimeLineFragment;
import com.renterio.memory.httputil.SynEventDataUtil;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.manager.RongManager;
import com.renterio.memory.manager.TaskManager;
import com.renterio.memory.myrealm.UserRealm;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.uiUtil.DialogUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class MainActivity extends MemoryBaseActivity implements View.OnClickListener {
    /**
     * Off by default. When true, dispatchTouchEvent hides the keyboard on taps outside the focused
     * EditText and passes each ACTION_DOWN to the current fragment.
     */
    private boolean isTouchOutsideHid = false;
    /**
     * Right button of lockDialog, kept from initLockDialog; initDialog uses its own local variable
     * of the same name.
     */
    private TextView rbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApplicationManager.getInstants().setActivity(MainActivity.this);
        // lockDialog must exist before onAttachedToWindow can reach startLock, whose result
        // callback shows it; onClick also dismisses it without a null check.
        initLockDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public int getContentId() {
        return R.id.content_frame;
    }

    //登录成功后调到首页界面
    public void loginSuTo() {
        LogUtil.e("TAGGG", "ggg2");
        onlyBack(LoginFragment.class);
        // A non-empty safe_psw means the second lock is on; otherwise the timeline opens at once.
        if (!ToolUtil.isEmpty(ApplicationManager.getInstants().getUserRealm().getSafe_psw())) {
            //调取二锁
            startLock();

            ApplicationManager.getInstants().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //延迟打开时间线页面
                    add(TimeLineFragment.class);
                }
            },500);
        } else {
            LogUtil.e("TAGGG", "ggg");
            add(TimeLineFragment.class);
        }
    }

    private Dialog dialog;

    /**
     * The annotation covers the deprecated Resources.getColor(int). The dialog is built once, with
     * the first call's title and listeners; later calls reuse it and only rewrite the content text
     * and both button labels.
     */
    @SuppressWarnings("deprecation")
    public void initDialog(String contentStr, String lbtns, String rbtns) {
        if (dialog == null) {
            dialog = DialogUtil.createTwoBtnDialog(this, "\u63d0\u793a", contentStr, lbtns, rbtns, null, this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }

        TextView rbtn = (TextView) dialog.findViewById(R.id.rbtn);
        TextView content = (TextView) dialog.findViewById(R.id.content);
        TextView lbtn = (TextView) dialog.findViewById(R.id.lbtn);
        rbtn.setTextColor(getResources().getColor(R.color.yffdc1d));
        content.setText(contentStr);
        lbtn.setText(lbtns);
        rbtn.setText(rbtns);

        try {
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing until initDialog has built the dialog.
     */
    public void disMissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private Dialog lockDialog;

    /**
     * 初始化二次密码提示dialog
     */
    private void initLockDialog() {
        // Both buttons report to onClick, which tells this dialog apart from dialog only by
        // whether dialog is showing.
        lockDialog = DialogUtil.createTwoBtnDialog(this, "\u8bbe\u7f6e\u4e8c\u6b21\u5bc6\u7801\u63d0\u793a", "\u65e7\u7684\u4e8c\u6b21\u5bc6\u7801\u5df2\u6e05\u9664\uff0c\u662f\u5426\u91cd\u65b0\u8bbe\u7f6e\u5bc6\u7801\uff1f", "\u53d6\u6d88", "\u91cd\u65b0\u8bbe\u7f6e", null, this);
        rbtn = (TextView) lockDialog.findViewById(R.id.rbtn);
        rbtn.setTextColor(getResources().getColor(R.color.yffdc1d));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Runs when the window is attached, after onCreate has registered this activity and built
     * lockDialog, and picks the first screen there.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        //未登录则显示登录页，否则进入首页
        if (ApplicationManager.getInstants().getUserRealm() == null) {
            add(LoginFragment.class);
        } else {
            loginSuTo();
        }
    }

    /**
     * 开始二次锁操作
     */
    public void startLock() {
        final ApplicationManager manager = ApplicationManager.getInstants();
        final UserRealm info = manager.getUserRealm();
        // Returns without effect when there is no user or no safe password.
        if (info == null) {
            return;
        }
        String safe_psw = info.getSafe_psw();
        if (ToolUtil.isEmpty(safe_psw)) {
            return;
        }

        // The result listener for request 1020 is set before the request is sent below. On
        // success, if the forgot-lock mark still holds this uid and lastchannel is 0, it clears
        // the mark and offers lockDialog.
        SynEventDataUtil.createSystemUtil(new SynEventDataUtil.resultDataListener() {
            @Override
            public void result(BaseResult result) {
                if (result.isSu()) {
                    if (info.getLastchannel() == 0 && manager.isForgetLock() != null && manager.isForgetLock().equals(info.getUid())) {
                        manager.setIsForgetLock(null);
                        //弹出二次锁提示dialog
                        lockDialog.show();
                    }
                }
            }
        }, 1020);

        // The mark is set by LockActivity.reLogin after a forgotten or failed lock. In that case
        // the stored password is cleared with request 1020 (safe_psw set empty) instead of opening
        // LockActivity again.
        if (info.getLastchannel() == 0 && manager.isForgetLock() != null && manager.isForgetLock().equals(info.getUid())) {
            //向服务器发送解锁  并且发送成功后解锁本地标识
            manager.getData(1020, CreateArrayMap.editUser("safe_psw", ""), false);
        } else {
            Intent intent = new Intent(this, LockActivity.class);
            //跳到锁界面
            startActivity(intent);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isTouchOutsideHid) {
            return super.dispatchTouchEvent(ev);
        }
        // Only ACTION_DOWN hides the keyboard and reaches the current fragment, which is cast to
        // AbstractMemoryBaseFragment.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            AbstractMemoryBaseFragment fragment = (AbstractMemoryBaseFragment) getNowFragment();
            if (fragment != null) {
                fragment.dispatchTouchEvent(ev);
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        try {
            // Other actions go to the window and then to onTouchEvent, as Activity does by
            // default, but any exception is dropped and the event is reported as not consumed.
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }
            return onTouchEvent(ev);
        } catch (Exception e) {

        }

        return false;
    }

    /**
     * Example: an EditText at window position (100, 200), sized 300 by 80, spans x 100 to 400 and
     * y 200 to 280. A tap at (150, 250) returns false and keeps the keyboard; a tap at (150, 300)
     * returns true. Edges count as outside, and any view that is not an EditText returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public void setTouchOutsideHid(boolean touchOutside) {
        this.isTouchOutsideHid = touchOutside;
    }

    @Override
    public void onClick(View v) {
        // dialog and lockDialog share the lbtn and rbtn ids, so a showing dialog claims the click;
        // otherwise the click is taken as coming from lockDialog.
        switch (v.getId()) {
            case R.id.lbtn:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    // The left button of dialog sets both user-stop flags, for download and
                    // upload, in ApplicationManager.
                    ApplicationManager.getInstants().setUserStopDown(true);
                    ApplicationManager.getInstants().setUserStopUpload(true);
                } else {
                    lockDialog.dismiss();
                }
                break;
            case R.id.rbtn:
                if (dialog != null && dialog.isShowing()) {
                    // The right button of dialog retries both task kinds, false then true, before
                    // closing.
                    TaskManager.getInstance().reTry(false);
                    TaskManager.getInstance().reTry(true);
                    dialog.dismiss();
                } else {
                    lockDialog.dismiss();
                    add(LockFragment.class);
                }
                break;
        }
    }

    public void log(String sid) {
        ApplicationManager.getInstants().getData(10001, CreateArrayMap.log(sid), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics expects MobclickAgent.onResume and onPause to be called in pairs for
        // each page session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Hands the chat unread count to the screens that show it (sticky, so a screen that
     * subscribes later still gets the latest count).
     */
    public void getUnRead() {
        RongCloudEvent event = new RongCloudEvent();
        event.setUnReadCount(RongManager.getInstance().getUnReadCount());
        EventBus.getDefault().postSticky(event);
    }

    private int cursorIndex;

    /**
     * Called by each main screen when it shows, with the index of its place among the main
     * screens (0: timeline).
     */
    public void reSetCurorIndex(int index) {
        cursorIndex = index;
    }

    /**
     * Shows the main screen at index; the timeline is index 0.
     */
    public void addToMainFragemnt(int index) {
        // Only index 0 adds a fragment; any other index just records cursorIndex.
        if (index == 0)
            add(TimeLineFragment.class);
        reSetCurorIndex(index);
    }

    /**
     * A detail opens when the network is there or the event is already stored locally.
     */
    public boolean isCanGoToDetail(String tleid) {
        if (ToolUtil.isNetworkAvailable(this)) {
            return true;
        }
        // When offline, a null tleid is refused before the local lookup.
        return tleid != null && com.renterio.memory.manager.TimeLineManager.getInstance().getTimeRealmFromTleid(tleid) != null;
    }

    /**
     * The chat screens call this as they open (true: they take the whole screen). This version's main
     * screen has no bottom bar (only content_frame), so there is nothing to change.
     */
    public void bottomLayChange(boolean isHide) {
    }
}
