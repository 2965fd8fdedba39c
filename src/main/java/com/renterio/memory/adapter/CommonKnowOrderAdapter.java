/*
 * Shows CommonData contacts in a sticky-header grid, sectioned by the day of each item's getKnown
 * timestamp. The header id and the heading text come from the same formatted day string, so they
 * cannot disagree. Rows are recycled: getView reuses cached child views and resets every text,
 * colour, visibility and listener so no state carries over from a previous item. Clicking the
 * avatar of a joined contact asks the presenter for a remark dialog. Clicking the count or the
 * remark area opens that contact's OwnerTimeLineFragment. The list is indexed directly, so it must
 * not be null.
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
import com.renterio.memory.viewPreseneter.CommonKnowOrderViewPresenter;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.List;

public class CommonKnowOrderAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

    private List<CommonData> list;
    private MainActivity baseActivity;
    private LayoutInflater mInflater;
    private CommonKnowOrderViewPresenter presenter;


    public void setList(List<CommonData> list) {
        // Replaces only the reference; the grid keeps showing old rows until notifyDataSetChanged
        // is called.
        this.list = list;
    }

    public CommonKnowOrderAdapter(MainActivity baseActivity, List<CommonData> mlist, CommonKnowOrderViewPresenter presenter) {
        this.init(baseActivity, mlist, presenter);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        // Throws on a null list; an empty list yields no rows.
        return list.size();
    }

    @Override
    public CommonData getItem(int pos) {
        return list.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Ids are positions, so they are not stable when setList reorders items.
        return pos;
    }

    @Override
    public int getFootNum() {
        // No footers are declared, so the null footer id below stays unused.
        return 0;
    }

    @Override
    public String getFootId(int position) {
        return null;
    }

    @Override
    public String getHeaderId(int position) {

        CommonData data = getItem(position);

        // Contacts with getKnown timestamps that format to the same day string share a key and so
        // share a section.
        return TimeUnit.TimeStamp2Date(data.getKnown(), "yyyy年MM月dd日");

    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent, boolean isFoot) {

        HeaderViewHolder holder;

        // Inflation and the id lookup happen only for a new header; a recycled one gets its holder
        // from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_common_order_time, parent, false);
            holder = new HeaderViewHolder();
            holder.time= (TextView) convertView.findViewById(R.id.time);

            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        CommonData data = getItem(position);

        // Repeats the key formatting so the visible heading equals the section key.
        holder.time.setText(TimeUnit.TimeStamp2Date(data.getKnown(), "yyyy年MM月dd日"));

        return convertView;
    }





    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        final ViewHolder hold;
        // A new row has its children found once and cached; a reused row reads them from its tag.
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
        // The avatar is reloaded on every bind, so a recycled row does not show the previous
        // contact's image.
        GlideImagSetUtil.setUserRoundImg(data.getHead(),hold.user_img);


        // With a non-empty remark, the remark is the headline and the nickname sits below.
        // Otherwise the nickname is the headline and the lower line gets the null or empty remark,
        // e.g. a null remark shows the nickname alone.
        if(data.getRemark()!=null&&!data.getRemark().equals("")){
            hold.user_name.setText(data.getRemark());
            hold.user_remark_name.setText(data.getNickname());
        }else{
            hold.user_remark_name.setText(data.getRemark());
            hold.user_name.setText(data.getNickname());
        }
        // The badge is shown or hidden explicitly because reused rows keep the last item's
        // setting.
        if (data.iscompany()) {
            hold.v.setVisibility(View.VISIBLE);
        } else {
            hold.v.setVisibility(View.GONE);
        }


        // A contact who has not joined gets a waiting message instead of a count, the g979797 name
        // colour and a hidden second line. A joined contact gets the g3e3e3e colour and a visible
        // second line, which undoes that state on a reused row.
        if (!data.isJoined()) {
            hold.num.setText("等待对方加入");
            hold.user_name.setTextColor(baseActivity.getResources().getColor(R.color.g979797));
            hold.user_remark_name.setVisibility(View.GONE);
        } else {
            // A count of 5 shows "5"; zero or negative shows an empty slot.
            if (data.getNum() > 0) {
                hold.num.setText(data.getNum() + "");
            } else {
                hold.num.setText("");
            }
            hold.user_name.setTextColor(baseActivity.getResources().getColor(R.color.g3e3e3e));
            hold.user_remark_name.setVisibility(View.VISIBLE);
        }

        // Handlers are rebound per row because they close over this row's data and position; every
        // one of them does nothing for an unjoined contact.
        hold.user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.isJoined()) {
                    // Passes the row position, head value and nickname to the presenter's remark
                    // dialog.
                    presenter.creatRemarkDialog(position, data.getHead(), data.getNickname());
                }
            }
        });

        // Opens the contact's timeline through the activity, with the uid under "friendId".
        hold.num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.isJoined()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("friendId", data.getUid());
                    baseActivity.add(OwnerTimeLineFragment.class, bundle);
                }

            }
        });

        // Gives the remark area the same timeline navigation as the count.
        hold.remark_lay.setOnClickListener(new View.OnClickListener() {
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
     * Stores the arguments and builds the inflater from the activity, which is used for every row
     * and header.
     */
    private void init(MainActivity baseActivity, List<CommonData> mlist, CommonKnowOrderViewPresenter presenter) {
        list = mlist;
        this.baseActivity = baseActivity;
        this.presenter = presenter;

        mInflater = LayoutInflater.from(baseActivity);

    }


    /**
     * One row's cached child views, attached to the row through its tag.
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
     * Cached heading TextView of a header.
     */
    protected class HeaderViewHolder{
        public TextView time;
    }

}
