/*
 * Shows a list of images in a horizontal pager that moves one page per fling, and lets the user
 * load the full-size original of the current image and then save it. onShow fills the shared list
 * from the bundle. The adapter reports each finished original load through the FinishLoad
 * callback, which records the position in orignals. Page changes read orignals to switch the
 * "original" button and the down label. The down button opens the timeline detail screen while the
 * original button is still visible, and otherwise queues a download. Download progress arrives as
 * EventBus DownProgressEvents between registration in init and unregistration in onHide.
 */
package com.renterio.memory.viewPreseneter;

import android.Manifest;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renterio.memory.EventBusData.DownProgressEvent;
import com.renterio.memory.R;
import com.renterio.memory.adapter.PreSettingAllImgViewAdapter;
import com.renterio.memory.allInterface.PreSettingRequestListener;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.base.MemoryBaseViewPresenter;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.fragment.TimeLineDetailFragment;
import com.renterio.memory.task.DownLoadManager;
import com.renterio.memory.util.FileHelper;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.PermissionsUtil;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.view.RoundProgressBar;
import com.renterio.view.recyclerview.RecyclerViewPager;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览（选择精彩集照片，查看大图 ）
 */
public class PreSettingAllImgViewPresenter extends MemoryBaseViewPresenter implements View.OnClickListener {


    private TextView title;
    private Toolbar toolbar;

    private TextView original, down;
    private RecyclerViewPager recyclerView;

    /**
     * Backing list handed to the adapter by reference; onShow clears and refills this same
     * instance so the adapter sees the new items without being rebuilt.
     */
    private List<ImageData> list = new ArrayList<>();
    private PreSettingAllImgViewAdapter adapter;

    private LinearLayout linearLayout;
    /**
     * Positions whose original image has finished loading; page changes consult it to decide
     * whether the original button is still needed.
     */
    private List<Integer> orignals = new ArrayList<Integer>();
    private PreSettingRequestListener.FinishLoad load;

    private RoundProgressBar roundProgressBar;
    private View roundProgressBar_lay;


    @Override
    public void init() {

        initTooBar();
        initView();
        EventBus.getDefault().register(this);
    }

    private void initView() {
        original = (TextView) getView(R.id.original);
        linearLayout = (LinearLayout) getView(R.id.layout);
        roundProgressBar = (RoundProgressBar) getView(R.id.roundProgressBar);
        roundProgressBar.setMax(100);
        roundProgressBar_lay = getView(R.id.roundProgressBar_lay);
        down = (TextView) getView(R.id.down);

        recyclerView = (RecyclerViewPager) getView(R.id.pager);
        recyclerView.setSinglePageFling(true);

        // The adapter receives this presenter and the shared list; it calls back through the
        // FinishLoad set just below.
        adapter = new PreSettingAllImgViewAdapter(list, baseActivity, recyclerView, this);

        //图片加在完成
        load = new PreSettingRequestListener.FinishLoad() {

            /*
            * position oritinal 加在完成
             */
            @Override
            public void finish(int position) {

                // Skips positions already recorded, so the list holds each position at most once.
                if (!orignals.contains(position))
                    orignals.add(position);

                // Only the visible page changes the UI; a load finishing for another page is just
                // recorded and applied when the user pages to it.
                if (position == recyclerView.getCurrentPosition()) {
                    original.setVisibility(View.GONE);
                    down.setText(baseActivity.getResources().getString(R.string.pre_setting_all_img_down_hint1));
                }


            }
        };

        adapter.setFinishload(load);
        recyclerView.setLayoutManager(new LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {


                // Guards list access so a page index past the data is ignored.
                if (newPosition < list.size()) {
                    if (orignals.contains(newPosition))//原图
                    {
                        original.setVisibility(View.GONE);
                        down.setText(getResources().getString(R.string.pre_setting_all_img_down_hint1));

                    } else {
                        original.setVisibility(View.VISIBLE);
                        down.setText(getResources().getString(R.string.pre_setting_all_img_down_hint));

                    }


                    // Title shows a 1-based index, e.g. newPosition 2 in a list of 5 fills the
                    // format with 3 and 5.
                    toolbar.setTitle(String.format(baseActivity.getResources().getString(R.string.imageTitle), (newPosition + 1), list.size()));
                    ImageData tle = list.get(recyclerView.getCurrentPosition());
                    // Button text carries the original's byte length formatted by
                    // FileHelper.getFormatSize for the item at the pager's current position.
                    original.setText(String.format(getResources().getString(R.string.down_original_img), FileHelper.getFormatSize(tle.getLength(), 1)));
                }


            }
        });

