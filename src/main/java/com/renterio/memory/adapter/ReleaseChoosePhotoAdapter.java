/*
 * Shows a date-grouped media grid in which each day header can select or clear its whole day and
 * each photo cell toggles one item. Non-photo items in the list act as day headers and photo items
 * follow them. After each full data change, an observer rebuilds per-path and per-group index maps
 * from the list and the current selection. The header icon, the preview launch and
 * getIndexFromHold all read those maps. Selections are held by file path and stamped with a time,
 * so getChooseList can return them in the order they were picked. Every toggle ends with
 * notifyDataSetChanged, which rebuilds the maps, and the presenter is told the new total.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinia.medialib.data.ResourceData;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseRecycleAdapter;
import com.renterio.memory.fragment.PreReleaseChoosePicFragment;
import com.renterio.memory.api.glide.GlideApp;
import com.renterio.memory.tool.DateUtil;
import com.renterio.memory.tool.SystemUtil;
import com.renterio.memory.tool.TimeUnit;
import com.renterio.memory.viewPreseneter.ReleaseChoosePicViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ReleaseChoosePhotoAdapter extends AbstractMemoryBaseRecycleAdapter<ResourceData> {
    private int width, height;
    private ReleaseChoosePicViewPresenter picViewPresenter;
    /**
     * Selected items keyed by file path; a path counts as chosen only while it maps to a non-null
     * item.
     */
    private ArrayMap<String, ResourceData> chooseArrayMap = new ArrayMap<>();//选择的图片
    /**
     * Time each path was picked, used only to sort getChooseList; paths with no entry sort as 0.
     */
    private ArrayMap<String, Long> chooseTimeArrayMap = new ArrayMap<>();//选择图片的时间
    private ArrayMap<Integer, Integer> groupIndexArrayMap = new ArrayMap<>();//组信息 key：组位置 vlue:组的长度
    private ArrayMap<Integer, Integer> chooesGroupIndex = new ArrayMap<>();//选中的组信息 key：组位置 vlue:组内选中的数量

    /**
     * Photos that come before the first header map to group -1.
     */
    private ArrayMap<Integer, Integer> allGroupIndex = new ArrayMap<>();//key：总集合位置 vlue:组位置

    public ReleaseChoosePhotoAdapter(Context context, List<ResourceData> list, ReleaseChoosePicViewPresenter picViewPresenter) {
        super(list, context);
        this.picViewPresenter = picViewPresenter;
        // Square cells, four per row after 39dp of spacing; e.g. if 39dp is 117px on a 1080px
        // screen, (1080 - 117) / 4 = 240px.
        width = (SystemUtil.getWidth(context) - SystemUtil.dip2px(context, 39)) / 4;
        height = width;
        groupInfo = new HashMap<>();
        group = new HashMap<>();
        // onChanged fires only for notifyDataSetChanged, not for item-range notifications, so only
        // a full refresh rebuilds these maps.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                groupInfo.clear();
                group.clear();
                groupIndexArrayMap.clear();
                chooesGroupIndex.clear();
                allGroupIndex.clear();
                int groupIndex = 0;
                int index = 0;
                // Starts at -1 so the first header raises it to 0.
                int groupPosition = -1;
                int tempIndex1 = 0;
                // Example: [header, p1, p2, header, p3] gives group sizes {0:2, 1:1}, in-group
                // positions p1=0, p2=1, p3=0, overall photo positions p1=0, p2=1, p3=2, and
                // row-to-group {0:0, 1:0, 2:0, 3:1, 4:1}.
                for (int i = 0; i < getCount(); i++) {
                    if (getItem(i).getIsPhoto()) {
                        groupInfo.put(getItem(i).getFilePath(), groupIndex);
                        group.put(getItem(i).getFilePath(), index);
                        groupIndex++;
                        index++;
                        // Rewritten after every photo, so the last write for a group holds its
                        // full length; a header with no photos after it gets no entry here.
                        groupIndexArrayMap.put(groupPosition, groupIndex);
                        // Counts only selected photos in the current group, so a group's entry is
                        // written only when one of its photos is selected; otherwise the 0 put in
                        // by the header stays.
                        if (chooseArrayMap.get(getItem(i).getFilePath()) != null) {
                            tempIndex1++;

                            chooesGroupIndex.put(groupPosition, tempIndex1);
                        }
                    } else {
                        // A header starts a new group and resets the in-group counters.
                        tempIndex1 = 0;
                        groupIndex = 0;
                        groupPosition++;
                        chooesGroupIndex.put(groupPosition, 0);
                    }
                    allGroupIndex.put(i, groupPosition);
                }
            }
        });
    }

    //key为照片路径，groupInfo的值为照片在组内的位置，group的值为照片在所有照片中的位置
    private HashMap<String, Integer> groupInfo, group;

    /**
     * Replaces the selection by path without touching chooseTimeArrayMap and without notifying, so
     * the caller must refresh the adapter.
     */
    public void setChooseList(List<ResourceData> list) {
        chooseArrayMap.clear();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            chooseArrayMap.put(list.get(i).getFilePath(), list.get(i));
        }
    }

    /**
     * Returns the selected items in the order they were picked, by ascending pick time.
     */
    public List<ResourceData> getChooseList() {
        List<ResourceData> choose = new ArrayList<>();
        for (int i = 0; i < chooseArrayMap.size(); i++) {
            if (chooseArrayMap.valueAt(i) != null) choose.add(chooseArrayMap.valueAt(i));
        }
        //按时间排序
        Collections.sort(choose, new Comparator<ResourceData>() {
            @Override
            public int compare(ResourceData o1, ResourceData o2) {
                int result = 0;
                // If the comparison throws, result stays 0 and the pair is treated as equal.
                try {
                    Long time1 = chooseTimeArrayMap.get(o1.getFilePath());
                    Long time2 = chooseTimeArrayMap.get(o2.getFilePath());
                    // Items without a recorded time, such as those loaded through setChooseList,
                    // sort ahead of those picked in this adapter.
                    if (time1 == null) time1 = 0L;
                    if (time2 == null) time2 = 0L;
                    result = time1.compareTo(time2);
                } catch (Exception e) {

                }
                return result;
            }
        });
        return choose;
    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_release_choose_pic;
    }

    @Override
    public CollectionViewHolder getHold(int id, Context context) {
        return new Hold(id, context);
    }

    @Override
    public void initView(CollectionViewHolder chold, int position) {
        Hold hold = (Hold) chold;
        ResourceData imageData = getItem(position);
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(width, height);
        hold.img.setLayoutParams(lp);
        // A photo row gets the image cell; any other row is a day header.
        if (imageData.getIsPhoto()) {
            initData(hold, imageData, position);
        } else {
            hold.dateGroup.setVisibility(View.VISIBLE);
            hold.imgGroup.setVisibility(View.GONE);
            hold.videoGroup.setVisibility(View.GONE);
            hold.imgShadeGroup.setVisibility(View.GONE);
            hold.date_tv.setText(TimeUnit.TimeStamp2Date(imageData.getTime() + "", "yyyy年MM月dd日 EEEE"));

            final int gIndex = allGroupIndex.get(position);
            // The header is shown as fully chosen only when its selected count equals its group
            // size, e.g. 3 of 3.
            if (groupIndexArrayMap.get(gIndex).intValue() == chooesGroupIndex.get(gIndex).intValue()) {
                hold.date_choose.setImageResource(R.drawable.release_pic_choose);
            } else {
                hold.date_choose.setImageResource(R.drawable.release_pic_no_choose);
            }

            hold.date_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    baseActivity.showLoding(1016, true);
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            int size = list.size();
                            int gIndex = allGroupIndex.get(position);
                            int tIndex = chooesGroupIndex.get(gIndex);
                            int tIndex1 = groupIndexArrayMap.get(gIndex);
                            // If none or only some of the day is chosen, the click selects the
                            // whole day; if all of it is chosen, the click clears it.
                            if (tIndex == 0 || tIndex != tIndex1) {
                                int index = 0;
                                // Scans forward from the header row and stops at the first item
                                // whose date differs from the header's, so the next day's header
                                // ends the scan.
                                for (int i = position; i < size; i++) {
                                    if (TimeUnit.isSameDate(imageData.getTime(), getItem(i).getTime())) {
                                        if (getItem(i).getIsPhoto()) {
                                            chooseArrayMap.put(getItem(i).getFilePath(), getItem(i));
                                            index++;
                                            // Adding i keeps the batch in list order in
                                            // getChooseList, because the whole loop can run within
                                            // the same millisecond.
                                            chooseTimeArrayMap.put(getItem(i).getFilePath(), System.currentTimeMillis() + i);
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                chooesGroupIndex.put(gIndex, index);
                            } else {
                                for (int i = position; i < size; i++) {
                                    if (TimeUnit.isSameDate(imageData.getTime(), getItem(i).getTime())) {
                                        if (getItem(i).getIsPhoto()) {
                                            chooseArrayMap.remove(getItem(i).getFilePath());
                                            chooseTimeArrayMap.remove(getItem(i).getFilePath());
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                chooesGroupIndex.put(gIndex, 0);
                            }
                            // notifyDataSetChanged rebuilds the group counts through the observer,
                            // then the presenter receives the new total and the loading indicator
                            // is closed.
                            baseActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    notifyDataSetChanged();
                                    picViewPresenter.choose(chooseArrayMap.size());
                                    baseActivity.dissLoding(1016);
                                }
                            });
                        }
                    }.run();

                }
            });
        }
    }

    private void initData(Hold hold, final ResourceData data, final int position) {
        hold.dateGroup.setVisibility(View.GONE);
        hold.imgGroup.setVisibility(View.VISIBLE);

        GlideApp.with(baseActivity).load(data.getFilePath()).
                placeholder(R.drawable.default_event_img).transforms(new CenterCrop()).into(hold.img);
        if (data.isVideo()) {
            hold.videoGroup.setVisibility(View.VISIBLE);
            hold.video_time.setText(DateUtil.formatTime(data.getDistance(), false));
        } else {
            hold.videoGroup.setVisibility(View.GONE);
        }

        // Unselected photos are covered by the shade; selected ones show it cleared.
        if (isChoose(data)) {
            hold.imgShadeGroup.setVisibility(View.GONE);
            hold.choose.setImageResource(R.drawable.release_pic_choose);
        } else {
            hold.imgShadeGroup.setVisibility(View.VISIBLE);
            hold.choose.setImageResource(R.drawable.release_pic_no_choose);
        }
        hold.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                List<ResourceData> imageDatas = new ArrayList<>();
                // Only photos are passed, and `group` holds each photo's position among all
                // photos, so index points into this same list.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getIsPhoto()) imageDatas.add(list.get(i));
                }
                bundle.putSerializable("image", (Serializable) imageDatas);
                Log.e("aaa", "onClick: ");
                bundle.putSerializable("CHOOSE_LIST", (Serializable) getChooseList());
                Log.e("aaa111", "onClick:111 ");
                int index = 0;
                // Falls back to 0 when the path was not indexed by the last rebuild.
                if (group.containsKey(getItem(position).getFilePath())) {
                    index = group.get(getItem(position).getFilePath());
                }
                bundle.putInt("index", index);
                getActivity().add(PreReleaseChoosePicFragment.class, bundle);
            }
        });
        hold.choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int iIndex = 0;
                iIndex = allGroupIndex.get(position);
                // Adjusts the group's selected count right away; the notifyDataSetChanged below
                // recounts it from chooseArrayMap anyway.
                int index = chooesGroupIndex.get(iIndex);
                if (isChoose(data)) {
                    hold.choose.setImageDrawable(baseActivity.getResources().getDrawable(R.drawable.release_pic_no_choose));
                    chooseArrayMap.remove(data.getFilePath());
                    index--;
                    chooseTimeArrayMap.remove(data.getFilePath());
                    hold.imgShadeGroup.setVisibility(View.VISIBLE);
                } else {
                    hold.imgShadeGroup.setVisibility(View.GONE);
                    chooseArrayMap.put(data.getFilePath(), data);
                    index++;
                    chooseTimeArrayMap.put(data.getFilePath(), System.currentTimeMillis());
                    hold.choose.setImageDrawable(baseActivity.getResources().getDrawable(R.drawable.release_pic_choose));
                }
                chooesGroupIndex.put(iIndex, index);
                notifyDataSetChanged();
                picViewPresenter.choose(chooseArrayMap.size());
            }
        });

        // Kept so getIndexFromHold can map a recycled holder back to its row.
        hold.position = position;
    }

    private boolean isChoose(ResourceData data) {
        return chooseArrayMap.get(data.getFilePath()) != null;
    }


    /**
     * Returns the photo's position within its day, or -1 when the stored row is past the current
     * count or is not a photo.
     */
    public int getIndexFromHold(RecyclerView.ViewHolder viewHolder) {
        Hold hold = (Hold) viewHolder;
        int position = hold.position;
        if (position >= getCount()) return -1;
        return groupInfo.containsKey(getItem(position).getFilePath()) ? groupInfo.get(getItem(position).getFilePath()) : -1;
    }

    class Hold extends CollectionViewHolder {
        ImageView img;
        ImageView choose;
        Group imgGroup;
        Group videoGroup;
        Group imgShadeGroup;
        Group dateGroup;
        TextView date_tv;
        ImageView date_choose;
        TextView video_time;
        private int position;

        public Hold(int id, Context context) {
            super(id, context);
        }
    }
}
