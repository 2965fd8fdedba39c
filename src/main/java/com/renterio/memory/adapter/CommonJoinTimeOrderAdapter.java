/*
 * Fills a sticky-header grid with CommonData contacts, grouping them under day headings built from
 * each item's getMin_joined timestamp. getHeaderId and getHeaderView format that timestamp with
 * the same year-month-day pattern, so the grouping key and the heading text always match. getView
 * fills a recycled row with avatar, names, badge and count, and attaches click handlers. For
 * joined contacts those handlers either open OwnerTimeLineFragment through the MainActivity or ask
 * the presenter for a remark dialog. Every method reads the list by position, so it must be
 * non-null before the grid asks for rows.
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
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.viewPreseneter.CommonJoinTimeOrderViewPresenter;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.List;

public class CommonJoinTimeOrderAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {


    private List<CommonData> list;
    private MainActivity baseActivity;
    private LayoutInflater mInflater;
    private CommonJoinTimeOrderViewPresenter presenter;


    /**
     * Only the reference is swapped; BaseAdapter does not refresh the grid until
     * notifyDataSetChanged is called.
     */
    public void setList(List<CommonData> list) {
        this.list = list;
    }

    public CommonJoinTimeOrderAdapter(MainActivity baseActivity, List<CommonData> mlist, CommonJoinTimeOrderViewPresenter presenter) {
        this.init(baseActivity, mlist, presenter);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        // Throws if list is null; an empty list gives zero rows.
        return list.size();
    }

    @Override
    public CommonData getItem(int pos) {
        return list.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The position doubles as the id, so ids shift whenever the list order changes.
        return pos;
    }

    @Override
    public int getFootNum() {
        // Zero footers; getFootId below returns null to match.
        return 0;
    }

    @Override
    public String getFootId(int position) {
        return null;
    }

    @Override
    public String getHeaderId(int position) {

        CommonData data = getItem(position);

        // The key is the day string, so any two timestamps that TimeStamp2Date maps to the same
        // day get equal ids.
        return TimeUnit.TimeStamp2Date(data.getMin_joined(), "yyyy年MM月dd日");

    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent, boolean isFoot) {

        HeaderViewHolder holder;

        // A header is inflated once and its TextView cached in the tag; recycled headers reuse
        // that holder and only get new text.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_common_order_time, parent, false);
            holder = new HeaderViewHolder();
            holder.time= (TextView) convertView.findViewById(R.id.time);

            convertView.setTag(holder);
        } else {
            holder = (CommonJoinTimeOrderAdapter.HeaderViewHolder) convertView.getTag();
        }

        CommonData data = getItem(position);

        // Same pattern as getHeaderId, so the heading shows exactly the key that grouped this row.
        holder.time.setText(TimeUnit.TimeStamp2Date(data.getMin_joined(), "yyyy年MM月dd日"));

        return convertView;
    }





    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        final ViewHolder hold;
        // Child views are looked up only when a row is first inflated; reused rows get them back
        // from the tag.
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
        GlideImagSetUtil.setUserRoundImg(data.getHead(),hold.user_img);



        // A non-empty remark becomes the main name with the nickname beneath it. Otherwise the
        // nickname is the main name and the secondary line gets the null or empty remark, so a
        // remark of "" shows the nickname only.
        if(data.getRemark()!=null&&!data.getRemark().equals("")){
            hold.user_name.setText(data.getRemark());
            hold.user_remark_name.setText(data.getNickname());
        }else{
            hold.user_name.setText(data.getNickname());
            hold.user_remark_name.setText(data.getRemark());
        }

        // Both branches set visibility because a recycled row keeps whatever the previous item
        // left.
        if (data.iscompany()) {
            hold.v.setVisibility(View.VISIBLE);
        } else {
            hold.v.setVisibility(View.GONE);
        }


        // Unjoined: the count slot shows a waiting message, the name uses the g979797 colour and
        // the secondary name is hidden. The joined branch restores the g3e3e3e colour and
        // visibility, so a reused row never keeps the unjoined look.
        if (!data.isJoined()) {
            hold.num.setText("等待对方加入");
            hold.user_name.setTextColor(baseActivity.getResources().getColor(R.color.g979797));
            hold.user_remark_name.setVisibility(View.GONE);
        } else {
            // Only positive counts are shown, e.g. 3 shows "3"; 0 or less leaves the slot blank.
            if (data.getNum() > 0) {
                hold.num.setText(data.getNum() + "");
            } else {
                hold.num.setText("");
            }
            hold.user_name.setTextColor(baseActivity.getResources().getColor(R.color.g3e3e3e));
            hold.user_remark_name.setVisibility(View.VISIBLE);
        }
        // Listeners are reset on every bind because they capture this row's data and position;
        // otherwise a recycled row would act on the previous item. Each handler ignores clicks on
        // unjoined contacts.
        hold.num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.isJoined()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("friendId", data.getUid());
                    // Opens the contact's timeline, passing its uid under the "friendId" key.
                    baseActivity.add(OwnerTimeLineFragment.class, bundle);
                }
            }
        });
        hold.user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.isJoined()) {
                    // The presenter gets the row's position, head value and nickname to build its
                    // remark dialog.
                    presenter.creatRemarkDialog(position, data.getHead(), data.getNickname());
                }
            }
        });

        // Does the same timeline navigation as the count click.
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
     * The constructor's only step. The inflater comes from the activity context and is reused for
     * every row and header.
     */
    private void init(MainActivity baseActivity, List<CommonData> mlist, CommonJoinTimeOrderViewPresenter presenter) {
        list = mlist;
        this.baseActivity = baseActivity;
        this.presenter = presenter;

        mInflater = LayoutInflater.from(baseActivity);

    }

    /**
     * Holds one row's child views, kept in the row's tag.
     */
    protected  class ViewHolder {
        ImageView user_img;
        ImageView v;
        TextView num;
        TextView user_name;
        View remark_lay;
        TextView user_remark_name;

    }

    /**
     * Holds the heading TextView of a header view.
     */
    protected class HeaderViewHolder{
        public TextView time;
    }
}
