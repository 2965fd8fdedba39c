/*
 * Lists candidate addresses, each showing a name line (name plus extra) and a description line.
 * Either line is hidden when its field is null or empty. Tapping a row hands its position to
 * ChooseAddressViewPresenter.chooseAddress.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseRecycleAdapter;
import com.renterio.memory.data.ChooseAddressData;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.viewPreseneter.ChooseAddressViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class ChooseAddressAdapter extends AbstractMemoryBaseRecycleAdapter<ChooseAddressData> {
    private ChooseAddressViewPresenter mpresenter;


    public ChooseAddressAdapter(List<ChooseAddressData> data, ChooseAddressViewPresenter presenter) {
        super(data);
        mpresenter = presenter;
    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_choose_address;
    }

    @Override
    public CollectionViewHolder getHold(int id, Context context) {
        return new Hold(id, context);
    }

    @Override
    public void initView(CollectionViewHolder chold, final int position) {

        Hold hold = (Hold) chold;
        final ChooseAddressData data = getItem(position);

        // A null name and an empty name (as judged by ToolUtil.isEmpty) both hide the name line.
        if (data.getName() != null) {
            if (ToolUtil.isEmpty(data.getName())) {
                hold.address.setVisibility(View.GONE);
            } else {
                hold.address.setVisibility(View.VISIBLE);
            }
        } else {
            hold.address.setVisibility(View.GONE);
        }

        // The same rule hides the description line when the address is null or empty.
        if (data.getAddress() != null) {
            if (ToolUtil.isEmpty(data.getAddress())) {
                hold.dec.setVisibility(View.GONE);
            } else {
                hold.dec.setVisibility(View.VISIBLE);
            }
        } else {
            hold.dec.setVisibility(View.GONE);
        }
        // Name and extra are concatenated with no separator; the text is set even when the view is
        // hidden.
        hold.address.setText(data.getName() + data.getExtra());
        hold.dec.setText(data.getAddress());
        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time.
                mpresenter.chooseAddress(position);
            }
        });

    }


    class Hold extends CollectionViewHolder {
        TextView address;
        TextView dec;

        public Hold(int id, Context context) {
            super(id, context);
        }
    }
}
