/*
 * Shows the photos of one event in a horizontal pager that moves one page per fling, with a
 * toolbar title giving the position and the total, and like, share and more actions. init builds
 * the pager, toolbar, popups and detail dialogs once; onShow then reads the photo list, the
 * starting photo and the detail flag from the bundle and removes each key so it is applied only
 * once. Clicks go through onClick, which sends getData requests tagged 1017 (details), 1018
 * (delete), 1019 (like) and 1058 (rotate), and setData handles the replies for 1017, 1018 and
 * 1019. A rotation is only recorded on the photo record at first, and is sent to the server later
 * by rotate() when the page changes or the screen is left.
 */
package com.renterio.memory.viewPreseneter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.adapter.PrePhotosAdapter;
import com.renterio.memory.base.AbstractMemoryBaseViewPresenter;
import com.renterio.memory.data.ImageDetailData;
import com.renterio.memory.fragment.TimeLineDetailFragment;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.manager.TaskManager;
import com.renterio.memory.manager.TimeLineManager;
import com.renterio.memory.manager.UploadPhotoManager;
import com.renterio.memory.myrealm.ImageDataRealm;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.tool.DateUtil;
import com.renterio.memory.tool.FileHelper;
import com.renterio.memory.tool.ShareUtil;
import com.renterio.memory.tool.SystemUtil;
import com.renterio.memory.tool.TimeUnit;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.uiUtil.DialogUtil;
import com.renterio.view.recyclerview.RecyclerViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 每个event里的 全部图片列表
 */
public class PrePhotosViewPresenter extends AbstractMemoryBaseViewPresenter implements View.OnClickListener {
    /**
     * Pager whose getCurrentPosition() is used as the index into list by every click action.
     */
    private RecyclerViewPager recyclerView;
    private TextView title, right;
    /**
     * Shared with the adapter, so it is only changed in place (clear, addAll, remove) and never
     * reassigned.
     */
    private List<ImageDataRealm> list = new ArrayList<>();
    private PrePhotosAdapter adapter;
    /**
     * rotate is the rotate entry inside the more popup, kept so the page-change listener can hide
     * it for attach_type 10.
     */
    private View share, more, rotate;
    private ImageView shareIcon, likeIcon, moreIcon;
    private TextView shareTv;
    private PopupWindow shareWindow, moreWindow;
    /**
     * Photo chosen in delPic; the 1018 reply in setData removes this record, so it must be set
     * before the delete request is sent.
     */
    private ImageDataRealm delData;
    /**
     * 非空时屏蔽跳转到事件详情
     */
    private String isDetail = null;
    /**
     * Created on the first delete and reused after that, with only its title text replaced.
     */
    private Dialog delDialog;

    //图片详细信息对话框及对应控件属性
    private Dialog imgDetailDialog;
    private TextView imgNickname;
    private TextView imgAddTime;
    private TextView imgTaken;
    private TextView imgAddress;
    private TextView imgSize;
    private TextView imgFileSize;
    private TextView imgExposureTime;
    private TextView imgFNumber;
    private TextView imgIso;
    private TextView imgFocalLength;
    private TextView imgMake;
    private TextView imgModel;

    //视频详细信息对话框及对应控件属性
    private Dialog videoDetailDialog;

    private TextView videoNickname;
    private TextView videoAddtime;
    private TextView videoAddress;
    private TextView videoCreatTime;
    private TextView videoFileSize;
    private TextView videoDuration;   //时长
    private TextView videoFormat;
    private TextView videoResolution;
    private TextView videoCodeRate;  //码率

    private boolean isEdit = false;

    /**
     * A value set here survives init only when the bundle has no "isBottom" key.
     */
    public void setBottom(boolean bottom) {
        isBottom = bottom;
    }

    private boolean isBottom = false;  //true 时滑到末尾提示已是最后一张

    @Override
    public void init() {
        // The containsKey check keeps a value already set through setBottom when the bundle does
        // not carry the key.
        if (getBundle().containsKey("isBottom")) {
            isBottom = getBundle().getBoolean("isBottom", false);
        }
        // All five steps must finish before onShow, which writes to title, right, adapter and
        // recyclerView.
        initTooBar();
        initViewPage();
        initView();
        initSharePopWindow();
        initMorePopWindow();
    }

