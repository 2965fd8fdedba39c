/*
 * Builds one section of search results: a title row, at most two result rows, and a "more" link
 * that appears when the section has more than two entries. setData rebuilds the rows on each call.
 * The int type picks how each row is filled and which fragment a click opens: 1 for users, 2 for
 * stories, 3 for addresses. Every navigation goes through the hosting MainActivity's add method
 * with a Bundle of string extras.
 */
package com.renterio.memory.view;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.data.SearchData;
import com.renterio.memory.data.SearchResult;
import com.renterio.memory.fragment.CommonFragment;
import com.renterio.memory.fragment.SearchAddressFragment;
import com.renterio.memory.fragment.TimeLineCommonFragment;
import com.renterio.memory.fragment.TimeLineDetailFragment;
import com.renterio.memory.fragment.TimeLineSearchResultFragment;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.tool.GlideUtil;
import com.renterio.memory.tool.SystemUtil;
import com.renterio.memory.ui.MainActivity;

//搜索结果
public class SearchResultView extends LinearLayout {
    /**
     * Container for the inflated result rows. It is emptied and refilled on every setData call.
     */
    private LinearLayout search_result;
    private TextView more;
    private MainActivity baseactivity;
    private TextView title;

    public SearchResultView(Context context) {
        this(context, null);
    }

