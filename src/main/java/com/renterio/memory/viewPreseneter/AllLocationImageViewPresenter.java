/*
 * Shows a four-column grid of locally chosen photos and passes the list back to the release
 * screen. onShow reloads the list from the "imgList" bundle entry and updates the count in the
 * title. The adapter calls delPhoto to drop a photo and preLocationImgView to open a preview at
 * the tapped one. Going back stores the current list under "imgList" and either returns it to an
 * existing ReleaseMainFragment or adds a new one.
 */
package com.renterio.memory.viewPreseneter;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.adapter.AllLocationImageAdapter;
import com.renterio.memory.base.MemoryBaseViewPresenter;
import com.renterio.memory.data.PhotoData;
import com.renterio.memory.fragment.PreLocationImgFragment;
import com.renterio.memory.fragment.ReleaseMainFragment;
import com.renterio.memory.view.DividerItemDecoration;
import com.renterio.view.recyclerview.RenterioRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AllLocationImageViewPresenter extends MemoryBaseViewPresenter {
    private RenterioRecyclerView listView;
    private AllLocationImageAdapter adapter;
    private List<PhotoData> list = new ArrayList<>();
    private DividerItemDecoration hdivid;
    /**
     * bundle carries the list back on exit; preBundle carries the preview arguments. Both are
     * reused across calls, so earlier keys stay in them.
     */
    private Bundle bundle = new Bundle();
    private Bundle preBundle = new Bundle();

    private Toolbar toolbar;
    private TextView title;
    private TextView right;

    @Override
    public void init() {
        initToolBar();
        hdivid = new DividerItemDecoration(baseActivity.getResources().getDrawable(R.drawable.divide_w));
        listView = (RenterioRecyclerView) getView(R.id.list);
        adapter = new AllLocationImageAdapter(list, baseActivity, this);
        initGridLayoutView();
    }


    private void initGridLayoutView() {
        listView.setLayoutManager(new GridLayoutManager(getInterface.getPresenterActivity(), 4));
        listView.addItemDecoration(hdivid);
        listView.setHasFixedSize(true);
        listView.setItemAnimator(null);
        listView.setAdapter(adapter);
    }

    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) toolbar.findViewById(R.id.title);
        // The title starts with a count of 0 until onShow fills the list.
        title.setText(String.format(getResources().getString(R.string.all_local_img_title), 0));
        title.setTextColor(getResources().getColor(R.color.g424242));
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_r_50px);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
    }

    @Override
    public boolean onBackPress() {
        back();
        return true;
    }

    public void back() {
        // The cast works because list is created as an ArrayList, which implements Serializable.
        bundle.putSerializable("imgList", (Serializable) list);
        // Uses resultBack when a ReleaseMainFragment is already registered, and otherwise opens a
        // new one carrying the list.
        if (baseActivity.getFragmentByTag(ReleaseMainFragment.class.getName()) != null) {
            baseActivity.resultBack(bundle);
        } else {
            baseActivity.add(ReleaseMainFragment.class, bundle);
        }
    }

    @Override
    public void onShow() {
        // The list is replaced only when the bundle carries "imgList"; otherwise the current
        // photos stay, and only the title count is refreshed.
        if (getBundle().getSerializable("imgList") != null) {
            list.clear();
            list.addAll((List<PhotoData>) getBundle().getSerializable("imgList"));
            adapter.notifyDataSetChanged();
        }
        title.setText(String.format(getResources().getString(R.string.all_local_img_title), list.size()));
    }


    @Override
    public void setData(Object data, int flag) {

    }

    public void delPhoto(PhotoData data) {
        // Matching uses equals. A photo that is not in the list changes nothing, not even the
        // title.
        if (list.indexOf(data) != -1) {
            list.remove(data);
            title.setText(String.format(getResources().getString(R.string.all_local_img_title), list.size()));
            adapter.notifyDataSetChanged();
        }
    }


    public void preLocationImgView(PhotoData photoData) {

        // "LocationImageList" and "ChooseList" both receive this same list object.
        preBundle.putSerializable("LocationImageList", (Serializable) list);
        preBundle.putSerializable("ChooseList", (Serializable) list);
        preBundle.putBoolean("is_add_time_line", true);
        preBundle.putBoolean("ReleaseAdd", true);
        int index = list.indexOf(photoData);
        // A photo missing from the list makes the preview open at the first image.
        if (index == -1) {
            index = 0;
        }
        preBundle.putInt("index", index);
        preBundle.putInt("index", index);
        baseActivity.add(PreLocationImgFragment.class, preBundle);
    }
}
