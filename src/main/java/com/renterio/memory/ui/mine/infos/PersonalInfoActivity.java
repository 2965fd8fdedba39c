/*
 * Shows the signed-in user's profile and sends each edit back to the server. initView paints the
 * cached user at once, then posts a details request whose answer repaints the views. Each edit
 * screen returns a result code that picks the field: the view is changed at once and one shared
 * update request is posted with a type and value. An avatar change takes three steps: the picked
 * path is kept in picUrl, a key request returns key and token into keyInfo, and the upload helper
 * then sends the file and reports back to onQNUpload.
 */
package com.renterio.memory.ui.mine.infos;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.callback.mine.OnGetAvatarKeyListener;
import com.renterio.memory.api.callback.mine.OnUpdateUserListener;
import com.renterio.memory.api.callback.mine.OnUserDetailsListener;
import com.renterio.memory.api.data.login.UserInfo;
import com.renterio.memory.api.data.mine.UploadAvatarKeyInfo;
import com.renterio.memory.api.https.mine.GetAvatarKeyRequest;
import com.renterio.memory.api.https.mine.UpdateUserRequest;
import com.renterio.memory.api.https.mine.UserDetailsRequest;
import com.renterio.memory.api.utils.QNUploadUtils;
import com.renterio.memory.api.utils.UserUtils;
import com.renterio.memory.utils.UISkipUtils;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.base.activity.BaseLoadActivity;
import com.frame.library.utils.EventUtils;
import com.frame.library.utils.ToastUtils;
import com.frame.library.widget.imgv.CircleImageView;
import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 我的信息界面
 * </pre>
 */
