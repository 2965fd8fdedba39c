/*
 * Shows image URLs from the launching intent in a full-screen preview, starting at the index in
 * its "id" extra. initView reads that index and sets up a title bar that starts hidden.
 * initBigFragment then configures the shared ImagePreview singleton and only after that adds an
 * ImagePreviewFragment into big_frame. formatBigImg turns each URL from the "lists" extra into an
 * ImgInfo. Tapping an image shows or hides the title bar, and its back icon finishes the activity.
 */
package com.renterio.memory.ui.bigimage.normal;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.utils.FileUtils;
import com.renterio.memory.widget.bigimage.ImagePreview;
import com.renterio.memory.widget.bigimage.view.ImagePreviewFragment;
import com.renterio.memory.widget.bigimage.view.listener.OnBigImageClickListener;
import com.renterio.memory.widget.bigimage.view.listener.OnBigImageLongClickListener;
import com.renterio.memory.widget.bigimage.view.listener.OnBigImagePageChangeListener;
import com.renterio.memory.widget.bigimage.view.listener.OnOriginProgressListener;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共展示大图界面
 */
public class CommonBigImgActivity extends BaseActivity {
    @BindView(R.id.navigation_view)
    NavigationView navigationView;

    /**
     * Added once into big_frame; no arguments are set on it here.
     */
    private ImagePreviewFragment fragment;

    private List<ImgInfo> lists = new ArrayList<>();
    /**
     * Index of the image to open first, read from the "id" extra with 0 as the default, and passed
     * to ImagePreview as its start index.
     */
    private int position;


    @Override
    public int getLayoutId() {
        return R.layout.activity_big_image_normal;
    }


    @Override
    public void initView() {
        position = getIntent().getIntExtra("id", 0);

        navigationView.setWhiteTitleBar(R.color.color_44558f);
        navigationView.setTvTitle("");
        navigationView.setIvLeft(R.mipmap.niv_back_white);
        navigationView.getIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The bar starts hidden; the image click listener in initBigImg is what shows it, after
        // which its back arrow closes the screen.
        navigationView.setVisibility(View.GONE);
        initBigFragment();
    }

    private void initBigFragment() {
        // initBigImg runs first so that the ImagePreview settings, including the start index
        // already read into position, are in place before the fragment is committed.
        initBigImg();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        fragment = new ImagePreviewFragment();
        transaction.add(R.id.big_frame, fragment);
        transaction.show(fragment);
        // commitAllowingStateLoss does not throw if the activity's state has already been saved,
        // but then the add can be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    private List<ImgInfo> formatBigImg() {
        List<ImgInfo> lists = new ArrayList<>();
        // The intent must carry the "lists" string array extra, because it is iterated directly.
        // For example, two URLs give two ImgInfo objects in the same order, each with only its URL
        // set.
        for (String url : getIntent().getStringArrayListExtra("lists")) {
            ImgInfo info = new ImgInfo();
            info.setUrl(url);
            lists.add(info);
        }
        return lists;
    }

    private void initBigImg() {
        // ImagePreview is a shared singleton, so it is reset and then fully reconfigured each time
        // this screen builds it.
        ImagePreview.getInstance().reset();
        ImagePreview.getInstance()
                .setContext(this)
                .setIndex(position).setImageInfoList(formatBigImg())
                .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)//加载策略
                .setFolderName(FileUtils.getDownloadFolder())//保存文件夹
                .setZoomTransitionDuration(300)
                .setEnableClickClose(false)//点击图片关闭
                .setEnableDragClose(false)//拖拽图片关闭
                .setShowCloseButton(true)
                .setCloseIconResId(R.drawable.default_load_bga)//关闭图标资源
                .setShowDownButton(false)//是否显示下载按钮
                .setDownIconResId(R.drawable.default_load_bga)//下载按钮资源
                .setShowIndicator(false)//是否显示指示器
                .setErrorPlaceHolder(R.mipmap.load_failed) // 图片加载失败的时候显示的错误占位图
                .setBigImageClickListener(new OnBigImageClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        // Each tap on any image flips the title bar between VISIBLE and GONE; the
                        // position argument is not used.
                        navigationView.setVisibility(navigationView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    }
                })// 图片点击事件回调
                .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                    @Override
                    public boolean onLongClick(View view, int position) {

                        return false;
                    }
                })// 图片长击事件回调
                .setBigImagePageChangeListener(new OnBigImagePageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                })
                .setProgressLayoutId(R.layout.sh_default_progress_layout, new OnOriginProgressListener() {
                    @Override
                    public void progress(View view, int progress) {
                        // The views are looked up in the inflated sh_default_progress_layout on
                        // every update. The bar takes the value as is, and the text adds a percent
                        // sign, so a progress of 42 shows as 42%.
                        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.sh_progress_view);
                        TextView progressText = (TextView) view.findViewById(R.id.sh_progress_text);
                        progressBar.setProgress(progress);
                        progressText.setText(progress + "%");
                    }

                    @Override
                    public void finish(View view) {

                    }
                })
                .build();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
