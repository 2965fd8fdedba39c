/*
 * Displays contacts as a multi-select list with avatar, display name, shared story count and a
 * check mark. The selection lives in chooseList and survives rebinding, so check icons are
 * restored from it on each bind. Every tap toggles the item's membership, swaps the icon and
 * passes the whole list to the presenter's changeChoose. A second constructor accepts a CommonData
 * list, and setters configure isShowChoose, the listener and the firstAll/firstNear values.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.allInterface.ChooseCommonClickListener;
import com.renterio.memory.base.AbstractMemoryBaseRecycleAdapter;
import com.renterio.memory.data.CommonData;
import com.renterio.memory.myrealm.CommonDataRemal;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.tool.GlideUtil;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.viewPreseneter.ChooseCommonViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChooseCommonAdapter extends AbstractMemoryBaseRecycleAdapter<CommonDataRemal> {

    private ChooseCommonViewPresenter presenter;
    private List<CommonDataRemal> chooseList = new ArrayList<>();

    public ChooseCommonAdapter(List<CommonDataRemal> list, ChooseCommonViewPresenter presenter) {
        super(list);
        this.presenter = presenter;
    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_choose_common;
    }

    @Override
    public CollectionViewHolder getHold(int id, Context context) {
        return new Hold(id, context);
    }

    @Override
    public void initView(CollectionViewHolder chold, int position) {
        final Hold hold = (Hold) chold;
        final CommonDataRemal data = getItem(position);

        GlideUtil.setUserRoundImg(data.getHead(), hold.user_img);
        String name = "";
        // Without a remark only the nickname is shown. With one, the remark is followed by the
        // nickname in full-width parentheses, and both are HTML-encoded so their text is not read
        // as markup by Html.fromHtml.
        if (ToolUtil.isEmpty(data.getRemark())) {
            name = TextUtils.htmlEncode(data.getNickname());
        } else {
            String namehint = "（" + TextUtils.htmlEncode(data.getNickname()) + "）";
            // The parenthesized nickname and the ccwhite color are passed to matcherSearchTitle,
            // whose returned string becomes the HTML shown below.
            name = DataUtils.matcherSearchTitle(chold.getContext(), TextUtils.htmlEncode(data.getRemark()) + namehint, namehint, R.color.ccwhite);
        }
        // The user's own entry shows the plain nickname without HTML parsing and hides the shared
        // story count.
        if (!data.ismine()) {
            hold.common_event.setVisibility(View.VISIBLE);
            hold.user_name.setText(Html.fromHtml(name));
        } else {
            hold.common_event.setVisibility(View.GONE);
            hold.user_name.setText(data.getNickname());
        }
        // The count text is set even when the view is hidden.
        hold.common_event.setText("共有故事：" + data.getNum());


        // Membership uses indexOf, which compares with equals, so the check icon reflects
        // chooseList rather than any per-row state.
        if (chooseList.indexOf(data) != -1) {
            hold.check.setImageResource(R.drawable.check_p_30px);
        } else {
            hold.check.setImageResource(R.drawable.check_30px);
        }

        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap on a selected item removes it; an unselected item is appended, so
                // selection order is kept.
                if (chooseList.indexOf(data) != -1) {
                    chooseList.remove(data);
                    hold.check.setImageResource(R.drawable.check_30px);
                } else {
                    chooseList.add(data);
                    hold.check.setImageResource(R.drawable.check_p_30px);
                }
                // The list itself is passed, not a copy, so the presenter sees later changes.
                presenter.changeChoose(chooseList);
            }
        });
    }

    /**
     * Returns the live selection list, not a copy.
     */
    public List<CommonDataRemal> getChooseList() {
        return chooseList;
    }

    /**
     * 清除已选择的数据
     */
    public void clear() {
        // Only empties the selection: rows already on screen keep their check icon until rebound,
        // and the presenter is not told.
        chooseList.clear();
    }

    class Hold extends CollectionViewHolder {
        ImageView user_img;
        TextView common_event;
        TextView user_name;
        ImageView check;

        public Hold(int id, Context context) {
            super(id, context);
        }
    }

    // contact/ContactViewPresenter builds this adapter over CommonData
    private boolean isShowChoose;
    private ChooseCommonClickListener listener;
    private int firstAll = -1;
    private int firstNear = -1;

    /**
     * A raw List cast lets a CommonData list fill the CommonDataRemal element type. This path uses
     * the base constructor that also takes a context and sets no presenter.
     */
    @SuppressWarnings("unchecked")
    public ChooseCommonAdapter(List<CommonData> list, Context context) {
        super((List) list, context);
    }

    /**
     * Can only switch the flag on; nothing here turns it off again.
     */
    public void setIsShowChoose() {
        this.isShowChoose = true;
    }

    public void setListener(ChooseCommonClickListener listener) {
        this.listener = listener;
    }

    public void setFirstAll(int firstAll) {
        this.firstAll = firstAll;
    }

    public void setFirstNear(int firstNear) {
        this.firstNear = firstNear;
    }
}
