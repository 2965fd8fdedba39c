/*
 * Binds each DetailModifySuggestData, a suggested change of location and/or time, to a row. The
 * row shows the suggester's avatar, a two-colour name line, the date and one section per suggested
 * field. A section appears only when its value (location or occurstr) is non-null, and the
 * use_suggest mark appears when status is "1". The two "used" buttons hand the suggestion's
 * values, keyed by mid, to the DetailModifySuggestViewPresenter.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.ChooseAddressData;
import com.renterio.memory.data.DetailModifySuggestData;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.viewPreseneter.DetailModifySuggestViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

/*
this is the 各种修改建议adapter
*/
public class DetailModifySuggestAdapter extends MemoryBaseRecycleAdapter<DetailModifySuggestData> {

    /**
     * Receives the usedLocation and usedTime calls made by the row buttons.
     */
    private DetailModifySuggestViewPresenter presenter;

    public DetailModifySuggestAdapter(List<DetailModifySuggestData> datas, Context context, DetailModifySuggestViewPresenter presenter) {
        super(datas, context);
        this.presenter = presenter;
    }

    @Override

    public int getViewId(int layoutType) {
        // One layout for every row; layoutType is not consulted.
        return R.layout.adapter_detail_suggest;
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
        ImageView user_img;
        TextView user_name;
        TextView time;
        TextView time_used;
        TextView location_used;

        ImageView use_suggest;

        View location_lay;
        View location_line;
        TextView location_tv;
        TextView time_tv;
        View time_line;
        View time_lay;

        public Hold(int layoutType, Context context) {
            super(layoutType, context);
        }
    }

    @Override
    public void initView(CollectionViewHolder chold, int position) {
        final Hold hold = (Hold) chold;
        final DetailModifySuggestData data = getItem(position);
        GlideImagSetUtil.setUserRoundImg(baseActivity, data.getHead(), hold.user_img, ToolUtil.dip2px(context, 34), true);
        // The name is rendered in dark grey and followed by a fixed red suffix, both parsed by
        // Html.fromHtml.
        hold.user_name.setText(Html.fromHtml("<font color='#424242'>" + data.getNickname() + "</font>" + "<font color='#ee4d4e'>修改了</font>"));
        hold.time.setText(TimeUnit.TimeStamp2Date(data.getCreated(), "yyyy.MM.dd"));

        if (data.getLocation() != null) {
            hold.location_line.setVisibility(View.VISIBLE);
            hold.location_lay.setVisibility(View.VISIBLE);
            hold.location_tv.setText(data.getLocation());
        } else {
            hold.location_line.setVisibility(View.GONE);
            hold.location_lay.setVisibility(View.GONE);
        }
        // status must be non-null; only the exact string "1" shows the mark.
        if (data.getStatus().equals("1")) {
            hold.use_suggest.setVisibility(View.VISIBLE);
        } else {
            hold.use_suggest.setVisibility(View.GONE);
        }
        if (data.getOccurstr() != null) {
            hold.time_line.setVisibility(View.VISIBLE);
            hold.time_lay.setVisibility(View.VISIBLE);
            // occurstr is a comma-separated list, and how many parts are read depends on
            // timeformat. Example: "a,b,c,d,e" with timeformat "0" shows a年b月c日, three spaces and
            // d, then e on a new line; with "2" it shows only a年b月, and with any other value only
            // a年. Too few parts for the chosen format throw ArrayIndexOutOfBoundsException.
            String[] strings = data.getOccurstr().split(",");
            // timeformat must be non-null whenever occurstr is set.
            if (data.getTimeformat().equals("0")) {
                hold.time_tv.setText(strings[0] + "年" + strings[1] + "月" + strings[2] + "日" + "   " + strings[3] + "\n" + strings[4]);
            } else {
                if (data.getTimeformat().equals("2")) {
                    hold.time_tv.setText(strings[0] + "年" + strings[1] + "月");
                } else {
                    hold.time_tv.setText(strings[0] + "年");
                }
            }
        } else {
            hold.time_line.setVisibility(View.GONE);
            hold.time_lay.setVisibility(View.GONE);
        }

        hold.location_used.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the address from the suggestion's location name, city and coordinates
                // before handing it to the presenter with mid.
                ChooseAddressData chooseAddressData = new ChooseAddressData();
                chooseAddressData.setName(data.getLocation());
                chooseAddressData.setCityName(data.getCity());
                chooseAddressData.setLatitude(data.getLat());
                chooseAddressData.setLongitude(data.getLng());
                presenter.usedLocation(data.getMid(), chooseAddressData);
            }
        });
        hold.time_used.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the raw occur value together with the occurstr and timeformat strings
                // that were used for display above.
                presenter.usedTime(data.getMid(), data.getOccur(), data.getOccurstr(), data.getTimeformat());
            }
        });
    }

}
