/*
 * Shows a horizontally paged, full-screen list of ImgInfo items and keeps a bottom menu widget, a
 * details panel and a share overlay in step with the page on screen. The current page lives in
 * movePosition. A PagerSnapHelper writes it whenever a fling or drag settles and posts message 3
 * to a main-thread Handler, which calls updatePosition to push that item into the menu. Data
 * arrives through formatData, either from the listener set by setOnStorysBigListener and read once
 * in onActivityCreated, or from another caller. Menu callbacks delete items or open
 * ShareCloudPicFragment inside fragment_layout, and event 100016 or the back key hide that overlay
 * again.
 */
package com.renterio.memory.ui.bigimage.storys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.dao.utils.CADaoUtils;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.impl.OnTransTableMoveListener;
import com.renterio.memory.ui.bigimage.BigImgInfoWidget;
import com.renterio.memory.ui.bigimage.calook.ShareCloudPicFragment;
import com.renterio.memory.ui.bigimage.calook.adapters.ListCABigPicLookAdapter;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.api.data.EventOberserInfo;
import com.frame.library.base.fragment.BaseSwipeRecyclerFragment;
import com.frame.library.utils.EventUtils;

import java.util.List;

/**
 * Acts both as the menu's delete and share listener and as an OnTransTableMoveListener, so whoever
 * holds it can read the current list and page back from it.
 */
