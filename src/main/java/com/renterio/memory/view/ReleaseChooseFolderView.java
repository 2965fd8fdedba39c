/*
 * Full-screen dialog for picking one media-library folder from a list. The constructor inflates
 * the layout, gives the folder list and the select callback to a ReleaseFolderAdapter, and sizes
 * the content to the display. setmImageFolders and setNowFolder then refresh the rows and the
 * highlight. Every closing goes through the overridden dismiss, which fires dismissClick according
 * to the isEnd flag and then sets the flag back to true.
 */
package com.renterio.memory.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calrinia.medialib.data.Folder;
import com.renterio.memory.R;
import com.renterio.memory.adapter.ReleaseFolderAdapter;
import com.renterio.memory.allInterface.FolderSelectClick;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen folder list (as ChooseFloderView, for media-library Folders). Leaving it by its
 * left button or back calls dismissClick unless setEnd(false) came just before.
 */
public class ReleaseChooseFolderView extends Dialog {
    /**
     * This is the same list object the adapter is built with, so it is refilled in place and never
     * reassigned.
     */
    private List<Folder> mImageFolders = new ArrayList<>();
    private ReleaseFolderAdapter adapter;
    private FolderSelectClick click;
    /**
     * True means the next dismiss reports dismissClick. dismiss sets it back to true every time,
     * so setEnd(false) covers only one closing.
     */
    private boolean isEnd = true;

    public ReleaseChooseFolderView(Context context, FolderSelectClick click, boolean isCanLoadVideo) {
        super(context, R.style.MyDialog);
        this.click = click;
        View view = LinearLayout.inflate(context, R.layout.view_floders, null);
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
                // Keeps whatever isEnd holds, so this button skips dismissClick only when
                // setEnd(false) was called just before.
                dismiss();
            }
        });
        ListView listView = (ListView) view.findViewById(R.id.list);
        adapter = new ReleaseFolderAdapter(context, mImageFolders, isCanLoadVideo);
        adapter.setSelectClick(click);
        listView.setAdapter(adapter);
        // The cast requires the context to be an Activity. The content takes the full display
        // width and height in pixels.
        int w = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        int h = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        addContentView(view, new ViewGroup.LayoutParams(w, h));
    }

    public void setmImageFolders(List<Folder> folders) {
        mImageFolders.clear();
        mImageFolders.addAll(folders);
        adapter.notifyDataSetChanged();
    }

    /** Highlights the folder now shown (none when it is not in the list). */
    public void setNowFolder(Folder folder) {
        // indexOf compares with equals and gives -1 for a folder that is not in the list.
        adapter.setIndex(mImageFolders.indexOf(folder));
        adapter.notifyDataSetChanged();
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
