/*
 * Presents a city picker. It requests city data with flag 1021, fills an inland list and an
 * overland list, and shows one of them in a lettered list whose side bar jumps to each letter's
 * section. A radio group swaps which list the adapter shows, and the search box swaps the full
 * list for a filtered result list. A location lookup fills the located-city label. Every pick ends
 * in back(CityData, boolean), which packs the city and its inland flag into a Bundle and hands it
 * to resultBack.
 */
package com.renterio.memory.viewPreseneter;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.renterio.memory.R;
import com.renterio.memory.adapter.CityListAdapter;
import com.renterio.memory.adapter.ResultListAdapter;
import com.renterio.memory.base.AbstractMemoryBaseViewPresenter;
import com.renterio.memory.data.CityData;
import com.renterio.memory.data.CityResult;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.tool.LocationUtil;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.view.SideLetterBar;

import java.util.ArrayList;
import java.util.List;

public class ChooseCityViewPresenter extends AbstractMemoryBaseViewPresenter implements View.OnClickListener, TextWatcher {


	private ListView mResultListView;
	private ListView mListView;
	private SideLetterBar mLetterBar;
	private TextView overlay;
	private CityListAdapter mCityAdapter;
	private ResultListAdapter mResultAdapter;
	private ViewGroup emptyView;
	private EditText searchBox;

	/**
	 * One Bundle is reused for every pick, so each pick overwrites the "isInLand" and "city_key"
	 * entries of the last one.
	 */
	private Bundle bundle = new Bundle();
	private List<CityData> inlandList = new ArrayList<>();
	private List<CityData> outlandlist = new ArrayList<>();
	private TextView tv_located_city;
	/**
	 * Stays null until the location callback runs, so until then the locate row's click does
	 * nothing.
	 */
	private String localCity;
	private TextView right;

	@Override
	public void init() {

		// initData must run first, because initUI hands the adapters built there to the list views
		// and registers listeners on them.
		initData();

		initUI();
	}


