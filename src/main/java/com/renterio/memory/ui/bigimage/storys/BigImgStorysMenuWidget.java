/*
 * Provides share, download, like and delete actions for the picture shown in a large view, and
 * keeps the like toggle matched to the server. updateData sets the current picture and queries its
 * like state. Taps act on that picture, and the three requests built in initView report back
 * through this widget's callbacks, where request types 1, 2 and 3 tell the state query, like
 * toggle and delete apart. Share taps and finished deletes go to the OnMenuDelListener.
 */
package com.renterio.memory.ui.bigimage.storys;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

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

public class BigImgStorysMenuWidget extends BaseLinearView implements OnCloudPicDelListener, OnPicCollectListener, OnPicCollectStateListener {
    private boolean isMine;
    private int position;
    private int showPosition;
    /**
     * Null until updateData runs. Every action except share refuses with a toast while it is null.
     */
    private ImgInfo info;
    /**
     * Snapshot taken when a delete is confirmed, so the result reports that picture even if
     * updateData has since moved to another one.
     */
    private int delPosition;
    private ImgInfo delInfo;

    @BindView(R.id.menu_del_tv)
    TextView tvDel;
    @BindView(R.id.menu_collect_tv)
    MixedTextDrawView mixedCollect;
    private DelayLoadDialog loadDialog;
    private PicCollectStateRequest request;
    private PicCollectRequest collectRequest;
    private CloudPicDelRequest delRequest;
    private OnMenuDelListener listener;

    public BigImgStorysMenuWidget(Context context) {
        super(context);
    }

    public BigImgStorysMenuWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BigImgStorysMenuWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_big_img_ca_menu_view;
    }

    @Override
    public void initView() {
        // Distinct request types let the shared requestStart and requestFailure callbacks tell
        // which request answered. Type 1, the state query, never opens the loading dialog.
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

    @OnClick({R.id.menu_share_tv, R.id.menu_del_tv, R.id.menu_down_tv, R.id.menu_collect_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_share_tv:
                if (listener != null)
                    listener.onShare();
                break;
            case R.id.menu_collect_tv:
                if (info == null) {
                    ToastUtils.show(getContext(), "数据错误，无法操作，请刷新！！");
                    return;
                }
                collectRequest.setId(info.getAttid());
                // Sends the opposite of what the toggle now shows, so a checked toggle sends false
                // to remove the like.
                collectRequest.setLike(!mixedCollect.isChecked());
                collectRequest.executePost();
                break;
            case R.id.menu_down_tv:
                if (info == null) {
                    ToastUtils.show(getContext(), "数据错误，无法操作，请刷新！！");
                    break;
                }
                // The picture is recorded with DownPicDaoUtils and then the download service is
                // started. The toast appears right away, without waiting for any download.
                DownPicDaoUtils.getInstance().saveDownImgInfo(info);
                DownServerService.getInstance().startDownCloudAlbumPic();
                ToastUtils.show(getContext(), "已加入下载列表！！");
                break;
            case R.id.menu_del_tv:
                new CommonDialog()
                        .setTitle("从云端删除")
                        .setDetails("删除后将放入回收站，7天后自动删除，如果要还原，请进入回收站操作！！")
                        .setCancelTxt("取消")
                        .setEnterTxt("删除")
                        .setOnCommonDialogListener(new CommonDialog.OnCommonDialogListener() {
                            @Override
                            public void onCommonDialogClick(BaseDialogFragment baseDialogFragment, boolean isConfirm) {
                                if (isConfirm) {
                                    baseDialogFragment.dismiss();
                                    // info is checked again here because it is read when the user
                                    // confirms, not when the dialog opened.
                                    if (info == null) {
                                        ToastUtils.show(getContext(), "数据错误，无法操作，请刷新！！");
                                        return;
                                    }
                                    delPosition = showPosition;
                                    delInfo = info;
                                    delRequest.setId(info.getAttid());
                                    delRequest.executePost();
                                } else {
                                    baseDialogFragment.dismiss();
                                }
                            }
                        })
                        .show(((AppCompatActivity) getContext()).getSupportFragmentManager());

                break;
        }
    }

    /**
     * 设置是否是我的空间
     */
    public void setIsMine(boolean isMine) {
        this.isMine = isMine;
        // Delete and like are shown only when isMine is true. Share and download stay visible
        // either way.
        if (isMine) {
            tvDel.setVisibility(View.VISIBLE);
            mixedCollect.setVisibility(View.VISIBLE);
        } else {
            tvDel.setVisibility(View.GONE);
            mixedCollect.setVisibility(View.GONE);
        }
    }

    /**
     * 显示
     */
    public void showMenu(int position) {
        setVisibility(View.VISIBLE);
    }

    /**
     * 更新数据
     */
    public void updateData(int position, ImgInfo info) {
        // showPosition is what a confirmed delete reports back. Each call also queries the
        // like state again for the new picture.
        this.showPosition = position;
        this.info = info;
        // info must not be null, because getAttid is called on it directly.
        this.request.setId(info.getAttid());
        this.request.executePost();
    }

    @Override
    public void requestPicCollectState(boolean isLike) {
        // The query's answer sets the toggle straight to the server's value.
        mixedCollect.notifyMixedTextDraw(isLike);
    }

    @Override
    public void requestPicCollect() {
        loadDialog.dismiss();
        // The toast reads isChecked after notifyMixedTextDraw has run, so its text follows the
        // toggle's state at that point.
        mixedCollect.notifyMixedTextDraw();
        EventUtils.getInstances().sendEvent(100028);
        ToastUtils.show(getContext(), mixedCollect.isChecked() ? "收藏成功！！" : "取消收藏成功！！");
    }

    @Override
    public void requestCloudPicDel() {
        loadDialog.dismiss();
        ToastUtils.show(getContext(), "删除成功！！");
        if (listener != null) {
            // The listener gets the position and picture captured when the delete was confirmed.
            listener.onMenuDel(delPosition, delInfo);
        }
    }

    @Override
    public void requestStart(BaseResponse response) {
        switch (response.getRequestType()) {
            case 2:
                // The message is picked from the same checked state that onClick negated, so it
                // matches the like value just sent.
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
        // Only the like toggle and delete show an error toast. A failed state query leaves the
        // toggle unchanged and shows nothing.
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
        // Runs for every request type, including the state query, which never opened the dialog.
        loadDialog.dismiss();
    }

    @Override
    public void requestNoContent(BaseResponse response) {
        loadDialog.dismiss();
    }

    public void setOnMenuDelListener(OnMenuDelListener listener) {
        this.listener = listener;
    }

    /**
     * onShare fires right away on a tap, while onMenuDel fires only after the server confirms a
     * delete.
     */
    public interface OnMenuDelListener {
        void onMenuDel(int position, ImgInfo info);

        void onShare();
    }

}