    public SearchResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The cast requires the view to be created with a MainActivity context. Any other Context
        // throws ClassCastException here.
        baseactivity = (MainActivity) context;
        initView();
    }

    private void initView() {
        // The layout is inflated with this view as its parent, so the findViewById calls below
        // resolve inside that layout.
        inflate(baseactivity, R.layout.view_time_line_search_result, this);
        search_result = findViewById(R.id.search_result);
        more = findViewById(R.id.more);
        title = findViewById(R.id.title);
    }

    /**
     * Shows the first two entries of data's list and wires the "more" link for the same type and
     * keyword. It reads data.getList() without a null check.
     */
    public void setData(SearchResult data, int type, String keyWord) {
        int size = data.getList().size();
        // Example: a list of 5 entries shows "more" and builds 2 rows, while a list of 2 builds
        // both rows and hides "more". An empty list builds no rows.
        if (size > 2) {
            more.setVisibility(View.VISIBLE);
            size = 2;
        } else {
            more.setVisibility(View.GONE);
        }
        // The "more" listener is replaced on every call, so it always uses the latest data, type
        // and keyword.
        setMoreClick(data, type, keyWord);
        title.setText(data.getTitle());
        // Rows from an earlier call are cleared first, so calling setData again does not stack
        // rows.
        search_result.removeAllViews();
        for (int i = 0; i < size; i++) {
            SearchData tdata = data.getList().get(i);
            View view = View.inflate(baseactivity, R.layout.view_time_line_search_item, null);
            // Each row gets a fixed height of 63dp, converted to pixels for the current screen.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtil.dip2px(baseactivity, 63)));
            ImageView userImg = (ImageView) view.findViewById(R.id.user_img);
            TextView title = (TextView) view.findViewById(R.id.title);
            TextView content = (TextView) view.findViewById(R.id.content);
            // For any type other than 1, 2 or 3, the row keeps its inflated defaults but is still
            // clickable and added.
            if (type == 1) {//用户
                userImg.setVisibility(View.VISIBLE);
                GlideUtil.setUserRoundImg(tdata.getHead(),userImg);
                userImg.setBackground(baseactivity.getResources().getDrawable(R.drawable.c_bg_w));
                String name;
                // With a remark, the title becomes remark followed by the nickname in full-width
                // parentheses. Without one, only the nickname is shown.
                if (tdata.getRemark()!= null){
                     name = tdata.getRemark() +"（"+tdata.getNickname()+"）";
                }else {
                    name = tdata.getNickname();
                }
                // matcherSearchTitle's result is parsed as HTML before display, with the keyword,
                // a colour resource and the text passed in.
                title.setText(Html.fromHtml(DataUtils.matcherSearchTitle(baseactivity, name,keyWord , R.color.yffdc1d)));
                content.setText("共有故事："+tdata.getNum());
            } else if (type == 2) {//故事
                userImg.setVisibility(View.VISIBLE);
                // A null url falls back to a fixed drawable-scheme URI for the row image.
                if (tdata.getUrl()==null)
                    GlideUtil.loadLocalPhotoWithGlide(Uri.parse("drawable://2131165274").toString(),userImg);
                else
                    GlideUtil.loadLocalPhotoWithGlide(tdata.getUrl(),userImg);
                userImg.setBackground(baseactivity.getResources().getDrawable(R.drawable.sq_bg_fff_cb6));
                title.setText(Html.fromHtml(DataUtils.matcherSearchTitle(baseactivity, tdata.getTitle(), keyWord, R.color.yffdc1d)));
                // When the story has content, this second setText replaces the title text set just
                // above.
                if (tdata.getContent()!= null)
                    title.setText(Html.fromHtml(DataUtils.matcherSearchTitle(baseactivity, tdata.getContent(), keyWord, R.color.yffdc1d)));
                content.setText(tdata.getNum() + "处提及");
            } else if (type == 3) {//地址
                userImg.setVisibility(View.GONE);
                title.setText(Html.fromHtml(DataUtils.matcherSearchTitle(baseactivity, tdata.getLocation(), keyWord, R.color.yffdc1d)));
                content.setText(tdata.getNum() + "个故事");
            }
            // Each row's listener captures its own SearchData, so clicks go to that entry.
            setClick(view, data, tdata, type, keyWord);
            search_result.addView(view);
        }
    }

    /**
     * Opens the detail screen for one row. The type chooses the target fragment and which fields
     * of tdata become extras.
     */
    private void setClick(View view, SearchResult data, SearchData tdata, int type, String keyWord) {
        // One Bundle is created per row and captured by the listener, so repeated clicks on the
        // same row reuse and overwrite it.
        final Bundle bundle = new Bundle();
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {//用户
                    bundle.putString("ID_BUNDLE", tdata.getUid());
                    String name;
                    // Unlike the row title, the title passed on uses only the remark when it
                    // exists, without the nickname.
                    if (tdata.getRemark()!= null) {
                        name=tdata.getRemark();
                    }else {
                        name = tdata.getNickname();
                    }
                    bundle.putString("title_bundle", name);
                    baseactivity.add(TimeLineCommonFragment.class, bundle);
                } else if (type == 2) {//故事
                    bundle.putString("ID_BUNDLE", tdata.getTleid());
                    baseactivity.add(TimeLineDetailFragment.class, bundle);
                } else if (type == 3) {//地址
                    // An address row opens a search result list with the location used as both the
                    // title and the keyword, and search_type "2".
                    bundle.putString("title_bundle", tdata.getLocation());
                    bundle.putString("key_word", tdata.getLocation());
                    bundle.putString("search_type", "2");
                    baseactivity.add(TimeLineSearchResultFragment.class, bundle);
                }
            }
        });
    }

    /**
     * Opens the full list for this section. It passes the typed keyword, and for stories also the
     * section title with search_type "1".
     */
    private void setMoreClick(SearchResult data, int type, String keyWord) {
        final Bundle bundle = new Bundle();
        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {//用户
                    bundle.putString("key_word", keyWord);
                    baseactivity.add(CommonFragment.class, bundle);
                } else if (type == 2) {//故事
                    bundle.putString("title_bundle", data.getTitle());
                    bundle.putString("key_word", keyWord);
                    bundle.putString("search_type", "1");
                    baseactivity.add(TimeLineSearchResultFragment.class, bundle);
                } else if (type == 3) {//地址
                    bundle.putString("key_word", keyWord);
                    baseactivity.add(SearchAddressFragment.class, bundle);
                }
            }
        });
    }
}
