/*
 * Shows a timeline's images and videos in a horizontal one-page-per-fling pager, with an overflow
 * menu (rotate, delete, save, detail), a comment panel, a featured toggle, original-image loading
 * and sharing. onShow fills the shared list, which the adapter also holds, from copies of the
 * bundle's items; user actions call getData with a numeric flag, and setData later applies the
 * matching response to the list, the adapter and the labels. The panels under the pager switch
 * between info, comment list and comment input through touch and onClick. isEdit records whether
 * anything changed, which decides whether back returns a result bundle or simply closes. init must
 * run before onShow, and it registers the EventBus subscription that onHide removes.
 */
package com.renterio.memory.viewPreseneter;

import android.Manifest;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renterio.framework.data.BaseResult;
import com.renterio.memory.EventBusData.DownProgressEvent;
import com.renterio.memory.Media.MediaManager;
import com.renterio.memory.R;
import com.renterio.memory.adapter.DetailPrePicCommentAdapter;
import com.renterio.memory.adapter.DetailPrePicViewAdapter;
import com.renterio.memory.allInterface.OrginalListener;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.base.MemoryListViewPresenter;
import com.renterio.memory.data.CommentDataRealm;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.data.ImageDetailData;
import com.renterio.memory.data.TimeLineData;
import com.renterio.memory.fragment.TimeLineDetailCommentFragment;
import com.renterio.memory.helper.TimeLineRealmHelper;
import com.renterio.memory.task.DownLoadManager;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.tool.DateUtil;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.FileHelper;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.PermissionsUtil;
import com.renterio.memory.util.ShareUtil;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.util.UiUtil;
import com.renterio.memory.view.MemoryPhotoView;
import com.renterio.memory.view.RoundProgressBar;
import com.renterio.view.recyclerview.RenterioRecyclerView;
import com.renterio.view.recyclerview.RecyclerViewPager;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives clicks for every view wired here and the OrginalListener callback isHave. Request flags
 * sent through getData come back to setData(Object, int) under the same number.
 */
