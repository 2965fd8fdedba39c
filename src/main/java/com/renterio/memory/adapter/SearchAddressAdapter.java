/*
 * Binds location search results into a list: each row shows the location with the search keyword
 * highlighted and a story count, and a tap opens either that single story or a result list for the
 * location. The keyword must be set through setKeyWord before rows bind, because initView reads it
 * on every bind.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseRecycleAdapter;
import com.renterio.memory.data.SearchData;
import com.renterio.memory.fragment.TimeLineDetailFragment;
import com.renterio.memory.fragment.TimeLineSearchResultFragment;
import com.renterio.memory.tool.DataUtils;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class SearchAddressAdapter extends AbstractMemoryBaseRecycleAdapter<SearchData> {
    /**
     * Keyword to highlight in titles; stays null until setKeyWord is called.
     */
    private String keyWord;

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public SearchAddressAdapter(Context context, List<SearchData> list) {
        super(list,context);
    }

    @Override
    public int getViewId(int position) {
        return R.layout.view_time_line_search_item;
    }

    @Override
    public CollectionViewHolder getHold(int id, Context context) {
        return new Hold(id,context);
    }

    @Override
    public void initView(CollectionViewHolder holder, int position) {
        Hold hold= (Hold) holder;
        final SearchData data=getItem(position);
        // The avatar is hidden for every row, so location results never show a user image.
        hold.user_img.setVisibility(View.GONE);
        if (data!=null){
            // The markup from matcherSearchTitle goes through Html.fromHtml, so the keyword is
            // drawn in the R.color.yffdc1d color instead of appearing as raw tags.
            hold.title.setText(Html.fromHtml(DataUtils.matcherSearchTitle(holder.getContext(),data.getLocation(),keyWord,R.color.yffdc1d)));
        }else{
            hold.title.setText(data.getLocation());
        }
        // The count gets a fixed suffix, e.g. 3 becomes "3个故事".
        hold.content.setText(data.getNum()+"个故事");
        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                // A location with exactly one story opens that story directly; any other count
                // opens a result list searched by that location with search_type "2".
                if(data.getNum()==1){
                    bundle.putString("ID_BUNDLE",data.getTleid());
                    getActivity().add(TimeLineDetailFragment.class,bundle);
                }else {
                    bundle.putString("title_bundle",data.getLocation());
                    bundle.putString("key_word",data.getLocation());
                    bundle.putString("search_type","2");
                    getActivity().add(TimeLineSearchResultFragment.class,bundle);
                }
            }
        });


    }


    class Hold extends CollectionViewHolder{
        ImageView user_img;
        TextView content;
        TextView title;


        public Hold(int id, Context context) {
            super(id, context);
        }
    }
}
