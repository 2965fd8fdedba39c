/*
 * Lists the images for one cloud tag in a paged four-column grid, with a full-screen image
 * fragment layered on top. initView reads the CATagInfo from the "flag" extra, builds a
 * TagDetailsRequest for its tag name and starts the first refresh. onRefresh and loadMore page
 * that request, and requestTagDetails merges each reply into arrayList. Tapping a cell shows the
 * fragment in big_pic_layout at that index, and the back key or event 100035 hides it again.
 */
package com.renterio.memory.ui.mine.tagcloud.details;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.api.callback.cloud.OnTagDetailsListener;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.data.cloud.CATagInfo;
import com.renterio.memory.api.https.cloud.TagDetailsRequest;
import com.renterio.memory.api.impl.OnTransTableMoveListener;
import com.renterio.memory.ui.bigimage.tag.TagBigImgFragment;
import com.renterio.memory.ui.mine.tagcloud.adapter.ListTagDetailsAdapter;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.api.data.EventOberserInfo;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.base.activity.BaseSwipeRecyclerMoreActivity;
import com.frame.library.base.adapter.BaseSpaceItemDecoration;
import com.frame.library.utils.EventUtils;
import com.frame.library.utils.ToastUtils;

import java.util.List;

public class CATagDetailsActivity extends BaseSwipeRecyclerMoreActivity<ImgInfo> implements OnTagDetailsListener, OnTransTableMoveListener {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;

    @BindView(R.id.big_pic_layout)
    FrameLayout bigLayout;

    private TagDetailsRequest request;
    /**
     * Created on the first cell tap and afterwards only hidden and shown, so later taps reuse the
     * same instance.
     */
    private TagBigImgFragment bigFragment;
    private int movePosition;

    private CATagInfo info;


    @Override
    public int getLayoutId() {
        return R.layout.activity_ca_tag_details;
    }

    @Override
    public void onEventOberver(int type, EventOberserInfo info) {
        super.onEventOberver(type, info);
        switch (type) {
            case 100034:
                startRefresh();
                break;
            // Hides the overlay and the fragment, the same steps as the back-key path in
            // onKeyDown.
            case 100035: {
                bigLayout.setVisibility(View.GONE);
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.hide(bigFragment);
                transaction.commitAllowingStateLoss();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        // Registered before the intent check, so the unregister in onDestroy still pairs with it
        // even when initView returns early.
        EventUtils.getInstances().registerEvent(this);
        info = getIntent().getParcelableExtra("flag");
        // Without tag data, setup stops after the toast, so no request, refresh layout or grid
        // gets bound.
        if (info == null) {
            ToastUtils.show(this, "云标签数据错误，请刷新数据！！");
            return;
        }

        navigationView.setTvTitle(info.getTag_name());

        request = new TagDetailsRequest();
        request.setName(info.getTag_name());
        request.setOnResponseListener(this);

        bindRefreshLayout(R.id.refresh_layout);
        bindSwipeMoreRecycler(R.id.recycler_view,
                new GridLayoutManager(this, 4), new ListTagDetailsAdapter(this, arrayList));
        recyclerView.addItemDecoration(new BaseSpaceItemDecoration(4, 2));

        startRefresh();
    }

    @Override
    public void onRefresh() {
        // Restarts paging. For example, after two loadMore calls the page is 3, and a refresh sets
        // it back to 1 with the load-more flag off.
        request.setPage(1);
        request.setLoadMore(false);
        request.executePost();
    }

    @Override
    public void loadMore() {
        // Advances from the current page, for example from 1 to 2, and flags the request as
        // load-more.
        request.setPage(request.getPage() + 1);
        request.setLoadMore(true);
        request.executePost();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        super.onItemClick(holder, view, position);
        // Stored before the fragment is touched, so formatData below and getMovePosition both see
        // the tapped index.
        this.movePosition = position;

        bigLayout.setVisibility(View.VISIBLE);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // The first tap only adds the fragment, with no formatData call. The activity is set as
        // its listener, and getPictureList and getMovePosition return arrayList and the tapped
        // index. Later taps push fresh data into the fragment and show it again.
        if (bigFragment == null) {
            bigFragment = new TagBigImgFragment();
            bigFragment.setOnStorysBigListener(this);
            transaction.add(R.id.big_pic_layout, bigFragment);
        } else {
            bigFragment.formatData(arrayList, movePosition);
            transaction.show(bigFragment);
        }

        transaction.commitAllowingStateLoss();
    }

    @Override
    public List<ImgInfo> getPictureList() {
        return this.arrayList;
    }

    @Override
    public int getMovePosition() {
        return this.movePosition;
    }

    @Override
    public void requestTagDetails(List<ImgInfo> returnValue, BaseResponse response) {
        stopRefresh();
        // A reply with isLoadMore false replaces the list, and any other reply is appended. For
        // example, 20 shown items plus a 20-item page give 40.
        if (!response.isLoadMore()) {
            arrayList.clear();
        }
        arrayList.addAll(returnValue);
        notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on resultCode, not requestCode. Only 1009 is forwarded to the big-image
        // fragment.
        switch (resultCode) {
            case 1009:
                bigFragment.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the overlay is visible, back goes to the fragment first. Only if the fragment does
        // not consume the key is the overlay hidden, and in both cases the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && bigLayout.getVisibility() == View.VISIBLE) {
            if (bigFragment.onKeyDown(keyCode, event)) {
                return true;
            }

            bigLayout.setVisibility(View.GONE);
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.hide(bigFragment);
            transaction.commitAllowingStateLoss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtils.getInstances().unregisterEvent(this);
    }
}
