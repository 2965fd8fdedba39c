/*
 * Shows the user's profile and a list of settings entries. On start it registers for app events,
 * sends a user-details request (type 1) and a newspaper request (type 2), fills the header from
 * the cached user, and attaches a badge to the backup text whose count is read off the main
 * thread. Results come back through the listener callbacks, which update the header or the
 * newspaper line. Later events can re-run the details request, reload from the cache, or recount
 * the badge. Each click target opens one screen through UISkipUtils.
 */
package com.renterio.memory.ui.mine;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.callback.mine.OnNewspaperListener;
import com.renterio.memory.api.callback.mine.OnUserDetailsListener;
import com.renterio.memory.api.dao.utils.NativeDaoUtils;
import com.renterio.memory.api.data.login.UserInfo;
import com.renterio.memory.api.data.mine.NewspaperInfo;
import com.renterio.memory.api.https.mine.NewspaperRequest;
import com.renterio.memory.api.https.mine.UserDetailsRequest;
import com.renterio.memory.api.utils.UserUtils;
import com.renterio.memory.manager.ThreadPoolManager;
import com.renterio.memory.utils.UISkipUtils;
import com.frame.library.api.data.EventOberserInfo;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.base.fragment.BaseFragment;
import com.frame.library.utils.EventUtils;
import com.frame.library.widget.badgeview.QBadgeView;
import com.frame.library.widget.imgv.CircleImageView;

public class MineFragment extends BaseFragment implements OnNewspaperListener, OnUserDetailsListener {
    private UserDetailsRequest request;
    private NewspaperRequest newspaperRequest;
    private NewspaperInfo newspaperInfo;

    @BindView(R.id.bind_wx_layout)
    View bindLayout;
    @BindView(R.id.avatar_civ)
    CircleImageView civAvatar;
    @BindView(R.id.name_tv)
    TextView tvName;
    @BindView(R.id.place_tv)
    TextView tvPlace;
    @BindView(R.id.backup_tv)
    TextView tvBackup;
    @BindView(R.id.newspaper_tv)
    TextView tvNewspaper;
    private QBadgeView msgBadge;

