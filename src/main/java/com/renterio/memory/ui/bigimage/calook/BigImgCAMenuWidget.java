/*
 * Action bar for an image stored on the server, offering collect, delete, download and share.
 * updateData records the shown image and sends a fresh collect-state request, whose answer sets
 * the collect toggle. Collect and delete clicks send requests whose results return through the
 * listener interfaces this class implements. The request type set on each request is how the
 * shared requestStart and requestFailure callbacks tell them apart when showing or dismissing one
 * DelayLoadDialog. initView must run before any click, since it creates the collect and delete
 * requests and the dialog.
 */
package com.renterio.memory.ui.bigimage.calook;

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

public class BigImgCAMenuWidget extends BaseLinearView
        implements OnCloudPicDelListener, OnPicCollectListener, OnPicCollectStateListener{
    @BindView(R.id.menu_collect_tv)
    MixedTextDrawView mixedCollect;

    private CloudPicDelRequest delRequest;
    private PicCollectRequest collectRequest;
    /**
     * Collect-state request for the image last passed to updateData; it is cancelled and replaced
     * on every updateData call, so only one is held at a time.
     */
    private PicCollectStateRequest request;
    private DelayLoadDialog loadDialog;
    private OnMenuDelListener listener;
    private int position;
    /**
     * showPosition and info describe the shown image; they stay 0 and null until the first
     * updateData, which is why the clicks check info for null.
     */
    private int showPosition;
    private ImgInfo info;
    /**
     * delPosition and delInfo are a snapshot taken when a delete is confirmed.
     */
    private int delPosition;
    private ImgInfo delInfo;

    public BigImgCAMenuWidget(Context context) {
        super(context);
    }

    public BigImgCAMenuWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BigImgCAMenuWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_big_img_ca_menu_view;
    }

    @Override
    public void initView() {
        // request types: 1 = collect state, 2 = collect, 3 = delete
        collectRequest = new PicCollectRequest();
        collectRequest.setOnResponseListener(this);
        collectRequest.setRequestType(2);

        delRequest = new CloudPicDelRequest();
        delRequest.setOnResponseListener(this);
        delRequest.setRequestType(3);

        // One dialog shared by the collect and delete requests; the callbacks below show and
        // dismiss it.
        loadDialog = new DelayLoadDialog(getContext());
    }

    @OnClick({R.id.menu_collect_tv, R.id.menu_del_tv,R.id.menu_down_tv,R.id.menu_share_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_collect_tv:
                if(info == null){
                    ToastUtils.show(getContext(), "数据错误，无法操作，请刷新！！");
                    return;
                }
                collectRequest.setId(info.getAttid());
                // Asks for the opposite of the toggle's current state, so a checked toggle sends
                // an uncollect.
                collectRequest.setLike(!mixedCollect.isChecked());
                collectRequest.executePost();
                break;
            case R.id.menu_del_tv:
                new CommonDialog()
                        .setTitle("从云端删除")
                        .setDetails("删除后将放入回收站，7天后自动删除，如果要还原，请进入回收站操作！！")
                        .setCancelTxt("取消")
                        .setEnterTxt("删除")
                        .setOnCommonDialogListener(new CommonDialog.OnCommonDialogListener() {
                            @Override
                            public void onCommonDialogClick(BaseDialogFragment dialog, boolean isEnter) {
                                if (isEnter) {
                                    dialog.dismiss();
                                    if (info == null) {
                                        ToastUtils.show(getContext(), "数据错误，无法操作，请刷新！！");
                                        return;
                                    }
                                    // Copied now rather than read when the answer comes, because
                                    // updateData may switch to another image while the delete
                                    // request runs, and requestCloudPicDel must report the image
                                    // that was actually deleted.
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
            case R.id.menu_share_tv:
                if (listener != null) {
                    listener.onShare();
                }
                break;
            case R.id.menu_down_tv:
                if (info == null) {
                    ToastUtils.show(getContext(), "数据错误，无法操作，请刷新！！");
                    break;
                }
                // The image is stored through DownPicDaoUtils before the download service is
                // started, so the service can pick it up.
                DownPicDaoUtils.getInstance().saveDownImgInfo(info);
                DownServerService.getInstance().startDownCloudAlbumPic();
                ToastUtils.show(getContext(), "已加入下载列表！！");
                break;
        }
    }

    public void showMenu(int showType) {
        // The menu is made visible whatever showType is.
        setVisibility(VISIBLE);
    }

    public interface OnMenuDelListener {
        void onMenuDel(int position, ImgInfo info);

        void onShare();
    }

    /**
     * imgInfo must not be null. Any collect-state request still held is cancelled before a new one
     * is sent for imgInfo's attid.
     */
    public void updateData(int position, ImgInfo imgInfo) {
        this.showPosition = position;
        this.info = imgInfo;
        if(request != null){
            request.cancelRequest();
            request = null;
        }
        request = new PicCollectStateRequest();
        request.setOnResponseListener(this);
        request.setRequestType(1);
        request.setId(imgInfo.getAttid());
        request.executePost();
    }

    @Override
    public void requestPicCollectState(boolean isTrue) {
        // Answer to the type 1 request: the toggle is set to the server's state.
        mixedCollect.notifyMixedTextDraw(isTrue);
    }

    @Override
    public void requestPicCollect() {
        loadDialog.dismiss();
        // The toggle is redrawn only after the server accepted the change; the toast then reads
        // isChecked after that redraw to choose between its two messages.
        mixedCollect.notifyMixedTextDraw();
        EventUtils.getInstances().sendEvent(100028);
        ToastUtils.show(getContext(), mixedCollect.isChecked() ? "收藏成功！！" : "取消收藏成功！！");
    }

    @Override
    public void requestCloudPicDel() {
        loadDialog.dismiss();
        ToastUtils.show(getContext(), "删除成功！！");
        if (listener != null) {
            // Reports the position and image captured when the delete was confirmed.
            listener.onMenuDel(delPosition, delInfo);
        }
    }

    @Override
    public void requestStart(BaseResponse baseResponse) {
        // Type 1 has no case here, so a collect-state request from updateData shows no dialog.
        switch (baseResponse.getRequestType()) {
            case 2:
                // isChecked is read before the toggle changes, so a checked toggle means an
                // uncollect is in progress.
                loadDialog.setMessage(mixedCollect.isChecked() ? "正在取消收藏..." : "正在收藏...");
                loadDialog.show();
                break;
            case 3:
                loadDialog.setMessage("正在删除...");
                loadDialog.show();
                break;
        }
    }

    @Override
    public void requestFailure(BaseResponse baseResponse) {
        // Only collect and delete failures are shown; a failed collect-state request leaves the
        // toggle as it was.
        switch (baseResponse.getRequestType()) {
            case 2:
            case 3:
                loadDialog.dismiss();
                ToastUtils.show(getContext(), baseResponse.getError_msg());
                break;
        }
    }

    @Override
    public void requestNoNetwork(BaseResponse baseResponse) {
        // Dismisses whatever the request type.
        loadDialog.dismiss();
    }

    @Override
    public void requestNoContent(BaseResponse baseResponse) {
        loadDialog.dismiss();
    }

    public void setOnMenuDelListener(OnMenuDelListener listener) {
        this.listener = listener;
    }
}
