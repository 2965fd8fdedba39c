/*
 * Bottom action bar for a single image that asks the server whether the image is collected,
 * toggles that state, deletes it to the recycle bin, queues a download or forwards a share
 * request. updateData sets the current item and starts request type 1, whose answer sets the
 * collect toggle. Clicks start type 2 (collect) or type 3 (delete), and requestStart and
 * requestFailure switch on those types to show or dismiss one shared loading dialog. After a
 * delete succeeds, the owner set through setOnMenuDelListener gets onMenuDel with the item
 * captured at confirmation, and share clicks go to its onShare.
 */
package com.renterio.memory.ui.bigimage.tag;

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

/**
 * Receives the responses of all three requests itself, because each request is given this widget
 * as its response listener.
 */
public class BigImgTagMenuWidget extends BaseLinearView implements OnCloudPicDelListener, OnPicCollectListener, OnPicCollectStateListener {

    @BindView(R.id.menu_del_tv)
    TextView tvDel;
    @BindView(R.id.menu_collect_tv)
    MixedTextDrawView mixedCollect;
    private int position;
    private ImgInfo info;
    private DelayLoadDialog loadDialog;
    private boolean isMine;
    /**
     * Page index of info; updateData sets the two together.
     */
    private int showPosition;
    private OnMenuDelListener listener;
    private CloudPicDelRequest delRequest;
    /**
     * Copies of showPosition and info, taken when a delete is confirmed.
     */
    private int delPosition;
    private ImgInfo delInfo;
    private PicCollectStateRequest request;
    private PicCollectRequest collectRequest;

    public BigImgTagMenuWidget(Context context) {
        super(context);
    }

    public BigImgTagMenuWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BigImgTagMenuWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_big_img_ca_menu_view;
    }

    /**
     * Request types 1, 2 and 3 let the shared response callbacks tell the collect-state, collect
     * and delete requests apart.
     */
    @Override
    public void initView() {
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

    @OnClick({R.id.menu_collect_tv, R.id.menu_del_tv, R.id.menu_down_tv, R.id.menu_share_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_collect_tv: {
                if (null == info) {
                    ToastUtils.show(getContext(), "数据错误，无法操作，请刷新！！");
                } else {
                    collectRequest.setId(info.getAttid());
                    // Asks for the opposite of what the toggle shows now: an unchecked toggle
                    // sends like=true, a checked one sends like=false.
                    collectRequest.setLike(!mixedCollect.isChecked());
                    collectRequest.executePost();
                }
                break;
            }
            case R.id.menu_del_tv: {
                // Deletion starts only from the dialog's confirm button; cancelling just closes
                // the dialog.
                new CommonDialog().setTitle("从云端删除").setDetails("删除后将放入回收站，7天后自动删除，如果要还原，请进入回收站操作！！")
                        .setCancelTxt("取消").setEnterTxt("删除")
                        .setOnCommonDialogListener(new CommonDialog.OnCommonDialogListener() {
                            @Override
                            public void onCommonDialogClick(BaseDialogFragment fragment, boolean isConfirm) {
                                if (isConfirm) {
                                    fragment.dismiss();
                                    if (null == info) {
                                        ToastUtils.show(getContext(), "数据错误，无法操作，请刷新！！");
                                        return;
                                    }
                                    // Captured now because updateData can replace showPosition and
                                    // info while the request is still in flight.
                                    delPosition = showPosition;
                                    delInfo = info;
                                    delRequest.setId(info.getAttid());
                                    delRequest.executePost();
                                } else
                                    fragment.dismiss();
                            }
                        })
                        .show(((AppCompatActivity) getContext()).getSupportFragmentManager());
                break;
            }
            case R.id.menu_down_tv: {
                if (null == info) {
                    ToastUtils.show(getContext(), "数据错误，无法操作，请刷新！！");
                    break;
                }
                // Records the item for download first, then asks DownServerService to start
                // downloading.
                DownPicDaoUtils.getInstance().saveDownImgInfo(info);
                DownServerService.getInstance().startDownCloudAlbumPic();
                ToastUtils.show(getContext(), "已加入下载列表！！");
                break;
            }
            case R.id.menu_share_tv: {
                if (null != listener)
                    listener.onShare();
                break;
            }
        }
    }

    /**
     * Delete and collect are shown only when isMine is true; download and share stay visible in
     * either case.
     */
    public void setIsMine(boolean isMine) {
        this.isMine = isMine;
        if (isMine) {
            tvDel.setVisibility(View.VISIBLE);
            mixedCollect.setVisibility(View.VISIBLE);
        } else {
            tvDel.setVisibility(View.GONE);
            mixedCollect.setVisibility(View.GONE);
        }
    }

    public void showMenu(int showPosition) {
        setVisibility(View.VISIBLE);
    }

    /**
     * Each call sends a new collect-state request; info must not be null, because its attid is
     * read here.
     */
    public void updateData(int showPosition, ImgInfo info) {
        this.showPosition = showPosition;
        this.info = info;
        request.setId(info.getAttid());
        request.executePost();
    }

    @Override
    public void requestPicCollectState(boolean isCollect) {
        // Answers to request type 1 set the toggle directly, without a dialog or a toast.
        mixedCollect.notifyMixedTextDraw(isCollect);
    }

    @Override
    public void requestPicCollect() {
        loadDialog.dismiss();
        // Refreshes the toggle after a successful change; the toast below reads isChecked after
        // that refresh.
        mixedCollect.notifyMixedTextDraw();
        EventUtils.getInstances().sendEvent(100028);
        ToastUtils.show(getContext(), mixedCollect.isChecked() ? "收藏成功！！" : "取消收藏成功！！");
    }

    @Override
    public void requestCloudPicDel() {
        loadDialog.dismiss();
        ToastUtils.show(getContext(), "删除成功！！");
        // Passes the position and info captured when the delete was confirmed.
        if (null != listener)
            listener.onMenuDel(delPosition, delInfo);
    }

    @Override
    public void requestStart(BaseResponse baseResponse) {
        // Type 1 is not listed, so the state lookup runs without a loading dialog.
        switch (baseResponse.getRequestType()) {
            case 2: {
                loadDialog.setMessage(mixedCollect.isChecked() ? "正在取消收藏..." : "正在收藏...");
                loadDialog.show();
                break;
            }
            case 3: {
                loadDialog.setMessage("正在删除...");
                loadDialog.show();
                break;
            }
        }
    }

    @Override
    public void requestFailure(BaseResponse baseResponse) {
        switch (baseResponse.getRequestType()) {
            case 2:
            case 3: {
                loadDialog.dismiss();
                ToastUtils.show(getContext(), baseResponse.getError_msg());
                break;
            }
        }
    }

    @Override
    public void requestNoNetwork(BaseResponse baseResponse) {
        // Dismisses for any request type, including type 1, which never showed the dialog.
        loadDialog.dismiss();
    }

    @Override
    public void requestNoContent(BaseResponse baseResponse) {
        loadDialog.dismiss();
    }

    public void setOnMenuDelListener(OnMenuDelListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the widget's owner: a completed delete, with its position and item, and a
     * share click.
     */
    public interface OnMenuDelListener {

        void onMenuDel(int showPosition, ImgInfo info);

        void onShare();
    }

}
