/*
 * Shows image folders in a full-screen dialog backed by FloderAdapter and reports closing through
 * FloderSelectClick. The isEnd flag decides whether a dismissal calls dismissClick. It starts
 * true, setEnd can clear it, and dismiss sets it back to true every time.
 */
package com.renterio.memory.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renterio.memory.R;
import com.renterio.memory.adapter.FloderAdapter;
import com.renterio.memory.allInterface.FloderSelectClick;
import com.renterio.memory.data.ImageFloder;

import java.util.ArrayList;
import java.util.List;

public class ChooseFloderView extends Dialog {
    private List<ImageFloder> mImageFloders = new ArrayList<ImageFloder>();
    private FloderAdapter adapter;
    private FloderSelectClick click;
    private ListView listView;
    private boolean isEnd = true, isCanLoadVideo = true;

    public ChooseFloderView(Context context, int theem) {
        super(context, R.style.MyDialog);
        View view = LinearLayout.inflate(context, R.layout.view_floders, null);
        // The left button forces the dismissClick callback even after setEnd(false); the right
        // button leaves the flag as it is.
        view.findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                isEnd = true;
                dismiss();
            }
        });

        view.findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            	
                dismiss();
            }
        });

        listView = (ListView) view.findViewById(R.id.list);
        adapter = new FloderAdapter(context, mImageFloders, isCanLoadVideo);
        listView.setAdapter(adapter);
        // The content is sized to the host's full display, so the context must be an Activity.
        int w = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        int h = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(w, h);
        p.width = w;
        p.height = h;
        addContentView(view, p);
    }

    public ChooseFloderView(Context context, FloderSelectClick click, boolean isCanLoadVideo) {
        this(context, R.style.MyDialog);
        this.click = click;
        this.isCanLoadVideo = isCanLoadVideo;
        adapter.setSelectClick(click);
    }
    
    /**
     * Refills the same list instance that was handed to the adapter instead of replacing it, then
     * notifies the adapter.
     */
    public void setmImageFloders(List<ImageFloder> mImageFloders) {
        this.mImageFloders.clear();
        this.mImageFloders.addAll(mImageFloders);
        adapter.notifyDataSetChanged();
    }

    public void setDefaultPosition(int position){
        adapter.setIndex(position);
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (isEnd) {
            click.dismissClick();
        }
        isEnd = true;
    }
}