        original.setOnClickListener(this);

        down.setOnClickListener(this);


        // Stretches the layout to the display width taken from getViewSize()[0].
        ViewGroup.LayoutParams lp = linearLayout.getLayoutParams();
        lp.width = getViewSize()[0];
        linearLayout.setLayoutParams(lp);


    }

    private void initTooBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) getView(R.id.title);
        title.setTextColor(getResources().getColor(R.color.white));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setBackgroundColor(getResources().getColor(R.color.black));
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_w);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.back();

            }
        });
    }


    @Override
    public void onShow() {
        // The image list is consumed once: removing the key afterwards means later onShow calls
        // keep the current list and scroll position.
        if (getBundle().containsKey("ImageList")) {
            List<ImageData> templist = (List<ImageData>) getBundle().getSerializable("ImageList");
            list.clear();
            list.addAll(templist);
            // Jumps to the requested "index", or to the first image when the key is absent.
            recyclerView.scrollToPosition(getBundle().getInt("index", 0));
            adapter.notifyDataSetChanged();
            getBundle().remove("ImageList");
        }


    }

    @Override
    public void setData(Object data, int flag) {


    }

    //pager视图的大小和坐标
    public int[] getViewSize() {


        // getLocationInWindow fills the pager's window x and y; x is then replaced by the display
        // width, and y becomes the height remaining below the pager minus 46dp. For example, a
        // 1920 px display, a pager at y 200 and 46dp = 138 px give 1582.
        int[] array = new int[2];
        recyclerView.getLocationInWindow(array);
        array[0] = baseActivity.getWindowManager().getDefaultDisplay().getWidth();
        array[1] = baseActivity.getWindowManager().getDefaultDisplay().getHeight() - array[1] - SystemUtil.dip2px(baseActivity, 46);

        return array;


    }

    @Override
    public boolean onBackPress() {
        // Returns false, so this presenter does not consume the back press.
        return false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.original://查询原图
                int position = recyclerView.getCurrentPosition();
                // Reloads the current image as the original into the adapter's held image view;
                // the listener carries the position so the callback can report back through
                // load.finish.
                GlideImagSetUtil.nomalSetImageCenterCropWithOrignal(list.get(position), adapter.getHoldImg(), new PreSettingRequestListener(position, load), true);
                break;

            case R.id.down://查看原集或者下载 根据orignal的显示隐藏判断
                // A visible original button means the original is not loaded for this page, so
                // down opens the detail screen; once the original is loaded, down saves the image.
                if (original.getVisibility() == View.VISIBLE) {
                    lookEvent();
                } else {
                    savePic();
                }


                break;
        }
    }

    @Override
    public void onHide() {
        super.onHide();

            EventBus.getDefault().unregister(this);



    }

    public void onEventMainThread(DownProgressEvent bus) {


        // Each progress event shows the overlay with the percent truncated to int (42.9 becomes
        // 42) against the max of 100 set in initView; the end event hides it.
        if (!bus.isEnd()) {
            roundProgressBar_lay.setVisibility(View.VISIBLE);
            roundProgressBar.setProgress((int) bus.getPercent());
            roundProgressBar.setPressed(true);
        } else {
            roundProgressBar_lay.setVisibility(View.GONE);
        }


    }


    private void lookEvent() {
        Bundle bundle = new Bundle();
        // The current image's tleid is passed to the detail fragment as "detailid".
        String tleid = list.get(recyclerView.getCurrentPosition()).getTleid();
        bundle.putString("detailid", tleid);
        baseActivity.add(TimeLineDetailFragment.class, bundle);
    }


    //下载照片到本地
    private void savePic() {
        // When storage permission is not declined, the single current image is queued, keyed by
        // its own tleid.
        if (!PermissionsUtil.getInstange(baseActivity).isPermissionDeclined(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            List<ImageData> images = new ArrayList<>();
            images.add(list.get(recyclerView.getCurrentPosition()));
            DownLoadManager.getInstance(baseActivity.getMemoryApplication()).addPhotoDownLoad(images, images.get(0).getTleid());
            showToast(R.string.save_pic_hint);
        } else {

            // Otherwise the permission request is posted to the application handler and skipped if
            // no fragment is attached at that point.
            baseActivity.getBaseApplication().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    MemoryBaseFragment fragment = getFragment();
                    if (fragment == null)
                        return;
                    PermissionsUtil.getInstange(baseActivity).checkPermissons(fragment, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, fragment);
                }
            });



        }
    }


}
