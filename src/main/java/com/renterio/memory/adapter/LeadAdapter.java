/*
 * Shows each guide entry as a card with its date title, place text, up to five thumbnails and a
 * backup-and-release control whose state comes from the shared UploadProgressManager. initView
 * reads that manager's stored progress to pick one of three states: finished, uploading, or idle
 * (handled by release). Progress callbacks arrive through refresh, which finds the visible row and
 * animates its bar, or else rebinds the whole list. POI results arrive through onEventMainThread
 * and are merged into the matching entries' location lists. Because the constructor registers with
 * both the manager and the event bus, remove() must be called when the adapter is discarded.
 */
package com.renterio.memory.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.renterio.memory.EventBusData.PoiResultEvent;
import com.renterio.memory.Media.MediaManager;
import com.renterio.memory.R;
import com.renterio.memory.Upload.UploadProgressManager;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.ChooseAddressData;
import com.renterio.memory.data.GuideData;
import com.renterio.memory.data.PhotoData;
import com.renterio.memory.fragment.ChoosePhotoFragment;
import com.renterio.memory.fragment.TimeLineDetailFragment;
import com.renterio.memory.helper.LocationRealmHelper;
import com.renterio.memory.myrealm.TaskRealm;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.view.TextProgressBar;
import com.renterio.memory.viewPreseneter.LeadViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import io.rong.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives upload progress through RefreshProgressListener and POI results through the event bus.
 */
public class LeadAdapter extends MemoryBaseRecycleAdapter<GuideData> implements UploadProgressManager.RefreshProgressListener {

    private LeadViewPresenter presenter;
    /**
     * Kept as its own reference to the backing list so refresh and onEventMainThread can search
     * and change entries directly.
     */
    private List<GuideData> list;
    /**
     * Must be set through setGridLayoutManager before the first refresh callback, because refresh
     * uses it to find the row's view.
     */
    private GridLayoutManager gridLayoutManager;
    private UploadProgressManager manager;

