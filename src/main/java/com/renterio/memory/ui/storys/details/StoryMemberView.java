/*
 * Shows a story's members as a grid in a RecyclerView, with the column count and item spacing read
 * from XML attributes. initView builds the adapter and the grid. setAdapterData or setAdapter then
 * refill arrayList, optionally with an empty FriendInfo first as an add entry. A tap on that entry
 * opens the add-friends screen for the stored story, and a tap on any other entry opens that
 * friend's details.
 */
package com.renterio.memory.ui.storys.details;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renterio.memory.R;
import com.renterio.memory.api.data.friends.FriendInfo;
import com.renterio.memory.api.data.story.StoryDetailInfo;
import com.renterio.memory.ui.storys.adapters.ListStoryMemberAdapter;
import com.renterio.memory.utils.UISkipUtils;
import com.frame.library.base.adapter.BaseSpaceItemDecoration;
import com.frame.library.base.views.BaseLinearRecyclerView;

import java.util.List;

public class StoryMemberView extends BaseLinearRecyclerView<FriendInfo> {

    /**
     * These defaults apply when an attribute is absent or set to 0: six columns and a spacing
     * value of 15.
     */
    private int count = 6;
    private int itemDecoration = 15;
    private boolean isAdd;
    private StoryDetailInfo info;
    private ListStoryMemberAdapter adapter;

    public StoryMemberView(Context context) {
        super(context);
    }

    public StoryMemberView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StoryMemberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_story_member_view;
    }

    @Override
    public void initView() {
        super.initView();
        TypedArray array = getContext().obtainStyledAttributes(getAttrs(), R.styleable.MemberAttr);
        try {
            count = array.getInt(R.styleable.MemberAttr_memberCount, count);
            itemDecoration = array.getInt(R.styleable.MemberAttr_memberItemDecoration, itemDecoration);
        } finally {
            if (array != null)
                array.recycle();
            // This sits in finally so a zero count still falls back to 6 even if reading the
            // attributes failed. GridLayoutManager rejects a span count below 1.
            if (count == 0)
                count = 6;
            if (itemDecoration == 0)
                itemDecoration = 15;
        }
        logger.test_i("StoryMember -> ", count + " --**-- " + itemDecoration);
        // isAdd is still false at this point unless it was set earlier. setAdapter later passes
        // the real flag to the adapter through setIsAdd.
        adapter = new ListStoryMemberAdapter(getContext(), arrayList, count, isAdd);
        bindRecycler(R.id.story_member_recycler_view, new GridLayoutManager(getContext(), count), adapter);
        // The same count is passed to the decoration, so its spacing follows the grid's column
        // count.
        recyclerView.addItemDecoration(new BaseSpaceItemDecoration(count, itemDecoration));
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        super.onItemClick(holder, view, position);
        // With isAdd, index 0 of arrayList is the placeholder and members start at 1, so position
        // maps straight to arrayList. The add branch needs the view to sit in an Activity context
        // and info to have been set through setAdapterData.
        if (position == 0 && isAdd) UISkipUtils.startAddFriendsAct(
                (Activity) getContext(),
                info
        );
        else UISkipUtils.startFriendDetailAct(getContext(), arrayList.get(position));
    }

    /**
     * value must not be null. Its owners always get the add placeholder in front.
     */
    public void setAdapterData(StoryDetailInfo value) {
        this.info = value;
        setAdapter(value.getOwners(), true);
    }

    public void setAdapter(List<FriendInfo> data, boolean addFriend) {
        this.isAdd = addFriend;
        arrayList.clear();
        // Example: three owners with addFriend true gives four items, with the placeholder at 0.
        // Null or empty data leaves only the placeholder, or an empty list when addFriend is
        // false.
        if (addFriend) arrayList.add(new FriendInfo());
        if (data != null && data.size() > 0)
            arrayList.addAll(data);
        // adapter is created in initView, so these calls need initView to have run first.
        adapter.setIsAdd(addFriend);
        adapter.notifyDataSetChanged();
    }

    public void showLookMore(boolean value) {
        adapter.setShowAll(value);
    }
}
