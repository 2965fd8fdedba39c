/*
 * A GridView adapter that shows up to six thumbnails of one TimeLineData entry, sizing its cells
 * by the number of images and overlaying upload progress on images still being uploaded. The
 * constructor registers the adapter with UploadProgressManager as a RefreshProgressListener
 * through init, and it stays registered until removeListener is called. When refresh is called, it
 * finds the image with the matching upload key and animates that cell's progress bar, but only if
 * the cell is visible. Cell clicks are forwarded to whichever of four parent adapter types was
 * passed in. The context is cast to MainActivity, so it must be one.
 */
package com.renterio.memory.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.Upload.UploadProgressManager;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.data.TimeLineData;
import com.renterio.memory.myrealm.UploadRealm;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.tool.DateUtil;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.SystemUtil;

import java.io.File;
import java.util.List;

/**
 * 时间轴图片九宫格适配器
 */
public class TimeLineGridAdapter extends BaseAdapter implements UploadProgressManager.RefreshProgressListener{
    private Context mContext;
    private List<ImageData> list;
    private int pwidth;
    private int pwidth2;
    private int pheigh2;
    private int pwidth4;
    /**
     * At most one of these four references is set, chosen in the constructor by the runtime type
     * of the parent adapter.
     */
    private TimeLineMinAdapter adapter;
    private OwnerTimeLineMinAdapter ownerAdapter;
    private SearchTimeLineCheckMoreEventAdapter searchTimeLineCheckMoreEventAdapter;
    private SortingTimeLineAdapter sortingAdapter;
    /**
     * Total image count kept as text and parsed back to an int in getView; it can exceed the list
     * size.
     */
    private String imageNum;
    private TimeLineData data;
    /**
     * Lazily cached width for a single image; 0 means it has not been computed yet.
     */
    private int singleWidth;
    /**
     * Grid whose visible children updateProgress looks up.
     */
    private GridView grid;

    /**
     * 初始化
     *
     * @param context
     * @param adapter
     * @param data
     * @param gview
     */
    public TimeLineGridAdapter(Context context, MemoryBaseRecycleAdapter adapter,
                               TimeLineData data, GridView gview) {
        mContext = context;
        list = data.getImages();
        // Widths are fractions of the screen width. On a 1080 px screen: pwidth = 1080*150/720 =
        // 225, pwidth2 = 1080*225/720 = 337.
        pwidth = SystemUtil.getWidth(mContext) * 150 / 720;
        pwidth2 = SystemUtil.getWidth(mContext) * 225 / 720;
        // The two-image height keeps a 225:276 ratio: 337*276/225 = 413 after integer division.
        pheigh2 = (pwidth2 * 276) / 225;
        // The four-image width is 81/360 of the screen: 1080*81/360 = 243.
        pwidth4 = SystemUtil.getWidth(mContext) * 81 / 360;
        imageNum = data.getImagesNum() + "";
        if (adapter instanceof TimeLineMinAdapter) {
            this.adapter = (TimeLineMinAdapter) adapter;
        } else if (adapter instanceof OwnerTimeLineMinAdapter) {
            this.ownerAdapter = (OwnerTimeLineMinAdapter) adapter;
        } else if (adapter instanceof SearchTimeLineCheckMoreEventAdapter) {
            this.searchTimeLineCheckMoreEventAdapter = (SearchTimeLineCheckMoreEventAdapter) adapter;
        } else if (adapter instanceof SortingTimeLineAdapter) {
            this.sortingAdapter = (SortingTimeLineAdapter) adapter;
        }
        this.data = data;
        init(gview);
    }

    public void init(GridView grid) {
        this.grid = grid;
        // Registration makes refresh receive upload progress until removeListener is called.
        UploadProgressManager.getInstange(((MainActivity) mContext).getMemoryApplication()).addRefreshProgressListener(this);
    }

    public void removeListener() {
        UploadProgressManager.getInstange(((MainActivity) mContext).getMemoryApplication()).removeRefreshProgressListener(this);
    }

    /**
     * 刷新
     * @param data
     */
    public void change(TimeLineData data) {
        // Replaces the entry, its images and its count, then redraws; the listener registration
        // stays as it is.
        this.data = data;
        list = data.getImages();
        imageNum = data.getImagesNum() + "";
        notifyDataSetChanged();
    }

