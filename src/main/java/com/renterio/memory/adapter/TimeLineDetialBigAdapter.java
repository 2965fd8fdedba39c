/*
 * Binds each ImageData of one timeline event to a row that shows the photo scaled to screen width,
 * an uploader-and-date line, a like count and a comment count. A single tap opens
 * DetailPrePicFragment at that image, and a double tap likes the image with a fade on an overlay.
 * The like label toggles the like, and the comment count opens TimeLineDetailCommentFragment. Like
 * changes are written into the ImageData, sent through presenter.like and shown by rebinding with
 * notifyDataSetChanged. initView reads detailData on every bind, so setDetailData must be called
 * before the list is bound.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.data.TimeLineData;
import com.renterio.memory.fragment.DetailPrePicFragment;
import com.renterio.memory.fragment.TimeLineDetailCommentFragment;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.view.DoubleImagView;
import com.renterio.memory.viewPreseneter.TimeLineDetailViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.io.Serializable;
import java.util.List;

public class TimeLineDetialBigAdapter extends MemoryBaseRecycleAdapter<ImageData> {

    /**
     * Screen width from ToolUtil.getScrWidtht, read once in the constructor and used as the
     * displayed width of every photo.
     */
    private int width;
    /**
     * Event that owns the listed images; it supplies the event id for like and comment requests
     * and the full image list for the preview.
     */
    private TimeLineData detailData;
    private TimeLineDetailViewPresenter presenter;

    public TimeLineDetialBigAdapter(List<ImageData> datas, Context context, TimeLineDetailViewPresenter presenter) {
        super(datas, context);
        this.presenter = presenter;
        width = ToolUtil.getScrWidtht(context);
    }

    /**
     * Only stores the reference and does not refresh the list, so only rows bound afterwards see
     * the new event.
     */
    public void setDetailData(TimeLineData detailData) {
        this.detailData = detailData;
    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_time_line_detail;
    }

    @Override
    public CollectionViewHolder getHold(int id) {
        return new Hold(id, baseActivity);
    }

    @Override
    public void initView(final CollectionViewHolder chold, final int position) {
        final Hold hold = (Hold) chold;
        final ImageData data = getItem(position);

        //重置宽度
        ViewGroup.LayoutParams params = hold.content_img.getLayoutParams();
        // Touches the layout params only when the width differs, so recycled rows that already
        // match skip a new layout request.
        if (params.width != width) {
            params.width = width;
            hold.content_img.setLayoutParams(params);
        }

        // Keeps the image's aspect ratio at screen width, multiplying before the integer division:
        // width 1080 with an 800x600 image gives 1080*600/800 = 810. The image width must be
        // non-zero.
        final int p_height = width * data.getHeight() / data.getWidth();

        GlideImagSetUtil.detailSetImgFitCenter(context, data.getUrl(), hold.content_img, width, p_height);
        // Fills the resource template with the uploader name and the add time formatted as
        // yyyy.MM.dd.
        hold.author.setText(String.format(baseActivity.getResources().getString(R.string.time_line_detail_auther),
                data.getuName(), TimeUnit.TimeStamp2Date(data.getAddtime(), "yyyy.MM.dd")));

        hold.content_img.setOnDoubleClickListener(new DoubleImagView.OnDoubleClickListener() {
            @Override
            public void OnSingleClick(View v) {
                // This Bundle named data hides the row's ImageData inside this method.
                Bundle data = new Bundle();
                data.putSerializable("detailData", detailData);
                // The cast requires the list returned by getImages to be Serializable at runtime.
                data.putSerializable("imgList", (Serializable) detailData.getImages());
                data.putInt("index", position);
                getActivity().add(DetailPrePicFragment.class, data);
            }

            @Override
            public void OnDoubleClick(View v) {
                // A double tap only ever likes: an image that is already liked keeps its state and
                // count and only replays the animation. The count is a decimal String that is
                // parsed and rewritten, so "7" becomes "8".
                if (!data.getIsLike()) {
                    data.setIsLike(true);
                    data.setLikeNum(Integer.valueOf(data.getLikeNum()) + 1 + "");
                    presenter.like(detailData.getTleid(), data.getId(), true);
                }
                // The label is not updated here; the rebind at the end of the fade shows the new
                // count and icon.
                like(hold.content_img_like);
            }
        });
        hold.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No preview text view is involved here, so null is passed with ispreView false
                // and the preview branches are skipped.
                clickLikeImage(hold, data, null, false);
            }
        });
        likeImage(hold, data);
        hold.like.setText(data.getLikeNum());

        hold.comment_pic.setText(data.getDisNum());
        //置顶
        if (detailData.isLaunch() || detailData.isCommon()) {
            hold.add_to_top.setVisibility(View.VISIBLE);
        } else {
            hold.add_to_top.setVisibility(View.GONE);
        }
        // The first row never offers the pin action, which overrides the check above.
        if (position == 0)
            hold.add_to_top.setVisibility(View.GONE);
        hold.del.setTag(position);
        hold.add_to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) hold.del.getTag();
            }
        });
        hold.comment_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("detailid", detailData.getTleid());
                bundle.putString("attid", data.getId());
                bundle.putString("commentNum", data.getDisNum());
                bundle.putString("commentNum", data.getDisNum());
                bundle.putString("commentNum", data.getDisNum());
                bundle.putString("commentImg", data.getUrl());
                // Name and raw add time are joined with no separator and no date formatting.
                bundle.putString("commentNameTime", data.getuName() + data.getAddtime());
                bundle.putString("commentHead", data.getHead());
                getActivity().add(TimeLineDetailCommentFragment.class, bundle);
            }
        });
    }

    /**
     * Toggles one image's like: a liked image becomes unliked, with its count lowered by one ("5"
     * to "4") and white text. Otherwise the image becomes liked, its count goes up by one and the
     * text takes the ree4d4e color. presenter.like gets the new state. With ispreView true,
     * textView also gets the count and a preview icon, so textView may be null only when ispreView
     * is false.
     */
    private void clickLikeImage(Hold hold, ImageData data, TextView textView, boolean ispreView) {
        if (data.getIsLike()) {
            data.setIsLike(false);
            data.setLikeNum(Integer.valueOf(data.getLikeNum()) - 1 + "");
            if (ispreView) {
                textView.setText(data.getLikeNum() + "");
                ToolUtil.setImgToTextView(baseActivity, R.drawable.like50px_g, textView, 3);
            }
            hold.like.setTextColor(baseActivity.getResources().getColor(R.color.white));
            presenter.like(detailData.getTleid(), data.getId(), false);
        } else {
            data.setIsLike(true);
            data.setLikeNum(Integer.valueOf(data.getLikeNum()) + 1 + "");
            if (ispreView) {
                ToolUtil.setImgToTextView(baseActivity, R.drawable.like50px_r, textView, 3);
                ToolUtil.setImgToTextView(baseActivity, R.drawable.time_line_detail_love_pic_r, hold.like, 3);
                textView.setText(data.getLikeNum() + "");
            }
            hold.like.setTextColor(baseActivity.getResources().getColor(R.color.ree4d4e));
            presenter.like(detailData.getTleid(), data.getId(), true);
        }
        hold.like.setText(data.getLikeNum() + "");
        // Rebinding runs likeImage, which sets the label icon that the non-preview path leaves
        // unset.
        notifyDataSetChanged();
    }

    /**
     * Sets the like label's icon and text color from isLike: likepic30px_r with ree4d4e when
     * liked, likepic30px_w with white otherwise.
     */
    private void likeImage(Hold hold, ImageData data) {
        if (data.getIsLike()) {
            ToolUtil.setImgToTextView(baseActivity, R.drawable.likepic30px_r, hold.like, 3);
            hold.like.setTextColor(baseActivity.getResources().getColor(R.color.ree4d4e));
        } else {
            ToolUtil.setImgToTextView(baseActivity, R.drawable.likepic30px_w, hold.like, 3);
            hold.like.setTextColor(baseActivity.getResources().getColor(R.color.white));
        }
    }

    class Hold extends CollectionViewHolder {
        DoubleImagView content_img;
        TextView del, author, like, add_to_top, comment_pic;
        ImageView content_img_like;

        public Hold(int viewid, Context c) {
            super(viewid, c);
        }
    }


    /**
     * Shows the overlay and plays R.anim.alpha on it. When the animation ends it hides the overlay
     * again and rebinds all rows, so a count changed by a double tap appears.
     */
    public void like(View iv) {
        Animation anim = AnimationUtils.loadAnimation(baseActivity, R.anim.alpha);
        iv.setVisibility(View.VISIBLE);
        iv.startAnimation(anim);
        final View fiv = iv;
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fiv.setVisibility(View.GONE);
                notifyDataSetChanged();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