    public LeadAdapter(List<GuideData> list, Context context, LeadViewPresenter presenter) {
        super(list, context);
        this.presenter = presenter;
        this.list = list;
        // The cast requires the base adapter's activity to be a MainActivity, or construction
        // fails.
        manager = UploadProgressManager.getInstange(((MainActivity) baseActivity).getMemoryApplication());
        manager.addRefreshProgressListener(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Undoes both registrations made in the constructor; otherwise the manager and the bus keep
     * referring to this adapter after its screen is gone.
     */
    public void remove() {
        manager.removeRefreshProgressListener(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getViewId(int viewType) {
        return R.layout.adapter_lead_list;
    }

    public void setGridLayoutManager(GridLayoutManager layoutManager) {
        this.gridLayoutManager = layoutManager;
    }

    @Override
    public CollectionViewHolder getHold(int id) {
        return new Hold(id, baseActivity);
    }

    @Override
    public void initView(CollectionViewHolder chold, int position) {
        final Hold hold = (Hold) chold;
        // setEventTimeInfo runs first because the title set further down is read from
        // data.getTimeContent().
        final GuideData data = this.getItem(position);

        //获取时间和标题信息
        presenter.setEventTimeInfo(data);
        if (data.getLocationStr().equals(""))
            hold.content.setText("");
        else
            hold.content.setText(data.getLocationStr());

        // May queue a POI lookup for this entry's first unresolved location; the answer comes back
        // later through onEventMainThread.
        addBiaduTask(data);

        //判断progressBar的状态...(释放,前往查看,显示进度)
        UploadProgressManager manager = UploadProgressManager.getInstange(getActivity().getBaseApplication());
        // The entry's time is the lookup key, so -1 means there is no tracked progress and -2
        // means the upload is finished; any other value is a fraction that is multiplied by 100
        // for the bar.
        double progress = manager.getGuideProgress(data.getTime() + "");
        // The position is stored as a string tag, and the click listeners parse it back, so they
        // act on the item at that position when clicked.
        hold.release_lay.setTag(position + "");
        hold.look.setTag(position + "");
        if (progress != -1) {
            if (progress == -2) {//progressBar变为上传完成
                hold.look.setVisibility(View.GONE);
                hold.release.setVisibility(View.VISIBLE);
                hold.give_as_a_present.setVisibility(View.GONE);
                hold.progressBar.setVisibility(View.GONE);
                setImgNum(true, hold, data);
                hold.release.setText("前往查看");

                hold.release_lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // Opens the uploaded entry's detail page by its tleid, with data type 8
                        // and sharing turned off.
                        bundle.putString("detailid", getItem(Integer.parseInt(view.getTag().toString())).getTleid());
                        bundle.putInt("detailDataType", 8);
                        bundle.putBoolean("show_share_key", false);
                        getActivity().add(TimeLineDetailFragment.class, bundle);
                    }
                });
            } else {
                hold.look.setVisibility(View.GONE);
                hold.release.setVisibility(View.GONE);
                hold.give_as_a_present.setVisibility(View.GONE);
                hold.progressBar.setVisibility(View.VISIBLE);
                // For example, a stored progress of 0.37 sets the bar to 37.
                hold.progressBar.setProgress((int) (progress * 100));
                setImgNum(false, hold, data);
            }
        } else if (data.isRelease() && manager.getGuideTaskRealm(data.getTleid()) != null) {//调用了释放按钮 但是还没有进度
            hold.look.setVisibility(View.GONE);
            hold.release.setVisibility(View.GONE);
            hold.give_as_a_present.setVisibility(View.GONE);
            hold.progressBar.setVisibility(View.VISIBLE);
            hold.progressBar.setProgress(0);
            setImgNum(false, hold, data);
        } else {
            release(hold, data);
        }

        // 只对最多5张图片先进行了设置,如要实现多张就多写几个initXXXXImgLay方法
        hold.img_lay.setVisibility(View.VISIBLE);
        // Images and videos are counted together, and only the first five are shown. For example,
        // 3 images and 2 videos make 5 and use the five-tile layout. The photo list must hold at
        // least that many entries (capped at five), because the init methods read indexes
        // directly.
        if (data.getImageCount() + data.getVideoCount() > 4) {
            initFiveImgLay(hold, data.getPhotoDataList());
        } else if (data.getImageCount() + data.getVideoCount() > 3) {
            initFourImgLay(hold, data.getPhotoDataList());
        } else if (data.getImageCount() + data.getVideoCount() > 2) {
            initThreeImgLay(hold, data.getPhotoDataList());
        } else if (data.getImageCount() + data.getVideoCount() > 1) {
            initTwoImgLay(hold, data.getPhotoDataList());
        } else if (data.getImageCount() + data.getVideoCount() > 0) {
            initOneImgLay(hold, data.getPhotoDataList());
        } else {
            hold.img_lay.setVisibility(View.GONE);
        }

        //日期标题
        hold.title.setText(data.getTimeContent());

        hold.look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_add_time_line", false);
                GuideData guideData = getItem(Integer.parseInt(view.getTag().toString()));
                bundle.putLong("daytime", guideData.getTime());
                bundle.putBoolean("isLead", true);
                bundle.putSerializable("imgList", (Serializable) guideData.getPhotoDataList());
                getActivity().add(ChoosePhotoFragment.class, bundle);
                ((MainActivity) baseActivity).log("202");
                // A counter stored under the key "0" is read, increased by one and written back
                // each time this button is clicked.
                int time = ToolUtil.getSahrePreferenceInt(context, "0");
                time++;
                ToolUtil.setSharedPreferenceInt(context, "0", time);
            }
        });
    }

    /**
     * Puts the row in its idle state (view and release buttons shown, progress bar hidden) and
     * wires the release click. It also tags itemView with the holder, which refresh later needs to
     * reach this row.
     */
    private void release(final Hold hold, final GuideData data) {
        hold.look.setVisibility(View.VISIBLE);
        hold.release.setVisibility(View.VISIBLE);
        // The gift button appears only when the user realm reports isActivity.
        if (getActivity().getMemoryApplication().getUserRealm().isActivity()) {
            hold.give_as_a_present.setVisibility(View.VISIBLE);
        } else {
            hold.give_as_a_present.setVisibility(View.GONE);
        }
        hold.progressBar.setVisibility(View.GONE);

        setImgNum(false, hold, data);
        hold.release.setText("备份并释放");
        hold.release_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //限制对手机内图片初始化时禁止对图片进行释放操作
                if (MediaManager.getInstants().isInitPhoto()) {
                    ToastUtils.showToast(baseActivity, baseActivity.getResources().getString(R.string.release_hint));
                } else {
                    ((MainActivity) baseActivity).log("205");
                    // When the manager already tracks more than four guide progresses, a toast is
                    // shown instead of a new task.
                    if (UploadProgressManager.getInstange(getActivity().getBaseApplication()).getGuideProgressSize() > 4) {
                        ToastUtils.showToast(baseActivity, R.string.task_more_than_five);
                    } else if (data.isRelease()) {
                        hold.look.setVisibility(View.GONE);
                        hold.release.setVisibility(View.GONE);
                        hold.give_as_a_present.setVisibility(View.GONE);
                        hold.progressBar.setVisibility(View.VISIBLE);
                    } else {
                        // The first photo location is passed when there is one; otherwise null is
                        // passed.
                        ChooseAddressData chooseAddressData = null;
                        if (data.getPhotoLocationList().size() > 0) {
                            chooseAddressData = data.getPhotoLocationList().get(0);
                        }

                        presenter.sumbit(data, chooseAddressData, data.getTime(), data.getPhotoDataList(), view);
                        // Setting the flag after submitting lets a second click, and the isRelease
                        // check in initView, see that this entry is already in progress.
                        data.setRelease(true);
                    }
                }
            }
        });
        if (data.getEvents() == 0) {
            hold.lead_look_event.setVisibility(View.GONE);
        } else {
            hold.lead_look_event.setVisibility(View.VISIBLE);
        }
        hold.lead_look_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.goToTimeLineInfo(data);
            }
        });

        hold.itemView.setTag(hold);

    }

    /**
     * Builds the count line from its parts, leaving out zero counts. For example, 3 images, no
     * videos and isRelease false give "3张原图，可释放" + size + "手机空间".
     */
    private void setImgNum(boolean isRelease, Hold hold, GuideData data) {
        String imgAndVideoCountStr = "";

        if (data.getImageCount() > 0)
            imgAndVideoCountStr = data.getImageCount() + "张原图，";

        if (data.getVideoCount() > 0)
            imgAndVideoCountStr += data.getVideoCount() + "段视频，";

        if (isRelease == true) {
            imgAndVideoCountStr += "已成功备份，可释放" + data.getSize() + "手机空间";
        } else {
            imgAndVideoCountStr += "可释放" + data.getSize() + "手机空间";
        }

        hold.img_num.setText(imgAndVideoCountStr);
    }


    /**
     * Holds the card's views and the pixel sizes of the tiles. viewList holds the five layout
     * containers in order of image count, so index n is the layout for n+1 images.
     */
    class Hold extends CollectionViewHolder {
        TextView title;
        TextView content;
        TextView img_num;
        TextView release;
        TextProgressBar progressBar;
        ObjectAnimator progressAnim;
        TextView look;
        TextView give_as_a_present;
        View img_lay;
        View release_lay;
        View two_img_lay;//双图
        View three_img_lay;//1+2
        View four_img_lay;//2*2
        View five_img_lay;//2*2+1
        ImageView one_img;//单图
        ImageView two_img_1;
        ImageView two_img_2;
        ImageView three_img_1;
        ImageView three_img_2;
        ImageView three_img_3;
        ImageView four_img_1;
        ImageView four_img_2;
        ImageView four_img_3;
        ImageView four_img_4;
        ImageView five_img_1;
        ImageView five_img_2;
        ImageView five_img_3;
        ImageView five_img_4;
        ImageView five_img_5;
        TextView lead_look_event;//查看事件

        List<View> viewList;

        /**
         * Tile sizes in pixels, filled in on the first initView call.
         */
        private int width = 0;
        private int width1 = 0;
        private int height = 0;
        private int height1 = 0;
        private int height2 = 0;

        public Hold(int id, Context context) {
            super(id, context);

            viewList = new ArrayList();
        }

        @Override
        public void initView() {
            super.initView();
            // viewList is empty only on the first call, so the sizes are computed and the
            // containers added once per holder.
            if (viewList.size() <= 0) {
                // The card width is the screen width minus four 19dp gutters; width1 is half of
                // that less a 2dp gap. For example, on a 1080px screen where 19dp is 57px and 2dp
                // is 6px: width 852, width1 423, height 724, height1 359, height2 237.
                width = SystemUtil.getWidth(baseActivity) - SystemUtil.dip2px(baseActivity, 19) * 4;
                width1 = (width - SystemUtil.dip2px(baseActivity, 2)) / 2;
                height = (int) (width * 0.85);
                height1 = (int) ((float) (height - SystemUtil.dip2px(baseActivity, 2)) / 2);
                height2 = (int) ((height - SystemUtil.dip2px(baseActivity, 4)) / 3.0f);

                viewList.add(one_img);
                viewList.add(two_img_lay);
                viewList.add(three_img_lay);
                viewList.add(four_img_lay);
                viewList.add(five_img_lay);

                one_img.setLayoutParams(getLp(one_img, width, height));
                two_img_1.setLayoutParams(getLp(two_img_1, width1, height));
                two_img_2.setLayoutParams(getLp(two_img_2, width1, height));
                three_img_1.setLayoutParams(getLp(three_img_1, width1, height));
                three_img_2.setLayoutParams(getLp(three_img_2, width1, height1));
                three_img_3.setLayoutParams(getLp(three_img_3, width1, height1));
                four_img_1.setLayoutParams(getLp(four_img_1, width1, height1));
                four_img_2.setLayoutParams(getLp(four_img_2, width1, height1));
                four_img_3.setLayoutParams(getLp(four_img_3, width1, height1));
                four_img_4.setLayoutParams(getLp(four_img_4, width1, height1));
                five_img_1.setLayoutParams(getLp(five_img_1, width1, height1));
                five_img_2.setLayoutParams(getLp(five_img_2, width1, height1));
                five_img_3.setLayoutParams(getLp(five_img_3, width1, height2));
                five_img_4.setLayoutParams(getLp(five_img_4, width1, height2));
                five_img_5.setLayoutParams(getLp(five_img_5, width1, height2));
            }

        }
    }

    /**
     * Each initNImgLay shows only container n-1 and loads the first n photos, center-cropped, by
     * file name.
     */
    private void initOneImgLay(Hold hold, List<PhotoData> imgList) {
        setImageLayVisible(hold, 0);
        GlideImagSetUtil.loadLocalImageCenterCrop(imgList.get(0).getImgName(), hold.one_img);
    }

    private void initTwoImgLay(Hold hold, List<PhotoData> imgList) {
        setImageLayVisible(hold, 1);
        GlideImagSetUtil.loadLocalImageCenterCrop(imgList.get(0).getImgName(), hold.two_img_1);
        GlideImagSetUtil.loadLocalImageCenterCrop(imgList.get(1).getImgName(), hold.two_img_2);
    }

    private void initThreeImgLay(Hold hold, List<PhotoData> imgList) {
        setImageLayVisible(hold, 2);
        GlideImagSetUtil.loadLocalImageCenterCrop(imgList.get(0).getImgName(), hold.three_img_1);
        GlideImagSetUtil.loadLocalImageCenterCrop(imgList.get(1).getImgName(), hold.three_img_2);
        GlideImagSetUtil.loadLocalImageCenterCrop(imgList.get(2).getImgName(), hold.three_img_3);
    }

    private void initFourImgLay(Hold hold, List<PhotoData> imgList) {
        setImageLayVisible(hold, 3);
        GlideImagSetUtil.loadLocalImageCenterCrop(imgList.get(0).getImgName(), hold.four_img_1);
        GlideImagSetUtil.loadLocalImageCenterCrop(imgList.get(1).getImgName(), hold.four_img_2);
        GlideImagSetUtil.loadLocalImageCenterCrop(imgList.get(2).getImgName(), hold.four_img_3);
        GlideImagSetUtil.loadLocalImageCenterCrop(imgList.get(3).getImgName(), hold.four_img_4);
    }

    private void initFiveImgLay(Hold hold, List<PhotoData> imgList) {
        setImageLayVisible(hold, 4);
        GlideImagSetUtil.loadLocalImageCenterCrop(imgList.get(0).getImgName(), hold.five_img_1);
        GlideImagSetUtil.loadLocalImageCenterCrop(imgList.get(1).getImgName(), hold.five_img_2);
        GlideImagSetUtil.loadLocalImageCenterCrop(imgList.get(2).getImgName(), hold.five_img_3);
        GlideImagSetUtil.loadLocalImageCenterCrop(imgList.get(3).getImgName(), hold.five_img_4);
        GlideImagSetUtil.loadLocalImageCenterCrop(imgList.get(4).getImgName(), hold.five_img_5);
    }

    /**
     * Shows the container at index num and hides all the others. Because the hidden state must
     * also be reset, every container is set each time, which matters when holders are reused.
     */
    private void setImageLayVisible(Hold hold, int num) {
        for (int i = 0; i < hold.viewList.size(); i++) {
            if (i == num) {
                hold.viewList.get(i).setVisibility(View.VISIBLE);
            } else {
                hold.viewList.get(i).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void refresh(String tleid, String key, final double mprogress) {
        //根据tleid,取出一个任务
        final TaskRealm taskRealm = UploadProgressManager.getInstange(getActivity().getBaseApplication()).getGuideTaskRealm(tleid);
        // A missing task means it was removed, so the whole list is rebound to clear that row's
        // progress state.
        if (taskRealm == null) {//删除
            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //这里刷新全部
                    LeadAdapter.this.notifyDataSetChanged();
                }
            });
        } else {//更新
            // The task is read on this thread; the list and the layout on the main thread.
            final long guideTime = Long.valueOf(taskRealm.getGuideTime());
            final double progress = UploadProgressManager.getInstange(getActivity().getBaseApplication()).getTaskProgress(taskRealm);
            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
            //通过位置拿view
            GuideData guideData = new GuideData();
            guideData.setTime(guideTime);

            // A GuideData holding only the time is used to find the entry. The row's layout
            // position is taken as one past its list index.
            int i = list.indexOf(guideData) + 1;
            View view = null;

            if (list.size() >= i) {
                view = gridLayoutManager.findViewByPosition(i);
            }

            // A holder tag exists only on rows that went through release(). Without one, or when
            // the row is off screen, the list is rebound instead.
            if (view != null && view.getTag() != null) {
                final Hold holder = (Hold) view.getTag();
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When both the reported and the stored progress are complete, the list is
                        // rebound so that initView shows the finished state.
                        if (mprogress >= 1 && progress == 1) {
                            LeadAdapter.this.notifyDataSetChanged();
                        } else {
                            //修改进度条
                            holder.progressBar.setVisibility(View.VISIBLE);
                            holder.look.setVisibility(View.GONE);
                            holder.release.setVisibility(View.GONE);
                            holder.give_as_a_present.setVisibility(View.GONE);
                            // Animates from the bar's current value to the new percentage over 500
                            // ms. Any earlier animation is cancelled first so two animators do not
                            // write to the same bar.
                            final ObjectAnimator anim = ObjectAnimator.ofFloat(holder.progressBar, "zhy", holder.progressBar.getProgress(), (int) (progress * 100)).setDuration(500);
                            if (holder.progressAnim != null)
                                holder.progressAnim.cancel();
                            holder.progressAnim = anim;
                            anim.start();
                            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    float cVal = (Float) animation.getAnimatedValue();
                                    holder.progressBar.setProgress((int) cVal);
                                }
                            });
                        }
                    }
                });

            } else {
                //这里刷新全部
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LeadAdapter.this.notifyDataSetChanged();
                    }
                });

            }
                }
            });
        }

    }

    /**
     * Changes the view's existing layout params in place, so the view must already have params.
     */
    private ViewGroup.LayoutParams getLp(View imageView, int width, int height) {
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        return lp;
    }


    /**
     * Starts a request for at most one location per call: the loop stops at the first location
     * that LocationRealmHelper does not already store.
     */
    public void addBiaduTask(GuideData data) {
        int size = data.getLatLngs().size();
        LocationRealmHelper locationRealmHelper = new LocationRealmHelper();
        for (int i = 0; i < size; i++) {
            boolean b = locationRealmHelper.isLocationRealmExist((LatLng) data.getLatLngs().get(i));
            if (!b) {
                //请求获取poi信息
                MediaManager.getInstants().addPoiInfoBaiduToList((LatLng) data.getLatLngs().get(i));
                break;
            }
        }

    }

    /**
     * Called by the event bus on the main thread. The event's map is keyed by day, so each entry's
     * time is turned into the same key.
     */
    public void onEventMainThread(PoiResultEvent event) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            List<ChooseAddressData> tList;
            long gTime = list.get(i).getTime();
            // 使用北京时间计算
            tList = event.getMap().get((28800 + gTime) / 86400 * 86400 + "");
            if (tList != null)
                list.get(i).getPhotoLocationList().addAll(tList);
        }
        // Rebinds every row so that merged locations appear.
        notifyDataSetChanged();
    }

}
