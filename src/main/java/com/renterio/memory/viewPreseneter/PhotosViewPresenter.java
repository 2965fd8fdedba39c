/*
 * Drives a three-page photo screen with a liked-photos page, an all-photos page and a memories
 * page. The toolbar holds three tab titles and a right-hand sort button. init builds the toolbar,
 * then the pager and its adapter, then fills the shared page list, so the adapter exists before
 * initData notifies it. Results reach setData keyed by an integer flag and go to the page at a
 * fixed index; flags 1019 and 1018 patch the like and all lists in place instead of reloading. The
 * first two pages each keep their own sort state, which the right button cycles and which is
 * passed to that page's getData.
 */
package com.renterio.memory.viewPreseneter;

import android.app.Dialog;
import androidx.collection.ArrayMap;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinia.common.library.data.BaseResult;
import com.renterio.memory.R;
import com.renterio.memory.adapter.PhotosAdapter;
import com.renterio.memory.base.AbstractMemoryBaseViewPresenter;
import com.renterio.memory.data.MemoryData;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.manager.TimeLineManager;
import com.renterio.memory.myrealm.ImageDataRealm;
import com.renterio.memory.tool.UiUtil;
import com.renterio.memory.uiUtil.DialogUtil;
import com.renterio.memory.view.AllPhotosView;
import com.renterio.memory.view.LikePhotosView;
import com.renterio.memory.view.MemoryPhotosView;

import java.util.ArrayList;
import java.util.List;

