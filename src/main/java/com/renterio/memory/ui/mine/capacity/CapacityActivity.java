/*
 * Shows the user's cloud storage usage. initView registers this activity as the listener of a
 * single CapacityCloudRequest and starts a refresh, and onRefresh posts that request. The response
 * callback stops the refresh and fills five text views: total size, picture count and size, and
 * video count and size. Byte sizes are formatted with NumUtils.formatFileSize using 2 as the
 * second argument. A null response leaves the previous texts in place.
 */
package com.renterio.memory.ui.mine.capacity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.callback.mine.OnCapacityListListener;
import com.renterio.memory.api.data.mine.CapacityInfo;
import com.renterio.memory.api.https.mine.CapacityCloudRequest;
import com.renterio.memory.utils.NumUtils;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.base.activity.BaseSwipeActivity;

public class CapacityActivity extends BaseSwipeActivity implements OnCapacityListListener {
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.total_capacity_tv)
    TextView tvTotalCapacity;
    @BindView(R.id.total_pic_tv)
    TextView tvTotalPic;
    @BindView(R.id.pic_percent_tv)
    TextView tvPicPercent;
    @BindView(R.id.total_video_tv)
    TextView tvTotalVideo;
    @BindView(R.id.video_percent_tv)
    TextView tvVideoPercent;

    /**
     * Created along with the activity and reused for every pull-to-refresh, so each refresh posts
     * the same request object.
     */
    private CapacityCloudRequest request = new CapacityCloudRequest();

    @Override
    public int getLayoutId() {
        return R.layout.activity_capacity;
    }

    @Override
    public void initView() {
        navigationView.setTvTitle("我的储存空间");
        bindRefreshLayout(R.id.refresh_layout);
        // The listener is attached before startRefresh so that the first response reaches
        // requestCapacityList.
        request.setOnResponseListener(this);
        startRefresh();
    }

    @Override
    public void onRefresh() {
        request.executePost();
    }


    @OnClick(R.id.look_details_tv)
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void requestCapacityList(CapacityInfo info) {
        // Called before the null check so that the refresh ends even when the response carries no
        // data.
        stopRefresh();
        if (info != null) {
            tvTotalCapacity.setText(NumUtils.formatFileSize(info.getCapacity(), 2));
            tvTotalPic.setText(info.getImage_number() + "张");
            tvPicPercent.setText(NumUtils.formatFileSize(info.getImage_capacity(), 2));

            tvTotalVideo.setText(info.getVideo_number() + "段");
            tvVideoPercent.setText(NumUtils.formatFileSize(info.getVideo_capacity(), 2));
        }
    }
}
