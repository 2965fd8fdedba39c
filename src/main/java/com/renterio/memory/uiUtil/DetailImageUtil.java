/*
 * A compound view that inflates one layout holding a poster header and up to three photo or video
 * tiles for a single timeline entry, and picks a one-, two- or three-tile arrangement from the
 * size of the list given to setData. setData is the entry point: it stores the list and the
 * TimeLineData, sizes the tiles from the screen width, and loads each tile either from the local
 * file of an upload that UploadProgressManager knows by the item's key or from the item's remote
 * minimum URL. Tapping a tile whose progress bar is hidden opens DetailPrePicFragment, while the
 * third tile and the count label open AllEventImageFragment. updateProgress animates the matching
 * tile's bar on the UI thread, and updatePhoto merges finished upload data and calls setData
 * again. The view must be created with a MainActivity as its context.
 */
package com.renterio.memory.uiUtil;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.Upload.UploadProgressManager;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.data.TimeLineData;
import com.renterio.memory.fragment.AllEventImageFragment;
import com.renterio.memory.fragment.ChoosePhotoFragment;
import com.renterio.memory.fragment.DetailPrePicFragment;
import com.renterio.memory.myrealm.UploadRealm;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.tool.DateUtil;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.util.UiUtil;
import com.renterio.memory.view.TextProgressBar;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DetailImageUtil extends LinearLayout{

    /**
     * The constructor's context cast to MainActivity; it is used for screen metrics, fragment
     * navigation, logging and posting work to the UI thread.
     */
    private MainActivity baseActivity;
    private ImageView user_img;
    private TextView user_name;
    private TextView time;
    /**
     * Video badge overlays, one per tile position; each is shown only when the item in that slot
     * is a video.
     */
    private View one_img_lay,two_img_lay,three_img_lay,one_img_video_lay,two_img_video_lay1,two_img_video_lay2,three_img_video_lay1,three_img_video_lay2,three_img_video_lay3;
    private ImageView one_img,two_img_1,two_img_2,three_img_1,three_img_2,three_img_3;
    private TextView one_img_video_time,two_img_video_time1,two_img_video_time2,three_img_video_time1,three_img_video_time2,three_img_video_time3;
    /**
     * tprogressBar belongs to the single-tile layout, the others to the two- and three-tile
     * layouts; a visible bar also blocks clicks on its tile.
     */
    private TextProgressBar three_progressBar_1,three_progressBar_2,three_progressBar_3,tprogressBar,two_progressBar_1,two_progressBar_2;

    /** 任务集归属人时，显示加图片 */
    private TextView time_line_detail_add_img_video;
    /**
     * Shows the total item count and covers the third slot of the three-tile layout when the list
     * has more than three items.
     */
    private TextView three_tv;
    private TimeLineData detailData;
    /**
     * Null until setData runs, so updateProgress and updatePhoto do nothing before the first bind.
     */
    private List<ImageData> list;//标记原始数据
    /**保存视频时长布局*/
    private List<View> two_img_video_lays = new ArrayList<>();
    private List<TextView> two_img_video_tvs = new ArrayList<>();
    private List<View> three_img_video_lays = new ArrayList<>();
    private List<TextView> three_img_video_tvs = new ArrayList<>();
    /**保存imgview*/
    private List<ImageView> twoImgViews = new ArrayList<>();
    private List<TextProgressBar> twoProgressViews = new ArrayList<>();
    private List<ImageView> threeImgViews = new ArrayList<>();
    private List<TextProgressBar> threeProgressViews = new ArrayList<>();

    public DetailImageUtil(Context context){
        this(context,null);
    }

    /**
     * The cast throws ClassCastException if this view is inflated with any context other than
     * MainActivity.
     */
    public DetailImageUtil(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseActivity=(MainActivity)context;
        initView();
    }

    /**
     * Inflating with this as the root attaches the layout's children to this LinearLayout, so the
     * findViewById calls below search only this view's own subtree.
     */
    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_detail_img,this);
        user_img=(ImageView)findViewById(R.id.user_img );
        user_name=(TextView)findViewById(R.id.user_name );
        time=(TextView)findViewById(R.id.time);
        time_line_detail_add_img_video=(TextView)findViewById(R.id.time_line_detail_add_img_video);
        // The listener reads detailData when it is clicked, so a click before setData does
        // nothing; Long.parseLong throws if the entry's occur value is not numeric.
        time_line_detail_add_img_video.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailData != null) {
                    baseActivity.log("701");
                    Bundle bundle = new Bundle();
                    bundle.putString("detailid", detailData.getTleid());
                    bundle.putLong("daytime", Long.parseLong(detailData.getOccur()));
                    baseActivity.add(ChoosePhotoFragment.class, bundle);
                }
            }
        });
        one_img_lay=findViewById(R.id.one_img_lay);
        one_img=(ImageView)findViewById(R.id.one_img);
        tprogressBar=(TextProgressBar)findViewById(R.id.progressBar);

        two_img_lay=findViewById(R.id.two_img_lay);
        two_img_1=(ImageView)findViewById(R.id.two_img_1);
        two_img_2=(ImageView)findViewById(R.id.two_img_2);
        two_progressBar_1=(TextProgressBar)findViewById(R.id.two_progressBar_1);
        two_progressBar_2=(TextProgressBar)findViewById(R.id.two_progressBar_2);

        three_img_lay=findViewById(R.id.three_img_lay);
        three_img_1=(ImageView)findViewById(R.id.three_img_1);
        three_img_2=(ImageView)findViewById(R.id.three_img_2);
        three_img_3=(ImageView)findViewById(R.id.three_img_3);
        three_tv=(TextView)findViewById(R.id.three_tv);
        three_progressBar_1=(TextProgressBar)findViewById(R.id.three_progressBar_1);
        three_progressBar_2=(TextProgressBar)findViewById(R.id.three_progressBar_2);
        three_progressBar_3=(TextProgressBar)findViewById(R.id.three_progressBar_3);

        one_img_video_lay=findViewById(R.id.one_img_video_lay);
        one_img_video_time=(TextView)findViewById(R.id.one_img_video_time);

        two_img_video_lay1=findViewById(R.id.two_img_video_lay1);
        two_img_video_time1=(TextView)findViewById(R.id.two_img_video_time1);
        two_img_video_lay2=findViewById(R.id.two_img_video_lay2);
        two_img_video_time2=(TextView)findViewById(R.id.two_img_video_time2);

        three_img_video_lay1=findViewById(R.id.three_img_video_lay1);
        three_img_video_time1=(TextView)findViewById(R.id.three_img_video_time1);
        three_img_video_lay2=findViewById(R.id.three_img_video_lay2);
        three_img_video_time2=(TextView)findViewById(R.id.three_img_video_time2);
        three_img_video_lay3=findViewById(R.id.three_img_video_lay3);
        three_img_video_time3=(TextView)findViewById(R.id.three_img_video_time3);

        // The order of these adds sets the slot order, e.g. index 1 of three_img_video_lays must
        // match three_img_2 and three_progressBar_2.
        two_img_video_lays.add(two_img_video_lay1);
        two_img_video_lays.add(two_img_video_lay2);
        two_img_video_tvs.add(two_img_video_time1);
        two_img_video_tvs.add(two_img_video_time2);
        three_img_video_lays.add(three_img_video_lay1);
        three_img_video_lays.add(three_img_video_lay2);
        three_img_video_lays.add(three_img_video_lay3);
        three_img_video_tvs.add(three_img_video_time1);
        three_img_video_tvs.add(three_img_video_time2);
        three_img_video_tvs.add(three_img_video_time3);

        threeImgViews.add(three_img_1);
        threeImgViews.add(three_img_2);
        threeImgViews.add(three_img_3);

        threeProgressViews.add(three_progressBar_1);
        threeProgressViews.add(three_progressBar_2);
        threeProgressViews.add(three_progressBar_3);

        twoImgViews.add(two_img_1);
        twoImgViews.add(two_img_2);

        twoProgressViews.add(two_progressBar_1);
        twoProgressViews.add(two_progressBar_2);
    };

    /**
     * The list must not be empty: size 0 goes to initThreeImg, and list.get(0) below then throws.
     * A size of 3 or more uses the three-tile layout, and the header always comes from the first
     * item.
     */
    public void setData(final List<ImageData> list, final TimeLineData detailData){
        this.list=list;
        this.detailData = detailData;
        if(list.size()==1){
            initOneImg(list);
        }else if(list.size()==2){
            initTwoImg(list);
        }else{
          initThreeImg(list);
        }

        GlideImagSetUtil.setUserRoundImg(list.get(0).getHead(), user_img);
        user_name.setText(list.get(0).getuName());
        time.setText(TimeUnit.TimeStamp2Date(list.get(0).getAddtime(), "yyyy年MM月dd日"));
        // The add-photo button is shown only when the first item reports isLaunch.
        if(list.get(0).isLaunch()){
            time_line_detail_add_img_video.setVisibility(View.VISIBLE);
        }else{
            time_line_detail_add_img_video.setVisibility(View.GONE);
        }
    }

    /**
     * setData calls this only for a one-item list, so the loop body runs once. The tile is the
     * screen width minus 38dp wide and 264/720 of the screen width tall, e.g. a 1080px screen
     * gives a height of 396px.
     */
    private void  initOneImg(final List<ImageData> mimglist){
        one_img_lay.setVisibility(VISIBLE);
        two_img_lay.setVisibility(GONE);
        three_img_lay.setVisibility(GONE);
        float mw;
        float mh;
        for (int i = 0; i < mimglist.size(); i++) {
            final int finalI = i;
            mw= SystemUtil.getWidth(baseActivity)-SystemUtil.dip2px(baseActivity,38);
            mh=(SystemUtil.getWidth(baseActivity)*264)/720;
            setLp(one_img,mw,mh);
            UploadRealm uploadRealm = null;
            // Upload records are looked up only for items with a non-empty key; a missing record
            // leaves uploadRealm null.
            if(mimglist.get(i).getKey() != null && !mimglist.get(i).getKey().equals("")) {
                uploadRealm=UploadProgressManager.getInstange(baseActivity.getBaseApplication()).getUploadData(mimglist.get(i).getKey());
            }
            // Status "0" or "3", or any known upload record, takes the upload branch; the remote
            // thumbnail is still used if no local file exists.
            if(mimglist.get(i).getStatus().equals("0") || mimglist.get(i).getStatus().equals("3") || uploadRealm != null){
                tprogressBar.setVisibility(View.VISIBLE);
                // When the local file is still on disk, it is loaded with the record's rotation
                // and the bar shows the fraction times 100, e.g. 0.5 gives 50. The bar hides only
                // at exactly 100. getRoate must parse as an int.
                if(uploadRealm!=null && new File(uploadRealm.getName()).exists()){
                    GlideImagSetUtil.loadLocalImageRoateOverride(uploadRealm.getName(), one_img, (int)mw, (int)mh,Integer.parseInt(uploadRealm.getRoate()));
                    tprogressBar.setProgress((int) (uploadRealm.getProgress()*100));
                    if((int) (uploadRealm.getProgress()*100)==100){
                        tprogressBar.setVisibility(View.GONE);
                    }else{
                        tprogressBar.setVisibility(VISIBLE);
                    }
                }else{
                    tprogressBar.setVisibility(View.GONE);
                    GlideImagSetUtil.loadImageCenterCropOverride(mimglist.get(i).getMinUrl(),one_img,(int)mw, (int)mh);
                }

            }else{
                tprogressBar.setVisibility(View.GONE);
                GlideImagSetUtil.loadImageCenterCropOverride(mimglist.get(i).getMinUrl(),one_img,(int)mw, (int)mh);
            }
            // Clicks are ignored while the bar is visible, which keeps a tile that is still
            // uploading from opening the preview.
            one_img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(tprogressBar.getVisibility()!=VISIBLE) {
                        preImage(finalI, mimglist);
                    }
                }
            });
            // The duration is cast to long before it is formatted for the badge.
            if(mimglist.get(i).getAttachType()==10){ //10视频
                one_img_video_lay.setVisibility(View.VISIBLE);
                one_img_video_time.setText(DateUtil.formatTime(Long.valueOf((long) (mimglist.get(i).getDuration()))));
            }else{
                one_img_video_lay.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Each tile is half of (screen width minus 38dp) wide and has the same height as the single
     * tile. setData guarantees two items, which matches the two-slot view lists indexed by i.
     */
    private void initTwoImg(final List<ImageData> mimglist){
        one_img_lay.setVisibility(GONE);
        two_img_lay.setVisibility(VISIBLE);
        three_img_lay.setVisibility(GONE);
        float  mw;
        float mh;
        mw= ((SystemUtil.getWidth(baseActivity)-SystemUtil.dip2px(baseActivity,38))/2);
        mh=(SystemUtil.getWidth(baseActivity)*264)/720;
        for (int j = 0; j < twoImgViews.size(); j++) {
            setLp(twoImgViews.get(j),mw,mh);
        }

        UploadRealm uploadRealm = null;
        for (int i = 0; i < mimglist.size(); i++) {
            final int finalI = i;
            // The record is reset for each item so that one item's upload record cannot carry over
            // to the next one.
            uploadRealm = null;
            if(mimglist.get(i).getKey() != null && !mimglist.get(i).getKey().equals("")) {
                uploadRealm=UploadProgressManager.getInstange(baseActivity.getBaseApplication()).getUploadData(mimglist.get(i).getKey());
            }
            if(mimglist.get(i).getStatus().equals("0") || mimglist.get(i).getStatus().equals("3") || uploadRealm != null){
                twoProgressViews.get(i).setVisibility(View.VISIBLE);
                if(uploadRealm!=null && new File(uploadRealm.getName()).exists()){
                    GlideImagSetUtil.loadLocalImageRoateOverride(uploadRealm.getName(), twoImgViews.get(i), (int)mw, (int)mh,Integer.parseInt(uploadRealm.getRoate()));
                    twoProgressViews.get(i).setProgress((int) (uploadRealm.getProgress()*100));
                    if((int) (uploadRealm.getProgress()*100)==100){
                        twoProgressViews.get(i).setVisibility(View.GONE);
                    }else{
                        twoProgressViews.get(i).setVisibility(VISIBLE);
                    }
                }else{
                    twoProgressViews.get(i).setVisibility(View.GONE);
                    GlideImagSetUtil.loadImageCenterCropOverride(mimglist.get(i).getMinUrl(),twoImgViews.get(i),(int)mw, (int)mh);
                }

            }else{
                twoProgressViews.get(i).setVisibility(View.GONE);
                GlideImagSetUtil.loadImageCenterCropOverride(mimglist.get(i).getMinUrl(),twoImgViews.get(i),(int)mw, (int)mh);
            }
            // The listener captures finalI, so each tile checks and previews its own slot.
            twoImgViews.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(twoProgressViews.get(finalI).getVisibility()!=VISIBLE) {
                        preImage(finalI, mimglist);
                    }
                }
            });
            if(mimglist.get(i).getAttachType()==10){ //10视频
                two_img_video_lays.get(i).setVisibility(View.VISIBLE);
                two_img_video_tvs.get(i).setText(DateUtil.formatTime(Long.valueOf((long) (mimglist.get(i).getDuration()))));
            }else{
                two_img_video_lays.get(i).setVisibility(View.GONE);
            }
        }
    };

    /**
     * Slot 0 is a large tile and slots 1 and 2 are small tiles stacked beside it. For a 1080px
     * screen: mw=630, mh=396, mw1=327, mh1=198, and marginTop is 99px minus 7.5dp in pixels.
     */
    private void initThreeImg(final List<ImageData> mimglist){
        one_img_lay.setVisibility(GONE);
        two_img_lay.setVisibility(GONE);
        three_img_lay.setVisibility(VISIBLE);
        float mw;
        float mh;
        float mw1;
        float mh1;
        mw= (SystemUtil.getWidth(baseActivity)*420)/720;
        mh=(SystemUtil.getWidth(baseActivity)*264)/720;
        mw1= (SystemUtil.getWidth(baseActivity)*218)/720;
        mh1=(mh/2);
        int marginTop = (int)(mh1/2) - SystemUtil.dip2px(baseActivity,7.5f);

        setLp(three_img_1,mw,mh);
        setLp(three_img_2,mw1,mh1);
        setLp(three_img_3,mw1,mh1);
        setLp(three_tv,mw1,mh1);

        // Both small-tile bars are pushed down by marginTop so that they sit inside their
        // half-height tiles; this cast needs the bars' parent to be a RelativeLayout.
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) three_progressBar_2.getLayoutParams();
        lp2.setMargins(0, marginTop, 0, 0);
        three_progressBar_2.setLayoutParams(lp2);
        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) three_progressBar_3.getLayoutParams();
        lp3.setMargins(0, marginTop, 0, 0);
        three_progressBar_3.setLayoutParams(lp3);

        UploadRealm uploadRealm = null;
        // flag caps the loop at three slots, e.g. a list of 7 binds only items 0 to 2.
        int flag = mimglist.size();
        if (flag>threeImgViews.size()){
            flag = threeImgViews.size();
        }

        // With more than three items the count label covers slot 2 and that slot's bar starts
        // hidden. The loop below then sets each visited bar again from its item's upload state.
        three_tv.setText(""+mimglist.size());
        if (mimglist.size() > 3) {
            three_tv.setVisibility(View.VISIBLE);
            threeProgressViews.get(2).setVisibility(View.GONE);
        }else{
            threeProgressViews.get(2).setVisibility(View.VISIBLE);
            three_tv.setVisibility(View.GONE);
        }
        for (int i = 0; i < flag; i++) {
            final int finalI = i;
            uploadRealm = null;
            if(mimglist.get(i).getKey() != null && !mimglist.get(i).getKey().equals("")) {
                uploadRealm=UploadProgressManager.getInstange(baseActivity.getBaseApplication()).getUploadData(mimglist.get(i).getKey());
            }
            if(mimglist.get(i).getStatus().equals("0") || mimglist.get(i).getStatus().equals("3") || uploadRealm != null){
                threeProgressViews.get(i).setVisibility(View.VISIBLE);
                if(uploadRealm!=null && new File(uploadRealm.getName()).exists()){
                    // Slot 0 is decoded at the large size and the others at the small size, so the
                    // decode size matches each ImageView.
                    if(i==0){
                        GlideImagSetUtil.loadLocalImageRoateOverride(uploadRealm.getName(), threeImgViews.get(i), (int)mw, (int)mh,Integer.parseInt(uploadRealm.getRoate()));
                    }else{
                        GlideImagSetUtil.loadLocalImageRoateOverride(uploadRealm.getName(), threeImgViews.get(i), (int)mw1, (int)mh1,Integer.parseInt(uploadRealm.getRoate()));
                    }
                     threeProgressViews.get(i).setProgress((int) (uploadRealm.getProgress()*100));
                    if((int) (uploadRealm.getProgress()*100) == 100){
                        threeProgressViews.get(i).setVisibility(View.GONE);
                    }else{
                        threeProgressViews.get(i).setVisibility(VISIBLE);
                    }

                }else{
                    threeProgressViews.get(i).setVisibility(View.GONE);
                   if(i==0){
                       GlideImagSetUtil.loadImageCenterCropOverride(mimglist.get(i).getMinUrl(), threeImgViews.get(i), (int) mw, (int) mh);
                   }else{
                       GlideImagSetUtil.loadImageCenterCropOverride(mimglist.get(i).getMinUrl(),threeImgViews.get(i), (int) mw1, (int) mh1);
                   }
                }
            }else{
                threeProgressViews.get(i).setVisibility(View.GONE);
                if(i==0){
                    GlideImagSetUtil.loadImageCenterCropOverride(mimglist.get(i).getMinUrl(), threeImgViews.get(i), (int) mw, (int) mh);
                }else{
                    GlideImagSetUtil.loadImageCenterCropOverride(mimglist.get(i).getMinUrl(),threeImgViews.get(i), (int) mw1, (int) mh1);
                }
            }
            // Slot 2 opens the full list instead of the preview, whether or not the count label is
            // shown.
            threeImgViews.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(threeProgressViews.get(finalI).getVisibility()!=VISIBLE) {
                        if(finalI==2){
                            gotoAlleventFragment();
                        }else{
                            preImage(finalI, mimglist);
                        }
                    }
                }
            });
            // The count label also opens the full list, and this does not depend on any bar's
            // visibility.
            three_tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoAlleventFragment();
                }
            });
            if(mimglist.get(i).getAttachType()==10){ //10视频
                three_img_video_lays.get(i).setVisibility(View.VISIBLE);
                three_img_video_tvs.get(i).setText(DateUtil.formatTime(Long.valueOf((long) (mimglist.get(i).getDuration()))));
            }else{
                three_img_video_lays.get(i).setVisibility(View.GONE);
            }
        }
    };


    /**
     * Passes detailData and the first item's id under "isTask"; it needs a non-empty list.
     */
    private void gotoAlleventFragment(){
        Bundle bundle=new Bundle();
        bundle.putSerializable("detailData",detailData);
        bundle.putString("isTask",list.get(0).getId());
        baseActivity.add(AllEventImageFragment.class,bundle);
    }

    /**
     * Changes the view's existing LayoutParams, so the view must already have params from
     * inflation. Sizes are truncated to int pixels.
     */
    private void setLp(View view,float w,float h){
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width=(int)w;
        lp.height=(int)h;
        view.setLayoutParams(lp);
    }

    /**
     * Passes the whole list and the tapped index so the preview can page through all items. The
     * cast throws ClassCastException if the list implementation is not Serializable.
     */
    private void preImage(int position,List<ImageData> imageDatas){
        Bundle bundle=new Bundle();
        bundle.putSerializable("detailData",detailData);
        bundle.putSerializable("imgList",(Serializable)imageDatas);
        bundle.putInt("index",position);
        baseActivity.add(DetailPrePicFragment.class,bundle);
    }

    /**
     * 刷新 上传进度
     * @param progress
     * @param key
     */
    public void updateProgress(final double progress,String key) {
        // Finds the first item whose key matches and picks its bar with the same size rules as
        // setData: more than 2 items uses the three-tile bars, 2 uses the two-tile bars, 1 uses
        // tprogressBar. A match past slot 2 returns early because that item has no visible tile.
        if(list!=null &&  key!=null){
            TextProgressBar bar = null;
            final TextProgressBar finalBar;
            for (int i=0,len=list.size();i<len;i++) {
                if (list.get(i) != null && key.equals(list.get(i).getKey())) {
                    if (list.size() > 2) {
                        if (i >= threeProgressViews.size()) {
                            return;
                        }
                        bar = threeProgressViews.get(i);
                    } else if (list.size() > 1) {
                        if (i >= twoProgressViews.size()) {
                            return;
                        }
                        bar = twoProgressViews.get(i);
                    } else {
                        bar = tprogressBar;
                    }
                    break;
                }
            }
            // No match, an empty list or a null key leaves bar null, so nothing is updated.
            if(bar!=null) {
                finalBar = bar;
                // Posted to the UI thread so the bar can be updated from a caller on any thread.
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Animates from the bar's current value to progress times 100 over 500 ms,
                        // e.g. 20 to 60 for progress 0.6. The listener pushes each animated value
                        // into setProgress. It is added right after start, on the UI thread,
                        // before the next frame is drawn.
                        ObjectAnimator mObjectAnimator = ObjectAnimator.ofFloat(finalBar, "zhy", new float[]{finalBar.getProgress(), (int) (progress * 100)}).setDuration(500);
                        mObjectAnimator.start();
                        mObjectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float cVal = (Float) animation.getAnimatedValue();
                                finalBar.setProgress((int) cVal);
                            }
                        });
                        // Hiding the bar at progress 1 or more also re-enables the tile's click
                        // handler, because each tile checks its bar's visibility.
                        if (progress >= 1) {
                            finalBar.setVisibility(View.GONE);
                        } else {
                            finalBar.setVisibility(VISIBLE);
                        }
                    }
                });

            }

        }
    }

    /**
     * 刷新 上传成功后
     * @param data
     */
    public void updatePhoto(ImageData data){
        // indexOf depends on ImageData's equals to find the stored item matching the uploaded
        // data.
        if(list!=null && data!=null) {
            int p = list.indexOf(data);
            if (p != -1) {
                ImageData imageData = list.get(p);
                // Merges the new data into the stored item, then rebinds the whole view. That
                // re-reads the upload records, reloads the images and replaces every click
                // listener.
                UiUtil.updatePhoto(imageData, data);
                setData(list, detailData);
            }
        }
    }
}
