/*
 * Shows a list of CommentRealm entries in reverse order with a collapse button and an edit button,
 * both reporting to a DetailHideClick. The view must be created with a MemoryBaseActivity, since
 * the constructor casts context to it. setClick must run before either button is tapped, because
 * the handlers call click without a null check; it also hands the same callback to the adapter.
 */
package com.renterio.memory.view;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.adapter.DetailCommentAdapter;
import com.renterio.memory.base.MemoryBaseActivity;
import com.renterio.memory.myrealm.CommentRealm;
import com.renterio.view.recyclerview.RenterioRecyclerView;
import com.renterio.view.recyclerview.RenterioStaggeredGridLayoutManager;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DetailCommentView extends LinearLayout {
    private TextView pack_up;
    private TextView bottom_edit;

    private RenterioRecyclerView listView;
    private DetailCommentAdapter adapter;
    private List<CommentRealm> list = new ArrayList<>();
    private MemoryBaseActivity baseActivity;

    private DetailHideClick click;

    public DetailCommentView(Context context) {
        this(context, null);
    }


    public DetailCommentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        baseActivity = (MemoryBaseActivity) context;
        initView();
    }

    private void initView() {
        inflate(baseActivity, R.layout.view_detail_comment, this);

        listView = findViewById(R.id.commentList);
        pack_up = findViewById(R.id.pack_up);
        bottom_edit = findViewById(R.id.bottom_edit);

        RenterioStaggeredGridLayoutManager manager = new RenterioStaggeredGridLayoutManager(
                1, 1);
        manager.setGapStrategy(0);
        listView.setLayoutManager(manager);
        listView.setHasFixedSize(true);
        adapter = new DetailCommentAdapter(list);
        listView.setAdapter(adapter);

        pack_up.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                click.packUpClick();
            }
        });
        bottom_edit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bottom edit button starts an edit with an empty hint and an empty code.
                click.edit("", "");
            }
        });
    }

    public void setClick(DetailHideClick click) {
        this.click = click;
        adapter.setClick(click);
    }


    /**
     * A null list is ignored and keeps the shown comments. Otherwise the entries are copied and
     * reversed, so A, B, C show as C, B, A, and a non-empty result scrolls back to the top.
     */
    public void setData(RealmList<CommentRealm> tlist) {
        if (tlist != null) {
            list.clear();
            list.addAll(tlist);
            Collections.reverse(list);
            adapter.notifyDataSetChanged();
            if(tlist.size()>0){
                listView.scrollToPosition(0);

            }
        }
    }

    public interface DetailHideClick {
        void del(String code);

        void edit(String hint, String code);

        void packUpClick();

    }


}