    @Override
    public void onEventOberver(int code, EventOberserInfo oberserInfo) {
        super.onEventOberver(code, oberserInfo);
        // Code 100004 re-sends the details request built in onActivityCreated, 100007 reloads the
        // header from the cached user, and the six grouped codes recount the badge; any other code
        // does nothing beyond the base handling above.
        switch (code) {
            case 100004:
                request.executePost();
                break;
            case 100007:
                updateUser(UserUtils.getInstances().getUserInfo());
                break;
            case 100017:
            case 100018:
            case 100021:
            case 100025:
            case 100026:
            case 100029:
                // recount the cloud items shown on the backup badge
                new AsyncRelSpaceTask().executeOnExecutor(ThreadPoolManager.getInstance().getExecutor());
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration here is paired with unregisterEvent in onDestroy.
        EventUtils.getInstances().registerEvent(this);

        request = new UserDetailsRequest();
        request.setOnResponseListener(this);
        // The request type comes back on responses; requestNoContent checks for 2 to tell the
        // newspaper request apart from this one.
        request.setRequestType(1);
        request.executePost();

        newspaperRequest = new NewspaperRequest();
        newspaperRequest.setOnResponseListener(this);
        newspaperRequest.setRequestType(2);
        newspaperRequest.executePost();

        // Filling the header from the cache shows data before requestUserDetails arrives; a null
        // cached user leaves the views as laid out.
        updateUser(UserUtils.getInstances().getUserInfo());

        // The badge must exist before the first count task finishes, because onPostExecute writes
        // to msgBadge. It is created after view binding because bindTarget needs tvBackup.
        msgBadge = new QBadgeView(getContext());
        msgBadge.setBadgeGravity(Gravity.START | Gravity.TOP);
        msgBadge.bindTarget(tvBackup);
        msgBadge.setBadgeTextSize(6, true);
        msgBadge.setGravityOffset(80, 5, true);

        // executeOnExecutor hands the task to ThreadPoolManager's executor rather than AsyncTask's
        // default serial one; the result still returns on the main thread in onPostExecute.
        new AsyncRelSpaceTask().executeOnExecutor(ThreadPoolManager.getInstance().getExecutor());
    }

    @OnClick({R.id.avatar_civ, R.id.backup_tv, R.id.newspaper_tv, R.id.person_layout, R.id.bind_wx_tv, R.id.prompt_tv, R.id.safety_tv, R.id.more_tv, R.id.capacity_tv, R.id.tag_tv})
    public void onClick(View view) {
        // Each id in the @OnClick list above has one case here; the listeners that call this
        // method are attached by MineFragment_ViewBinding.
        switch (view.getId()) {
            case R.id.avatar_civ:
                UISkipUtils.startCommonBigImgAct(getContext(), UserUtils.getInstances().getUserInfo().getHead());
                break;
            case R.id.backup_tv:
                UISkipUtils.startBackupSetAct(getContext());
                break;
            case R.id.newspaper_tv:
                UISkipUtils.startCommonWebAct(getContext(), newspaperInfo.getTitle(), newspaperInfo.getUrl());
                break;
            case R.id.person_layout:
                UISkipUtils.startPersonalInfoAct(getContext());
                break;
            case R.id.bind_wx_tv:
                UISkipUtils.startBindWxAct(getContext());
                break;
            case R.id.prompt_tv:
                UISkipUtils.startPromptSetAct(getContext());
                break;
            case R.id.safety_tv:
                UISkipUtils.startSafetySetAct(getContext());
                break;
            case R.id.more_tv:
                UISkipUtils.startMoreSetAct(getContext());
                break;
            case R.id.capacity_tv:
                UISkipUtils.startCapacityAct(getContext());
                break;
            case R.id.tag_tv:
                UISkipUtils.startTagCloudActivity(getContext());
                break;
        }
    }

    /**
     * Called when the type 1 request returns; it takes the same path as the cached user.
     */
    @Override
    public void requestUserDetails(UserInfo userInfo) {
        updateUser(userInfo);
    }

    private void updateUser(UserInfo userInfo) {
        if (null == userInfo)
            return;
        // The placeholder is ic_male when sex is 1 and ic_female for any other value; the image is
        // loaded at 400 by 400.
        civAvatar.loadImage(userInfo.getHead(), userInfo.getSex() == 1 ? R.mipmap.ic_male : R.mipmap.ic_female, 400, 400);
        tvName.setText(userInfo.getName());
        tvPlace.setText(userInfo.getCity());
        // The bind_wx_layout row shows only while getWxauthid is null or empty, and is hidden once
        // it has a value.
        bindLayout.setVisibility(TextUtils.isEmpty(userInfo.getWxauthid()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void requestNewspaper(NewspaperInfo newspaperInfo) {
        this.newspaperInfo = newspaperInfo;
        // The line is shown only when the info is non-null and isFlag is true. Otherwise its
        // visibility is left unchanged, and only a no-content response for type 2 hides it.
        if (null != this.newspaperInfo && this.newspaperInfo.isFlag()) {
            tvNewspaper.setVisibility(View.VISIBLE);
            tvNewspaper.setText(newspaperInfo.getTitle());
        }
    }

    @Override
    public void requestNoContent(BaseResponse response) {
        // The base handling runs first; only a type 2 response hides the newspaper line, and a
        // type 1 no-content response leaves the header as it is.
        super.requestNoContent(response);
        if (response.getRequestType() == 2) {
            tvNewspaper.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtils.getInstances().unregisterEvent(this);
    }

    /**
     * Counts cloud records through NativeDaoUtils on a background thread and writes the number to
     * the backup badge; neither the String parameters nor the Boolean progress type is used.
     */
    private class AsyncRelSpaceTask extends AsyncTask<String, Boolean, Integer> {

        @Override
        protected Integer doInBackground(String... strings) {
            return NativeDaoUtils.getInstance().queryCloudCount();
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // onPostExecute runs on the main thread, so updating the badge view here is allowed.
            msgBadge.setBadgeNumber(integer);
        }
    }

}
