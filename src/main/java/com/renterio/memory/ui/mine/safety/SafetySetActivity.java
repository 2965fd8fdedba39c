/*
 * Shows the account's WeChat binding state and masked phone number, and handles three actions:
 * unbinding or binding WeChat, re-verifying the phone, and logging out. The flag isAuthWx holds
 * the WeChat state. It is first read from the stored user info in initView, then replaced by the
 * "wxBind" value of event 100004, and cleared after a successful unbind; updateBindState renders
 * it each time. Event registration happens in initView and is undone in onDestroy, so events only
 * reach the screen while it exists. Phone changes come back through onActivityResult.
 */
package com.renterio.memory.ui.mine.safety;

import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.callback.mine.OnUnBindListener;
import com.renterio.memory.api.dao.base.GenDaoManager;
import com.renterio.memory.api.https.mine.UnBindRequest;
import com.renterio.memory.api.utils.UserUtils;
import com.renterio.memory.api.utils.store.LoadStore;
import com.renterio.memory.ui.login.PhoneVerifyActivity;
import com.renterio.memory.ui.splash.SplashActivity;
import com.renterio.memory.utils.UISkipUtils;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.api.data.EventOberserInfo;
import com.frame.library.base.activity.BaseLoadActivity;
import com.frame.library.utils.EventUtils;
import com.frame.library.utils.ToastUtils;
import com.frame.library.utils.UIUtils;

public class SafetySetActivity extends BaseLoadActivity implements OnUnBindListener {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.wx_prompt_tv)
    TextView tvWXPrompt;
    @BindView(R.id.wx_click_tv)
    TextView tvWXClick;
    @BindView(R.id.control)
    TextView tvControl;
    @BindView(R.id.phone_tv)
    TextView tvPhone;

    /**
     * Pixel paddings computed once in initView from 20dp and 5dp; updateBindState reads them, so
     * it only gets correct padding after initView has set them.
     */
    private int dp20, dp5;
    /**
     * True when the user info holds a non-empty WeChat auth id; it decides both what a click on
     * the WeChat row does and how that row looks.
     */
    private boolean isAuthWx;

    @Override
    public void onEventOberver(int type, EventOberserInfo oberserInfo) {
        super.onEventOberver(type, oberserInfo);
        // Only event type 100004 with a non-null payload is handled; its "wxBind" boolean
        // overwrites the local state before the row is redrawn.
        if (100004 == type && oberserInfo != null) {
            isAuthWx = oberserInfo.getBoolean("wxBind");
            updateBindState();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_safety_set;
    }

    @Override
    public void initView() {
        // Paired with unregisterEvent in onDestroy; without that call the event source would keep
        // a reference to this finished activity.
        EventUtils.getInstances().registerEvent(this);
        navigationView.setWhiteTitleBar();
        navigationView.setTvTitle("安全设置");
        navigationView.setIvLeft(R.mipmap.ic_nav_back);
        dp20 = UIUtils.dip2px(this, 20);
        dp5 = UIUtils.dip2px(this, 5);
        // A null or empty wxauthid counts as not bound.
        isAuthWx = !TextUtils.isEmpty(UserUtils.getInstances().getUserInfo().getWxauthid());
        tvPhone.setText(formatPhone(UserUtils.getInstances().getUserInfo().getPhone()));
        updateBindState();
        tvWXPrompt.setVisibility(isAuthWx ? View.GONE : View.VISIBLE);
    }

    @OnClick(value = {R.id.wx_click_tv, R.id.phone_click_tv, R.id.exit_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wx_click_tv:
                // When bound, a POST of type 10 is sent, and the progress dialog stays up until
                // requestUnBind dismisses it. When not bound, the bind screen is opened instead.
                if (isAuthWx) {
                    showDialog("正在解绑微信...");
                    UnBindRequest request = new UnBindRequest();
                    request.setType(10);
                    request.setOnResponseListener(this);
                    request.executePost();
                } else {
                    UISkipUtils.startBindWxAct(this);
                }
                break;
            case R.id.phone_click_tv:
                UISkipUtils.startPhoneVerifyAct(this, PhoneVerifyActivity.PHONE_VAR_CHECK);
                break;
            case R.id.exit_tv:
                // Logout order: release the database manager, mark the store as logged out, and
                // reset the cached user. Splash is then started in a new task, with flag -101 and
                // the back stack cleared, before the process is killed.
                GenDaoManager.getInstances().release();
                LoadStore.getInstances().setLogin(false);
                UserUtils.getInstances().reset();
                Intent intent = new Intent(this, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("flag", -101);
                startActivity(intent);
                //杀掉进程
                Process.killProcess(Process.myPid());
                System.exit(0);
                finish();
                break;
        }
    }

    /**
     * Runs when the unbind request answers. It clears the cached wxauthid so later reads see an
     * unbound account, redraws the row, and broadcasts event 100004 to other listeners.
     */
    @Override
    public void requestUnBind() {
        dismissDialog();
        UserUtils.getInstances().getUserInfo().setWxauthid("");
        isAuthWx = false;
        updateBindState();
        ToastUtils.show(this, "成功解绑微信");
        EventUtils.getInstances().sendEvent(100004);
    }

    /**
     * Bound: a filled background with the "解绑" label, equal left and right padding, and no arrow.
     * Unbound: a transparent background, the "绑定" label, and a right arrow 15dp from the text,
     * with the right padding dropped to 0 so the arrow sits at the edge.
     */
    private void updateBindState() {
        tvControl.setText(isAuthWx ? "你已使用微信登陆始记" : "");
        if (isAuthWx) {
            tvWXClick.setBackgroundResource(R.drawable.shape_circle_fadb6c_style);
            tvWXClick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvWXClick.setPadding(dp20, dp5, dp20, dp5);
            tvWXClick.setText("解绑");
            tvWXPrompt.setVisibility(View.GONE);
        } else {
            tvWXClick.setBackgroundResource(R.color.none);
            tvWXClick.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow_right_gray, 0);
            tvWXClick.setCompoundDrawablePadding(UIUtils.dip2px(this, 15));
            tvWXClick.setPadding(dp20, dp5, 0, dp5);
            tvWXClick.setText("绑定");
            tvWXPrompt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1002 carries the new number in the "flag" extra. It is shown masked, saved
        // into the cached user info, and announced with event 100004.
        if (resultCode == 1002) {
            String phone = data.getStringExtra("flag");
            tvPhone.setText(formatPhone(phone));
            UserUtils.getInstances().getUserInfo().setPhone(phone);
            EventUtils.getInstances().sendEvent(100004);
        }
    }

    /**
     * An 11-character number keeps its first 3 and last 4 characters, e.g. "13812345678" becomes
     * "138****5678". Other lengths are returned unchanged, and null or empty input gives "".
     */
    private String formatPhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            if (phone.length() == 11) {
                return new StringBuffer().append(phone.substring(0, 3)).append("****").append(phone.substring(phone.length() - 4, phone.length())).toString();
            } else {
                return phone;
            }
        }
        return "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtils.getInstances().unregisterEvent(this);
    }
}
