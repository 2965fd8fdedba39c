/*
 * Place search field whose text drives suggestion searches through the shared location utility,
 * with results shown through the place adapter. The text, the stored city address on first load
 * and each result list all feed one shared item list, which the adapter reads directly. Tapping a
 * row keeps exactly one item checked, and getCheckItem hands that item to the caller. The widget
 * registers itself for search results in initView and on attach and removes itself on detach.
 */
package com.renterio.memory.ui.storys.dialogs.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.api.data.story.SugSearchInfo;
import com.renterio.memory.api.utils.LocationUtils;
import com.renterio.memory.api.utils.store.LocationStore;
import com.frame.library.base.views.BaseLinearRecyclerView;
import com.frame.library.utils.KeyboardUtils;

import java.util.List;

public class UpdatePlaceWidget extends BaseLinearRecyclerView<SugSearchInfo>
        implements LocationUtils.OnSugSearchListener {

    @BindView(R.id.edt)
    EditText edt;
    @BindView(R.id.del_iv)
    ImageView ivDel;

    public UpdatePlaceWidget(Context context) {
        super(context);
    }

    public UpdatePlaceWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UpdatePlaceWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_update_place_view;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is repeated on attach because detaching cleared it, so a widget that is
        // re-attached gets results again.
        LocationUtils.getInstance().setOnSugSearchListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared before the base detach so this widget stops being the result receiver once it
        // leaves the window.
        LocationUtils.getInstance().setOnSugSearchListener(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void initView() {
        super.initView();

        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged, which hides this icon and starts a search
                // with an empty query.
                edt.setText("");
            }
        });
        LocationUtils.getInstance().setOnSugSearchListener(this);
        // The adapter reads arrayList itself, so later clear and addAll calls followed by
        // notifyDataSetChanged update the rows.
        bindRecycler(R.id.place_recycler_view, new ListUpdatePlaceAdapter(getContext(), arrayList));
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Visibility is set only when it actually changes: hidden for empty or
                // whitespace-only text, shown otherwise.
                if (TextUtils.isEmpty(s.toString().trim()) && ivDel.getVisibility() != View.GONE) {
                    ivDel.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(s.toString().trim()) && ivDel.getVisibility() != View.VISIBLE) {
                    ivDel.setVisibility(View.VISIBLE);
                }
                // Every edit starts a new search with the trimmed text, including an empty string.
                LocationUtils.getInstance().startSugSearch(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The first search uses the stored city address so the list has entries before the user
        // types.
        LocationUtils.getInstance().startSugSearch(LocationStore.getInstance().getCityAddress());
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder vh, View view, int position) {
        super.onItemClick(vh, view, position);
        // Keeps a single selection: the tapped row is checked and every other checked row is
        // unchecked, while rows already in the right state are left alone.
        for (int i = 0; i < arrayList.size(); i++) {
            SugSearchInfo info = arrayList.get(i);
            if (!info.isChecked() && i == position) {
                info.setChecked(true);
                arrayList.set(i, info);
            } else if (info.isChecked() && i != position) {
                info.setChecked(false);
                arrayList.set(i, info);
            }
        }
        notifyDataSetChanged();

        KeyboardUtils.hideInputSoft(getContext(), edt);
    }

    @Override
    public void onSugSearch(List<SugSearchInfo> list) {
        logger.i(" --- search list : " + list.size() + " --- ");
        // Results replace the whole list, so an earlier selection is kept only if an item in the
        // new list comes back checked.
        arrayList.clear();
        arrayList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the first checked item, or null when none is checked, e.g. before any tap.
     */
    public SugSearchInfo getCheckItem() {
        for (SugSearchInfo item : arrayList) {
            if (item.isChecked()) {
                return item;
            }
        }
        return null;
    }
}