public class PhotosViewPresenter extends AbstractMemoryBaseViewPresenter implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView likeTitle, allTitle, eventTitle, right;
    private ViewPager viewPager;
    /**
     * Pages in pager order; indexes 0, 1 and 2 are cast to LikePhotosView, AllPhotosView and
     * MemoryPhotosView throughout, so the order of adds in initData must match.
     */
    private List<LinearLayout> list = new ArrayList<>();
    private PhotosAdapter adapter;
    //喜欢照片排序状态
    private int sort = 0;
    //所有照片排序状态
    private int allsort = 0;
    /**
     * Created in init with this presenter as its click listener; chooseType dismisses it before
     * every reload.
     */
    private Dialog filtrateDialog;
    /**
     * Badge on the memories tab, shown when ApplicationManager reports it should be and hidden
     * once the memories page is opened.
     */
    private TextView memoryBadgeView;

    @Override
    public void init() {
        initTooBar();
        initViewPage();
        initData();
        filtrateDialog = DialogUtil.choosePhotoType(baseActivity, this);
    }

    private void initData() {
        list.add(new LikePhotosView(baseActivity));
        list.add(new AllPhotosView(baseActivity));
        list.add(new MemoryPhotosView(baseActivity));
        // The adapter was built in initViewPage around this same list instance, so adding here and
        // notifying is enough for the pages to appear.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setData(Object data, int flag) {
        // The loading indicator for this flag is dismissed before any branch runs, so it also
        // closes for flags with no branch.
        baseActivity.dissLoding(flag);
        // Flags 1014, 1013 and 1015 deliver full lists for pages 0, 1 and 2 respectively.
        if (flag == 1014) {
            List<ImageDataRealm> templist = (List<ImageDataRealm>) data;
            ((LikePhotosView) list.get(0)).setData(templist);
        } else if (flag == 1013) {
            List<ImageDataRealm> templist = (List<ImageDataRealm>) data;
            ((AllPhotosView) list.get(1)).setData(templist);
        } else if (flag == 1015) {
            List<MemoryData> templist = (List<MemoryData>) data;
            ((MemoryPhotosView) list.get(2)).setData(templist);
            // Badge visibility is refreshed each time memory data arrives.
            if (ApplicationManager.getInstants().isShowPhotoBadge()) {
                memoryBadgeView.setVisibility(View.VISIBLE);
            } else {
                memoryBadgeView.setVisibility(View.INVISIBLE);
            }
        } else if (flag == 1019) {//添加的时候图片不包含其他信息
            // Like toggle: the map carries an "attid" and a "like" value.
            ArrayMap<String, String> likeStr = (ArrayMap<String, String>) data;
            if (likeStr != null) {
                // A probe holding only the attid and empty urls is used for indexOf lookups in
                // both lists.
                ImageDataRealm tempdata = new ImageDataRealm();
                tempdata.setAttid(likeStr.get("attid"));
                tempdata.setUrl("");
                tempdata.setMinurl("");
                List<ImageDataRealm> tempLikelist = ((LikePhotosView) list.get(0)).getList();
                List<ImageDataRealm> tempAlllist = ((AllPhotosView) list.get(1)).getList();
                // When the photo is in the all list, that real entry replaces the probe, so any
                // later insertion into the like list uses the full record; the like value is
                // parsed with Long.valueOf, which throws on a missing or non-numeric string.
                int allindex = tempAlllist.indexOf(tempdata);
                if (allindex != -1) {
                    tempdata = tempAlllist.get(allindex);
                    tempdata.setLike(Long.valueOf(likeStr.get("like")));
                    ((AllPhotosView) list.get(1)).notifyDataSetChanged(allindex);
                }
                // Toggle rule: a photo already in the like list is removed; one absent from it but
                // known in the all list is inserted at the head.
                int index = tempLikelist.indexOf(tempdata);
                if (index != -1) {
                    tempLikelist.remove(index);
                } else {
                    if (allindex != -1) {
                        // Returning here also skips the like page notification below.
                        if (sort != 0) {//不重新排序没法添加数据
                            return;
                        }
                        tempLikelist.add(0, tempdata);
                    }
                }
                ((LikePhotosView) list.get(0)).notifyDataSetChanged(index);
            }
        } else if (flag == 1018) {
            // Deletion: data is the attid string, and the photo is removed from both lists, with
            // the all page getting an item-removed notification.
            ImageDataRealm tempdata = new ImageDataRealm();
            tempdata.setAttid((String) data);
            tempdata.setUrl("");
            tempdata.setMinurl("");
            List<ImageDataRealm> tempLikelist = ((LikePhotosView) list.get(0)).getList();
            List<ImageDataRealm> tempAlllist = ((AllPhotosView) list.get(1)).getList();
            int allindex = tempAlllist.indexOf(tempdata);
            if (allindex != -1) {
                tempAlllist.remove(allindex);
                ((AllPhotosView) list.get(1)).notifyItemRemoved(allindex);
            }
            int index = tempLikelist.indexOf(tempdata);
            if (index != -1) {
                tempLikelist.remove(index);
                ((LikePhotosView) list.get(0)).notifyDataSetChanged(index);
            }
        }
    }

    @Override
    public void onShow() {
        // Loads the first page of all photos with the current allsort only when the timeline
        // reports photos but the list is still empty, so showing the screen again does not reload.
        if (TimeLineManager.getInstance().getAllcount() > 0 && ((AllPhotosView) list.get(1)).getList().size() == 0) {
            ((AllPhotosView) list.get(1)).getData(1, allsort);
        }
    }

    @Override
    public boolean errorResult(int flag, BaseResult baseResult) {
        // Only the like and all pages get the error callback; the return value is left to the base
        // class.
        if (flag == 1014) {
            ((LikePhotosView) list.get(0)).errorResult();
        } else if (flag == 1013) {
            ((AllPhotosView) list.get(1)).errorResult();
        }
        return super.errorResult(flag, baseResult);
    }

    /**
     * Selected tab style is colour yffdc1d at size 17; unselected tabs use ccwhite at size 14.
     */
    private void setTitleCheck(TextView view) {
        view.setTextColor(getResources().getColor(R.color.yffdc1d));
        view.setTextSize(17);
    }

    private void setTitleUnCheck(TextView view) {
        view.setTextColor(getResources().getColor(R.color.ccwhite));
        view.setTextSize(14);
    }

    private void initViewPage() {
        //获得ViewPager
        viewPager = (ViewPager) getView(R.id.pager);
        adapter = new PhotosAdapter(list);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages 0 and 1 show the sort button with their own sort state; page 2 hides it,
                // hides the badge and saves the badge state through ApplicationManager.
                if (position == 0) {
                    setTitleCheck(likeTitle);
                    setTitleUnCheck(allTitle);
                    setTitleUnCheck(eventTitle);
                    right.setVisibility(View.VISIBLE);
                    setRightImg(position, sort);

                } else if (position == 1) {
                    setRightImg(position, allsort);
                    setTitleCheck(allTitle);
                    setTitleUnCheck(likeTitle);
                    setTitleUnCheck(eventTitle);
                    right.setVisibility(View.VISIBLE);
                } else {
                    setTitleUnCheck(allTitle);
                    setTitleUnCheck(likeTitle);
                    setTitleCheck(eventTitle);
                    right.setVisibility(View.INVISIBLE);
                    memoryBadgeView.setVisibility(View.INVISIBLE);
                    ApplicationManager.getInstants().saveShowPhotoBadge();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener is registered before the adapter is set.
        viewPager.setAdapter(adapter);
    }


    /**
     * 设置标题
     */
    private void initTooBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        likeTitle = (TextView) getView(R.id.title);
        allTitle = (TextView) getView(R.id.title1);
        eventTitle = (TextView) getView(R.id.title2);
        likeTitle.setText("喜欢");
        allTitle.setText("全部");
        eventTitle.setText("回忆");
        memoryBadgeView = (TextView) getView(R.id.memoryBadgeView);
        right = (TextView) getView(R.id.right);
        toolbar.setBackgroundColor(getResources().getColor(R.color.tran));
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }

        allTitle.setOnClickListener(this);
        eventTitle.setOnClickListener(this);
        likeTitle.setOnClickListener(this);
        getView(R.id.left).setOnClickListener(this);
        getView(R.id.right).setOnClickListener(this);

        // Title display is disabled so only the custom tab titles show; the styling below matches
        // page 0, the pager's starting page.
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        setTitleCheck(likeTitle);
        setTitleUnCheck(allTitle);
        setTitleUnCheck(eventTitle);
        setRightImg(0, sort);
    }

    @Override
    public void onClick(View v) {
        // Tab titles jump to their page; the right button cycles the sort of the current page and
        // reloads it.
        switch (v.getId()) {
            case R.id.left:
                baseActivity.back();
                break;
            case R.id.title:
                viewPager.setCurrentItem(0);
                right.setVisibility(View.VISIBLE);
                break;
            case R.id.title1:
                viewPager.setCurrentItem(1);
                right.setVisibility(View.VISIBLE);
                break;
            case R.id.title2:
                viewPager.setCurrentItem(2);
                right.setVisibility(View.INVISIBLE);
                memoryBadgeView.setVisibility(View.INVISIBLE);
                break;
            case R.id.right:
                if (viewPager.getCurrentItem() == 0) {
                    // Cycles 0 → 1 → 2 → 0; for example, sort 2 becomes 0 on the next tap.
                    sort++;
                    if (sort > 2) {
                        sort = 0;
                    }
                    setRightImg(viewPager.getCurrentItem(), sort);
                    // The loading dialog uses the same flag that setData later dismisses.
                    baseActivity.showLoding(1014, true);
                    chooseType(1, sort);
                } else {
                    // Reached on any page other than 0, though the button is hidden on page 2.
                    allsort++;
                    if (allsort > 2) {
                        allsort = 0;
                    }
                    setRightImg(viewPager.getCurrentItem(), allsort);
                    baseActivity.showLoding(1013, true);
                    chooseType(1, allsort);
                }
                break;
        }
    }

    /**
     * Sort 0 picks a different icon on page 0 than on other pages, 1 and 2 share their icons
     * across pages, and any other value leaves the icon unchanged.
     */
    public void setRightImg(int position, int sortNum) {
        if (sortNum == 0) {
            if (position == 0) {
                UiUtil.setImgToTextView(baseActivity, R.drawable.photo_order_nomal, right, 4);
            } else {
                UiUtil.setImgToTextView(baseActivity, R.drawable.photo_order_intelligence, right, 4);
            }
        } else if (sortNum == 1) {
            UiUtil.setImgToTextView(baseActivity, R.drawable.photo_order, right, 4);
        } else if (sortNum == 2) {
            UiUtil.setImgToTextView(baseActivity, R.drawable.photo_order_reverse, right, 4);
        }
    }


    /**
     * Reloads the current page from page 1 with the given sort type; on page 2 nothing is loaded.
     */
    private void chooseType(int page, int type) {
        filtrateDialog.dismiss();
        if (viewPager.getCurrentItem() == 0) {
            LikePhotosView view = (LikePhotosView) list.get(0);
            view.getData(1, type);

        } else if (viewPager.getCurrentItem() == 1) {
            AllPhotosView view = (AllPhotosView) list.get(1);
            view.getData(1, type);
        }
    }

}