public class DetailPrePicViewPresenter extends MemoryListViewPresenter implements  View.OnClickListener,OrginalListener.OrginalInterFace{
    /**
     * Backing list shared with DetailPrePicViewAdapter: each add, remove or set here must be
     * followed by a notify for the pager to redraw.
     */
    private List<ImageData> list = new ArrayList<>();
    private RecyclerViewPager recyclerView;
    private RoundProgressBar roundProgressBar;
    private LinearLayoutManager linearLayoutManager;
    private DetailPrePicViewAdapter adapter;
    private TextView del_pic,save_pic,pic_detail;
    private PopupWindow menuDialog;
    /**
     * Index of the entry whose rotation request is in flight; -1 until roatephoto runs, and read
     * by the 1046 response.
     */
    private int roateindex=-1;
    private TextView rotate;
    /**
     * When true, back hands a result bundle with the timeline id to the previous screen instead of
     * only closing.
     */
    private boolean isEdit = false;
    private TimeLineData detailData;
    private View img_info_lay,share_local;
    private TextView right,down_original_img,featured;
    private Toolbar toolbar;
    private ImageView user_img,img_beautify;
    private TextView user_name_and_date;
    private TextView common_info_btn,pack_up,comment;
    private View img_comment_lay;
    private RenterioRecyclerView common_list;
    private DetailPrePicCommentAdapter commentAdapter;
    private EditText comment_edit;
    private TextView submit_btn;
    private TextView comment_btn;
    private View comment_edit_lay;
    private View main_lay;
    private Dialog shareDialog;
    /**
     * Result bundle returned by back; collects the recommendimage flag and the detailid.
     */
    private Bundle bundle = new Bundle();
    /**
     * Set by back once it has handled a rotated current item, so the second pass closes the screen
     * and a later 1046 response calls back again.
     */
    private boolean isBack = false;
    /**
     * Page number of the comment request; always reset to 1 before a 1009 request here.
     */
    private int page =1;
    private List<CommentDataRealm> commentlist = new ArrayList<>();
    /**
     * Id of the image a comment was last submitted for, so the 1010 response can tell whether the
     * pager still shows that image.
     */
    private String commentIndexImgId =null;
    private MaterialDialog deldialog;
    private int delindex;
    private View rotate_line;
    private String imgId;
    /**
     * Start index of the next preload window; grows by 3 on each page change.
     */
    private int preindex=0;
    private View roundProgressBar_lay;
    @Override
    public void init() {
        EventBus.getDefault().register(this);
        initView();
        creatMenuDialog();
        initToolBar();
        if (detailDialog == null) {
            detailDialog = DialogUtil.creatImgDetailDialog(baseActivity, this);
            initDetailDialogView();
        }
        if(videoDetailDialog == null){
            videoDetailDialog = DialogUtil.creatVideoDetailDialog(baseActivity,this);
            initVideoDetailDialogView();
        }
        if (!ToolUtil.getSahrePreference(baseActivity, "PreLead").equals("PreLead")) {
            DialogUtil.createdDetailPreLeadDialog(baseActivity).show();
            ToolUtil.setSharedPreference(baseActivity, "PreLead", "PreLead");
        }
        shareDialog = DialogUtil.initShareImideoDialog(baseActivity,this);
    }
    private Dialog videoDetailDialog;
    private TextView video_addtime,video_address,video_nickname,video_creat_time,video_filesize,
            video_duration,video_format,video_resolution,video_code_rate;
    /**
     * Builds the pager. It uses a horizontal LinearLayoutManager with single-page flings, and the
     * same layout manager is later used to find the current page's view.
     */
    private void initView() {
        initImgInfoView();
        recyclerView = (RecyclerViewPager)getView(R.id.imgs);
        roundProgressBar = (RoundProgressBar)getView(R.id.roundProgressBar);
        roundProgressBar.setMax(100);
        roundProgressBar_lay  = getView(R.id.roundProgressBar_lay);
        linearLayoutManager =new LinearLayoutManager(baseActivity,LinearLayoutManager.HORIZONTAL,false);
        adapter = new DetailPrePicViewAdapter(list,baseActivity,this,this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setSinglePageFling(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                touch();
                preload(3);
                preindex+=3;
                commentlist.clear();
                if(list.get(oldPosition).getRoate()!=0){
                    isEdit = true;
                }
                if(list.get(newPosition).getAttachType() ==10){
                    rotate.setVisibility(View.GONE);
                    rotate_line.setVisibility(View.GONE);
                    featured.setVisibility(View.GONE);
                    save_pic.setText(baseActivity.getResources().getString(R.string.detail_pre_pic_menu_save_video));
                    share_local.setVisibility(View.GONE);
                    pic_detail.setText(baseActivity.getResources().getString(R.string.detail_pre_pic_menu_video_detail));
                }else{
                    featured.setVisibility(View.VISIBLE);
                    pic_detail.setText(baseActivity.getResources().getString(R.string.detail_pre_pic_menu_pic_detail));
                    save_pic.setText(baseActivity.getResources().getString(R.string.detail_pre_pic_menu_save_pic));
                    rotate.setVisibility(View.VISIBLE);
                    share_local.setVisibility(View.VISIBLE);
                    rotate_line.setVisibility(View.VISIBLE);
                }
                toolbar.setTitle(String.format(baseActivity.getResources().getString(R.string.imageTitle),newPosition+1,list.size()));
                initImgInfoData(list.get(newPosition));
            }
        });
    }
    /**
     * Preloads up to preCount entries from preindex onward and skips indexes past the end. Attach
     * type 1 preloads the full url; any other type preloads its small url and its video_pre image.
     */
    private void preload(int preCount){
        for(int i=0;i<preCount;i++){
            if(preindex + i< list.size()){
                if (list.get(preindex + i).getAttachType() == 1) {
                    GlideImagSetUtil.preLoadImg(getFragment(), list.get(preindex + i).getUrl());
                }else{
                    GlideImagSetUtil.preLoadImg(getFragment(), list.get(preindex + i).getMinUrl());
                    GlideImagSetUtil.preLoadImg(getFragment(), list.get(preindex + i).getVideo_pre());
                }
            }
        }
    }
    /**
     * Closes the comment panels and hides the keyboard, returning to the info panel with the
     * current item's comment count. It does nothing on an empty list, because getCurrentPosition
     * indexes into the list.
     */
    public void touch(){
        if(list.size()!=0){
            comment_edit.setText("");
            img_comment_lay.setVisibility(View.GONE);
            comment_edit_lay.setVisibility(View.GONE);
            img_info_lay.setVisibility(View.VISIBLE);
            UiUtil.isHideInpout(comment_edit, true);
            comment.setText(list.get(recyclerView.getCurrentPosition()).getDisNum());
        }
    }
    /**
     * Wires the info panel, the comment list and the comment input. The comment panel height is
     * fixed at half the screen height, for example 960 on a 1920-pixel screen.
     */
    private void initImgInfoView(){
        img_info_lay = getView(R.id.img_info_lay);
        user_img = (ImageView)getView(R.id.user_img);
        user_name_and_date = (TextView)getView(R.id.user_name_and_date);
        down_original_img =(TextView)getView(R.id.down_original_img);
        featured = (TextView)getView(R.id.featured);
        img_beautify = (ImageView)getView(R.id.img_beautify);
        share_local = getView(R.id.share_local);
        common_info_btn = (TextView)getView(R.id.common_info_btn);
        pack_up =(TextView)getView(R.id.pack_up);
        comment = (TextView)getView(R.id.comment);
        comment.setOnClickListener(this);
        down_original_img.setOnClickListener(this);
        featured.setOnClickListener(this);
        img_beautify.setOnClickListener(this);
        share_local.setOnClickListener(this);
        common_info_btn.setOnClickListener(this);
        img_comment_lay = getView(R.id.img_comment_lay);
        pack_up = (TextView)getView(R.id.pack_up);
        comment_btn = (TextView)getView(R.id.comment_btn);
        common_list = (RenterioRecyclerView)getView(R.id.common_list);
        img_comment_lay.getLayoutParams().height = SystemUtil.getHigh(baseActivity)/2;
        commentAdapter = new DetailPrePicCommentAdapter(commentlist,baseActivity,this);
        common_list.setLayoutManager(new LinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false));
        common_list.setAdapter(commentAdapter);
        comment_btn.setOnClickListener(this);
        pack_up.setOnClickListener(this);
        comment_edit_lay = getView(R.id.comment_edit_lay);
        comment_edit = (EditText)getView(R.id.comment_edit);
        submit_btn = (TextView)getView(R.id.submit_btn);
        submit_btn.setOnClickListener(this);
    }
    /**
     * Fills the info panel for one entry. The uploader avatar shows only when isLaunch is false. A
     * recommend value above 1 counts as featured, matching the 2 and 1 that recommendImage stores.
     * Video entries get a share label. Images get a save label when the original is present, or
     * otherwise the download label with the length formatted to one decimal. The comment count
     * comes from TimeLineRealmHelper for the entry's id.
     */
    private void initImgInfoData(ImageData data){
        user_name_and_date.setText(data.getuName());
        if (!data.isLaunch()) {
            user_img.setVisibility(View.VISIBLE);
            GlideImagSetUtil.setUserRoundImg(data.getHead(), user_img);
        } else {
            user_img.setVisibility(View.GONE);
        }
        if (data.getRecommend() > 1) {
            UiUtil.setImgToTextView(baseActivity, R.drawable.stick, featured, 3);
            featured.setText("取消优选");
        } else {
            featured.setText("优选");
            UiUtil.setImgToTextView(baseActivity, R.drawable.stick, featured, 3);
        }
        if (data.getAttachType() == 10) {
            down_original_img.setText("分享图片");
        } else if (data.isHaveOrginal()) {
            down_original_img.setText("保存图片");
        } else {
            down_original_img.setText(String.format(baseActivity.getResources().getString(R.string.down_original_img,FileHelper.getFormatSize(data.getLength(), 1))));
        }
        comment.setText(new TimeLineRealmHelper().getCommentNum(data.getId()));
    }

    /**
     * Installs the transparent toolbar as the action bar with the built-in title hidden. The
     * navigation icon runs the same back path as the hardware back key, and any touch on the
     * toolbar resets the panels and consumes the event.
     */
    private void initToolBar() {
        toolbar = (Toolbar)getView(R.id.toolbar);
        right = (TextView)getView(R.id.right);
        right.setTextColor(getResources().getColor(R.color.g424242));
        UiUtil.setImgToTextView(baseActivity, R.drawable.more_w, right, 4);
        right.setOnClickListener(this);
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_w);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        toolbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touch();
                return  true;
            }
        });
    }
    @Override
    public void onShow() {
        if (getBundle().containsKey("detailData")) {
            detailData = (TimeLineData) getBundle().getSerializable("detailData");
            List<ImageData> tempList = (List<ImageData>) getBundle().getSerializable("imgList");
            for (int i = 0; i < tempList.size(); i++) {
                ImageData data = new ImageData(tempList.get(i));
                list.add(data);
            }
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(getBundle().getInt("index", 0));
            toolbar.setTitle(String.format(baseActivity.getResources().getString(R.string.imageTitle), (getBundle().getInt("index", 0) + 1), list.size()));
            getBundle().remove("detailData");
        }else if(getBundle().containsKey("detailid")){
            for (int i=0;i<list.size();i++){
                if(list.get(i).getId().equals(getBundle().getString("attid"))){
                    int old = Integer.parseInt(list.get(i).getDisNum());
                    int now = getBundle().getInt("commentNum");
                    int all = detailData.getCommentnum();
                    all = all +now-old;
                    detailData.setCommentnum(all);
                    list.get(i).setDisNum(now+"");
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
            getBundle().clear();
            isEdit = true;
        }
        adapter.setHeight(getViewSize()[1]);
    }

    @Override
    public void onHide() {
        super.onHide();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void stopRefresh() {

    }
    /**
     * Moves the pager directly to a position with no animation.
     */
    public void setData(int position){
        recyclerView.scrollToPosition(position);
    }

    /**
     * Toggles the featured state locally before the server answers, setting recommend to 1 or 2
     * and updating the label. 1049 is sent to clear it and 1044 to set it, for the current page's
     * id. Setting it also marks the result bundle with recommendimage.
     */
    public void recommendImage(int position){
        isEdit=true;
        if(list.get(position).getRecommend()>1){ // 取消优选
            featured.setText("优选");
            list.get(position).setRecommend(1);
            getData(1049, CreateArrayMap.like(detailData.getTleid(),list.get(recyclerView.getCurrentPosition()).getId()));
        }else{ //  执行优选
            featured.setText("取消优选");
            bundle.putBoolean("recommendimage", true);
            list.get(position).setRecommend(2);
            getData(1044, CreateArrayMap.like(detailData.getTleid(), list.get(recyclerView.getCurrentPosition()).getId()));
        }
    }
    /**
     * Mirrors download progress on the round overlay: the percent is cut to an int while running,
     * and the overlay is hidden when the event reports the end.
     */
    public void onEventMainThread(DownProgressEvent downProgressEvent) {
        if(!downProgressEvent.isEnd()) {
            roundProgressBar_lay.setVisibility(View.VISIBLE);
            roundProgressBar.setProgress((int) downProgressEvent.getPercent());
            roundProgressBar.setPressed(true);
        }else{
            roundProgressBar_lay.setVisibility(View.GONE);
        }
    }
    /**
     * When the current item has a nonzero rotation and this is the first pass, marks the screen
     * edited and isBack, then calls itself once; the second pass skips this branch because isBack
     * is now true. Closing dismisses the menu, then either returns the result bundle with the
     * timeline id or closes without a result.
     */
    private void back(){
        touch();
        if(list.size()>0&&list.get(recyclerView.getCurrentPosition()).getRoate()!=0&&!isBack){
            isEdit=true;
            isBack=true;
            back();
        }else{
            if (menuDialog != null && menuDialog.isShowing()) {
                menuDialog.dismiss();
            }
            if (isEdit) {
                bundle.putSerializable("detailid", detailData.getTleid());
                baseActivity.resultBack(bundle);
            } else {
                baseActivity.back();
            }
        }
    }

    @Override
    public void setData(Object data, int flag) {
        // Delete succeeded: the item is removed from the media cache and the list. Back runs when
        // the list becomes empty. The title is rebuilt from the pager's current position 100 ms
        // later rather than right away. detailData keeps the shortened list.
        if(flag == 1007){
            MediaManager.getInstants().delTimeLinePhotoList(list.get(delindex).getId(), "4");
            list.remove(delindex);
            showToast("已删除！");
            if(list.size()==0){
                back();
            }
            adapter.notifyDataSetChanged();
            baseActivity.getMemoryApplication().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    toolbar.setTitle(String.format(baseActivity.getResources().getString(R.string.imageTitle),recyclerView.getCurrentPosition()+1,list.size()));
                }
            }, 100);
            detailData.setImages(list);
        }
        // Detail response: the video or image dialog, already shown by onClick, is filled
        // according to the attach type; a null response leaves the dialog as it is.
        if(flag ==1042){
            if(data!=null){
                ImageDetailData tempData = (ImageDetailData)data;
                if(tempData.getAttachType() ==10){
                    initVideoDetailDialogData(tempData);
                }else{
                    initDetailDialogData(tempData);
                }
            }
        }
        if(flag ==1044){
            showToast("设置优选成功，仅自己可见");
        }
        if(flag ==1049){
            showToast("取消优选成功，仅自己可见");
        }
        // Rotation succeeded: the stored angle grows by 90 each time, for example 0 to 90 to 180.
        // If back was waiting, it continues closing.
        if(flag==1046){
            list.get(roateindex).setRoate(list.get(roateindex).getRoate() + 90);
            adapter.notifyDataSetChanged();
            if(isBack){
                back();
            }
        }
        // Comment posted: it is appended only if the pager still shows the image it was written
        // for. The stored count is updated for that image either way. An empty comment list
        // triggers a fresh first-page load of 50.
        if(flag==1010){
            if (commentIndexImgId != null && commentIndexImgId.equals(list.get(recyclerView.getCurrentPosition()).getId())) {
                CommentDataRealm data1 =(CommentDataRealm) data;
                commentlist.add(data1);
                common_list.smoothScrollToPosition(commentlist.size());
                commentAdapter.notifyDataSetChanged();

            }
            new TimeLineRealmHelper().updateCommentNum(commentIndexImgId);
            if (commentlist.size() == 0) {
                page = 1 ;
                getData(1009, CreateArrayMap.getTimeLineDis(detailData.getTleid(), list.get(recyclerView.getCurrentPosition()).getId(), page + "", "50"), true);
            }
        }
        // Comment page loaded: page 1 replaces the list and later pages append, while a null page
        // changes nothing. The current item's count becomes the number of comments loaded, for
        // example 50 after one full page.
        if (flag == 1009) {
            List<CommentDataRealm> templist = (List<CommentDataRealm>) data;
            if (templist != null && page == 1) {
                commentlist.clear();
                commentlist.addAll(templist);
            } else if (templist != null) {
                commentlist.addAll(templist);
            }
            list.get(recyclerView.getCurrentPosition()).setDisNum(commentlist.size() + "");
            comment.setText(list.get(recyclerView.getCurrentPosition()).getDisNum());
            common_list.smoothScrollToPosition(commentlist.size());
            commentAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public boolean errorResult(int flag, BaseResult baseResult) {
        if(baseResult.getCode()==-121){
            showToast(baseResult.getErrorMsg());
        }
        return super.errorResult(flag, baseResult);
    }

    /**
     * Stores the target index for the 1046 response, then asks the server to rotate the picture by
     * the given angle string.
     */
    public void roatephoto(int roateindex,String picid,String roate){
        this.roateindex = roateindex;
        getData(1046, CreateArrayMap.roatePhoto(detailData.getTleid(), picid, roate), true);
    }
    /**
     * Picks one of four prompts: removing from the story versus deleting permanently (ishide), and
     * video versus photo. The dialog is built once and then only has its text swapped. Its
     * callback reads the imgId field when clicked, so a reused dialog acts on the latest
     * selection.
     */
    public void delPic(int position,String contentId,boolean ishide) {
        delindex=position;
        imgId = contentId;
        String title="";
        ImageData data = list.get(position);
        if(ishide){
            if(data.getAttachType()==10){
                title="确定从故事中删除这段视频吗？故事中的其他人依然能看到这段视频，如需彻底删除，请联系视频发布人";
            }else{
                title="确定从故事中删除这张照片吗？故事中的其他人依然能看到这张照片，如需彻底删除，请联系照片发布人";
            }
        }else{
            if(data.getAttachType()==10){
                title="确定永久删除您上传的这段视频吗？删除后所有人将无法看到！";
            }else{
                title="确定永久删除您上传的这张照片吗？删除后所有人将无法看到！";
            }
        }
        if(deldialog!=null){
            deldialog.setContent(title);
            deldialog.show();
        }else {
            deldialog = new MaterialDialog.Builder(baseActivity)
                    .content(title)
                    .contentColor(baseActivity.getResources().getColor(R.color.g424242))
                    .negativeColor(baseActivity.getResources().getColor(R.color.g424242))
                    .negativeText(R.string.yes)
                    .positiveText(R.string.no)
                    .positiveColor(baseActivity.getResources().getColor(R.color.g424242))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            isEdit=true;
                            getData(1007, CreateArrayMap.topimage(detailData.getTleid(), imgId), true);
                        }
                    })
                    .show();
        }
    }

    /**
     * Opens the comment screen for one entry, using the detailid and attid keys that onShow's
     * second branch reads when this screen is shown again.
     */
    public void commentPic(int index) {
        Bundle bundle = new Bundle();
        bundle.putString("detailid", detailData.getTleid());
        bundle.putString("attid", list.get(index).getId());
        baseActivity.add(TimeLineDetailCommentFragment.class, bundle);
    }
    /**
     * Timestamps that fail to format are shown empty. A file size that is not numeric is
     * shown raw; otherwise it is formatted to two decimals.
     */
    private void initDetailDialogData(ImageDetailData data){
        img_nickname.setText(data.getNickname());
        img_addtime.setText("");
        img_taken.setText("");
        try {
            img_addtime.setText(TimeUnit.TimeStamp2Date(data.getAddtime(),"yyyy年MM月dd日 HH:mm"));
            img_taken.setText(TimeUnit.TimeStamp2Date(data.getTaken(),"yyyy年MM月dd日 HH:mm"));
        }catch (Exception e){
        }
        img_address.setText(data.getAddress());
        img_size.setText(data.getSize());
        String s = data.getFilesize();
        try {
            s = FileHelper.getFormatSize(Double.valueOf(data.getFilesize()),2);
        }catch (Exception e){

        }
        img_filesize.setText(s);
        img_exposuretime.setText(data.getExposuretime());
        img_fnumber.setText(data.getFnumber());
        img_iso.setText(data.getIso());
        img_focallength.setText(data.getFocallength());
        img_make.setText(data.getMake());
        img_model.setText(data.getModel());
    }
    /**
     * Fills the video dialog like the image dialog. The taken time goes in the creation field, the
     * size string is shown as the resolution, and the duration string is parsed as a long before
     * formatting.
     */
    private void initVideoDetailDialogData(ImageDetailData data){
        video_nickname.setText(data.getNickname());
        video_addtime.setText("");
        video_creat_time.setText("");
        try {
            video_addtime.setText(TimeUnit.TimeStamp2Date(data.getAddtime(),"yyyy年MM月dd日 HH:mm"));
            video_creat_time.setText(TimeUnit.TimeStamp2Date(data.getTaken(),"yyyy年MM月dd日 HH:mm"));
        }catch (Exception e){
        }
        video_address.setText(data.getAddress());
        String s = data.getFilesize();
        try {
            s = FileHelper.getFormatSize(Double.valueOf(data.getFilesize()),2);
        }catch (Exception e){
        }
        video_filesize.setText(s);
        video_duration.setText(DateUtil.formatTime(Long.valueOf(data.getVideo_duration())));
        video_format.setText(data.getFormat());
        video_resolution.setText(data.getSize());
        video_code_rate.setText(data.getBit_rate());
    }
    private  Dialog detailDialog;
    private TextView img_addtime,img_taken,img_address, img_size,img_filesize,img_exposuretime,
            img_fnumber,img_iso,img_focallength,img_make, img_model,img_nickname;

    /**
     * Looks up the image dialog's fields; it must run after detailDialog exists, which init
     * ensures.
     */
    private void initDetailDialogView(){
        img_nickname = (TextView)detailDialog.findViewById(R.id.img_nickname);
        img_addtime = (TextView)detailDialog.findViewById(R.id.img_addtime);
        img_taken = (TextView)detailDialog.findViewById(R.id.img_taken);
        img_address = (TextView)detailDialog.findViewById(R.id.img_address);
        img_size = (TextView)detailDialog.findViewById(R.id.img_size);
        img_filesize = (TextView)detailDialog.findViewById(R.id.img_filesize);
        img_exposuretime = (TextView)detailDialog.findViewById(R.id.img_exposuretime);
        img_fnumber = (TextView)detailDialog.findViewById(R.id.img_fnumber);
        img_iso = (TextView)detailDialog.findViewById(R.id.img_iso);
        img_focallength = (TextView)detailDialog.findViewById(R.id.img_focallength);
        img_make = (TextView)detailDialog.findViewById(R.id.img_make);
        img_model= (TextView)detailDialog.findViewById(R.id.img_model);
    }
    /**
     * Looks up the video dialog's fields; it must run after videoDetailDialog is created in init.
     */
    private void initVideoDetailDialogView(){
        video_nickname = (TextView)videoDetailDialog.findViewById(R.id.video_nickname);
        video_addtime = (TextView)videoDetailDialog.findViewById(R.id.video_addtime);
        video_address = (TextView)videoDetailDialog.findViewById(R.id.video_address);
        video_creat_time = (TextView)videoDetailDialog.findViewById(R.id.video_creat_time);
        video_filesize = (TextView)videoDetailDialog.findViewById(R.id.video_filesize);
        video_duration = (TextView)videoDetailDialog.findViewById(R.id.video_duration);
        video_format = (TextView)videoDetailDialog.findViewById(R.id.video_format);
        video_resolution = (TextView)videoDetailDialog.findViewById(R.id.video_resolution);
        video_code_rate = (TextView)videoDetailDialog.findViewById(R.id.video_code_rate);
    }
    @Override
    public boolean onBackPress() {
        back();
        return true;
    }



    /**
     * Queues a single-item download under the current timeline id and tells the user that saving
     * has started.
     */
    public void startDown(ImageData data) {
        List<ImageData> images =new ArrayList<>();
        images.add(data);
        DownLoadManager.getInstance(baseActivity.getMemoryApplication()).addPhotoDownLoad(images, detailData.getTleid());
        showToast(R.string.save_pic_hint);
    }
    /**
     * Downloads the current item when storage write permission is not declined. Otherwise it posts
     * a permission request on the app handler, with the fragment as callback, and skips it if the
     * fragment is gone.
     */
    private void savePic(){
        if(!PermissionsUtil.getInstange(baseActivity).isPermissionDeclined(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            startDown(list.get(recyclerView.getCurrentPosition()));
        }else{
            baseActivity.getMemoryApplication().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    MemoryBaseFragment fragment = getFragment();
                    if (fragment != null)
                        PermissionsUtil.getInstange(baseActivity).checkPermissons(fragment, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, fragment);
                }
            });
        }
    }
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.featured:
                recommendImage(recyclerView.getCurrentPosition());
                break;
            // Opens the comment list panel and loads its first page of 50 for the current image.
            case R.id.comment:
                img_comment_lay.setVisibility(View.VISIBLE);
                comment_edit_lay.setVisibility(View.GONE);
                img_info_lay.setVisibility(View.GONE);
                page=1;
                getData(1009,CreateArrayMap.getTimeLineDis(detailData.getTleid(),list.get(recyclerView.getCurrentPosition()).getId(),page+"", "50"),true);
                break;
            case R.id.rotate:
                menuDialog.dismiss();
                roatephoto(recyclerView.getCurrentPosition(),list.get(recyclerView.getCurrentPosition()).getId(),"90");
                break;
            // Empty text is ignored. Otherwise the local count is raised before the request so the
            // label updates at once. commentIndexImgId is set first so the 1010 response can
            // compare it against the page shown.
            case R.id.submit_btn:
                commentIndexImgId = list.get(recyclerView.getCurrentPosition()).getId();
                if (!comment_edit.getText().toString().equals("")) {
                    list.get(recyclerView.getCurrentPosition()).setDisAdd();
                    comment.setText(list.get(recyclerView.getCurrentPosition()).getDisNum());
                    getData(1010, CreateArrayMap.addTimeLineDis(detailData.getTleid(), commentIndexImgId, comment_edit.getText().toString()));
                    comment_edit.setText("");
                    UiUtil.isHideInpout(comment_edit, true);
                    img_info_lay.setVisibility(View.GONE);
                    comment_edit_lay.setVisibility(View.GONE);
                    img_comment_lay.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.main_lay:
                menuDialog.dismiss();
                break;
            case R.id.comment_btn:
            case R.id.common_info_btn:
                // Focus is requested at once, and the keyboard is shown from a post 100 ms later,
                // after the input panel has become visible.
                comment_edit.setText("");

                    comment_edit.setFocusable(true);
                    comment_edit.setFocusableInTouchMode(true);
                    comment_edit.requestFocus();
                    comment_edit.findFocus();
                    baseActivity.getMemoryApplication().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            comment_edit.requestFocus();
                            UiUtil.isHideInpout(comment_edit, false);
                        }
                    }, 100);



                img_comment_lay.setVisibility(View.GONE);
                comment_edit_lay.setVisibility(View.VISIBLE);
                img_info_lay.setVisibility(View.GONE);
                break;
            case R.id.pack_up:
                img_comment_lay.setVisibility(View.GONE);
                comment_edit_lay.setVisibility(View.GONE);
                img_info_lay.setVisibility(View.VISIBLE);
                break;
            case R.id.down_original_img:
                lookOrginalPic(list.get(recyclerView.getCurrentPosition()));
                break;
            case R.id.share_local:
                shareDialog.show();
                break;
            case R.id.weixin:
            case R.id.firend:
            case R.id.qq:
            case R.id.share_more:
                shareDialog.dismiss();
                new ShareUtil().shareSingleAttach(baseActivity ,v.getId() ,list.get(recyclerView.getCurrentPosition()));
                break;
            case R.id.right:
                touch();
                // Drops the menu below the more button, offset 100 dp left and 30 dp up.
                menuDialog.showAsDropDown(v,-SystemUtil.dip2px(baseActivity, 100),-SystemUtil.dip2px(baseActivity, 30));
                break;
            case R.id.del_pic:
                menuDialog.dismiss();
                // The removal prompt is used for entries whose isLaunch is false, and the
                // permanent-delete prompt otherwise.
                delPic(recyclerView.getCurrentPosition(),list.get(recyclerView.getCurrentPosition()).getId(),!list.get(recyclerView.getCurrentPosition()).getIsLaunch());
                break;
            case R.id.save_pic:
                menuDialog.dismiss();
                savePic();
                break;
            case R.id.pic_detail:
                menuDialog.dismiss();
                // The dialog is shown straight away with its previous contents; the fields are
                // refilled when the 1042 response reaches setData.
                getData(1042, CreateArrayMap.like(detailData.getTleid(), list.get(recyclerView.getCurrentPosition()).getId()), true);
                if(list.get(recyclerView.getCurrentPosition()).getAttachType() == 10){
                    videoDetailDialog.show();
                }else{
                    detailDialog.show();
                }

                break;
            case R.id.detail_main_lay:
                detailDialog.dismiss();
                videoDetailDialog.dismiss();
                break;
        }
    }

    /**
     * Only attach type 1 is handled here; other types open the share dialog. With the original
     * present, a confirmation starts a download of a copy once permission allows. Without it, the
     * current page's photo view reloads the full image, and OrginalListener reports the outcome
     * through isHave.
     */
    private void  lookOrginalPic(final ImageData data){
       if(data.getAttachType()==1){
           boolean isHaveOrginal = data.isHaveOrginal();
           if (isHaveOrginal) {
               DialogUtil.creatNomalDialog(
                       baseActivity,
                       baseActivity.getResources().getString(R.string.saveImageToSD),
                       baseActivity.getResources().getString(R.string.yes),
                       baseActivity.getResources().getString(R.string.no),
                       null,
                       new MaterialDialog.SingleButtonCallback() {
                           @Override
                           public void onClick(MaterialDialog dialog, DialogAction which) {
                               if (!PermissionsUtil.getInstange(baseActivity).isPermissionDeclined(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                   ImageData down =new ImageData(data);
                                   if(down.getAttachType() == 10){
                                       down.setDownkey(down.getVideo_pre_down());
                                       down.setAttachType(1);
                                   }
                                   startDown(down);
                               } else {
                                   baseActivity.getMemoryApplication().getHandler().post(new Runnable() {
                                       @Override
                                       public void run() {
                                           MemoryBaseFragment fragment = getFragment();
                                           if (fragment != null)
                                               PermissionsUtil.getInstange(baseActivity).checkPermissons(fragment, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, fragment);
                                       }
                                   });
                               }
                           }
                       }).show();
           } else {
               MemoryPhotoView img =(MemoryPhotoView) linearLayoutManager.findViewByPosition(recyclerView.getCurrentPosition()).findViewById(R.id.img);
               GlideImagSetUtil.nomalSetImgFitCenter(
                       data,
                       img,
                       new OrginalListener(this, data),
                       true,
                       SystemUtil.getWidth(baseActivity),
                       SystemUtil.getHigh(baseActivity));
           }
       }else{
           shareDialog.show();
       }
    }
    @Override
    public void isHave(boolean isOrginal,ImageData data) {
        if (isOrginal && list.get(recyclerView.getCurrentPosition()).getId().equals(data.getId())) {
            down_original_img.setText("保存原图");
        }else if (list.get(recyclerView.getCurrentPosition()).getId().equals(data.getId())) {
            down_original_img.setText(String.format(baseActivity.getResources().getString(R.string.down_original_img, FileHelper.getFormatSize(list.get(recyclerView.getCurrentPosition()).getLength(), 1))));
        }
        int index = list.indexOf(data);
        if(index!=-1){
            list.get(index).setHaveOrginal(isOrginal);
        }
    }

    /**
     * Builds the overflow popup once, screen-wide and full height. The transparent background
     * together with outside touch lets taps outside close it, and the full-height main_lay also
     * closes it on click.
     */
    private void creatMenuDialog() {
        if (menuDialog == null) {
            View view = View.inflate(baseActivity, R.layout.view_detail_pic_menu, null);
            menuDialog = new PopupWindow(view, SystemUtil.getWidth(baseActivity), ViewGroup.LayoutParams.MATCH_PARENT);
            menuDialog.setContentView(view);
            menuDialog.setOutsideTouchable(true);
            menuDialog.setBackgroundDrawable(new ColorDrawable(baseActivity.getResources().getColor(android.R.color.transparent)));
            del_pic = (TextView) view.findViewById(R.id.del_pic);
            save_pic = (TextView) view.findViewById(R.id.save_pic);
            pic_detail = (TextView) view.findViewById(R.id.pic_detail);
            main_lay = view.findViewById(R.id.main_lay);
            rotate =(TextView)view.findViewById(R.id.rotate);
            rotate_line =view.findViewById(R.id.rotate_line);
            rotate.setOnClickListener(this);
            del_pic.setOnClickListener(this);
            save_pic.setOnClickListener(this);
            pic_detail.setOnClickListener(this);
            main_lay.setOnClickListener(this);
        }
    }

    /**
     * Returns the display width and the height left below the pager's top edge in the window. For
     * example, a 1920 display with the pager at y 72 gives 1848, which onShow passes to the
     * adapter.
     */
    public int[] getViewSize() {
        int[] size = new int[2];
        recyclerView.getLocationInWindow(size);
        size[0] = baseActivity.getWindowManager().getDefaultDisplay().getWidth();
        size[1] = baseActivity.getWindowManager().getDefaultDisplay().getHeight() - size[1];
        return size;
    }

    public String getTleid() {
        return detailData.getTleid();
    }

    /**
     * Applies an updated item to the last list entry with the same non-null id. A null url removes
     * the entry. Otherwise the fields are copied into the existing object and its rotation is
     * reset to 0. The pager redraws only when the entry's status was "3" before the copy.
     */
    public synchronized void updatePhoto(ImageData data){
        if(list == null || data == null)
            return;
        int index = -1;
        for(int i = 0 ; i< list.size(); i++){
            if(list.get(i).getId() != null && data.getId() != null && list.get(i).getId().equals(data.getId())){
                index = i;
            }
        }
        if(index != -1){
            if(data.getUrl() == null){
                list.remove(index);
                adapter.notifyDataSetChanged();
            }else {
                ImageData imageData = list.get(index);
                boolean isDoing = imageData.getStatus().equals("3");
                UiUtil.updatePhoto(imageData,data);

                imageData.setRoate(0);
                list.set(index, imageData);
                if(isDoing)
                    adapter.notifyDataSetChanged();

            }
        }
    }
}