    public boolean isSame(TimeLineData data) {
        // Relies on TimeLineData.equals to decide whether this adapter already shows the given
        // entry.
        return data.equals(this.data);
    }

    @Override
    public int getCount() {
        // Capped at six cells. When there are more, the sixth cell carries the count overlay set
        // in getView.
        return list == null ? 0 : (list.size() > 6 ? 6 : list.size());
    }

    @Override
    public ImageData getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.adapter_time_line_gridview, parent,
                            false);
            holder = new ItemHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.img_tv = (TextView) convertView.findViewById(R.id.img_tv);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.videoLay = convertView.findViewById(R.id.video_lay);
            holder.video_time = (TextView) convertView.findViewById(R.id.video_time);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        ViewGroup.LayoutParams lp = holder.img.getLayoutParams();
        ViewGroup.LayoutParams lp1 = convertView.getLayoutParams();
        int itemW = itemWidthForPhotosList(list);
        int itemH;

        UploadRealm uploadRealm = null;
        // Only images with a non-empty key are looked up in the upload records.
        if(!(list.get(position).getKey() == null || list.get(position).getKey().equals(""))) {
            //从上传列表中找到对应的图片
            uploadRealm = UploadProgressManager.getInstange(((MainActivity) mContext).getMemoryApplication()).getUploadData(list.get(position).getKey());
        }
        // This is the normal display branch. The status must be neither "0" nor "3", and either
        // there is no upload record or the entry has a single image.
        if (!list.get(position).getStatus().equals("0") && !list.get(position).getStatus().equals("3") && (uploadRealm == null || list.size()==1)) {//无状态 或者状态为审核通过
            if (list.size() == 2) {
                itemH = pheigh2;
            } else if (list.size() == 1) {
                ImageData mlist = list.get(0);
                // A zero width would divide by zero below, so the cell falls back to a square.
                if (mlist.getWidth() == 0) {// 没宽
                    itemH = itemW;
                } else {
                    // Scales the height by the image's aspect ratio, then caps it and shrinks the
                    // width to match. On a 1080 px screen, itemW = 684; a 1000x3000 image gives
                    // itemH = 2052, which exceeds the cap of 1386, so itemH = 1386 and itemW =
                    // 1000*1386/3000 = 462.
                    itemH = (mlist.getHeight() * itemW / mlist.getWidth());
                    if (itemH > itemHeightSigle()) {
                        itemH = itemHeightSigle();
                        itemW = mlist.getWidth() * itemH / mlist.getHeight();
                    }
                }
            } else {
                itemH = itemW;
            }
            holder.progressBar.setVisibility(View.GONE);
            // A single image is loaded fitted to the computed size; multiple images are
            // center-cropped into uniform cells.
            if(list.size() == 1) {
                String url = list.get(position).getMinUrl();
                GlideImagSetUtil.setImgFit(url, holder.img, itemW, itemH);
            } else {
                GlideImagSetUtil.nomalSetImgCenterCrop(list.get(position).getMinUrl(), holder.img);
            }
        } else {//审核中的就得把裁切成一样的
            // Images still pending or uploading get a fixed cell: the two-image height, otherwise
            // a square.
            if (list.size() == 2) {
                itemH = pheigh2;
            } else {
                itemH = itemW;
            }
            holder.progressBar.setVisibility(View.VISIBLE);
            // If the local file still exists, it is shown rotated by the stored angle. The
            // progress fraction is turned into a percent, so 0.42 becomes 42, and the bar is
            // hidden at 100 or more.
            if (uploadRealm != null && new File(uploadRealm.getName()).exists()) {
                GlideImagSetUtil.loadLocalImageRote(uploadRealm.getName(), holder.img, Integer.parseInt(uploadRealm.getRoate()));
                holder.progressBar.setProgress((int)(100*uploadRealm.getProgress()));
                if((int)(100*uploadRealm.getProgress()) >= 100) {
                    holder.progressBar.setVisibility(View.GONE);
                } else {
                    holder.progressBar.setVisibility(View.VISIBLE);
                }
            } else {
                // Without a local file, the bar is hidden and the remote thumbnail is loaded
                // instead.
                holder.progressBar.setVisibility(View.GONE);
                GlideImagSetUtil.nomalSetImgCenterCrop(list.get(position).getMinUrl(), holder.img);
            }
        }
        // Both the image and the recycled cell get the same size, so cells reused from an earlier
        // layout cannot keep stale dimensions.
        lp.width = itemW;
        lp.height = itemH;
        lp1.width = itemW;
        lp1.height = itemH;

        holder.img.setLayoutParams(lp);
        convertView.setLayoutParams(lp1);


        int img_n = Integer.valueOf(imageNum);
        // The overlay goes on index 5 only when the total exceeds six, and the progress bar is
        // hidden there so it does not cover the count.
        if (img_n > 6 && position == 5) {
            holder.img_tv.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
        } else {
            holder.img_tv.setVisibility(View.GONE);
        }
        holder.img_tv.setText(String.format(mContext.getResources().getString(R.string.pic_num1), img_n));
        if (list.get(position).getAttachType() == 10) {//视频
            holder.videoLay.setVisibility(View.VISIBLE);
        } else {
            holder.videoLay.setVisibility(View.GONE);
        }
        // The duration text is set for every item but is visible only for attachType 10.
        holder.video_time.setText(DateUtil.formatTime(Long.valueOf((long) list.get(position).getDuration())));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click goes to the first non-null parent adapter, with the owner adapter as
                // the fallback. The owner adapter receives only the tleid, not the whole entry.
                if (adapter != null) {
                    adapter.gotoDetail(data);
                } else if (searchTimeLineCheckMoreEventAdapter != null) {
                    searchTimeLineCheckMoreEventAdapter.gotoDetail(data);
                } else if (sortingAdapter != null) {
                    sortingAdapter.gotoDetail(data);
                } else {
                    ownerAdapter.gotoDetail(data.getTleid());
                }
            }
        });
        return convertView;
    }

    public class ItemHolder {
        ImageView img;
        TextView img_tv;
        ProgressBar progressBar;
        ObjectAnimator progressAnim;
        View videoLay;
        TextView video_time;
    }

    /**
     * 根据图片数量计算单项宽度
     * @param list
     * @return
     */
    public int itemWidthForPhotosList(List<ImageData> list) {
        int w;
        if (list.size() == 1) {
            if (singleWidth == 0) {
                singleWidth = (int) (228 * (SystemUtil.getWidth(mContext) / 360f));
            }
            w = singleWidth;
        } else if (list.size() == 2) {
            w =  pwidth2;
        } else if (list.size() == 4) {
            w =  pwidth4;
        } else {
            w =  pwidth;
        }
        return w;
    }

    public int itemHeightSigle() {
        // Height cap for a single image: 462/360 of the screen width, which is 1386 on a 1080 px
        // screen.
        return (int) (462 * (SystemUtil.getWidth(mContext) / 360f));
    }

    @Override
    public void refresh(String tleid, String key, final double progress) {//刷新图片进度
        // Ignores events for other timelines, events without a key, and calls made before data or
        // images are set.
        if (data == null || !tleid.equals(data.getTleid()) || key == null || list == null) {
            return;
        }
        int len = list.size();
        for (int i = 0; i < len; i++) {
            // Only the first image with a matching key is updated.
            if (key.equals(list.get(i).getKey())) {
                updateProgress(i, progress);//刷新当前图片的进度
                return;
            }
        }
    }

    public void updateProgress(final int position, final double progress) {
        // Only cells currently on screen are updated. Offscreen cells read their progress from the
        // upload record the next time getView runs.
        if (grid == null || position < grid.getFirstVisiblePosition() || position > grid.getLastVisiblePosition()) {
            return;
        }
        // Child indexes are relative to the first visible position, so grid position 7 with the
        // first visible at 3 is child 4.
        View view = grid.getChildAt(position - grid.getFirstVisiblePosition());
        final ItemHolder holder = (ItemHolder) view.getTag();
        ((MainActivity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Animates from the bar's current value to the new percent over 500 ms. The update
                // listener below is what writes each animated value into the bar.
                ObjectAnimator anim = ObjectAnimator.ofFloat(holder.progressBar, "zhy", holder.progressBar.getProgress(),(int) (progress * 100)).setDuration(500);
                // Cancels the previous animation so two animations do not write to the same bar.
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
                // The bar is hidden once the progress reaches 1 (100%).
                if (progress >= 1) {
                    holder.progressBar.setVisibility(View.GONE);
                } else {
                    holder.progressBar.setVisibility(View.VISIBLE);
                }
            }
        });


    }
}