public class PersonalInfoActivity extends BaseLoadActivity implements OnGetAvatarKeyListener,
        OnUpdateUserListener, OnUserDetailsListener, QNUploadUtils.OnQNUPloadListener {
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.uid_num_tv)
    TextView tvUidNum;
    @BindView(R.id.avatar_civ)
    CircleImageView civAvatar;
    @BindView(R.id.nick_tv)
    TextView tvNick;
    @BindView(R.id.gender_tv)
    TextView tvGender;
    @BindView(R.id.city_tv)
    TextView tvCity;
    @BindView(R.id.signature_tv)
    TextView tvSignature;

    /**
     * Built on the first avatar change in startRequestGetUploadKey and reused after that.
     */
    private GetAvatarKeyRequest keyRequest;
    private UpdateUserRequest updateRequest;
    private UserDetailsRequest request;
    // 修改头像的url
    private String picUrl;
    // 上传头像需要的类
    private UploadAvatarKeyInfo keyInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void initView() {
        navigationView.setWhiteTitleBar();
        navigationView.setTvTitle("我的信息");
        navigationView.setIvLeft(R.mipmap.ic_nav_back);
        // The cached user fills the screen while the details request is in flight; updateUser does
        // nothing if this is null.
        updateUser(UserUtils.getInstances().getUserInfo());
        request = new UserDetailsRequest();
        request.setOnResponseListener(this);
        request.executePost();
        // One request serves every field edit; each branch of onActivityResult overwrites its type
        // and value before posting, so edits share this object.
        updateRequest = new UpdateUserRequest();
        updateRequest.setOnResponseListener(this);
    }

    @Override
    public void requestUserDetails(UserInfo userInfo) {
        updateUser(userInfo);
    }

    @OnClick({
            R.id.avatar_click_tv, R.id.nick_click_tv, R.id.gender_click_tv, R.id.city_click_tv,
            R.id.signature_click_tv
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.avatar_click_tv:
                UISkipUtils.startAvatarCheckAct(PersonalInfoActivity.this);
                break;
            case R.id.nick_click_tv:
                UISkipUtils.startModifyNickAct(this);
                break;
            case R.id.gender_click_tv:
                UISkipUtils.startModifyGenderAct(this);
                break;
            case R.id.city_click_tv:
                UISkipUtils.startModifyCityAct(this);
                break;
            case R.id.signature_click_tv:
                UISkipUtils.startModifySignatureAct(this);
                break;
            default:
                break;
        }
    }

    /**
     * Repaints every field from one user; called with the cached user, the details answer and each
     * update answer.
     */
    private void updateUser(UserInfo userInfo) {
        if (userInfo == null) return;

        tvUidNum.setText(String.valueOf(userInfo.getUid()));
        // The placeholder follows sex: 1 gives the male icon and any other value, unset 0
        // included, the female icon.
        civAvatar.loadImage(userInfo.getHead(),
                userInfo.getSex() == 1 ? R.mipmap.ic_male : R.mipmap.ic_female, 200, 200);
        tvNick.setText(userInfo.getName());
        int sex = userInfo.getSex();
        // Only 1 and 2-or-more give text: sex 2 shows "女", while 0 or below clears the gender
        // view.
        if (sex > 0) tvGender.setText(sex == 1 ? "男" : "女");
        else tvGender.setText("");
        tvCity.setText(userInfo.getCity());
        // Both branches set the colour, so a view reused after the signature is cleared or filled
        // never keeps the other branch's colour.
        if (TextUtils.isEmpty(userInfo.getBrief())) {
            tvSignature.setTextColor(getResColor(R.color.color_419ff4));
            tvSignature.setText("填写签名");
        } else {
            tvSignature.setTextColor(getResColor(R.color.color_4a4a4a));
            tvSignature.setText(userInfo.getBrief());
        }
    }

    /**
     * The server's returned user replaces the text set early in onActivityResult, then event
     * 100007 is posted.
     */
    @Override
    public void requestUpdateUser(UserInfo userInfo) {
        dismissDialog();
        updateUser(userInfo);
        ToastUtils.show(this, "修改成功！！");
        EventUtils.getInstances().sendEvent(100007);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Data is null when the edit screen closes without setting a result, so nothing is sent.
        if (data == null) return;
        switch (resultCode) {
            // The city id is sent and only the name is shown; a missing id defaults to 0 and is
            // still sent.
            case 1003:
                int id = data.getIntExtra("id", 0);
                String flag = data.getStringExtra("flag");
                tvCity.setText(flag);
                showDialog("正在修改城市...");
                // 执行修改请求
                updateRequest.setType(4);
                updateRequest.setValue(id);
                updateRequest.executePost();
                break;
            case 1004:
                // Gender comes back as an id and is shown with the same mapping as updateUser.
                int gender = data.getIntExtra("id", 0);
                if (gender > 0) tvGender.setText(gender == 1 ? "男" : "女");
                else tvGender.setText("");
                showDialog("正在修改性别...");
                // 执行修改请求
                updateRequest.setType(2);
                updateRequest.setValue(gender);
                updateRequest.executePost();
                break;
            case 1005:
                String nick = data.getStringExtra("flag");
                tvNick.setText(nick);
                showDialog("正在修改昵称...");
                // 执行修改请求
                updateRequest.setType(1);
                updateRequest.setValue(nick);
                updateRequest.executePost();
                break;
            case 1006:
                String signature = data.getStringExtra("flag");
                tvSignature.setText(signature);
                showDialog("正在修改个性签名...");
                // 执行修改请求
                updateRequest.setType(3);
                updateRequest.setValue(signature);
                updateRequest.executePost();
                break;
            case 1008:
                // Kept in a field because requestGetAvatarKey reads it later; an empty path stops
                // here before any dialog opens.
                picUrl = data.getStringExtra("flag");
                if (TextUtils.isEmpty(picUrl)) {
                    ToastUtils.show(this, "选择头像数据错误，请重新选择!!");
                    return;
                }
                showDialog("正在修改头像");

                // The dialog stays open until onQNUpload dismisses it after the upload.
                startRequestGetUploadKey(picUrl);
                break;
            default:
                break;
        }
    }

    private void startRequestGetUploadKey(String picUrl) {
        if (keyRequest == null) {
            keyRequest = new GetAvatarKeyRequest();
            keyRequest.setOnResponseListener(this);
        }
        // The local picture path is sent as the name each time, so a reused request never carries
        // an old path.
        keyRequest.setName(picUrl);
        keyRequest.executePost();
    }

    @Override
    public void requestGetAvatarKey(UploadAvatarKeyInfo keyInfo) {
        // Stored because onQNUpload needs its url to show the new avatar.
        this.keyInfo = keyInfo;
        logger.i(" -- requestGetAvatarKey --");
        // Uploads the path saved in the 1008 branch with the key and token just received.
        QNUploadUtils.getInstances().uploadAvatarPath(picUrl, keyInfo.getKey(), keyInfo.getToken(), this);
    }

    @Override
    public void onQNUpload(String key, ResponseInfo info, JSONObject response) {
        logger.test_i("onQnUpload", key + "\n" + info + "\n" + response);
        // The dialog is dismissed for both outcomes.
        loadDialog.dismiss();
        if (info.isOK()) {
            // Shows the server url from keyInfo, not the local file, then posts event 100004.
            civAvatar.loadImage(keyInfo.getUrl(), R.mipmap.ic_default_rect, 200, 200);
            ToastUtils.show(this, "上传头像成功！！");
            EventUtils.getInstances().sendEvent(100004);
        } else {
            logger.test_i("Upload File Error : ", info.error + "");
            ToastUtils.show(this, "上传头像失败！！");
        }
    }

    /**
     * Progress is not shown; only the final result in onQNUpload is used.
     */
    @Override
    public void onProgress(String key, double percent) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The details answer must not reach the unbound views of a closed screen.
        if (request != null) {
            request.cancelRequest();
        }
    }
}
