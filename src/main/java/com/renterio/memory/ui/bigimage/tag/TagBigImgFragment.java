/*
 * A horizontal pager of pictures, one page at a time: formatData fills arrayList and jumps to a
 * position, and a PagerSnapHelper keeps movePosition on the page that settles. The bottom menu,
 * the detail panel and the share fragment all read that index and that list. Tapping a picture
 * toggles the title bar and menu together; a menu delete removes the picture from the local table
 * and from the list. Back first closes the share overlay, and the viewer is closed by sending
 * event 100035 rather than by finishing anything.
 */
package com.renterio.memory.ui.bigimage.tag;

import android.content.Intent;
import android.os.Bundle;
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
 * 标签云图片的大图浏览：一页一张，底部菜单(收藏、删除、下载、分享)，与故事大图相同。
 * 标签云里的图片都是自己的云相册图片，所以菜单按本人显示。关闭时发 100035，由标签详情界面隐藏本页。
 */
public class TagBigImgFragment extends BaseSwipeRecyclerFragment<ImgInfo> implements OnTransTableMoveListener, BigImgTagMenuWidget.OnMenuDelListener {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.bigimg_info_widget)
    BigImgInfoWidget bigImgInfoWidget;
    @BindView(R.id.btm_tag_menu_layout)
    BigImgTagMenuWidget bigImgTagMenuWidget;
    @BindView(R.id.fragment_layout)
    FrameLayout frameLayout;
    /**
     * Index of the page on screen or being snapped to; the snap helper can yield
     * RecyclerView.NO_POSITION (-1), which updatePosition skips.
     */
    private int movePosition;
    /**
     * Source of the initial list and position, read once in onActivityCreated.
     */
    private OnTransTableMoveListener listener;
    /**
     * Created on the first share, then only hidden and shown again, so it is reused for later
     * shares.
     */
    private ShareCloudPicFragment shareFragment;

    @Override
    public void onEventOberver(int what, EventOberserInfo info) {
        super.onEventOberver(what, info);
        // Event 100016 hides the share overlay; with no share fragment yet there is nothing to
        // hide.
        if (what == 100016 && shareFragment != null) {
            frameLayout.setVisibility(View.GONE);
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.hide(shareFragment);
            // commitAllowingStateLoss lets the hide run even after the state has been saved, at
            // the cost of it not being restored.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_big_image_tag_view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventUtils.getInstances().registerEvent(this);
        navigationView.setWhiteTitleBar(R.color.color_44558f);
        navigationView.setTvTitle("");
        navigationView.setIvLeft(R.mipmap.niv_back_white);
        navigationView.setTvRight("详情");
        navigationView.getTvRight().setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        // The back arrow sends 100035 to whatever hosts this fragment instead of closing anything
        // itself.
        navigationView.getIvLeft().setOnClickListener(v -> EventUtils.getInstances().sendEvent(100035));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // arrayList is at once the adapter's data and the list returned by getPictureList, so both
        // see the same entries.
        bindSwipeRecycler(R.id.recycler_view, linearLayoutManager, new ListCABigPicLookAdapter(getContext(), arrayList));
        new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                // On a fling the target page is known before scrolling stops; the menu update is
                // posted so it runs after this snap callback returns.
                movePosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                recyclerView.post(() -> updatePosition());
                return movePosition;
            }

            @Override
            public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                // Without a fling the helper snaps to the closest view, whose adapter position
                // becomes movePosition; a null view leaves it unchanged.
                View snapView = super.findSnapView(layoutManager);
                if (snapView != null) {
                    movePosition = layoutManager.getPosition(snapView);
                    recyclerView.post(() -> updatePosition());
                }
                return snapView;
            }
        }.attachToRecyclerView(recyclerView);
        // Title bar and menu start hidden; a tap on a picture shows them.
        navigationView.setVisibility(View.GONE);
        bigImgTagMenuWidget.setIsMine(true);
        bigImgTagMenuWidget.setVisibility(View.GONE);
        bigImgTagMenuWidget.setOnMenuDelListener(this);
        // With no listener set, the list stays empty until formatData is called directly.
        if (null != listener)
            formatData(listener.getPictureList(), listener.getMovePosition());
    }

    /**
     * Replaces the contents of arrayList in place, not the list object, because the adapter holds
     * the same reference; then jumps without animation and refreshes the menu. With 5 pictures and
     * movePosition 3, the fourth picture opens.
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
        navigationView.setVisibility(navigationView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        // The menu copies the title bar's new visibility, so the two are always shown or hidden
        // together.
        bigImgTagMenuWidget.setVisibility(navigationView.getVisibility());
    }

    @OnClick({R.id.title_right_tv})
    public void onClick(View view) {
        bigImgInfoWidget.setVisibility(View.VISIBLE);
        // Requires movePosition to be a valid index into the list.
        bigImgInfoWidget.showImgInfo(arrayList.get(movePosition));
    }

    @Override
    public void onShare() {
        frameLayout.setVisibility(View.VISIBLE);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // On the first share the fragment is added with this fragment as its listener; later
        // shares hand it the current list and position before showing it again.
        if (null == shareFragment) {
            shareFragment = new ShareCloudPicFragment();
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
        return arrayList;
    }

    @Override
    public int getMovePosition() {
        return movePosition;
    }

    /**
     * Same rule as the story viewer: the last image steps back one, a single image closes the
     * viewer.
     */
    @Override
    public void onMenuDel(int showPosition, ImgInfo info) {
        // removePosition keeps the original index while showPosition picks what to show next. With
        // 3 pictures and the last (2) deleted, showPosition becomes 1, entry 2 is removed and
        // index 1 is shown. With 3 pictures and 0 deleted, showPosition stays 0 and the next
        // picture slides into it. With 1 picture, showPosition becomes -1, the list is left as is
        // and 100035 closes the viewer.
        int removePosition = showPosition;
        if (showPosition == arrayList.size() - 1)
            showPosition = arrayList.size() - 2;
        // The local row is deleted and 100034 sent before either branch runs.
        CADaoUtils.getInstance().deleteCAItem(info.getAttid());
        EventUtils.getInstances().sendEvent(100034);
        if (showPosition > -1) {
            arrayList.remove(removePosition);
            notifyDataSetChanged();
            movePosition = showPosition;
            updatePosition();
        } else {
            EventUtils.getInstances().sendEvent(100035);
        }
    }

    public void updatePosition() {
        // Guards against NO_POSITION and against indexes left past the end by deletions.
        if (movePosition > -1 && movePosition < arrayList.size()) {
            bigImgTagMenuWidget.updateData(movePosition, arrayList.get(movePosition));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed on to the share fragment whenever it has been created.
        if (shareFragment != null)
            shareFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A fragment gets no key events by itself, so this only runs when its host calls it. Returning
     * true means back only closed the share overlay and the host should stop there.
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
     * Has to be called before onActivityCreated for the list to be loaded there.
     */
    public void setOnStorysBigListener(OnTransTableMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerEvent call in onActivityCreated.
        EventUtils.getInstances().unregisterEvent(this);
    }

    /**
     * Nothing to reload: the list changes only through formatData and deletes.
     */
    @Override
    public void onRefresh() {

    }
}