public class StorysBigImgFragment extends BaseSwipeRecyclerFragment<ImgInfo> implements OnTransTableMoveListener, BigImgStorysMenuWidget.OnMenuDelListener {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.bigimg_info_widget)
    BigImgInfoWidget bigImgInfoWidget;
    @BindView(R.id.btm_storys_menu_layout)
    BigImgStorysMenuWidget bigImgStorysMenuWidget;
    @BindView(R.id.fragment_layout)
    FrameLayout frameLayout;
    /**
     * Read from the "flag" argument and passed to the menu widget to decide which actions it
     * shows.
     */
    private boolean isMine;
    /**
     * Index into arrayList of the page on screen; it can become -1 after a snap search finds no
     * target, and updatePosition checks the range before using it.
     */
    private int movePosition;
    /**
     * Source of the initial list and page; it is only used if set before onActivityCreated runs.
     */
    private OnTransTableMoveListener listener;
    /**
     * Created on the first onShare and afterwards reused by showing and hiding it.
     */
    private ShareCloudPicFragment shareFragment;
    /**
     * Bound to the main looper, so updatePosition touches views on the UI thread and only after
     * the snap helper's callback has returned.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 3) {
                updatePosition();
            }
        }
    };

    @Override
    public void onEventOberver(int what, EventOberserInfo info) {
        super.onEventOberver(what, info);
        // Hides the share overlay and its container; commitAllowingStateLoss lets this run even
        // after the host's state has been saved.
        if (what == 100016) {
            frameLayout.setVisibility(View.GONE);
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.hide(shareFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_big_image_storys_view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventUtils.getInstances().registerEvent(this);
        Bundle bundle = getArguments();
        // A missing "flag" means false, so the menu treats the images as not the user's own.
        isMine = bundle.getBoolean("flag", false);
        navigationView.setWhiteTitleBar(R.color.color_44558f);
        navigationView.setTvTitle("");
        navigationView.setIvLeft(R.mipmap.niv_back_white);
        navigationView.setTvRight("详情");
        navigationView.getTvRight().setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        // The back icon only sends event 100019; this fragment does not remove itself here.
        navigationView.getIvLeft().setOnClickListener(v -> EventUtils.getInstances().sendEvent(100019));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // A horizontal layout plus the snap helper below gives one image per page; the adapter is
        // built on arrayList, so any change to that list needs notifyDataSetChanged.
        bindSwipeRecycler(R.id.recycler_view, linearLayoutManager, new ListCABigPicLookAdapter(getContext(), arrayList));
        // Track the page the pager snaps to and refresh the menu for it
        new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                // This can be RecyclerView.NO_POSITION (-1) when no target is found;
                // updatePosition ignores that value.
                movePosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                logger.i("  ------ movePosition : " + movePosition + " --------------- ");
                handler.sendEmptyMessage(3);
                return movePosition;
            }

            @Override
            public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                // Also records the page when a slow drag settles without a fling.
                View snapView = super.findSnapView(layoutManager);
                if (null != snapView) {
                    movePosition = layoutManager.getPosition(snapView);
                    handler.sendEmptyMessage(3);
                }
                return snapView;
            }
        }.attachToRecyclerView(recyclerView);
        // The title bar and the menu start hidden; onItemClick toggles them together.
        navigationView.setVisibility(View.GONE);
        bigImgStorysMenuWidget.setIsMine(isMine);
        bigImgStorysMenuWidget.setVisibility(View.GONE);
        bigImgStorysMenuWidget.setOnMenuDelListener(this);
        // Loads the listener's list and start page once, if a listener was set before the activity
        // was created.
        if (null != listener)
            formatData(listener.getPictureList(), listener.getMovePosition());
    }

    /**
     * Replaces the adapter's contents with list, jumps to movePosition without animation and
     * refreshes the menu for that item; for example, formatData(a list of 5, 3) shows the fourth
     * item, while a start index outside the list leaves the menu unchanged.
     */
    public void formatData(List<ImgInfo> list, int movePosition) {
        this.movePosition = movePosition;
        arrayList.clear();
        arrayList.addAll(list);
        notifyDataSetChanged();
        recyclerView.scrollToPosition(this.movePosition);
        updatePosition();
    }


    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
        super.onItemClick(viewHolder, view, position);
        // Flips the title bar, then copies its new state to the menu, so the two are always shown
        // or hidden together.
        navigationView.setVisibility(navigationView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        bigImgStorysMenuWidget.setVisibility(navigationView.getVisibility());
    }

    @OnClick({R.id.title_right_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_right_tv: {
                bigImgInfoWidget.setVisibility(View.VISIBLE);
                bigImgInfoWidget.showImgInfo(arrayList.get(movePosition));
                break;
            }
        }
    }

    /**
     * The first call creates and adds the share fragment; later calls refresh it with the current
     * list and page and show it again. In both cases the container is made visible first.
     */
    @Override
    public void onShare() {
        frameLayout.setVisibility(View.VISIBLE);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (null == shareFragment) {
            shareFragment = new ShareCloudPicFragment();
            // The fragment passes itself as the share fragment's listener, which exposes the list
            // and page through getPictureList and getMovePosition.
            shareFragment.setOnSharePicFormatListener(this);
            fragmentTransaction.add(R.id.fragment_layout, shareFragment);
        } else {
            shareFragment.formatData(arrayList, movePosition);
            fragmentTransaction.show(shareFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public List<ImgInfo> getPictureList() {
        // Returns the list itself, not a copy, so callers see later removals.
        return arrayList;
    }

    @Override
    public int getMovePosition() {
        return movePosition;
    }

    @Override
    public void onMenuDel(int showPosition, ImgInfo info) {
        logger.test_i("onMenuDel start : ", String.valueOf(arrayList.size()));
        // Keeps the original index, because showPosition may be shifted below.
        int removePosition = showPosition;
        if (showPosition == arrayList.size() - 1)
            showPosition = arrayList.size() - 2;
        if (showPosition > -1) {
            arrayList.remove(removePosition);
            notifyDataSetChanged();
            movePosition = showPosition;
            updatePosition();
            CADaoUtils.getInstance().deleteCAItem(info.getAttid());
            EventUtils.getInstances().sendEvent(100034);
            logger.test_i("onMenuDel end : ", String.valueOf(arrayList.size()));
        } else {
            CADaoUtils.getInstance().deleteCAItem(info.getAttid());
            EventUtils.getInstances().sendEvent(100034);
            EventUtils.getInstances().sendEvent(100019);
        }
    }

    public void updatePosition() {
        // Guards against -1 and against reading past the end after the list shrinks or is
        // replaced.
        if (movePosition >= 0 && movePosition < arrayList.size()) {
            // Reads the item on screen and hands it, with its index, to the menu widget.
            ImgInfo info = arrayList.get(movePosition);
            bigImgStorysMenuWidget.updateData(movePosition, info);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the share fragment.
        shareFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true only when it has closed a visible share overlay; otherwise it returns false so
     * the caller can handle back itself.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && frameLayout.getVisibility() == View.VISIBLE) {
            frameLayout.setVisibility(View.GONE);
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.hide(shareFragment);
            fragmentTransaction.commitAllowingStateLoss();
            return true;
        }
        return false;
    }

    /**
     * Must be called before onActivityCreated for the initial formatData call to happen.
     */
    public void setOnStorysBigListener(OnTransTableMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerEvent in onActivityCreated, so events stop arriving once the fragment
        // is destroyed.
        EventUtils.getInstances().unregisterEvent(this);
    }

    @Override
    public void onRefresh() {

    }


}