	private void initUI() {

		mListView = (ListView) getView(R.id.listview_all_city);
		mListView.setAdapter(mCityAdapter);

		overlay = (TextView) getView(R.id.tv_letter_overlay);

		searchBox = (EditText) getView(R.id.et_search);

		tv_located_city = (TextView) getView(R.id.tv_located_city);

		right = (TextView) getView(R.id.right);


		right.setOnClickListener(this);

		mLetterBar = (SideLetterBar) getView(R.id.side_letter_bar);
		mLetterBar.setOverlay(overlay);
		mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
			@Override
			public void onLetterChanged(String letter) {
				// The adapter maps the letter to the index of its first row, and setSelection
				// scrolls the list there.
				int position = mCityAdapter.getLetterPosition(letter);
				mListView.setSelection(position);
			}
		});

		searchBox.addTextChangedListener(this);


		emptyView = (ViewGroup) getView(R.id.empty_view);

		mResultListView = (ListView) getView(R.id.listview_search_result);
		mResultListView.setAdapter(mResultAdapter);
		mResultAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
			@Override
			public void onCityClick(CityData name, boolean isInLand) {
				// Search results come only from inlandList, so they are always returned with the
				// inland flag set to true.
				back(name, true);
			}
		});


		LocationUtil.getInstance().statrLocation(new LocationUtil.LocationEndListener() {
			@Override
			public void finishLocation(BDLocation location) {
				// Fills both the label and localCity from the same located city, which the locate
				// row later matches against.
				tv_located_city.setText(location.getCity());
				localCity = location.getCity();
			}
		});

		final RadioGroup group = (RadioGroup) getView(R.id.group);
		RadioButton btn = (RadioButton) group.findViewById(R.id.left);
		RadioButton rbtn = (RadioButton) group.findViewById(R.id.right);
		// The left button starts checked, matching the adapter, which is built on inlandList.
		btn.setChecked(true);
		rbtn.setChecked(false);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int id = group.getCheckedRadioButtonId();
				// The left button selects the inland list, and any other checked button selects
				// the overland list.
				chageData(id == R.id.left);
			}
		});

		getView(R.id.layout_locate).setOnClickListener(this);

		Toolbar toolbar = (Toolbar) getView(R.id.toolbar);
		TextView title  = (TextView) getView(R.id.title);
		title.setText(getResources().getString(R.string.user_info_location_title));
		if (toolbar != null) {
		baseActivity.
				setSupportActionBar(toolbar);
		baseActivity.
				getSupportActionBar().setDisplayShowTitleEnabled(false);
		toolbar.setNavigationIcon(R.drawable.back_g);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
	}
	}


	private void initData() {

		mCityAdapter = new CityListAdapter(baseActivity, inlandList);
		mCityAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
			@Override
			public void onCityClick(CityData cityData, boolean isInland) {
				back(cityData, isInland);
			}
		});

		// Starts with no rows; afterTextChanged supplies them through changeData.
		mResultAdapter = new ResultListAdapter(baseActivity, null);

		// The response comes back through setData with the same flag 1021.
		getData(1021, CreateArrayMap.getNone());
	}


	@Override
	public void onShow() {

	}

	@Override
	public void setData(Object data, int flag) {
		if (flag == 1021) {
			CityResult result = (CityResult) data;
			List<CityData> tempInlandList = result.getInland();
			// A null half of the response leaves that list's previous contents in place instead of
			// clearing it.
			if (tempInlandList != null) {
				inlandList.clear();
				inlandList.addAll(tempInlandList);
			}
			// Each response points the adapter back at the inland list with the inland flag set.
			mCityAdapter.setList(inlandList, true);
			List<CityData> tempOutlandlist = result.getOverland();
			if (tempOutlandlist != null) {
				outlandlist.clear();
				outlandlist.addAll(tempOutlandlist);
			}
			mCityAdapter.notifyDataSetChanged();
		}
	}


	public void chageData(boolean isInLand) {
		if (isInLand) {
			mCityAdapter.setList(inlandList, isInLand);
		} else {
			mCityAdapter.setList(outlandlist, isInLand);
		}
		mCityAdapter.notifyDataSetChanged();
	}


	private void back(CityData city, boolean isInLand) {

		bundle.putBoolean("isInLand", isInLand);
		bundle.putSerializable("city_key", city);
		baseActivity.
				resultBack(bundle);
	}

	private void back() {
		baseActivity.back();
	}

	@Override
	public boolean onBackPress() {
		back();
		return true;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_locate:
				if (!ToolUtil.isEmpty(localCity)) {

					// Picks the first inland city whose name starts with the located city. If
					// localCity is "Ab", then "Abc" matches. When nothing matches, no result is
					// returned.
					for (int i = 0; i < inlandList.size(); i++) {
						if (inlandList.get(i).getCityName().startsWith(localCity)){
							back(inlandList.get(i),true);
							break;
						}
					}
				}
				break;
			case R.id.right:
				back();
				break;
			default:
				break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		String keyword = s.toString();
		// An empty keyword hides the results and the empty view and restores the full list and the
		// letter bar.
		if (TextUtils.isEmpty(keyword)) {
			emptyView.setVisibility(View.GONE);
			mResultListView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			mLetterBar.setVisibility(View.VISIBLE);
		} else {
			mResultListView.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
			mLetterBar.setVisibility(View.GONE);

			List<CityData> result = new ArrayList<>();
			for (int i = 0; i < inlandList.size(); i++) {
				String temp = s.toString();
				// A city matches when its letter field starts with the upper-cased keyword, or its
				// name starts with the keyword as typed. Because of the else-if, a city that
				// matches both ways is added only once. For example, "b" matches a city whose
				// letter field starts with "B".
				if (inlandList.get(i).getCityLetter().startsWith(temp.toUpperCase())) {
					result.add(inlandList.get(i));
				} else if (inlandList.get(i).getCityName().startsWith(s.toString())) {
					result.add(inlandList.get(i));
				}
			}

			// With no matches, only the empty view changes, and the result adapter keeps its
			// previous rows.
			if (result.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
				mResultAdapter.changeData(result);
			}
		}
	}
}
