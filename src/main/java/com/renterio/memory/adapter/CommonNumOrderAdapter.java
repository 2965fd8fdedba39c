/*
 * Shows CommonData contacts in a sticky-header grid as one flat, headerless group; the list order
 * is kept as given. getHeaderId returns the same empty string for every position, and
 * getHeaderView hides the single header layout it inflates. getView resets every part of a
 * recycled row: avatar, names, badge, count colour and click handlers. Clicks on joined contacts
 * open OwnerTimeLineFragment or ask the presenter for a remark dialog. The list is read by
 * position throughout and must be non-null.
 */
package com.renterio.memory.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.data.CommonData;
import com.renterio.memory.fragment.OwnerTimeLineFragment;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.viewPreseneter.CommonNumOrderViewPresenter;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.List;

public class CommonNumOrderAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {


    private List<CommonData> list;
    private MainActivity baseActivity;
    private LayoutInflater mInflater;
    private CommonNumOrderViewPresenter presenter;


    public void setList(List<CommonData> list) {
        // Swaps the reference only; call notifyDataSetChanged afterwards for the grid to redraw.
        this.list = list;
    }

    public CommonNumOrderAdapter(MainActivity baseActivity, List<CommonData> mlist, CommonNumOrderViewPresenter presenter) {
        this.init(baseActivity, mlist, presenter);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        // A null list throws; an empty one gives zero rows.
        return list.size();
    }

    @Override
    public CommonData getItem(int pos) {
        return list.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Position is used as id, so ids change when items move.
        return pos;
    }

    @Override
    public int getFootNum() {
        // Declares zero footers; the footer id below is null.
        return 0;
    }

    @Override
    public String getFootId(int position) {
        return null;
    }

    @Override
    public String getHeaderId(int position) {

        CommonData data = getItem(position);


        // Every position gets the same key, so all rows form one group.
        return "";

    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent, boolean isFoot) {

        HeaderViewHolder holder;

        if (convertView == null) {
            // The header is hidden when it is inflated. Nothing sets it back to visible, so a
            // recycled header stays hidden.
            convertView = mInflater.inflate(R.layout.adapter_common_order_time, parent, false);
            holder = new HeaderViewHolder();

            holder.time= (TextView) convertView.findViewById(R.id.time);
            convertView.setVisibility(View.GONE);

            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        CommonData data = getItem(position);


        return convertView;
    }





    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        final ViewHolder hold;
        // Child views are resolved once per inflated row and then reused through the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_common, parent, false);

            hold = new ViewHolder();
            hold.user_img = (ImageView) convertView
                    .findViewById(R.id.user_img);
            hold.v = (ImageView) convertView
                    .findViewById(R.id.v);
            hold.num = (TextView) convertView.findViewById(R.id.num);
            hold.user_name = (TextView) convertView.findViewById(R.id.user_name);
            hold.user_remark_name = (TextView) convertView.findViewById(R.id.user_remark_name);
            hold.remark_lay=convertView.findViewById(R.id.remark_lay);



            convertView.setTag(hold);

        } else {
            hold = (ViewHolder) convertView.getTag();
        }
        final CommonData data = getItem(position);
        // Reloading the avatar on each bind keeps a reused row from showing the previous image.
        GlideImagSetUtil.setUserRoundImg(data.getHead(),hold.user_img);


        // A non-empty remark is shown as the main name with the nickname below. Otherwise the
        // nickname is the main name and the null or empty remark goes below, e.g. remark "" leaves
        // the lower line blank.
        if(data.getRemark()!=null&&!data.getRemark().equals("")){
            hold.user_name.setText(data.getRemark());
            hold.user_remark_name.setText(data.getNickname());
        }else{
            hold.user_name.setText(data.getNickname());
            hold.user_remark_name.setText(data.getRemark());
        }

        // The badge is set both ways since a recycled row keeps the last state.
        if (data.iscompany()) {
            hold.v.setVisibility(View.VISIBLE);
        } else {
            hold.v.setVisibility(View.GONE);
        }
        // An unjoined contact shows a waiting message in the count slot, takes the g979797 colour
        // and hides the second name. The joined branch puts back the g3e3e3e colour and the second
        // name, resetting a reused row.
        if (!data.isJoined()) {
            hold.num.setText("等待对方加入");
            hold.user_name.setTextColor(baseActivity.getResources().getColor(R.color.g979797));
            hold.user_remark_name.setVisibility(View.GONE);

        } else {
            // Positive counts are shown as text, e.g. 7 becomes "7"; anything else clears the
            // slot.
            if (data.getNum() > 0) {
                hold.num.setText(data.getNum() + "");
            } else {
                hold.num.setText("");
            }
            hold.user_name.setTextColor(baseActivity.getResources().getColor(R.color.g3e3e3e));
            hold.user_remark_name.setVisibility(View.VISIBLE);
        }
        // New listeners on every bind capture this row's data and position rather than a previous
        // item's; unjoined contacts are ignored.
        hold.num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.isJoined()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("friendId", data.getUid());
                    // Navigates to the contact's timeline with the uid under "friendId".
                    baseActivity.add(OwnerTimeLineFragment.class, bundle);
                }
            }
        });
        hold.user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.isJoined()) {
                    // Asks the presenter for a remark dialog using this row's position, head value
                    // and nickname.
                    presenter.creatRemarkDialog(position, data.getHead(), data.getNickname());
                }
            }
        });

        // The remark area uses the same timeline navigation as the count.
        hold.remark_lay.setOnClickListener(  new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.isJoined()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("friendId", data.getUid());
                    baseActivity.add(OwnerTimeLineFragment.class, bundle);
                }
            }
        });

        return convertView;
    }


    /**
     * Keeps the activity, list and presenter, and builds the inflater that every row and header
     * use.
     */
    private void init(MainActivity baseActivity, List<CommonData> mlist, CommonNumOrderViewPresenter presenter) {
        list = mlist;
        this.baseActivity = baseActivity;
        this.presenter = presenter;

        mInflater = LayoutInflater.from(baseActivity);

    }

    /**
     * Child views of one row, cached in the row's tag.
     */
    protected  class ViewHolder {
        ImageView user_img;
        ImageView v;
        TextView num;
        View remark_lay;
        TextView user_name;
        TextView user_remark_name;

    }

    /**
     * Heading TextView cached for the hidden header.
     */
    protected class HeaderViewHolder{
        public TextView time;
    }

}
