/*
 * Shows a paged list of BriefData in a one-column grid inside a swipe-refresh layout. Refresh and
 * load-more move the page counter and ask the LineOnRefreshListener for that page. The caller then
 * passes the rows to changeData. initExpertView must run first, since it creates the adapter.
 */
package com.renterio.memory.view;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import android.util.AttributeSet;

import com.renterio.memory.R;
import com.renterio.memory.adapter.ExpertAdapter;
import com.renterio.memory.allInterface.LineOnRefreshListener;
import com.renterio.memory.data.BriefData;
import com.renterio.memory.util.ToastUtils;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ExpertView extends RenterioSwipyRefreshLayout implements SwipyRefreshLayout.OnRefreshListener {
	private ExpertAdapter adapter;
	private GridLayoutManager manager;
	private LineOnRefreshListener onRefreshListener;
	public List<BriefData> list=new ArrayList<>();
	public int  page=1,pagesize=20;


	public ExpertView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public void initExpertView() {
		manager=new GridLayoutManager(getContext(), 1);
		setLayoutManager(manager);
		setHasFixedSize(true);
		setItemAnimator(null);
		adapter = new ExpertAdapter(list,getContext());
		setAdapter(adapter);
		// This resolves to the inherited overload, because this class implements
		// SwipyRefreshLayout.OnRefreshListener and not LineOnRefreshListener.
		setOnRefreshListener(this);
		setIsAuto(true);
	}


	@Override
	public void onLoadMore() {
		page++;
		if(onRefreshListener!=null) {
			onRefreshListener.onLoadMore(page, pagesize, 0);
		}
	}

	@Override
	public void onRefresh() {
		page =1;
		if(onRefreshListener!=null) {
			onRefreshListener.onRefresh(page, pagesize, 0);
		}
	}


	public void changeData(List<BriefData> templist) {
		// On page 1, a null result shows the no-data hint and keeps the old rows, while any
		// non-null list replaces them. Later pages append only non-empty batches that the list
		// does not already fully contain.
		if (page==1) {
			if(templist!=null) {
				list.clear();
				list.addAll(templist);
			}else{
				ToastUtils.showToast(getContext(),R.string.no_data_one_hint);
			}
		} else {
			if (templist != null && templist.size()!=0&&!list.containsAll(templist)) {
				list.addAll(templist);
			}
		}
		adapter.notifyDataSetChanged();
	}

	public void gotoTopAndReflash() {
		scrollToTop();
		this.page = 1;
		setRefreshing(true);
	}

	public void notifyDataSetChanged() {
		adapter.notifyDataSetChanged();
	}


	public void setOnRefreshListener(LineOnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

}