    private void initView() {
        share = getView(R.id.share);
        more = getView(R.id.more);
        likeIcon = (ImageView) getView(R.id.like_icon);
        shareIcon = (ImageView) getView(R.id.share_icon);
        shareTv = (TextView) getView(R.id.share_tv);
        moreIcon = (ImageView) getView(R.id.more_icon);
        getView(R.id.like).setOnClickListener(this);
        share.setOnClickListener(this);
        more.setOnClickListener(this);

        // The null checks stop the dialogs being rebuilt if init runs again, and each dialog's
        // views are looked up right after it is created.
        if (imgDetailDialog == null) {
            imgDetailDialog = DialogUtil.creatImgDetailDialog(baseActivity, this);
            initDetailDialogView();
        }
        if (videoDetailDialog == null) {
            videoDetailDialog = DialogUtil.creatVideoDetailDialog(baseActivity, this);
            initVideoDetailDialogView();
        }
    }

    private void initSharePopWindow() {
        // The popup is 182 by 61 dp, converted to pixels for the current screen density.
        int w = SystemUtil.dip2px(baseActivity, 182);
        int h = SystemUtil.dip2px(baseActivity, 61);
        View popView = LayoutInflater.from(baseActivity).inflate(R.layout.pop_pre_img_share, null);
        shareWindow = new PopupWindow(popView, w, h, false);
        shareWindow.setFocusable(true);
        shareWindow.setOutsideTouchable(true);
        shareWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.tran)));
        // Whatever closes the popup (an option tap or a tap outside), the share icon goes back to
        // its plain drawable.
        shareWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setShare(false);
            }
        });
        popView.findViewById(R.id.wx).setOnClickListener(this);
        popView.findViewById(R.id.friends).setOnClickListener(this);
        popView.findViewById(R.id.qq).setOnClickListener(this);
    }

    private void initMorePopWindow() {
        int w = SystemUtil.dip2px(baseActivity, 302);
        int h = SystemUtil.dip2px(baseActivity, 61);
        View popView = LayoutInflater.from(baseActivity).inflate(R.layout.pop_pre_img_more, null);
        moreWindow = new PopupWindow(popView, w, h, false);
        moreWindow.setFocusable(true);
        moreWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.tran)));
        moreWindow.setOutsideTouchable(true);
        moreWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setMore(false);
            }
        });
        // The view id keeps its odd spelling here and in onClick, so the two must stay in step.
        rotate = popView.findViewById(R.id.roate);
        popView.findViewById(R.id.down).setOnClickListener(this);
        popView.findViewById(R.id.info).setOnClickListener(this);
        rotate.setOnClickListener(this);
        popView.findViewById(R.id.beautify).setOnClickListener(this);
        popView.findViewById(R.id.del).setOnClickListener(this);
    }

    private void initViewPage() {
        recyclerView = (RecyclerViewPager) getView(R.id.pager);
        // Each fling moves exactly one page, so the current position always points at one whole
        // photo.
        recyclerView.setSinglePageFling(true);
        adapter = new PrePhotosAdapter(list, baseActivity, recyclerView, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                // A position that is not below list.size() is ignored, for example one reported
                // just after a photo was removed.
                if (newPosition < list.size()) {
                    //提交上一页的旋转
                    rotate(oldPosition);
                    // The title counts from 1: moving to index 2 of 5 photos fills pre_img_title
                    // with 3 and 5.
                    title.setText(String.format(baseActivity.getResources().getString(R.string.pre_img_title), newPosition + 1, list.size()));
                    ImageDataRealm data = list.get(newPosition);
                    // Records with attach_type 10 get a different share label and no rotate entry;
                    // the same value picks the video detail dialog in onClick and setData.
                    if (data.getAttach_type() == 10) {
                        shareTv.setText("分享长图");
                        rotate.setVisibility(View.GONE);
                    } else {
                        shareTv.setText("分享");
                        rotate.setVisibility(View.VISIBLE);
                    }
                    // The like icon is highlighted when the record's like value is above zero.
                    setLike((data.getLike() > 0));
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // At rest, canScrollHorizontally(1) false means the last page and
                // canScrollHorizontally(-1) false means the first page. With a single photo both
                // are false, so the first-photo toast always appears and the last-photo toast
                // appears only if isBottom is true.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollHorizontally(1) && isBottom) {
                        //到了底部
                        showToast("已是最后一张");
                    }
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollHorizontally(-1)) {
                        showToast("已是第一张照片");
                    }
                }
            }
        });
    }

    /**
     * Swaps between the highlighted (_y) and plain (_b) drawables; setShare and setMore do the
     * same for their popups.
     */
    private void setLike(boolean isLike) {
        if (isLike) {
            likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.like_y));
        } else {
            likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.like_b));
        }
    }

    private void setShare(boolean isShare) {
        if (isShare) {
            shareIcon.setImageDrawable(getResources().getDrawable(R.drawable.share_y));
        } else {
            shareIcon.setImageDrawable(getResources().getDrawable(R.drawable.share_b));
        }
    }

    private void setMore(boolean isMore) {
        if (isMore) {
            moreIcon.setImageDrawable(getResources().getDrawable(R.drawable.more_y));
        } else {
            moreIcon.setImageDrawable(getResources().getDrawable(R.drawable.more_b));
        }
    }

    private void initTooBar() {
        Toolbar toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) getView(R.id.title);
        right = (TextView) getView(R.id.right);
        title.setTextColor(baseActivity.getResources().getColor(R.color.ccwhite));
        right.setTextColor(baseActivity.getResources().getColor(R.color.g424242));
        right.setText(R.string.go_to_event);
        // setFlags sets the label's paint flags to underline only, which draws the go-to-event
        // text as a link.
        right.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        toolbar.setBackgroundColor(getResources().getColor(R.color.tran));
        baseActivity.setSupportActionBar(toolbar);
        // The action bar title is turned off so only the custom title TextView shows the position
        // text.
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_g);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through back() rather than leaving directly, so a pending rotation is sent
                // first.
                back();
            }
        });
        right.setOnClickListener(this);
    }

    /**
     * Used by the toolbar arrow, by onBackPress and by the delete reply when no photos are left,
     * so every way out sends the current page's rotation.
     */
    private void back() {
        //返回时 要控制旋转
        rotate(recyclerView.getCurrentPosition());
        baseActivity.back();
    }

    /**
     * 翻页或退出页面时,把本地已旋转的图片提交到服务器
     *
     * @param index
     */
    private void rotate(int index) {
        // The size check makes this a no-op on an empty list, as happens after the last photo is
        // deleted.
        if (index < list.size()) {
            ImageDataRealm dataRealm = list.get(index);
            //oldRotate 不为 -1 说明本地旋转过,需要提交
            if (dataRealm.oldRotate != -1) {
                // oldRotate is reset to -1 before the request, so a second call for the same page
                // sends nothing. The current rotate value is sent as text, for example 90 becomes
                // "90".
                dataRealm.oldRotate = -1;
                getData(1058, CreateArrayMap.editPhoto(dataRealm.getAttid(), dataRealm.getRotate() + ""));
            }
        }
    }

    @Override
    public void onShow() {
        // The loaded list is copied into the existing list, because the adapter keeps a reference
        // to it.
        if (getBundle().containsKey("image")) {
            List<ImageDataRealm> temp = (List<ImageDataRealm>) getBundle().getSerializable("image");
            if (temp != null) {
                list.clear();
                list.addAll(temp);
                adapter.notifyDataSetChanged();
            }
            getBundle().remove("image");
        }
        if (getBundle().containsKey("index")) {
            // The "index" key holds an id string that TimeLineManager turns into a record, which
            // indexOf then finds in the list. This block must therefore run after the "image"
            // block has filled the list.
            ImageDataRealm temp = TimeLineManager.getInstance().getImage(getBundle().getString("index"));
            int index = list.indexOf(temp);
            title.setText(String.format(baseActivity.getResources().getString(R.string.pre_img_title), index + 1, list.size()));
            getBundle().remove("index");
            recyclerView.scrollToPosition(index);
        }
        if (getBundle().containsKey("DETAILDATA_BUNDLE")) {
            // The boolean is stored as the text "true" or "false". Only "true" clears the
            // right-hand label, but onClick checks only for null, so either value stops the jump
            // to the event detail.
            isDetail = getBundle().getBoolean("DETAILDATA_BUNDLE") + "";
            if (Boolean.valueOf(isDetail)) {
                right.setText("");
            }
            getBundle().remove("DETAILDATA_BUNDLE");
        }

    }


    /**
     * Returns the display width and 800/1280 of the screen height. For example, a height of 1920
     * gives 1200. Both entries of the array are written after getLocationInWindow fills it.
     */
    public int[] getViewSize() {
        int[] size = new int[2];
        recyclerView.getLocationInWindow(size);
        size[0] = baseActivity.getWindowManager().getDefaultDisplay().getWidth();
        size[1] = SystemUtil.getHigh(baseActivity) * 800 / 1280;
        return size;
    }

    @Override
    public void setData(Object data, int flag) {
        // The matching dialog is already shown by onClick, and this reply fills in its fields;
        // type 10 fills the video dialog, and any other type fills the image dialog.
        if (flag == 1017 && data != null) {
            //图片信息获取完成
            ImageDetailData tempData = (ImageDetailData) data;
            if (tempData.getAttachType() == 10) {
                initVideoDetailDialogData(tempData);
            } else {
                initDetailDialogData(tempData);
            }
        }
        if (flag == 1019) {
            ArrayMap<String, String> likeStr = (ArrayMap<String, String>) data;
            // The "like" value is read as a long, and any value other than zero counts as liked.
            // The list and title are refreshed after a 100 ms delay on the app handler.
            TimeLineManager.getInstance().editLike(likeStr.get("attid"), Long.valueOf(likeStr.get("like")) != 0);
            ApplicationManager.getInstants().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                    title.setText(String.format(getResources().getString(R.string.pre_img_title), recyclerView.getCurrentPosition() + 1, list.size()));
                }
            }, 100);
        }
        if (flag == 1018) {
            // This step uses delData from delPic, not the current page, so it removes the record
            // the user confirmed.
            UploadPhotoManager.getInstance().delTimeLinePhotoList(delData.getAttid(), "3");
            ToastUtils.showToast(baseActivity, "已删除！");
            list.remove(delData);
            TimeLineManager.getInstance().delImage(delData.getAttid());
            // Deleting the last photo leaves the screen. Otherwise the list and title are
            // refreshed after 100 ms, with the title using the pager's position at that moment.
            if (list.size() == 0) {
                back();
            } else {
                ApplicationManager.getInstants().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                        title.setText(String.format(getResources().getString(R.string.pre_img_title), recyclerView.getCurrentPosition() + 1, list.size()));
                    }
                }, 100);
            }
        }

    }

    @Override
    public boolean onBackPress() {
        // Returning true consumes the back press, so leaving always goes through back().
        back();
        return true;
    }

    @Override
    public void onClick(View v) {
        // The current record is read before the switch for every click, the dialog buttons
        // included, so list must hold at least one photo when any of these views is tapped.
        ImageDataRealm data = list.get(recyclerView.getCurrentPosition());
        switch (v.getId()) {
            case R.id.share:
                //分享
                baseActivity.log("100404");
                setShare(true);
                shareWindow.showAtLocation(share, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.like:
                //点赞
                getData(1019, CreateArrayMap.editLike(data.getAttid(), (data.getLike() == 0) + ""), true);
                setLike((!(data.getLike() > 0)));
                break;
            case R.id.more:
                baseActivity.log("100401");
                setMore(true);
                moreWindow.showAtLocation(more, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.right:
                //to  line detail
                if (isDetail == null) {
                    baseActivity.log("100402");
                    Bundle bundle = new Bundle();
                    bundle.putString("ID_BUNDLE", data.getTleid());
                    // Opens the event detail screen for this photo's tleid.
                    baseActivity.add(TimeLineDetailFragment.class, bundle);
                }
                break;
            //下面的是分享的点击事件
            case R.id.wx:
                //微信好友
                baseActivity.log("100405");
                shareWindow.dismiss();
                ShareUtil.shareSingleAttach(baseActivity, R.id.wx, list.get(recyclerView.getCurrentPosition()));
                break;
            case R.id.friends:
                //微信朋友圈
                baseActivity.log("100406");
                shareWindow.dismiss();
                ShareUtil.shareSingleAttach(baseActivity, R.id.friends, list.get(recyclerView.getCurrentPosition()));
                break;
            case R.id.qq:
                //QQ
                baseActivity.log("100407");
                shareWindow.dismiss();
                ShareUtil.shareSingleAttach(baseActivity, R.id.qq, list.get(recyclerView.getCurrentPosition()));
                break;
            //下面的是更多的点击事件
            case R.id.down:
                moreWindow.dismiss();
                downLoad(data);
                break;
            case R.id.info:
                moreWindow.dismiss();
                // The dialog is shown before the 1017 reply arrives, so until setData fills it, it
                // shows whatever values were filled in last time.
                getData(1017, CreateArrayMap.getImgInfo(list.get(recyclerView.getCurrentPosition()).getAttid()), true);
                if(list.get(recyclerView.getCurrentPosition()).getAttach_type() == 10){
                    videoDetailDialog.show();
                }else{
                    imgDetailDialog.show();
                }
                break;
            case R.id.roate:
                // 旋转
                ImageDataRealm imageData = list.get(recyclerView.getCurrentPosition());
                // oldRotate takes the rotation from before TimeLineManager rotates the record,
                // which marks it as pending for rotate() and leaves it no longer -1.
                imageData.oldRotate = (imageData.getRotate());
                TimeLineManager.getInstance().rotatePhoto(imageData);
                adapter.notifyItemChanged(recyclerView.getCurrentPosition());
                moreWindow.dismiss();
                break;
            case R.id.beautify:
                moreWindow.dismiss();
                ShareUtil.shareSingleAttach(baseActivity, R.id.beautify, data);
                break;
            case R.id.del:
                moreWindow.dismiss();
                delPic(data);
                break;
            // lbtn and rbtn are the two buttons of the delete dialog, which delPic built with this
            // class as the click listener.
            case R.id.lbtn:
                if (delDialog != null && delDialog.isShowing()) {
                    delDialog.dismiss();
                }
                break;
            case R.id.rbtn:
                //确定删除
                if (v.getTag() == null) {
                    delDialog.dismiss();
                    getData(1018, CreateArrayMap.getImgInfo(list.get(recyclerView.getCurrentPosition()).getAttid()), true);
                }

                break;
        }
    }

    private void downLoad(ImageDataRealm data) {
        startDown(data);
    }

    private void startDown(ImageDataRealm data) {
        // The task manager takes a list, so the single photo is wrapped in one.
        List<ImageDataRealm> images = new ArrayList<>();
        images.add(data);
        TaskManager.getInstance().addPhotoDownLoad(images);
        showToast(R.string.save_pic_hint);
    }

    private void delPic(ImageDataRealm deldata) {
        delData = deldata;
        String title = "";

        // The confirmation text depends on isIslaunch(), picking one of two delete hints.
        if (!deldata.isIslaunch()) {
            title = baseActivity.getResources().getString(R.string.delEvnetPhotosHint);
        } else {
            title = baseActivity.getResources().getString(R.string.delEvnetPhotosHint1);
        }

        // The existing dialog is reused, with only its title replaced for the new photo.
        if (delDialog != null) {
            ((TextView) delDialog.findViewById(R.id.title)).setText(title);
            delDialog.show();
        } else {
            delDialog = DialogUtil.createNomalTwoBtnDialog(baseActivity,
                    title,
                    baseActivity.getResources().getString(R.string.cencle),
                    baseActivity.getResources().getString(R.string.yes), this);
            // This listener is added only when the dialog is first created, and it stays on the
            // reused dialog, closing the more popup each time the dialog opens.
            delDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    moreWindow.dismiss();
                }
            });
            delDialog.show();
        }
    }


    /**
     * These views are looked up once, and initDetailDialogData writes into them on every 1017
     * reply.
     */
    private void initDetailDialogView() {
        //给对话框中对象赋值
        imgNickname = (TextView) imgDetailDialog.findViewById(R.id.img_nickname);
        imgAddTime = (TextView)  imgDetailDialog.findViewById(R.id.img_addtime);
        imgTaken = (TextView)  imgDetailDialog.findViewById(R.id.img_taken);
        imgAddress = (TextView)  imgDetailDialog.findViewById(R.id.img_address);
        imgSize = (TextView)  imgDetailDialog.findViewById(R.id.img_size);
        imgFileSize = (TextView)  imgDetailDialog.findViewById(R.id.img_filesize);
        imgExposureTime = (TextView)  imgDetailDialog.findViewById(R.id.img_exposuretime);
        imgFNumber = (TextView)  imgDetailDialog.findViewById(R.id.img_fnumber);
        imgIso = (TextView)  imgDetailDialog.findViewById(R.id.img_iso);
        imgFocalLength = (TextView)  imgDetailDialog.findViewById(R.id.img_focallength);
        imgMake = (TextView)  imgDetailDialog.findViewById(R.id.img_make);
        imgModel = (TextView)  imgDetailDialog.findViewById(R.id.img_model);

    }

    private void initVideoDetailDialogView(){
        videoNickname = (TextView)videoDetailDialog.findViewById(R.id.video_nickname);
        videoAddtime = (TextView)videoDetailDialog.findViewById(R.id.video_addtime);
        videoAddress = (TextView)videoDetailDialog.findViewById(R.id.video_address);
        videoCreatTime = (TextView)videoDetailDialog.findViewById(R.id.video_creat_time);
        videoFileSize = (TextView)videoDetailDialog.findViewById(R.id.video_filesize);
        videoDuration = (TextView)videoDetailDialog.findViewById(R.id.video_duration);
        videoFormat = (TextView)videoDetailDialog.findViewById(R.id.video_format);
        videoResolution = (TextView)videoDetailDialog.findViewById(R.id.video_resolution);
        videoCodeRate = (TextView)videoDetailDialog.findViewById(R.id.video_code_rate);
        // A tap outside the video detail dialog closes it.
        videoDetailDialog.setCanceledOnTouchOutside(true);
    }


    private void initVideoDetailDialogData(ImageDetailData data){
        videoNickname.setText(data.getNickname());   // 上传者名字

        //添加时间
        try {
            // If the timestamp cannot be converted, the field shows "未知" instead of failing the
            // whole fill.
            videoAddtime.setText(TimeUnit.TimeStamp2Date(data.getAddtime(), "yyyy年MM月dd日 HH:mm"));
        } catch (Exception e) {
            videoAddtime.setText("未知");
        }

        //创建时间
        try {
            videoCreatTime.setText(TimeUnit.TimeStamp2Date(data.getTaken(), "yyyy年MM月dd日 HH:mm"));
        } catch (Exception e) {
            videoCreatTime.setText("未知");
        }
        videoAddress.setText(data.getAddress());  //地点
        // A file size that is not a number leaves 0.00, which is then formatted with two decimals
        // by FileHelper.getFormatSize.
        double size = 0.00;
        try {
            size = Double.valueOf(data.getFilesize());
        } catch (Exception e) {
        }
        String s = FileHelper.getFormatSize(size, 2);
        videoFileSize.setText(s);  //文件大小

        // The duration text is read as a long and formatted by DateUtil.formatTime, passing false.
        videoDuration.setText(DateUtil.formatTime(Long.valueOf(data.getVideo_duration()), false));   //视频时长
        videoFormat.setText(data.getFormat());   //视频格式
        videoResolution.setText(data.getSize());  //视频尺寸
        videoCodeRate.setText(data.getBit_rate()); //码率


    }

    /**
     * Fills the image dialog the same way, using the "未知" fallback for either timestamp and 0.00
     * for a file size that is not a number.
     */
    private void initDetailDialogData(ImageDetailData data) {
        imgNickname.setText(data.getNickname());   // 上传者名字

        //拍摄时间
        try {
            imgTaken.setText(TimeUnit.TimeStamp2Date(data.getTaken(), "yyyy年MM月dd日 HH:mm"));
        } catch (Exception e) {
            imgTaken.setText("未知");
        }

        //添加时间
        try {
            imgAddTime.setText(TimeUnit.TimeStamp2Date(data.getAddtime(), "yyyy年MM月dd日 HH:mm"));
        } catch (Exception e) {
            imgAddTime.setText("未知");
        }
        imgAddress.setText(data.getAddress());  //地点
        imgSize.setText(data.getSize());

        double size = 0.00;
        try {
            size = Double.valueOf(data.getFilesize());
        } catch (Exception e) {
        }
        String s = FileHelper.getFormatSize(size, 2);
        imgFileSize.setText(s);  //文件大小

        imgExposureTime.setText(data.getExposuretime());
        imgFNumber.setText(data.getFnumber());
        imgIso.setText(data.getIso());
        imgFocalLength.setText(data.getFocallength());
        imgMake.setText(data.getMake());
        imgModel.setText(data.getModel());
    }

}
