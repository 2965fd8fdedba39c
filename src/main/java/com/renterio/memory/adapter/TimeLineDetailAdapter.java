/*
 * Lays out a story's images and videos from a RealmList as tiles of one fixed width, each scaled
 * to keep its aspect ratio. DoubleImagView handles taps: a single tap opens a photo preview of all
 * items at the tapped one, and a double tap likes it. Tapping the like icon unlikes it. Each like
 * change is written through TimeLineManager and then mirrored by the presenter. modifyLength
 * passes every change range through unchanged.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractRealmAdapter;
import com.renterio.memory.fragment.PrePhotosFragment;
import com.renterio.memory.manager.TimeLineManager;
import com.renterio.memory.myrealm.ImageDataRealm;
import com.renterio.memory.tool.DateUtil;
import com.renterio.memory.tool.GlideUtil;
import com.renterio.memory.tool.SystemUtil;
import com.renterio.memory.view.DoubleImagView;
import com.renterio.memory.viewPreseneter.TimeLineDetailViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import io.realm.RealmList;

import java.util.ArrayList;

public class TimeLineDetailAdapter extends AbstractRealmAdapter<ImageDataRealm> {

    private TimeLineDetailViewPresenter presenter;
    /**
     * Tile width is the screen width minus 58dp, halved. For example, a 1080px screen where 58dp
     * is 174px gives (1080-174)/2 = 453.
     */
    private int width = 0;

    public TimeLineDetailAdapter(Context context, RealmList<ImageDataRealm> list, TimeLineDetailViewPresenter presenter) {
        super(list, context);
        this.presenter = presenter;
        width = (SystemUtil.getWidth(context) - SystemUtil.dip2px(context, 58)) / 2;
    }

    @Override
    public int modifyLength(int start, int length) {
        return length;
    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_timeline_detail;
    }

    @Override
    public CollectionViewHolder getHold(int id, Context context) {
        return new Hold(id, context);
    }

    @Override
    public void initView(CollectionViewHolder holder, int position) {
        ImageDataRealm data = getItem(position);
        if (data == null) {
            return;
        }
        final String attid = data.getAttid();
        Hold hold = (Hold) holder;

        // Height follows the width ratio in float arithmetic, e.g. a 3000x4000 image at width 453
        // gets 4000*453/3000 = 604.
        int height = (int) ((float) data.getHeight() * width / data.getWidth());
        // Height is capped at 4096px, so very tall items stop keeping their ratio.
        if (height >= 4096) {
            height = 4096;
        }
        ViewGroup.LayoutParams lp = hold.img.getLayoutParams();
        lp.width = width;
        lp.height = height;
        hold.img.setLayoutParams(lp);
        // The view also receives the same size as its initial size.
        hold.img.setInitSize(width, height);

        GlideUtil.loadLocalPhotoWithGlide(data.getUrl(), hold.img);
        // Any attach_type other than 1 is shown as a video; its duration in seconds is turned into
        // milliseconds for formatTime, e.g. 75 becomes 75000.
        if (data.getAttach_type() != 1) {
            hold.video_time.setVisibility(View.VISIBLE);
            hold.video_time.setText(DateUtil.formatTime((long) data.getDuration() * 1000, false));
        } else {
            hold.video_time.setVisibility(View.GONE);
        }
        // The like icon shows only when the like value is above zero.
        if (data.getLike() > 0) {
            hold.like.setVisibility(View.VISIBLE);
        } else {
            hold.like.setVisibility(View.GONE);
        }
        // The avatar is hidden when isIslaunch is true; otherwise it is loaded as a round image
        // from the head url.
        if (data.isIslaunch()) {
            hold.uset_img.setVisibility(View.GONE);
        } else {
            hold.uset_img.setVisibility(View.VISIBLE);
            GlideUtil.setUserRoundImg(data.getHead(), hold.uset_img);
        }

        hold.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimeLineManager.getInstance().editLike(attid, false);
                presenter.setLikeImg(attid, false);
            }
        });

        hold.img.setOnDoubleClickListener(new DoubleImagView.OnDoubleClickListener() {


            @Override
            public void OnSingleClick(View view) {
                presenter.touch();
                Bundle bundle = new Bundle();
                // All items are copied into an ArrayList for the bundle, and "index" carries the
                // attid, not a position.
                bundle.putSerializable("image", new ArrayList<ImageDataRealm>(getData()));
                bundle.putString("index", attid);
                bundle.putBoolean("DETAILDATA_BUNDLE", true);
                bundle.putBoolean("isBottom", true);
                getActivity().add(PrePhotosFragment.class, bundle);
            }

            @Override
            public void OnDoubleClick(View view) {
                TimeLineManager.getInstance().editLike(attid, true);
                presenter.setLikeImg(attid, true);
            }
        });


    }


    class Hold extends CollectionViewHolder {

        TextView video_time;
        ImageView like;
        ImageView uset_img;
        DoubleImagView img;

        public Hold(int id, Context context) {
            super(id, context);
        }
    }
}
