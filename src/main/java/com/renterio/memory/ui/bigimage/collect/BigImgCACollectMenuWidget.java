/*
 * Menu bar under the big-picture viewer for cloud album pictures, offering collect, share, delete
 * and download for the picture currently shown. updateData records the shown index and picture and
 * asks the server for its collect state, which arrives in requestPicCollectState and sets the
 * collect toggle. The collect and delete requests report back through the same listener methods,
 * told apart by the request type set in initView; a shared loading dialog is shown when they start
 * and dismissed on every outcome. Delete successes and share taps go to the OnMenuDelListener set
 * by the host.
 */
package com.renterio.memory.ui.bigimage.collect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.callback.bigimg.OnCloudPicDelListener;
import com.renterio.memory.api.callback.cloud.OnPicCollectListener;
import com.renterio.memory.api.callback.cloud.OnPicCollectStateListener;
import com.renterio.memory.api.dao.utils.DownPicDaoUtils;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.https.bigimg.CloudPicDelRequest;
import com.renterio.memory.api.https.cloud.PicCollectRequest;
import com.renterio.memory.api.https.cloud.PicCollectStateRequest;
import com.renterio.memory.services.DownServerService;
import com.renterio.memory.ui.clouds.dialogs.CommonDialog;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.base.dialogs.BaseDialogFragment;
import com.frame.library.base.views.BaseLinearView;
import com.frame.library.utils.EventUtils;
import com.frame.library.utils.ToastUtils;
import com.frame.library.widget.dialogs.DelayLoadDialog;
import com.frame.library.widget.mixed.MixedTextDrawView;

public class BigImgCACollectMenuWidget extends BaseLinearView implements OnCloudPicDelListener, OnPicCollectListener, OnPicCollectStateListener {
    @BindView(R.id.menu_collect_tv)
    MixedTextDrawView mixedCollect;
    private int position;
    /**
     * Index of the page currently shown, as passed to updateData.
     */
    private int showPosition;
    private OnMenuDelListener listener;
    private ImgInfo info;
    /**
     * Copies of showPosition and info taken when a delete is confirmed, so the result reports the
     * deleted picture even if updateData runs for another page meanwhile.
     */
    private int delPosition;
    private ImgInfo delInfo;
    private PicCollectRequest collectRequest;
    private CloudPicDelRequest delRequest;
    private DelayLoadDialog loadDialog;
    private PicCollectStateRequest request;

    public BigImgCACollectMenuWidget(Context context) {
        super(context);
    }

