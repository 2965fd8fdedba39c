/*
 * Lets the user pick one local picture from a four-column pull-to-refresh grid and returns its
 * name to the calling screen. Refresh and load-more each start an AsyncAvatarCheckTask. The task
 * queries NativeDaoUtils off the main thread and then replaces or extends arrayList on the main
 * thread. Item clicks keep only the tapped entry checked, and the right title-bar button reads
 * that entry back.
 */
package com.renterio.memory.ui.mine.infos.avatarcheck;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.dao.utils.NativeDaoUtils;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.base.activity.BaseSwipeRecyclerMoreActivity;
import com.frame.library.base.adapter.BaseSpaceItemDecoration;
import com.frame.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AvatarCheckActivity extends BaseSwipeRecyclerMoreActivity<ImgInfo> {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_avatar_check;
    }

    @Override
    public void initView() {
        navigationView.setIvLeft(R.mipmap.ic_nav_back);
        navigationView.setTvTitle("选择头像");
        navigationView.setTvRight("确定");
        bindRefreshLayout(R.id.refresh_layout);
        // The adapter gets arrayList, the list the tasks fill and the click handlers scan, so each
        // change to it is followed by notifyDataSetChanged.
        bindSwipeMoreRecycler(R.id.recycler_view, new GridLayoutManager(this, 4),
                new ListAvatarCheckAdapter(this, arrayList));
        recyclerView.addItemDecoration(new BaseSpaceItemDecoration(4, 1));
        startRefresh();
    }

    @Override
    public void onRefresh() {
        // A refresh always queries from 0, and onPostExecute clears the list before adding the
        // result.
        new AsyncAvatarCheckTask(false).execute(0);
    }

    @Override
    public void loadMore() {
        // Passes the count already loaded as the start, so once 200 entries are shown the next
        // query starts at 200 and its result is appended.
        new AsyncAvatarCheckTask(true).execute(arrayList.size());
    }


    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        super.onItemClick(holder, view, position);
        // Single selection. Tapping position 3 while 1 is checked clears 1 and checks 3. Tapping
        // an already checked item leaves it checked, so a click never empties the selection.
        for (int i = 0; i < arrayList.size(); i++) {
            ImgInfo imgInfo = arrayList.get(i);
            if (!imgInfo.isChecked() && i == position) {
                imgInfo.setChecked(true);
                arrayList.set(i, imgInfo);
            } else if (imgInfo.isChecked() && i != position) {
                imgInfo.setChecked(false);
                arrayList.set(i, imgInfo);
            }
        }
        notifyDataSetChanged();
    }

    private class AsyncAvatarCheckTask extends AsyncTask<Integer, Boolean, List<ImgInfo>> {

        private boolean loadMore;

        public AsyncAvatarCheckTask(boolean loadMore) {
            this.loadMore = loadMore;
        }

        @Override
        protected List<ImgInfo> doInBackground(Integer... params) {
            logger.i(" -- doInBackground -- " + loadMore + " ** " + params[0]);
            List<ImgInfo> list;
            try {
                // On any exception the task yields an empty list, so onPostExecute still stops the
                // refresh indicator, and on a refresh the grid ends up empty.
                list = NativeDaoUtils.getInstance().queryNativePicPageList(params[0], 200);
            } catch (Exception e) {
                logger.w(e);
                list = new ArrayList<>();
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<ImgInfo> result) {
            super.onPostExecute(result);
            stopRefresh();
            if (!loadMore)
                arrayList.clear();
            arrayList.addAll(result);
            notifyDataSetChanged();
            cancel(true);
        }
    }

    @OnClick(R.id.title_right_tv)
    public void onClick(View v) {

        // Takes the first checked entry; with none checked the screen stays open and shows a
        // toast.
        ImgInfo infos = null;
        Iterator<ImgInfo> iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            ImgInfo info = iterator.next();
            if (info.isChecked()) {
                infos = info;
                break;
            }
        }

        if (infos == null) {
            ToastUtils.show(this, "请选择头像！！");
            return;
        }

        Intent intent = new Intent();
        // The caller receives the picture's name under the key flag with result code 1008.
        intent.putExtra("flag", infos.getName());
        setResult(1008, intent);
        finish();
    }
}
