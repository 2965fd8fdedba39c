/*
 * Shows photos and videos arranged in date groups as a grid of four cells per row, and tracks
 * which of them the user has picked. When the adapter's data changes, the observer registered in
 * the constructor rebuilds positionList, one "group-startRow" entry per row, and the row count.
 * Binding turns a row and cell slot back into a group element through that table. Clicks add or
 * remove single items or whole groups in chooseList, refresh the views and report the list to the
 * listener; isAllChooseMap remembers which groups were filled by a group click.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.Media.MediaManager;
import com.renterio.memory.R;
import com.renterio.memory.allInterface.ChoosePhotoClickListener;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.PhotoData;
import com.renterio.memory.fragment.ChoosePhotoFragment1;
import com.renterio.memory.tool.DateUtil;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.LunarCalendar;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.util.ToastUtils;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：photoAdapter 显示图片信息
 */

public class PhotoAdapter extends MemoryBaseRecycleAdapter<List<PhotoData>> {

    /**
     * Keyed by name followed by the group index; true only after a group click picked every photo
     * in that group, and reset to false when any of them is removed.
     */
    private ArrayMap<String, Boolean> isAllChooseMap;//判断是否日期下面的图片全部选取

    private ChoosePhotoFragment1 choosePhotoFragment;
    private MemoryBaseFragment fragment;

    private String name;//key 防止map key重复
    /**
     * Side length in pixels applied to every cell, image and date header in initView.
     */
    private int size = 0;//每个图片的宽高
    /**
     * Total number of adapter rows across all groups, rebuilt on every onChanged.
     */
    private int photoSize = 0;
    /**
     * When it is 1, the selection numbers are hidden, and the limit toast is not shown for group
     * clicks.
     */
    private int maxSize = 0;//可以添加图片的最大数

    private ChoosePhotoClickListener listener;

    private boolean isEditUserInfo;//为true时不显示上传状态
    /**
     * One entry per adapter row, in row order, holding the group index and the group's first row
     * joined by "-".
     */
    private List<String> positionList;

