/*
 * Lets the user pick an address from a refreshable list. The list can show saved addresses loaded
 * under flag 1034, places around a given point found by reverse geocoding, or Baidu POI keyword
 * results. All views write into list, the adapter's backing data. loadIndex is the search page:
 * text edits and pull-to-refresh reset it to 0, and load-more increments it. The search city comes
 * from addressData (set in onShow from the bundle), else localData (set when location finishes),
 * else the keyword. Tapping a row either returns the ChooseAddressData through resultBack or
 * reruns the search in another city.
 */
package com.renterio.memory.viewPreseneter;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.renterio.memory.R;
import com.renterio.memory.adapter.ChooseAddressAdapter;
import com.renterio.memory.base.AbstractMemoryListViewPresenter;
import com.renterio.memory.data.ChooseAddressData;
import com.renterio.memory.data.CityData;
import com.renterio.memory.fragment.ChooseCityFragment;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.tool.LocationUtil;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class ChooseAddressViewPresenter extends AbstractMemoryListViewPresenter
        implements View.OnClickListener,
        SwipyRefreshLayout.OnRefreshListener,
        OnGetPoiSearchResultListener, TextWatcher {
    private Toolbar toolbar;
    private TextView title, choose_address_hint;
    private RenterioSwipyRefreshLayout listView;
    /**
     * Backs the adapter, so every change to it must be followed by notifyDataSetChanged.
     */
    private List<ChooseAddressData> list = new ArrayList<>();
    /**
     * Holds the saved addresses from the 1034 request. The list is refilled from it whenever the
     * search field changes focus.
     */
    private List<ChooseAddressData> usedList = new ArrayList<>();
    private EditText search_ed;
    private ChooseAddressAdapter adapter;
    private PoiSearch mPoiSearch = null;
    /**
     * Zero-based page number passed to PoiCitySearchOption.pageNum.
     */
    private int loadIndex = 0;
    private Bundle bundle = new Bundle();
    private ChooseAddressData addressData = null;
    private ChooseAddressData localData = null;
    /**
     * Sent only with the saved-address request: page 1, 150 entries.
     */
    private int page = 1, pageSize = 150;

    @Override
    public void init() {
        initToolBar();
        // With an ID_BUNDLE entry the saved-address request carries that id and paging, otherwise
        // it is sent with the flag alone.
        if (getBundle().containsKey("ID_BUNDLE")) {
            getData(1034, CreateArrayMap.getUsedAddress(getBundle().getString("ID_BUNDLE"), true, "true", page + "", pageSize + ""), true);
        } else {
            getData(1034, true);
        }
        // Location arrives asynchronously. Until this callback runs, localData is null, and
        // searchAddress then uses addressData, an explicit city or the keyword instead.
        LocationUtil.getInstance().statrLocation(new LocationUtil.LocationEndListener() {
            @Override
            public void finishLocation(BDLocation location) {
                if (location == null) {
                    localData = new ChooseAddressData();
                } else {
                    // The place name is the first location POI, or empty when the location has no
                    // POI list.
                    localData = new ChooseAddressData(location.getCity(), location.getPoiList() != null ? location.getPoiList().get(0).getName() : "", location.getDistrict(), location.getLongitude(), location.getLatitude());
                }
            }
        });
        mPoiSearch = PoiSearch.newInstance();
        // Keyword search results arrive asynchronously in onGetPoiResult.
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        listView = (RenterioSwipyRefreshLayout) getView(R.id.list);
        choose_address_hint = (TextView) getView(R.id.choose_address_hint);
        choose_address_hint.setText(getResources().getString(R.string.choose_address_hint1));
        listView.setLayoutManager(new LinearLayoutManager(baseActivity));
        listView.setHasFixedSize(true);
        listView.setItemAnimator(null);
        listView.setIsAuto(false);
        listView.setDirection(SwipyRefreshLayoutDirection.BOTH);
        adapter = new ChooseAddressAdapter(list, this);
        listView.setOnRefreshListener(this);
        listView.setAdapter(adapter);
        if (getBundle().containsKey("cityAdressData")) {
            ChooseAddressData tempData = (ChooseAddressData) getBundle().getSerializable("cityAdressData");
            // Both coordinates at -200 mark an entry with no position. Focusing the search field
            // then fires its focus listener, which shows the saved addresses.
            if (Double.parseDouble(tempData.getLatitude()) == -200 && Double.parseDouble(tempData.getLongitude()) == -200) {
                choose_address_hint.setText(getResources().getString(R.string.choose_address_hint));
                search_ed.requestFocus();
            } else {
                choose_address_hint.setText(getResources().getString(R.string.choose_address_hint1));
                // A real position lists the places around that point instead.
                reverseGeoCode(new LatLng(Double.valueOf(tempData.getLatitude()), Double.valueOf(tempData.getLongitude())));
            }
        }


    }

    @Override
    public void onShow() {
        baseActivity.setTouchOutsideHid(true);
        // Each showing re-reads the bundle. A city from either key becomes the search city and the
        // title, and clears old results so rows from another city don't remain.
        if (getBundle().containsKey("cityAdressData")) {
            addressData = ((ChooseAddressData) getBundle().getSerializable("cityAdressData"));
            title.setText(addressData.getCityName());
            list.clear();
            adapter.notifyDataSetChanged();
        }
        if (getBundle().containsKey("cityData")) {
            addressData = new ChooseAddressData();
            CityData cityData = (CityData) getBundle().getSerializable("cityData");
            // Only the city name is copied, so this addressData has no coordinates.
            addressData.setCityName(cityData.getCityName());
            title.setText(addressData.getCityName());
            list.clear();
            adapter.notifyDataSetChanged();

        }


    }

    /**
     * 初始化标题栏
     */
    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) toolbar.findViewById(R.id.title);
        search_ed = (EditText) getView(R.id.search_ed);
        title.setText("地址");
        search_ed.addTextChangedListener(this);
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        toolbar.setNavigationIcon(R.drawable.back_g);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
                loadIndex = 0;
                // Leaving also fires one more search with the current text.
                searchAddress(search_ed.getText().toString(), null);
            }
        });
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Runs on gaining and on losing focus, and both replace the list with the saved addresses.
        search_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (usedList != null) {
                    list.clear();
                    choose_address_hint.setText(getResources().getString(R.string.choose_address_hint));
                    listView.smoothScrollToTop();
                    list.addAll(usedList);
                    adapter.notifyDataSetChanged();
                }

            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right:
                back();
                loadIndex = 0;
                // Same leave-then-search sequence as the toolbar navigation button.
                searchAddress(search_ed.getText().toString(), null);
                break;
            case R.id.title:
                // Opens the city picker, whose result later reaches onShow through the bundle.
                baseActivity.add(ChooseCityFragment.class);
                break;
        }
    }

    private void back() {
        baseActivity.setTouchOutsideHid(false);
        baseActivity.back();
    }

    @Override
    public boolean onBackPress() {
        back();
        return true;
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // The page advances even when the text is empty and no search runs. The next edit or
        // refresh resets it.
        loadIndex++;
        if (search_ed.getText().toString().equals("")) {
            stopRefresh();
        } else {
            searchAddress(search_ed.getText().toString(), null);
        }


    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        loadIndex = 0;
        if (search_ed.getText().toString().equals("")) {
            // With nothing typed only the spinner is stopped and the list stays as it is.
            stopRefresh();
        } else {
            searchAddress(search_ed.getText().toString(), null);
        }
    }

    /**
     * 搜索地址
     *
     * @param str  搜索的关键字
     * @param city 搜索的城市
     */

    public void searchAddress(String str, String city) {
        // Priority is the explicit city, then addressData, then localData, then the keyword
        // itself. For example, with no addressData, a located city and a null city argument, the
        // search runs in the located city. Results come back through onGetPoiResult with at most
        // 200 per page.
        String s = null;
        if (addressData != null) {
            s = addressData.getCityName();
        } else if (localData != null) {
            s = localData.getCityName();
        }
        if (city != null) {
            s = city;
        }
        if (s == null) {
            s = str;
        }
        mPoiSearch.searchInCity(
                new PoiCitySearchOption().city(s).keyword(str)
                        .pageNum(loadIndex).pageCapacity(200));
    }

    private void reverseGeoCode(LatLng latLng) {
        LocationUtil.getInstance().location(latLng, new LocationUtil.LocationListener() {
            @Override
            public void finishLocation(ReverseGeoCodeResult result) {
                // On failure only a toast is shown and the list is left untouched.
                if (result == null
                        || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    showToast("抱歉，未能找到结果");
                }
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    List<ChooseAddressData> tempData = new ArrayList<>();
                    if (result.getPoiList() != null && result.getPoiList().size() > 0) {
                        for (int i = 0; i < result.getPoiList().size(); i++) {
                            ChooseAddressData data = new ChooseAddressData();
                            data.setName(result.getPoiList().get(i).name);
                            // Every row takes the city from the result's address detail. A POI
                            // without a location keeps ChooseAddressData's default coordinates.
                            data.setCityName(result.getAddressDetail().city);
                            data.setAddress(result.getPoiList().get(i).address);
                            if (result.getPoiList().get(i).location!=null){
                                data.setLatitude(result.getPoiList().get(i).location.latitude);
                                data.setLongitude(result.getPoiList().get(i).location.longitude);
                            }
                            tempData.add(data);
                        }
                    }
                    // A successful result replaces the list even when it has no POIs.
                    list.clear();
                    listView.smoothScrollToTop();
                    list.addAll(tempData);
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // The spinner is stopped first, so it ends whatever the result is.
        stopRefresh();
        List<ChooseAddressData> tempData = new ArrayList<>();
        if (result != null
                && result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                if (result.getAllPoi().size() > 0) {
                    for (int i = 0; i < result.getAllPoi().size(); i++) {
                        ChooseAddressData data = new ChooseAddressData();
                        PoiInfo info = result.getAllPoi().get(i);
                        // An entry with an empty uid is treated as a city rather than a place. Its
                        // row reruns the typed keyword in that city when tapped, through
                        // chooseAddress.
                        if (ToolUtil.isEmpty(info.uid)) {

                            data.setName("在 " + info.name + " 搜索 " + search_ed.getText().toString());
                            data.setAddress("点击查看");
                            data.setOtherStr(search_ed.getText().toString());
                            data.setCityName(info.name);
                            data.setIsOthterCity(true);

                        } else {
                            data.setName(info.name);
                            data.setCityName(info.city);
                            data.setAddress(info.address);

                            if (info.location != null) {
                                data.setLatitude(info.location.latitude);
                                data.setLongitude(info.location.longitude);
                            }
                        }

                        tempData.add(data);

                    }
                }
                // Only the first page gets the typed-text entry. With 7 results it goes in at
                // index 4, ahead of the fifth result. With 3 results it goes at index 3, the end.
                if (loadIndex == 0) {
                    if (tempData.size() >= 5) {
                        tempData.add(4, getDefualtAddredssData());
                    } else {
                        tempData.add(tempData.size(), getDefualtAddredssData());

                    }
                }
                if (tempData != null) {
                    // The first page replaces the list, while later pages append to it.
                    if (loadIndex == 0) {
                        list.clear();
                        listView.smoothScrollToTop();
                    }
                    list.addAll(tempData);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(baseActivity, "未找到结果！");
                }

            } else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
                for (CityInfo info : result.getSuggestCityList()) {
                    ChooseAddressData data = new ChooseAddressData();
                    data.setName("在 " + info.city + " 搜索" + search_ed.getText().toString());
                    data.setAddress("点击查看");
                    data.setOtherStr(search_ed.getText().toString());
                    data.setCityName(info.city);
                    data.setIsOthterCity(true);

                    tempData.add(data);
                }

                if (loadIndex == 0) {
                    if (tempData.size() >= 5) {
                        tempData.add(4, getDefualtAddredssData());

                    } else {
                        tempData.add(tempData.size(), getDefualtAddredssData());

                    }
                }
                if (tempData != null) {
                    if (loadIndex == 0) {
                        list.clear();
                        listView.smoothScrollToTop();
                    }
                    list.addAll(tempData);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(baseActivity, "未找到结果！");
                }
                // On the first page the list now equals tempData, so both paths below leave it
                // unchanged. On later pages, the appended list is kept only if its first row is a
                // place whose name matches tempData's first row, and its second name matches too.
                // Otherwise the list is replaced by tempData alone.
                if (list.size() > 0) {
                    ChooseAddressData chooseAddressData = list.get(0);
                    ChooseAddressData chooseAddressData1 = tempData.get(0);
                    if (!chooseAddressData.isOthterCity()) {
                        if (chooseAddressData.getName().equals(chooseAddressData1.getName())) {
                            if (tempData.size() > 1 && list.size() > 1) {
                                ChooseAddressData chooseAddressData2 = tempData.get(1);
                                ChooseAddressData chooseAddressData3 = list.get(1);
                                if (chooseAddressData2.getName().equals(chooseAddressData3.getName())) {
                                    return;
                                }
                            }
                        }
                    }
                }

                list.clear();
                listView.smoothScrollToTop();
                list.addAll(tempData);
                adapter.notifyDataSetChanged();

            }
        } else {
            // A null or not-found result still offers the typed text as a choice.
            tempData.add(getDefualtAddredssData());

            if (loadIndex == 0) {
                list.clear();
                if (tempData.size() >= 1) {
                    list.addAll(tempData);
                }

            } else {
                // Here tempData holds only the single entry, so later pages append nothing.
                if (tempData.size() > 1) {
                    list.addAll(tempData);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit, including clearing the field, restarts from the first page and runs a search.
        loadIndex = 0;
        if (s.toString().equals("")) {
            choose_address_hint.setText(getResources().getString(R.string.choose_address_hint));
        } else {
            choose_address_hint.setText("搜索的地址");
        }
        searchAddress(s.toString(), null);
    }

    /**
     * 选择地址
     *
     * @param index 地址选择
     */
    public void chooseAddress(int index) {
        baseActivity.setTouchOutsideHid(false);
        ChooseAddressData data = list.get(index);
        if (data.isOthterCity()) {

            loadIndex = 0;
            // City rows rerun their stored keyword with their city forced as the search city, from
            // the first page.
            searchAddress(data.getOtherStr().toString(), data.getCityName());

        } else {
            // A place row is returned under the "cityData" key through resultBack.
            bundle.putSerializable("cityData", data);
            baseActivity.resultBack(bundle);
        }


    }

    @Override
    public void setData(Object data, int flag) {
        if (flag == 1034) {
            List<ChooseAddressData> templist = (List<ChooseAddressData>) data;
            // A non-empty answer replaces the saved addresses. It is added to the visible list
            // only while the search field has focus.
            if (templist.size() > 0) {
                usedList.clear();
                usedList.addAll(templist);
                if (search_ed.hasFocus()) {
                    list.addAll(usedList);
                    adapter.notifyDataSetChanged();
                }
            }else {

                // With no saved addresses, and with a city passed in and the location known, the
                // places around the current location are listed instead.
                if (getBundle().containsKey("cityAdressData") && localData != null){
                    reverseGeoCode(new LatLng(Double.valueOf(localData.getLatitude()), Double.valueOf(localData.getLongitude())));
                }
            }

        }
    }


    /**
     * Builds the entry for the typed text: its name is the current search text, its address is
     * empty, and its coordinates are -200, the mark of a place with no position.
     */
    public ChooseAddressData getDefualtAddredssData() {

        ChooseAddressData defData = new ChooseAddressData();
        if (addressData != null) {
        }
        defData.setAddress("");
        defData.setName(search_ed.getText().toString());
        defData.setLatitude("-200");
        defData.setLongitude("-200");
        return defData;
    }

    @Override
    public void stopRefresh() {
        // Ends the pull spinner in both directions. It is called for empty-text refreshes and for
        // every POI result.
        listView.setRefreshing(false);
    }

}
