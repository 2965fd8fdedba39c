/*
 * Lists the memorial day entries for one lid in a pull-to-refresh list with a tappable header and
 * a 40dp blank footer. Tapping the header opens MemorialDayEditFragment with the same lid. Entries
 * come from task 1105, requested by onRefresh, and by onShow when the bundle carries reflash=true.
 * setData replaces the contents of the list the adapter was built with.
 */
package com.renterio.memory.viewPreseneter;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.adapter.MemorialDayAdapter;
import com.renterio.memory.base.MemoryListViewPresenter;
import com.renterio.memory.data.LeadModel;
import com.renterio.memory.fragment.MemorialDayEditFragment;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.util.SystemUtil;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MemorialDayViewPresenter extends MemoryListViewPresenter implements View
		.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
	private RenterioSwipyRefreshLayout listView;

	/**
	 * The same instance is handed to MemorialDayAdapter in init. It is cleared and refilled in
	 * place, never reassigned, so the adapter keeps reading it.
	 */
	private List<LeadModel> list = new ArrayList<>();
	private MemorialDayAdapter adapter;
	private Toolbar toolbar;
	private TextView title;
	private View headView;
	private View headView1;
	private TextView give_as_a_present;
	private View footView;
	private String lid;

	@Override
	public void init() {
		if (getBundle().containsKey("lid")) {
			lid = getBundle().getString("lid");
		}
		initToolBar();
		listView = (RenterioSwipyRefreshLayout) getView(R.id.list);
		initLinearView();
		initHeadView();
		adapter = new MemorialDayAdapter(list, baseActivity,lid);

		// The header and footer views come from initHeadView(), which must run before these calls.
		listView.addHeaderView(headView);
		listView.addFooterView(footView);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
	}

	private void initHeadView() {
		headView = View.inflate(baseActivity, R.layout.view_memorial_head, null);
		headView1 = headView.findViewById(R.id.headView1);
		headView1.setOnClickListener(this);
		give_as_a_present = (TextView) headView.findViewById(R.id.give_as_a_present);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headView1.getLayoutParams();
		// Forces the header card's height to 127dp regardless of the layout file.
		lp.height = SystemUtil.dip2px(baseActivity, 127);
		headView1.setLayoutParams(lp);
		footView = new View(baseActivity);
		footView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtil.dip2px(baseActivity, 40)));
		// The present label shows only when the user realm's isActivity() is true.
		if (baseActivity.getMemoryApplication().getUserRealm().isActivity()) {
			give_as_a_present.setVisibility(View.VISIBLE);
		} else {
			give_as_a_present.setVisibility(View.GONE);
		}
	}

	private void initLinearView() {
		// A one-column grid, which lays items out like a vertical list.
		listView.setLayoutManager(new GridLayoutManager(getInterface.getPresenterActivity(), 1));
		listView.setHasFixedSize(true);
		listView.setItemAnimator(null);
	}

	private void initToolBar() {
		toolbar = (Toolbar) getView(R.id.toolbar);
		title = (TextView) getView(R.id.title);
		if (getBundle().containsKey("TITLE")) {
			title.setText(getBundle().getString("TITLE"));
		}
		title.setText("纪念日");
		title.setTextColor(getResources().getColor(R.color.g464646));
		if (toolbar != null) {
			baseActivity.setSupportActionBar(toolbar);
		}
		baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
		toolbar.setNavigationIcon(R.drawable.back_r_50px);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
	}
	public void back() {
		baseActivity.back();
	}
	@Override
	public boolean onBackPress() {
		back();
		return true;
	}
	@Override
	public void onShow() {
		// The flag is removed after the reload, so showing the screen again does not reload unless
		// a new reflash=true is set.
		if (getBundle().containsKey("reflash") && getBundle().getBoolean("reflash")) {
			getData(1088, false);
			getData(1105, CreateArrayMap.getListByLid(lid), true);
			getBundle().remove("reflash");
		}
	}

	@Override
	public void setData(Object data, int taskid) {
		// The refresh spinner stops on any task result, including ids other than 1105.
		listView.setRefreshing(false);
		if (taskid == 1105) {
			List<LeadModel> temp = (List<LeadModel>) data;
			// Replaces rather than appends, so a refresh with an empty result empties the list.
			list.clear();
			list.addAll(temp);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onRefresh() {
		getData(1105, CreateArrayMap.getListByLid(lid), true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.headView1:
				// Only lid is passed, so the edit screen opens with id null and starts a new
				// entry.
				Bundle bundle = new Bundle();
				bundle.putString("lid", lid);
				baseActivity.add(MemorialDayEditFragment.class,bundle);
				break;
			default:
				break;
		}
	}

	@Override
	public void stopRefresh() {
		listView.setRefreshing(false);
	}
}
