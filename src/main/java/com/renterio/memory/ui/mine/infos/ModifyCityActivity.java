/*
 * Lets the user pick a city from an indexed, searchable list and returns the choice to the caller.
 * Each refresh posts a CityListRequest. Typing in the search box sets the request's keyword and
 * refreshes again. Each response replaces arrayList and the adapter data. It then keeps, in
 * locationCityInfo, the first city whose name starts with the stored location city. Tapping a list
 * row or the location header finishes the activity with result code 1003, putting the city's id
 * under "id" and its name under "flag".
 */
package com.renterio.memory.ui.mine.infos;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.api.callback.mine.OnCityListListener;
import com.renterio.memory.api.data.mine.CityInfo;
import com.renterio.memory.api.https.mine.CityListRequest;
import com.renterio.memory.api.utils.store.LocationStore;
import com.renterio.memory.ui.mine.infos.adapters.ListModifyCityAdapter;
import com.renterio.memory.ui.mine.infos.adapters.ListModifyCityHeaderAdapter;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.base.activity.BaseSwipeActivity;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableHeaderAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

/**
 * 修改我的城市
 */
public class ModifyCityActivity extends BaseSwipeActivity implements OnCityListListener, IndexableAdapter.OnItemContentClickListener<CityInfo> {
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.index_able_layout)
    IndexableLayout indexableLayout;
    @BindView(R.id.search_edt)
    EditText edt;

    /**
     * Created in initView and shared by onRefresh and the search watcher, so each search changes
     * the keyword of this one request.
     */
    private CityListRequest request;

    private ListModifyCityAdapter adapter;
    private ListModifyCityHeaderAdapter headerAdapter;
    /**
     * Copy of the latest response, scanned for the city that matches the location.
     */
    private List<CityInfo> arrayList = new ArrayList<>();
    /**
     * Stays null until a response contains a name starting with the location city, and until then
     * header taps do nothing. A later response without a match does not clear an earlier match.
     */
    private CityInfo locationCityInfo = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_city;
    }

    @Override
    public void initView() {
        navigationView.setWhiteTitleBar();
        navigationView.setTvTitle("修改城市");
        navigationView.setIvLeft(R.mipmap.ic_nav_back);

        bindRefreshLayout(R.id.refresh_layout);

        indexableLayout.setLayoutManager(new LinearLayoutManager(this));
        indexableLayout.setOverlayStyle_Center();
        adapter = new ListModifyCityAdapter(this);
        indexableLayout.setAdapter(adapter);
        indexableLayout.setCompareMode(0);

        List<String> headerList = new ArrayList<>();
        // The header shows only the location string from LocationStore; the CityInfo carrying its
        // id is found after the list loads.
        headerList.add(LocationStore.getInstance().getCity());

        headerAdapter = new ListModifyCityHeaderAdapter(this, "", null, headerList);
        headerAdapter.setOnItemHeaderClickListener(new IndexableHeaderAdapter.OnItemHeaderClickListener<String>() {
            @Override
            public void onItemClick(View v, int originalPosition, String currentPosition) {
                // The header item is only a name, so the id has to come from the CityInfo matched
                // in requestCityList.
                if (locationCityInfo != null) {
                    Intent intent = new Intent();
                    intent.putExtra("id", locationCityInfo.getId());
                    intent.putExtra("flag", locationCityInfo.getName());
                    setResult(1003, intent);
                    finish();
                }
            }
        });

        indexableLayout.addHeaderAdapter(headerAdapter);

        request = new CityListRequest();
        request.setOnResponseListener(this);
        adapter.setOnItemContentClickListener(this);
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change posts a new request with the full current text; there is no
                // delay between keystrokes.
                request.setKeyword(s.toString());
                startRefresh();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        startRefresh();
    }

    @Override
    public void onRefresh() {
        request.executePost();
    }

    @Override
    public void onItemClick(View v, int originalPosition, int currentPosition, CityInfo entity) {
        // A row reporting a negative original position returns nothing and the screen stays open.
        if (originalPosition >= 0) {
            Intent intent = new Intent();
            intent.putExtra("id", entity.getId());
            intent.putExtra("flag", entity.getName());
            setResult(1003, intent);
            finish();
        }
    }

    @Override
    public void requestCityList(List<CityInfo> headers) {
        stopRefresh();
        arrayList.clear();
        // headers must be non-null, since addAll throws on null. The same list is also handed to
        // the adapter.
        arrayList.addAll(headers);
        adapter.setDatas(headers);

        String locationCity = LocationStore.getInstance().getCity();
        // The first name that starts with the location string wins. For example, with location
        // "Hang" and a list holding "Hangzhou" before "Hangzhong", Hangzhou is kept.
        for (CityInfo startWith : arrayList) {
            if (startWith.getName().startsWith(locationCity)) {
                locationCityInfo = startWith;
                break;
            }
        }
    }
}