    public BigImgCACollectMenuWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BigImgCACollectMenuWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_big_img_ca_collect_menu_view;
    }

    @Override
    public void initView() {
        // Request types 1, 2 and 3 tag the state, collect and delete requests so requestStart and
        // requestFailure can tell their responses apart; this must run before updateData or any
        // click, both of which use these objects.
        request = new PicCollectStateRequest();
        request.setOnResponseListener(this);
        request.setRequestType(1);
        collectRequest = new PicCollectRequest();
        collectRequest.setOnResponseListener(this);
        collectRequest.setRequestType(2);
        delRequest = new CloudPicDelRequest();
        delRequest.setOnResponseListener(this);
        delRequest.setRequestType(3);
        loadDialog = new DelayLoadDialog(getContext());
    }

    @OnClick({R.id.menu_collect_tv, R.id.menu_share_tv, R.id.menu_del_tv, R.id.menu_down_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_collect_tv:
                // info stays null until updateData runs, so each action that needs the picture
                // checks it first.
                if (info == null) {
                    ToastUtils.show(getContext(), "数据错误，无法操作，请刷新！！");
                    return;
                }
                collectRequest.setId(info.getAttid());
                // Asks for the opposite of the toggle's current state: a checked toggle sends a
                // removal, an unchecked one sends a collect.
                collectRequest.setLike(!mixedCollect.isChecked());
                collectRequest.executePost();
                break;
            case R.id.menu_share_tv:
                if (listener != null) {
                    listener.onShare();
                }
                break;
            case R.id.menu_del_tv:
                // Nothing is sent until the user confirms in the dialog, and cancel only dismisses
                // it; the host context must be an AppCompatActivity, since the dialog is shown on
                // its support fragment manager.
                new CommonDialog().setTitle("从云端删除")
                        .setDetails("永远从云端删除，删除后不可找回")
                        .setCancelTxt("取消")
                        .setEnterTxt("删除")
                        .setOnCommonDialogListener(new CommonDialog.OnCommonDialogListener() {
                            @Override
                            public void onCommonDialogClick(BaseDialogFragment dialog, boolean IsEnter) {
                                if (IsEnter) {
                                    dialog.dismiss();
                                    if (info == null) {
                                        ToastUtils.show(getContext(), "数据错误，无法操作，请刷新！！");
                                        return;
                                    }
                                    delPosition = showPosition;
                                    delInfo = info;
                                    delRequest.setId(info.getAttid());
                                    delRequest.executePost();
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        })
                        .show(((AppCompatActivity) getContext()).getSupportFragmentManager());
                break;
            case R.id.menu_down_tv:
                if (info == null) {
                    ToastUtils.show(getContext(), "数据错误，无法操作，请刷新！！");
                    break;
                }
                // The picture is stored through DownPicDaoUtils before DownServerService is told
                // to start cloud album downloads.
                DownPicDaoUtils.getInstance().saveDownImgInfo(info);
                DownServerService.getInstance().startDownCloudAlbumPic();
                ToastUtils.show(getContext(), "已加入下载列表！！");
                break;
        }
    }

    public void showMenu(int position) {
        setVisibility(View.VISIBLE);
    }

    /**
     * info must not be null, since its attid is read right away; the collect toggle keeps its old
     * state until the state response arrives.
     */
    public void updateData(int showPosition, ImgInfo info) {
        this.showPosition = showPosition;
        this.info = info;
        request.setId(info.getAttid());
        request.executePost();
    }

    @Override
    public void requestPicCollectState(boolean isCollect) {
        mixedCollect.notifyMixedTextDraw(isCollect);
    }

    @Override
    public void requestPicCollect() {
        // The toggle changes only after the server accepts the request, and the toast text is
        // picked from its checked state after that update.
        loadDialog.dismiss();
        mixedCollect.notifyMixedTextDraw();
        // Sends event 100028 through EventUtils after each successful collect or uncollect.
        EventUtils.getInstances().sendEvent(100028);
        ToastUtils.show(getContext(), mixedCollect.isChecked() ? "收藏成功！！" : "取消收藏成功！！");
    }

    @Override
    public void requestCloudPicDel() {
        loadDialog.dismiss();
        ToastUtils.show(getContext(), "删除成功！！");
        if (listener != null) {
            // Reports the index and picture captured when the delete was confirmed.
            listener.onMenuDel(delPosition, delInfo);
        }
    }

    @Override
    public void requestStart(BaseResponse response) {
        switch (response.getRequestType()) {
            case 2:
                loadDialog.setMessage(!mixedCollect.isChecked() ? "正在收藏..." : "正在取消收藏...");
                loadDialog.show();
                break;
            case 3:
                loadDialog.setMessage("正在删除...");
                loadDialog.show();
                break;

        }
    }

    @Override
    public void requestFailure(BaseResponse response) {
        // Type 1 failures are ignored, leaving the toggle as it was; the other types close the
        // dialog and show the server's error message.
        switch (response.getRequestType()) {
            case 2:
            case 3:
                loadDialog.dismiss();
                ToastUtils.show(getContext(), response.getError_msg());
                break;
        }
    }

    @Override
    public void requestNoNetwork(BaseResponse response) {
        // Dismissed for every request type, including the state request, whose start never showed
        // the dialog.
        loadDialog.dismiss();
    }

    @Override
    public void requestNoContent(BaseResponse response) {
        loadDialog.dismiss();
    }

    public void setOnMenuDelListener(OnMenuDelListener listener) {
        this.listener = listener;
    }

    public interface OnMenuDelListener {
        void onMenuDel(int position, ImgInfo info);

        void onShare();
    }
}
