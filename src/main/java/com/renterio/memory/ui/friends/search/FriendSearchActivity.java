/*
 * Searches friend content by keyword and shows the matches as a paged list of FSInfo groups.
 * initView copies the flag and id extras into a single FriendSearchRequest. After that, every text
 * change updates the request's keyword and starts a new refresh, so the list follows the box as
 * the user types. The delete icon clears the box, which triggers a fresh search with an empty
 * keyword. Replies stop the refresh indicator and either replace or extend the rows.
 */
package com.renterio.memory.ui.friends.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.callback.friends.OnFriendSearchListener;
import com.renterio.memory.api.data.friends.FSInfo;
import com.renterio.memory.api.https.friends.FriendSearchRequest;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.base.activity.BaseSwipeRecyclerMoreActivity;

import java.util.List;

/**
 * 好友搜索界面
 */

public class FriendSearchActivity extends BaseSwipeRecyclerMoreActivity<FSInfo> implements OnFriendSearchListener {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.edt)
    EditText edt;
    @BindView(R.id.del_iv)
    ImageView ivDel;

    private FriendSearchRequest request;
    private int type;
    private int friendId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_search;
    }

    @Override
    public void initView() {
        navigationView.setTvTitle("搜索");
        // Defaults to flag 1 when absent and id -1 when no friend id was passed; both are sent
        // unchanged with every search.
        type = this.getIntent().getIntExtra("flag", 1);
        friendId = this.getIntent().getIntExtra("id", -1);//好友id
        bindRefreshLayout(R.id.refresh_layout);
        bindSwipeMoreRecycler(R.id.recycler_view, new ListFriendSearchAdapter(this, arrayList));
        request = new FriendSearchRequest();
        request.setOnResponseListener(this);
        request.setType(type);
        request.setFriendId(friendId);

        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String des = s.toString().trim();
                // The clear icon is visible only while the trimmed text is non-empty, so typing
                // just spaces hides it.
                if (TextUtils.isEmpty(des)) {
                    ivDel.setVisibility(View.GONE);
                } else {
                    ivDel.setVisibility(View.VISIBLE);
                }
                request.setKeyword(des);
                // Runs on every keystroke with the current trimmed keyword, including an empty
                // one.
                startRefresh();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The first search runs before any keyword has been set.
        startRefresh();
    }

    @OnClick(R.id.del_iv)
    public void onClick(View v){
        // Setting empty text calls onTextChanged, which hides the icon and searches again.
        edt.setText("");
    }

    @Override
    public void onRefresh() {
        request.setPage(1);
        request.setLoadMore(false);
        request.executePost();
    }

    @Override
    public void loadMore() {
        request.setPage(request.getPage() + 1);
        request.setLoadMore(true);
        request.executePost();
    }


    @Override
    public void requestFriendSearch(List<FSInfo> list, BaseResponse reponse) {
        stopRefresh();
        if(!reponse.isLoadMore()){
            arrayList.clear();
        }
        arrayList.addAll(list);
        notifyDataSetChanged();
    }
}
