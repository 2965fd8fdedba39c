/*
 * Lists people with their avatar, name and shared-story count. The current user's own row is
 * handled differently: it shows the bare nickname, hides the count and ignores taps. On other
 * rows, tapping the name or avatar opens a remark dialog through the presenter, and tapping the
 * row opens a timeline fragment. A remove button, shown only when isLuanch is set, passes the
 * person to the presenter's setDeleteownerDialog.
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
import com.renterio.memory.viewPreseneter.DetailCommonViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class DetailCommonAdapter extends AbstractMemoryBaseRecycleAdapter<CommonDataRemal> {

    private DetailCommonViewPresenter presenter;
    /**
     * Turns on the remove button for other users' rows. Rows that are already bound change only
     * after they are bound again.
     */
    private boolean isLuanch = false;

    public DetailCommonAdapter(List<CommonDataRemal> list, Context context, DetailCommonViewPresenter presenter) {
        super(list, context);
        this.presenter = presenter;
    }

    public void setisLuanch(boolean isLuanch) {
        this.isLuanch = isLuanch;
    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_detail_common;
    }

    @Override
    public CollectionViewHolder getHold(int id, Context context) {
        return new Hold(id, context);
    }

    @Override
    public void initView(CollectionViewHolder chold, final int position) {
        final Hold hold = (Hold) chold;
        final CommonDataRemal data = getItem(position);
        GlideUtil.setUserRoundImg(data.getHead(), hold.user_img);

        String name;
        String namehint = "（点击头像添加备注）";
        // The name is built as in the contact list: the escaped nickname plus a hint, or the
        // escaped remark followed by the nickname in full-width brackets.
        if (ToolUtil.isEmpty(data.getRemark()))
            name = DataUtils.matcherSearchTitle(chold.getContext(), TextUtils.htmlEncode(data.getNickname()) + namehint, namehint, R.color.gbebebe);
        else {
            namehint = "（" + TextUtils.htmlEncode(data.getNickname()) + "）";
            name = DataUtils.matcherSearchTitle(chold.getContext(), TextUtils.htmlEncode(data.getRemark()) + namehint, namehint, R.color.ccwhite);
        }

        if (!data.ismine()) {
            hold.common_event.setVisibility(View.VISIBLE);
            hold.user_name.setText(Html.fromHtml(name));
        } else {
            hold.common_event.setVisibility(View.GONE);
            // On the user's own row, the nickname is set as plain text rather than through
            // Html.fromHtml.
            hold.user_name.setText(data.getNickname());
        }

        // Set even when the count is hidden, so the text is current if the holder is later reused
        // for another user.
        hold.common_event.setText("共有故事：" + data.getNum());

        if (isLuanch && !data.ismine()) {
            hold.remove.setVisibility(View.VISIBLE);
        } else {
            hold.remove.setVisibility(View.GONE);
        }

        // The listener is attached to every row, but it can only fire where the button is visible.
        hold.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the nickname, uid and bound position to the presenter.
                presenter.setDeleteownerDialog(data.getNickname(), data.getUid(), position);
            }
        });

        // Name and avatar taps make the same remark-dialog call.
        hold.user_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!data.ismine())
                    presenter.createRemarkDialog(position, data.getHead(), data.getNickname());
            }
        });

        hold.user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!data.ismine())
                    presenter.createRemarkDialog(position, data.getHead(), data.getNickname());
            }
        });

        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!data.ismine()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ID_BUNDLE", data.getUid());
                    String name;
                    if (!ToolUtil.isEmpty(data.getRemark()))
                        name = data.getRemark();
                    else name = data.getNickname();
                    bundle.putString("title_bundle", name);

                    // Uses the base class's baseActivity field, where the other adapters call
                    // getActivity().
                    baseActivity.add(TimeLineCommonFragment.class, bundle);
                }
            }
        });
    }


    class Hold extends CollectionViewHolder {
        ImageView user_img;
        TextView remove;
        TextView user_name;
        TextView common_event;

        public Hold(int id, Context context) {
            super(id, context);
        }
    }
}
