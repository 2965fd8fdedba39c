/*
 * Binds each SupportData item to a row with the author's avatar and name, a title picked by
 * whether attid is positive, and the date. The row also has a content area, plus a preview image
 * with a count badge taken from the l_ fields. The content area shows the item's image when there
 * is one, otherwise its description or, failing that, its tags. A row tap goes through gotoDetail,
 * which checks getActivity().isCanGoToDetail before opening TimeLineDetailFragment for the item's
 * tleid.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.SupportData;
import com.renterio.memory.data.TagData;
import com.renterio.memory.fragment.TimeLineDetailFragment;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

/*
this is the 赠言adapter
*/
public class SupportAdapter extends MemoryBaseRecycleAdapter<SupportData> {

    /**
     * There is no presenter; rows only navigate.
     */
    public SupportAdapter(List<SupportData> datas, Context context) {
        super(datas, context);
    }

    @Override

    public int getViewId(int layoutType) {
        // One layout for every row; layoutType is not consulted.
        return R.layout.adapter_support;
    }

    @Override
    public CollectionViewHolder getHold(int layoutType) {
        return new Hold(layoutType, baseActivity);
    }

    /**
     * Holder for the row's views, filled by initView; the constructor only forwards to
     * CollectionViewHolder.
     */
    class Hold extends CollectionViewHolder {
        ImageView other_user_img;
        TextView user_name;
        TextView time;
        TextView title;
        TextView content_tv;
        ImageView content_img;

        ImageView other_content_img;
        TextView other_content_img_num;
        TextView other_content_tv;
        View other_content_img_lay;
        TextView line;

        public Hold(int layoutType, Context context) {
            super(layoutType, context);
        }
    }

    @Override
    public void initView(CollectionViewHolder chold, int position) {
        final Hold hold = (Hold) chold;
        final SupportData data = getItem(position);


        hold.user_name.setText(data.getNickname());
        // With no head URL the avatar is cleared, so a holder bound again does not show a previous
        // item's picture.
        if (data.getHead() != null) {
            GlideImagSetUtil.setUserRoundImg(context, data.getHead(), hold.other_user_img, ToolUtil.dip2px(context, 39), true);
        } else {
            hold.other_user_img.setImageDrawable(null);
        }
        // attid must parse as an integer; e.g. "7" picks the picture title, while "-1" or "0"
        // picks the event title.
        if (Integer.valueOf(data.getAttid()) > 0) {
            hold.title.setText(String.format(baseActivity.getResources().getString(R.string.support_this_pic)));
        } else {
            hold.title.setText(String.format(baseActivity.getResources().getString(R.string.support_this_event)));
        }
        // Only the date is shown, without the time of day that the comment and notice rows
        // include.
        hold.time.setText(TimeUnit.TimeStamp2Date(data.getCreated(), "yyyy年MM月dd日"));

        if (data.getImage() != null) {
            hold.content_img.setVisibility(View.VISIBLE);
            hold.content_tv.setVisibility(View.GONE);
            GlideImagSetUtil.nomalSetImgCenterCrop(baseActivity, data.getImage(), hold.content_img);
        } else {
            // INVISIBLE rather than GONE, so the image area keeps its space while the text is
            // shown.
            hold.content_img.setVisibility(View.INVISIBLE);
            hold.content_tv.setVisibility(View.VISIBLE);
            String contentStr = "";
            // The text is chosen in this order: a non-empty description, then the tags as "#name#
            // " each, then the description as it is (null or empty).
            if (data.getDescribe() != null && !data.getDescribe().equals("")) {
                hold.content_tv.setText(data.getDescribe());
            } else if (data.getTags() != null && data.getTags().size() > 0) {
                List<TagData> tempTags = data.getTags();
                for (int i = 0; i < tempTags.size(); i++) {
                    TagData tag = tempTags.get(i);
                    contentStr = contentStr + "#" + tag.getTagname() + "# ";
                }
                hold.content_tv.setText(contentStr);
            } else {
                hold.content_tv.setText(data.getDescribe());
            }
        }

        if (data.getL_url() != null) {
            hold.other_content_img_lay.setVisibility(View.VISIBLE);
            GlideImagSetUtil.nomalSetImgCenterCrop(baseActivity, data.getL_url(), hold.other_content_img);
            hold.other_content_img.setVisibility(View.VISIBLE);

        } else {
            hold.other_content_img_lay.setVisibility(View.GONE);
            hold.other_content_img.setVisibility(View.GONE);
        }
        // The badge is shown only when l_imagenum is above 1; e.g. 3 shows "3".
        if (Integer.valueOf(data.getL_imagenum()) > 1) {
            if (data.getL_imagenum() > 1) {
                hold.other_content_img_num.setText("" + data.getL_imagenum());
                hold.other_content_img_num.setVisibility(View.VISIBLE);
            } else {
                hold.other_content_img_num.setVisibility(View.GONE);
            }
        } else {
            hold.other_content_img_num.setVisibility(View.GONE);
        }
        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoDetail(data.getTleid());
            }
        });
    }

    /**
     * Handles a row tap: if isCanGoToDetail returns false a not_network toast is shown, and a null
     * id passes that check but opens nothing.
     */
    private void gotoDetail(String id) {
        Bundle bundle = new Bundle();
        if (!getActivity().isCanGoToDetail(id)) {
            ToastUtils.showToast(baseActivity, R.string.not_network);
        } else {
            if (id != null) {
                bundle.putString("detailid", id);
                getActivity().add(TimeLineDetailFragment.class, bundle);
            }
        }
    }
}
