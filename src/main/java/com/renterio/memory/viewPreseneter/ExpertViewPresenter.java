/*
 * Hosts two ExpertView lists, one per category, switched by two clickable layouts. All data
 * requests use flag 1083, and setData sends each response to one list based on the type of its
 * first entry. Refresh and load-more requests from the lists come through LineOnRefreshListener
 * and fetch the category of whichever list is visible. The search entry opens
 * ExpertSearchResultFragment.
 */
package com.renterio.memory.viewPreseneter;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.allInterface.LineOnRefreshListener;
import com.renterio.memory.base.MemoryListViewPresenter;
import com.renterio.memory.data.BriefData;
import com.renterio.memory.fragment.ExpertSearchResultFragment;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.view.ExpertView;

import java.util.List;

//老手陪聊
public class ExpertViewPresenter extends MemoryListViewPresenter implements View.OnClickListener
        , LineOnRefreshListener {

    private ExpertView help_expertView;
    private ExpertView expertView;
    private Toolbar toolbar;
    private TextView title;
    private TextView search_tv;
    private View expert_lay, help_lay;

    @Override
    public void init() {
        //延时1.5s
        baseActivity.getMemoryApplication().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getData(1083,
                        CreateArrayMap.getDefaultIntroduction(BriefData.typeTelp, "1", "20"));
            }
        }, 1500);
        initToobar();
        initUI();
        expertView.initExpertView();
        help_expertView.initExpertView();

    }

    private void initUI() {
        expertView = (ExpertView) getView(R.id.expertView);
        help_expertView = (ExpertView) getView(R.id.help_expertView);
        search_tv = (TextView) getView(R.id.search_tv);
        expert_lay = getView(R.id.expert_lay);
        help_lay = getView(R.id.help_lay);
        search_tv.setOnClickListener(this);
        expert_lay.setOnClickListener(this);
        help_lay.setOnClickListener(this);
    }

    private void initToobar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) getView(R.id.title);
        title.setTextColor(getResources().getColor(R.color.g464646));
        title.setText(baseActivity.getResources().getString(R.string.search_old_hand));
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back_r_50px));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.back();
            }
        });
    }


    @Override
    public void onShow() {

    }

    @Override
    public void stopRefresh() {
        // Stops the spinner on both lists, whichever one started the refresh.
        expertView.setRefreshing(false);
        help_expertView.setRefreshing(false);
    }

    @Override
    public void setData(Object data, int flag) {

        if (flag == 1083) {//推荐达人

            List<BriefData> templist = (List<BriefData>) data;
            // An empty response changes neither list. Only entry 0 is checked, so a whole response
            // goes to expertView when that entry is typeConcentrate and to help_expertView
            // otherwise.
            if (templist.size() > 0) {
                if (templist.get(0).getType() == BriefData.typeConcentrate) {
                    expertView.changeData(templist);
                } else {
                    help_expertView.changeData(templist);
                }
            }

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_tv:
                // Opens the search screen as a new fragment on the host activity.
                baseActivity.add(ExpertSearchResultFragment.class);
                break;

            // Highlights this tab and shows expertView. From then on, refresh and load-more fetch
            // typeConcentrate entries.
            case R.id.expert_lay://专业知识
                expert_lay.setBackgroundColor(getResources().getColor(R.color.rdf4438));
                help_lay.setBackgroundColor(getResources().getColor(R.color.gb1b1b1));
                expertView.setVisibility(View.VISIBLE);
                help_expertView.setVisibility(View.GONE);
                break;

            // Mirrors the case above: shows help_expertView, so later requests fetch typeTelp
            // entries.
            case R.id.help_lay://心理开导
                expert_lay.setBackgroundColor(getResources().getColor(R.color.gb1b1b1));
                help_lay.setBackgroundColor(getResources().getColor(R.color.ydf7f38));
                expertView.setVisibility(View.GONE);
                help_expertView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Page and size come from the calling list, and urlFlag is not used. Visibility is the only
     * link between the calling list and the requested type. For example, with help_expertView
     * visible, page 3 and size 20 request typeTelp page 3.
     */
    @Override
    public void onLoadMore(int page, int pagesize, int urlFlag) {

        if (expertView.getVisibility() == View.VISIBLE) {
            getData(1083,
                    CreateArrayMap.getDefaultIntroduction(BriefData.typeConcentrate, "" + page, "" + pagesize));
        } else {
            getData(1083,
                    CreateArrayMap.getDefaultIntroduction(BriefData.typeTelp, "" + page, "" + pagesize));
        }
    }

    /**
     * Same type choice as onLoadMore, with the page the list passes for a refresh.
     */
    @Override
    public void onRefresh(int page, int pagesize, int urlFlag) {

        if (expertView.getVisibility() == View.VISIBLE) {
            getData(1083,
                    CreateArrayMap.getDefaultIntroduction(BriefData.typeConcentrate, "" + page, "" + pagesize));
        } else {
            getData(1083,
                    CreateArrayMap.getDefaultIntroduction(BriefData.typeTelp, "" + page, "" + pagesize));
        }
    }
}
