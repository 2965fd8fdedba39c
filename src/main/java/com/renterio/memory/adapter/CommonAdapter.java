/*
 * Lists contacts with their avatar, display name and count of shared stories. Tapping the avatar
 * asks the presenter to change that contact's remark. Tapping the row opens a timeline fragment
 * for the contact's uid, titled with the remark or the nickname.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseRecycleAdapter;
import com.renterio.memory.fragment.TimeLineCommonFragment;
import com.renterio.memory.myrealm.CommonDataRemal;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.tool.GlideUtil;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.viewPreseneter.CommonViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class CommonAdapter extends AbstractMemoryBaseRecycleAdapter<CommonDataRemal> {
    /**
     * Receives avatar taps, with the row position as the key.
     */
    private CommonViewPresenter presenter;

    public CommonAdapter(List<CommonDataRemal> list, Context context, CommonViewPresenter presenter) {
        super(list, context);
        this.presenter = presenter;
    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_common;
    }

    @Override
    public CollectionViewHolder getHold(int id, Context context) {
        return new Hold(id, context);
    }

    @Override
    public void initView(CollectionViewHolder chold, final int position) {
        Hold hold = (Hold) chold;
        final CommonDataRemal data = getItem(position);
        GlideUtil.setUserRoundImg(data.getHead(), hold.user_img);

        String name;
        // The same hint string is appended to the name and also passed separately, with a colour
        // resource, to DataUtils.matcherSearchTitle. The HTML string that method returns is what
        // gets displayed.
        String namehint = "（点击头像添加备注）";
        // With no remark, the nickname is followed by a prompt to tap the avatar. With a remark,
        // the nickname follows in full-width brackets. Names are escaped before the result is
        // passed through Html.fromHtml, so markup in a name shows as text.
        if (ToolUtil.isEmpty(data.getRemark()))
            name = DataUtils.matcherSearchTitle(chold.getContext(), TextUtils.htmlEncode(data.getNickname()) + namehint, namehint, R.color.gbebebe);
        else {
            namehint = "（" + TextUtils.htmlEncode(data.getNickname()) + "）";
            name = DataUtils.matcherSearchTitle(chold.getContext(), TextUtils.htmlEncode(data.getRemark()) + namehint, namehint, R.color.ccwhite);
        }
        hold.user_name.setText(Html.fromHtml(name));

        // Shared story count, shown after a fixed Chinese label.
        hold.common_event.setText("共有故事：" + data.getNum());
        hold.user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when the row was bound, so the presenter finds the
                // contact by list index.
                presenter.changeRemark(position);
            }
        });

        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The title is the remark when one is present, otherwise the nickname. It is not
                // escaped here because it goes into a Bundle rather than through Html.fromHtml.
                bundle.putString("ID_BUNDLE", data.getUid());
                String name;
                if (!ToolUtil.isEmpty(data.getRemark()))
                    name = data.getRemark();
                else name = data.getNickname();
                bundle.putString("title_bundle", name);

                getActivity().add(TimeLineCommonFragment.class, bundle);
            }
        });
    }


    class Hold extends CollectionViewHolder {
        ImageView user_img;
        TextView user_name;
        TextView common_event;

        public Hold(int id, Context context) {
            super(id, context);
        }
    }
}