    /**
     * The fragment must be a ChoosePhotoFragment1, or the cast below throws ClassCastException.
     * Rows exist only after the first notifyDataSetChanged, because positionList and photoSize are
     * filled only in onChanged.
     */
    public PhotoAdapter(Context context, List<List<PhotoData>> list, int size, int maxSize, MemoryBaseFragment fragment, boolean isEditUserInfo) {
        this(list, context);
        positionList = new ArrayList<>();
        this.size = size;
        this.maxSize = maxSize;
        isAllChooseMap = new ArrayMap();
        this.fragment = fragment;
        this.choosePhotoFragment = (ChoosePhotoFragment1) this.fragment;
        this.isEditUserInfo = isEditUserInfo;
        // Only the full-change callback is handled, so range notifications leave the row table
        // stale; notifyDataSetChanged, which the click handler also calls, keeps it in step with
        // the data.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                photoSize = 0;
                positionList.clear();
                for (int i = 0; i < PhotoAdapter.this.list.size(); i++) {
                    List<PhotoData> tempList = PhotoAdapter.this.list.get(i);
                    // Rows per group is the ceiling of size over four: 10 items give 10/4 + 1 = 3
                    // rows and 8 items give exactly 2; an empty group adds no rows.
                    int num = tempList.size() / ITEM_COUNT + (tempList.size() % ITEM_COUNT == 0 ? 0 : 1);
                    for (int j = 0; j < num; j++) {
                        // Every row of a group stores the same start, the group's first row, so a
                        // row's offset inside its group is its position minus that start.
                        saveGroupInfo(photoSize, i);
                    }
                    photoSize += num;
                }
            }
        });
    }

    /**
     * When false, initView skips loading images but still binds text and state.
     */
    private boolean isCanLoadPhoto = true;

    /**
     * Called with the visible row range. A range of 0 to 0 turns image loading off; any other
     * range turns it back on, and the first call after a pause rebinds every row so the skipped
     * images load.
     */
    public void setCanLoadPhoto(int firstVisiblePosition, int lastVisiblePosition) {

        if (firstVisiblePosition == 0 && lastVisiblePosition == 0) {
            isCanLoadPhoto = false;
        } else {
            if (!isCanLoadPhoto) {
                isCanLoadPhoto = true;
                notifyDataSetChanged();
            }
        }
    }

    public PhotoAdapter(List list, Context context) {
        super(list, context);
    }

    /**
     * Reports rows, not photos: each row holds up to four cells.
     */
    @Override
    public int getCount() {
        return photoSize;
    }

    /**
     * The picked items, in the order chosen; a cell's 1-based badge number is its index here plus
     * one.
     */
    private List<PhotoData> chooseList = new ArrayList<>();

    /**
     * setListener must be called first, since the listener is notified at once with the new list.
     */
    public void setChooseList(List<PhotoData> list) {
        this.chooseList = list;
        listener.click(chooseList);
    }


    public void setName(String name) {
        this.name = name;
    }

    /**
     * Cells per row, used both to split groups into rows and to map a row and slot back to an
     * element index.
     */
    private static final int ITEM_COUNT = 4;

    /**
     * Stores group first and start second. onChanged passes the group index as group and the
     * group's first row as start.
     */
    public void saveGroupInfo(int start, int group) {
        String info = group + "-" + start;
        positionList.add(info);
    }

    public void setListener(ChoosePhotoClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the element shown in slot itemPosition of an adapter row. The first field of the row
     * entry is the group index.
     */
    public Object getGroupInfo(int postion, int itemPosition) {
        int group = Integer.parseInt(positionList.get(postion).split("-")[0]);
        int mIndex = getGroupIndex(postion, itemPosition);
        List<PhotoData> mlist = list.get(group);
        return mlist.get(mIndex);
    }

    /**
     * Element index = slot + (row - group start row) × 4. For a group starting at row 3, row 5
     * slot 1 gives 1 + 2 × 4 = 9.
     */
    public int getGroupIndex(int postion, int itemPosition) {
        String temp = positionList.get(postion);
        String[] infos = temp.split("-");
        int group = Integer.parseInt(infos[0]);
        int mIndex = itemPosition + (postion - Integer.parseInt(infos[1])) * ITEM_COUNT;
        return mIndex;
    }

    /**
     * Returns the whole group that owns the row, or null when the row is at or past the end of
     * positionList.
     */
    public List<PhotoData> getGroup(int position) {
        if (position >= positionList.size()) return null;
        int group = Integer.parseInt(positionList.get(position).split("-")[0]);
        List<PhotoData> list = this.list.get(group);
        return list;
    }

    /**
     * Returns the group index for a row, or -1 for a row outside positionList; used to build the
     * isAllChooseMap key.
     */
    public int getGroupIndex(int position) {
        if (position >= positionList.size() || position < 0) {
            return -1;
        }
        int group = Integer.parseInt(positionList.get(position).split("-")[0]);
        return group;
    }

    /**
     * A row is full unless the group runs out inside it. With 10 items and a row offset of 2, (2 +
     * 1) × 4 = 12 > 10, so the row holds 10 - 8 = 2 cells.
     */
    public int getItemCount(int postion) {
        String temp = positionList.get(postion);
        String[] infos = temp.split("-");
        int group = Integer.parseInt(infos[0]);
        List<PhotoData> mlist = list.get(group);
        int count = ITEM_COUNT;
        if ((postion - Integer.parseInt(infos[1]) + 1) * ITEM_COUNT > mlist.size())
            count = mlist.size() - (postion - Integer.parseInt(infos[1])) * ITEM_COUNT;
        return count;
    }

    @Override
    public int getViewId(int type) {
        return R.layout.adapter_choose_photo;
    }

    @Override
    public CollectionViewHolder getHold(int type) {
        CollectionViewHolder hold = new PhotoViewHold(type, baseActivity);
        return hold;
    }

    /**
     * Holds the four cell slots of a row plus the date header view; the index getters map slots 0
     * to 3 to their views and return null for any other index.
     */
    class PhotoViewHold extends CollectionViewHolder {

        private View item1;
        private View item2;
        private View item3;
        private View item4;

        private ImageView img1;
        private ImageView img2;
        private ImageView img3;
        private ImageView img4;

        private TextView numtext1;
        private TextView numtext2;
        private TextView numtext3;
        private TextView numtext4;

        private View upLoad_hint1;
        private View upLoad_hint2;
        private View upLoad_hint3;
        private View upLoad_hint4;

        private View video_lay1;
        private View video_lay2;
        private View video_lay3;
        private View video_lay4;
        private TextView video_lay_upLoad_hint1;
        private TextView video_lay_upLoad_hint2;
        private TextView video_lay_upLoad_hint3;
        private TextView video_lay_upLoad_hint4;
        private TextView video_time1;
        private TextView video_time2;
        private TextView video_time3;
        private TextView video_time4;


        private View date;
        private ImageView choose_all;
        private View date_group_child;
        private TextView monthTv;
        private TextView dateTv;
        private TextView weekTv;

        private View num_Lay1;
        private View num_Lay2;
        private View num_Lay3;
        private View num_Lay4;

        public PhotoViewHold(int type, Context context) {
            super(type, context);
        }

        boolean isInit = false;

        /**
         * Looks up every child view once per holder and forces the header, the cells and their
         * images to squares of side size.
         */
        @Override
        public void initView() {
            super.initView();
            if (!isInit) {
                item1 = itemView.findViewById(R.id.item1);
                item2 = itemView.findViewById(R.id.item2);
                item3 = itemView.findViewById(R.id.item3);
                item4 = itemView.findViewById(R.id.item4);

                img1 = (ImageView) item1.findViewById(R.id.img);
                img2 = (ImageView) item2.findViewById(R.id.img);
                img3 = (ImageView) item3.findViewById(R.id.img);
                img4 = (ImageView) item4.findViewById(R.id.img);

                numtext1 = (TextView) item1.findViewById(R.id.num);
                numtext2 = (TextView) item2.findViewById(R.id.num);
                numtext3 = (TextView) item3.findViewById(R.id.num);
                numtext4 = (TextView) item4.findViewById(R.id.num);


                upLoad_hint1 = item1.findViewById(R.id.upLoad_hint);
                upLoad_hint2 = item2.findViewById(R.id.upLoad_hint);
                upLoad_hint3 = item3.findViewById(R.id.upLoad_hint);
                upLoad_hint4 = item4.findViewById(R.id.upLoad_hint);

                num_Lay1 = item1.findViewById(R.id.num_Lay);
                num_Lay2 = item2.findViewById(R.id.num_Lay);
                num_Lay3 = item3.findViewById(R.id.num_Lay);
                num_Lay4 = item4.findViewById(R.id.num_Lay);

                //视频界面
                video_lay1 = item1.findViewById(R.id.video_lay);
                video_lay2 = item2.findViewById(R.id.video_lay);
                video_lay3 = item3.findViewById(R.id.video_lay);
                video_lay4 = item4.findViewById(R.id.video_lay);
                video_lay_upLoad_hint1 = (TextView) item1.findViewById(R.id.video_lay_upLoad_hint);
                video_lay_upLoad_hint2 = (TextView) item2.findViewById(R.id.video_lay_upLoad_hint);
                video_lay_upLoad_hint3 = (TextView) item3.findViewById(R.id.video_lay_upLoad_hint);
                video_lay_upLoad_hint4 = (TextView) item4.findViewById(R.id.video_lay_upLoad_hint);
                video_time1 = (TextView) item1.findViewById(R.id.video_time);
                video_time2 = (TextView) item2.findViewById(R.id.video_time);
                video_time3 = (TextView) item3.findViewById(R.id.video_time);
                video_time4 = (TextView) item4.findViewById(R.id.video_time);


                date = itemView.findViewById(R.id.date_group);
                choose_all = (ImageView) date.findViewById(R.id.choose_all);
                date_group_child = date.findViewById(R.id.date_group_child);
                monthTv = (TextView) date.findViewById(R.id.month);
                dateTv = (TextView) date.findViewById(R.id.date);
                weekTv = (TextView) date.findViewById(R.id.week);

                date.getLayoutParams().height = size;
                date.getLayoutParams().width = size;
                img1.getLayoutParams().height = size;
                img1.getLayoutParams().width = size;
                img2.getLayoutParams().height = size;
                img2.getLayoutParams().width = size;
                img3.getLayoutParams().height = size;
                img3.getLayoutParams().width = size;
                img4.getLayoutParams().height = size;
                img4.getLayoutParams().width = size;

                item1.getLayoutParams().height = size;
                item1.getLayoutParams().width = size;
                item2.getLayoutParams().height = size;
                item2.getLayoutParams().width = size;
                item3.getLayoutParams().height = size;
                item3.getLayoutParams().width = size;
                item4.getLayoutParams().height = size;
                item4.getLayoutParams().width = size;
            }
        }

        public ImageView getImg(int index) {
            ImageView img = null;
            switch (index) {
                case 0:
                    img = img1;
                    break;
                case 1:
                    img = img2;
                    break;
                case 2:
                    img = img3;
                    break;
                case 3:
                    img = img4;
                    break;
            }
            return img;
        }

        public View getPositionView(int index) {

            View v = null;
            switch (index) {
                case 0:
                    v = item1;
                    break;
                case 1:
                    v = item2;
                    break;
                case 2:
                    v = item3;
                    break;
                case 3:
                    v = item4;
                    break;
            }
            return v;
        }

        public TextView getNumTvView(int index) {
            TextView num = null;
            switch (index) {
                case 0:
                    num = numtext1;
                    break;
                case 1:
                    num = numtext2;
                    break;
                case 2:
                    num = numtext3;
                    break;
                case 3:
                    num = numtext4;
                    break;
            }
            return num;
        }

        public View getUploadHint(int index) {

            View v = null;
            switch (index) {
                case 0:
                    v = upLoad_hint1;
                    break;
                case 1:
                    v = upLoad_hint2;
                    break;
                case 2:
                    v = upLoad_hint3;
                    break;
                case 3:
                    v = upLoad_hint4;
                    break;
            }
            return v;
        }

        public View getVideoLay(int index) {

            View v = null;
            switch (index) {
                case 0:
                    v = video_lay1;
                    break;
                case 1:
                    v = video_lay2;
                    break;
                case 2:
                    v = video_lay3;
                    break;
                case 3:
                    v = video_lay4;
                    break;
            }
            return v;
        }


        public View getVideoLayUpLoadHint(int index) {

            View v = null;
            switch (index) {
                case 0:
                    v = video_lay_upLoad_hint1;
                    break;
                case 1:
                    v = video_lay_upLoad_hint2;
                    break;
                case 2:
                    v = video_lay_upLoad_hint3;
                    break;
                case 3:
                    v = video_lay_upLoad_hint4;
                    break;
            }
            return v;
        }

        public View getVideoTime(int index) {

            View v = null;
            switch (index) {
                case 0:
                    v = video_time1;
                    break;
                case 1:
                    v = video_time2;
                    break;
                case 2:
                    v = video_time3;
                    break;
                case 3:
                    v = video_time4;
                    break;
            }
            return v;
        }


        public View getNum_Lay(int index) {

            View v = null;
            switch (index) {
                case 0:
                    v = num_Lay1;
                    break;
                case 1:
                    v = num_Lay2;
                    break;
                case 2:
                    v = num_Lay3;
                    break;
                case 3:
                    v = num_Lay4;
                    break;
            }
            return v;
        }
    }

    /**
     * Binds one row: each slot up to getItemCount shows its element, the rest are hidden. Each
     * shown cell gets its selection badge, group state icon, image, upload hint or video duration,
     * and click listeners.
     */
    @Override
    public void initView(CollectionViewHolder thold, int index) {
        PhotoViewHold viewHolder = (PhotoViewHold) thold;
        int num = getItemCount(index);
        for (int i = 0; i < ITEM_COUNT; i++) {
            ImageView img = viewHolder.getImg(i);
            // INVISIBLE rather than GONE keeps the empty slots' space, so the cells of a short
            // last row stay in their grid columns.
            if (i >= num) {//超出一行的item
                viewHolder.getPositionView(i).setVisibility(View.INVISIBLE);
            } else {
                final PhotoData data = (PhotoData) getGroupInfo(index, i);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                viewHolder.getPositionView(i).setVisibility(View.VISIBLE);
                // Only slot 0 can show the date header. An element whose getIsPhoto is false is
                // drawn as the header in place of cell 0, and a photo there hides the header.
                if (i == 0) {
                    if (data.getIsPhoto()) {
                        viewHolder.getPositionView(0).setVisibility(View.VISIBLE);
                        viewHolder.date.setVisibility(View.GONE);
                    } else {
                        viewHolder.getPositionView(0).setVisibility(View.GONE);
                        viewHolder.date.setVisibility(View.VISIBLE);

                        // The modify time is formatted as yyyy-MM-dd and split, so strs holds
                        // year, month and day as text for both the lunar and weekday lookups.
                        String str = TimeUnit.TimeStamp2Date(data.getModifyTime() + "", "yyyy-MM-dd");
                        String[] strs = str.split("-");
                        String[] strts = LunarCalendar.getInstange().solarToLunar(
                                Integer.parseInt(strs[0]),
                                Integer.parseInt(strs[1]),
                                Integer.parseInt(strs[2])
                        );

                        String month = strs[0] + "/" + strs[1];
                        String day = strs[2];
                        String week;
                        // The month is passed one lower than the parsed value, while solarToLunar
                        // above gets it unchanged.
                        String str1 = TimeUnit.CaculateWeekDay(Integer.parseInt(strs[0]), Integer.parseInt(strs[1]) - 1, Integer.parseInt(strs[2]));//查看该日期为星期几
                        // When the sixth element of the lunar result is "true", its fifth element
                        // is shown instead of the weekday name.
                        if (strts[5].equals("true")) {
                            week = strts[4];
                        } else {
                            week = str1;
                        }

                        viewHolder.monthTv.setText(month);
                        viewHolder.dateTv.setText(day);
                        viewHolder.weekTv.setText(week);

                        // Headers for that lunar case, Saturday or Sunday get the ree4d4e
                        // background with white text; all other days get a white background with
                        // g424242 text.
                        if (strts[5].equals("true") || week.equals("星期六") || week.equals("星期日")) {
                            viewHolder.date_group_child.setBackgroundColor(context.getResources().getColor(R.color.ree4d4e));
                            viewHolder.monthTv.setTextColor(context.getResources().getColor(R.color.white));
                            viewHolder.dateTv.setTextColor(context.getResources().getColor(R.color.white));
                            viewHolder.weekTv.setTextColor(context.getResources().getColor(R.color.white));
                        } else {
                            viewHolder.date_group_child.setBackgroundColor(context.getResources().getColor(R.color.white));
                            viewHolder.monthTv.setTextColor(context.getResources().getColor(R.color.g424242));
                            viewHolder.dateTv.setTextColor(context.getResources().getColor(R.color.g424242));
                            viewHolder.weekTv.setTextColor(context.getResources().getColor(R.color.g424242));
                        }
                    }
                }

                TextView numtext = viewHolder.getNumTvView(i);
                // indexOf relies on PhotoData equality, so an equal object held in chooseList
                // counts as picked. Index 2 shows badge 3 with the picked background.
                int temp = chooseList.indexOf(data);
                if (temp != -1) {
                    numtext.setText(temp + 1 + "");
                    numtext.setBackgroundResource(R.drawable.choose_photo_select_r);
                } else {
                    numtext.setText("");
                    numtext.setBackgroundResource(R.drawable.choose_photo_select_g);
                }

                final TextView upLoad_hint = (TextView) viewHolder.getUploadHint(i);
                final TextView video_time = (TextView) viewHolder.getVideoTime(i);
                final TextView video_lay_upLoad_hint = (TextView) viewHolder.getVideoLayUpLoadHint(i);
                final View video_lay = viewHolder.getVideoLay(i);

                // The same key is rebuilt in MyOnClickListener from the same row, so the icon
                // reflects what the last group click stored.
                String key = name + getGroupIndex(index);
                if (isAllChooseMap.containsKey(key) && isAllChooseMap.get(key)) {
                    viewHolder.choose_all.setImageResource(R.drawable.choose_photo_of_date_g_p);
                } else {
                    viewHolder.choose_all.setImageResource(R.drawable.choose_photo_of_date_g);
                }

                // The header and its icon both toggle the whole group of this row.
                viewHolder.date.setOnClickListener(new MyOnClickListener(getGroup(index), index));
                viewHolder.choose_all.setOnClickListener(new MyOnClickListener(getGroup(index), index));

                // A picked item uses the rotation stored on its chooseList entry, so a rotation
                // set on the chosen copy wins over the one on the grid element.
                int temproate = data.getRoate();
                if (temp != -1) {
                    temproate = chooseList.get(temp).getRoate();
                }
                if (isCanLoadPhoto) {
                    GlideImagSetUtil.loadLocalImageRote(data.getImgName(), img,temproate);
                }

                // Upload state is asked of MediaManager only for photos; for other elements both
                // flags stay false and no hint appears.
                boolean isupload = false;
                boolean isuploading = false;
                if (data.getIsPhoto()) {
                    isupload = MediaManager.getInstants().isUpload(data);
                    isuploading = MediaManager.getInstants().isUploading(data);
                }
                if (data.isVideo()) {
                    video_lay.setVisibility(View.VISIBLE);
                    upLoad_hint.setVisibility(View.GONE);
                    // getDistance is parsed as a long and formatted as the video's duration.
                    video_time.setText(DateUtil.formatTime(Long.valueOf(data.getDistance())));
                    if (isupload && !isEditUserInfo) {
                        video_lay_upLoad_hint.setVisibility(View.VISIBLE);
                        video_lay_upLoad_hint.setText("已上传");
                    } else if (isuploading && !isEditUserInfo) {
                        video_lay_upLoad_hint.setVisibility(View.VISIBLE);
                        video_lay_upLoad_hint.setText("上传中");
                    } else {
                        video_lay_upLoad_hint.setVisibility(View.GONE);
                    }
                } else {
                    video_lay.setVisibility(View.GONE);
                    if (isupload && !isEditUserInfo) {
                        upLoad_hint.setVisibility(View.VISIBLE);
                        upLoad_hint.setText("已上传");
                    } else if (isuploading && !isEditUserInfo) {
                        upLoad_hint.setVisibility(View.VISIBLE);
                        upLoad_hint.setText("上传中");
                    } else {
                        upLoad_hint.setVisibility(View.GONE);
                    }
                }

                // With a limit of one, the order number shown on each cell is hidden.
                if (maxSize == 1) {
                    numtext.setVisibility(View.GONE);
                } else {
                    numtext.setVisibility(View.VISIBLE);
                }
                // The number area toggles just this element, while the header toggles the group.
                viewHolder.getNum_Lay(i).setOnClickListener(new MyOnClickListener(data, index));
            }
        }
    }

    /**
     * Works in one of two modes set by its constructor: with dataList for a whole group, or with
     * data for a single element. Each click then rebinds all rows and hands chooseList to the
     * listener.
     */
    private class MyOnClickListener implements View.OnClickListener {

        private PhotoData data;
        private List<PhotoData> dataList;
        private int position;

        public MyOnClickListener(PhotoData data, int index) {
            this.data = data;
            position = index;
        }

        public MyOnClickListener(List<PhotoData> list, int index) {
            this.dataList = list;
            position = index;
        }

        @Override
        public void onClick(View v) {
            // position holds the adapter row, so this turns it into the same key the bind used.
            String key = name + getGroupIndex(position);
            // Group mode only touches elements whose getIsPhoto is true, so the header element in
            // a group is never picked.
            if (dataList != null) {
                int size = dataList.size();
                // With the limit already reached, a group click only removes that group's photos;
                // the toast still shows if other groups alone keep the list at the limit.
                if (chooseList.size() >= maxSize) {
                    for (int i = 0; i < size; i++) {
                        if (dataList.get(i).getIsPhoto()) {
                            if (chooseList.indexOf(dataList.get(i)) != -1) {
                                chooseList.remove(dataList.get(i));
                            }
                        }
                    }
                    if (chooseList.size() >= maxSize && maxSize != 1) {
                        ToastUtils.showToast(context, "最多可以选择" + maxSize + "张照片");
                    }
                    isAllChooseMap.put(key, false);
                } else {
                    // A group stored as fully picked is cleared on the second click instead of
                    // being added again.
                    if (isAllChooseMap.containsKey(key) && isAllChooseMap.get(key)) {
                        for (int i = 0; i < size; i++) {
                            if (dataList.get(i).getIsPhoto()) {
                                if (chooseList.indexOf(dataList.get(i)) != -1) {
                                    chooseList.remove(dataList.get(i));
                                }
                            }
                        }
                        isAllChooseMap.put(key, false);
                    } else {
                        // Adds the group's unpicked photos until the limit. The group is stored as
                        // fully picked unless a photo is reached while the list is already full.
                        // With a limit of 9 and 5 picked, a group of 4 photos fills to 9 and stays
                        // true; with 6 photos the fifth one finds the list full, so it stores
                        // false and shows the toast.
                        boolean isAll = true;
                        for (int i = 0; i < size; i++) {
                            if (dataList.get(i).getIsPhoto()) {
                                if (chooseList.size() >= maxSize) {
                                    isAll = false;
                                    if (maxSize != 1) {
                                        ToastUtils.showToast(context, "最多可以选择" + maxSize + "张照片");
                                    }
                                    break;
                                } else if (chooseList.indexOf(dataList.get(i)) == -1) {
                                    PhotoData temp = dataList.get(i);
                                    chooseList.add(temp);
                                }
                            }
                        }
                        isAllChooseMap.put(key, isAll);

                    }
                }

            } else {
                // At the limit, clicking a picked element removes it, while clicking an unpicked
                // one only shows the toast.
                if (chooseList.size() >= maxSize) {
                    if (chooseList.indexOf(data) != -1) {
                        chooseList.remove(data);
                        isAllChooseMap.put(key, false);
                    } else {
                        ToastUtils.showToast(context, "最多可以选择" + maxSize + "张照片");
                    }
                } else {
                    // Below the limit the click toggles the element; a single add never marks the
                    // group as fully picked, but a removal clears that mark.
                    if (chooseList.indexOf(data) == -1) {
                        chooseList.add(data);
                    } else {
                        chooseList.remove(data);
                        isAllChooseMap.put(key, false);
                    }
                }
            }
            // This triggers onChanged, which rebuilds the row table before the rows rebind with
            // the new badges and icons.
            notifyDataSetChanged();
            listener.click(chooseList);
            if (isAllChooseMap.containsKey(key) && !isAllChooseMap.get(key) && maxSize != 1) {


            }

        }
    }

    public void notifyChooseIcon() {
    }
}
