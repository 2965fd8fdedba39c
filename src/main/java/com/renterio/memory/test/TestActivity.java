/*
 * Lists every image in the external MediaStore in a pull-to-refresh recycler, newest by date taken
 * first, and shows the total in a TextView. initView registers a connectivity receiver and binds
 * ListMainImageAdapter to the inherited arrayList. Once storage permission is available, it starts
 * loader 0. onCreateLoader builds the CursorLoader, and onLoadFinished rebuilds arrayList from the
 * cursor and notifies the adapter. The receiver registered in initView is unregistered in
 * onDestroy. Pulling to refresh does not reload data; it only stops the spinner after a delay.
 */
package com.renterio.memory.test;

import android.Manifest;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import butterknife.BindView;

import com.renterio.memory.ListMainImageAdapter;
import com.renterio.memory.R;
import com.renterio.memory.api.data.ImageItemInfo;
import com.renterio.memory.manager.NetworkStateReceiver;
import com.renterio.memory.widget.CustomImageView;
import com.frame.library.base.activity.BaseSwipeRecyclerActivity;
import com.frame.library.refresh.SwipeRefreshLayout;

import java.io.File;
import java.util.HashMap;

public class TestActivity extends BaseSwipeRecyclerActivity<ImageItemInfo>
        implements LoaderManager.LoaderCallbacks<Cursor> {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.custom_iv)
    CustomImageView civ;

    private NetworkStateReceiver stateReceiver;

    /**
     * Column order matters: onLoadFinished reads entries 0, 1, 2 and 5 by index, and the sort
     * order uses entry 2.
     */
    private final String[] IMAGE_PROJECTION = { //查询图片需要的数据列
            MediaStore.Images.Media.DATA, //图片的真实路径
            MediaStore.Images.Media.DISPLAY_NAME, //图片的显示名称
            MediaStore.Images.Media.DATE_TAKEN, //图片被照下来的时间
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.SIZE, //图片大小
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.TITLE, //图片标题
            MediaStore.Images.Media.LATITUDE, //纬度
            MediaStore.Images.Media.LONGITUDE, //经度
            MediaStore.Images.Media.WIDTH, //图片宽度
            MediaStore.Images.Media.HEIGHT //图片高度
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public void initView() {
        bindRefreshLayout(R.id.refresh_layout);

        stateReceiver = new NetworkStateReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(stateReceiver, mFilter);

        bindSwipeRecycler(R.id.recycler_views, new ListMainImageAdapter(this, arrayList));

        // Only WRITE_EXTERNAL_STORAGE is checked, and only from Android M on, while both read and
        // write are requested; request code 100 is what onRequestPermissionsResult matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE }, 100);
        } else {
//            将Loader与Activity/Fragment绑定，如果指定ID的Loader不存在，创建一个并调用mLoaderCallbacks.onCreateLoader()并返回新创建的Loader对象。
//            如果ID为0的Loader已经存在则使用已存在的Loader
            LoaderManager.getInstance(this).initLoader(0, null, this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, for READ_EXTERNAL_STORAGE, is checked before starting the loader;
        // if it was denied, nothing loads.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    /**
     * Bound to the main looper, so finishRefresh runs on the UI thread when the delayed message
     * arrives.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                refreshLayout.finishRefresh();
            }
        }
    };

    @Override
    public void onRefresh() {
        // Ends the refresh animation 1.5 seconds later via message 1; no data is reloaded.
        handler.sendEmptyMessageDelayed(1, 1500);
    }

    /**
     * No selection is given, so every image row is queried, sorted by DATE_TAKEN descending.
     */
    @NonNull
    @Override
    public Loader onCreateLoader(int id, @Nullable Bundle args) {
        //CursorLoader是继承了AsyncTaskLoader<Cursor>，AsyncTaskLoader继承了Loader，其实Loader才是核心的实现。而LoaderManager管理着Loader
        return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, /*selection*/null,/*selectionArgs*/ null, IMAGE_PROJECTION[2] + " DESC");
    }

    @Override
    public void onLoadFinished(@NonNull Loader loader, Cursor data) {
        //图片不为空
        if (data != null) {
            // Cleared first so that a repeated delivery of a cursor does not duplicate entries.
            arrayList.clear();
            //获取图片数量
            int count = data.getCount();
            // An empty result still shows a total of 0 and notifies the adapter, so old rows
            // disappear.
            if (count <= 0) {
                tv.setText("总数：" + arrayList.size());
                notifyDataSetChanged();
                return;
            }

            new HashMap<>();
            data.moveToFirst();
            do {
                String path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                String name = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                long dateTaken = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                long size = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[5]));
                // The folder name is the parent directory's name, e.g. …/DCIM/Camera/a.jpg gives
                // Camera.
                String folderName = new File(path).getParentFile().getName();
                ImageItemInfo ImageItemInfo = new ImageItemInfo(path, name, dateTaken, folderName, size);
                arrayList.add(ImageItemInfo);
            } while (data.moveToNext());
            tv.setText("总数：" + arrayList.size());
            notifyDataSetChanged();
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader loader) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initView.
        unregisterReceiver(stateReceiver);
    }
}
