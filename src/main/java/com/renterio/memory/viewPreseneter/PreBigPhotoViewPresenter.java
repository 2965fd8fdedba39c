/*
 * Shows one photo or video preview full-screen in a zoomable image view, found by an id passed in
 * the bundle, and lets the user load the original or save the item. For attach type 1, a preview
 * bitmap shows first while a single-thread executor checks whether the original is already in
 * Glide's cache and swaps it in if so. The size label below works as a button: its tag holds the
 * URL still to fetch; once the original is shown the tag is cleared, and the next tap opens the
 * save dialog. Saving goes through down, which checks storage permission and queues the item with
 * TaskManager.
 */
package com.renterio.memory.viewPreseneter;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.base.AbstractMemoryBaseViewPresenter;
import com.renterio.memory.api.glide.GlideApp;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.manager.ProgressManager;
import com.renterio.memory.manager.TaskManager;
import com.renterio.memory.manager.TimeLineManager;
import com.renterio.memory.myrealm.ImageDataRealm;
import com.renterio.memory.tool.FileHelper;
import com.renterio.memory.tool.PermissionsUtil;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.uiUtil.DialogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PreBigPhotoViewPresenter extends AbstractMemoryBaseViewPresenter implements View.OnClickListener {

    private SubsamplingScaleImageView img;
    private ImageDataRealm data;
    private TextView imgSize;
    /**
     * Single worker for the blocking cache lookup; shut down in onHide.
     */
    private ExecutorService executorService;
    private Dialog downLoadDialog;
    /**
     * Set in onHide; the background cache check skips the swap once this is true.
     */
    private boolean isHide = false;

    @Override
    public void init() {
        img = (SubsamplingScaleImageView) getView(R.id.img);
        imgSize = (TextView) getView(R.id.imgsize);
        imgSize.setOnClickListener(this);
        // Caps zoom at scale 10, with 72 dpi for both double-tap zoom and maximum detail.
        img.setDoubleTapZoomDpi(72);
        img.setMaxScale(10);
        img.setMaximumDpi(72);
        executorService = Executors.newFixedThreadPool(1);
        // The dialog's buttons report back to onClick as lbtn (cancel) and rbtn (confirm).
        downLoadDialog = DialogUtil.createNomalTwoBtnDialog(baseActivity,
                getResources().getString(R.string.saveImageToSD),
                getResources().getString(R.string.cencle),
                getResources().getString(R.string.yes), this);
        // Tapping the image closes the screen.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    private void back(){
        baseActivity.back();
    }

    @Override
    public void onShow() {
        // The bundle id is used once: it is removed after lookup so later onShow calls don't
        // reload, and data is only set when the lookup finds an item.
        if (getBundle().containsKey("ID_BUNDLE")) {
            ImageDataRealm temp = TimeLineManager.getInstance().getImage(getBundle().getString("ID_BUNDLE"));
            if (temp != null) {
                initData(temp);
                data = temp;
            }
            getBundle().remove("ID_BUNDLE");
        }
    }

    @Override
    public void setData(Object data, int flag) {
    }

    private void initData(ImageDataRealm temp) {
        if (temp.getAttach_type() == 1) {
            // The tag holds the original's URL, which the imgsize click handler downloads.
            imgSize.setTag(temp.getDownkey());
            final String url = temp.getDownkey();
            // The preview target is kept so it can be cleared if the cached original replaces it.
            final SimpleTarget<Bitmap> target = GlideApp.with(baseActivity).asBitmap().load(temp.getUrl()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    img.setImage(ImageSource.cachedBitmap(resource));
                }
            });
            // 原图已在缓存中时直接显示原图
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    File file = null;
                    try {
                        // With onlyRetrieveFromCache nothing is fetched from the network; a cache
                        // miss throws from get(), which is caught, leaving file null and the
                        // preview in place. The blocking get is why this runs on the executor.
                        file = GlideApp.with(baseActivity).downloadOnly().load(url).onlyRetrieveFromCache(true).submit().get();
                    } catch (Exception e) {
                    }
                    if (file != null && !isHide) {
                        // Clearing the tag makes the next label tap open the save dialog instead
                        // of downloading.
                        imgSize.setTag(null);
                        final String fileStr = file.getAbsolutePath();
                        baseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                GlideApp.with(baseActivity).clear(target);
                                img.setImage(ImageSource.uri(fileStr));
                                imgSize.setText(R.string.saveOriginal);
                            }
                        });
                    }
                }
            });
            imgSize.setVisibility(View.VISIBLE);
            // The label shows the original's size; if formatting yields an empty string, "0M" is
            // shown instead.
            String fileSize = FileHelper.getFormatSize(temp.getFilesize(), 0);

            String originalText = String.format(baseActivity.getResources().getString(R.string.original), fileSize);
            if (ToolUtil.isEmpty(fileSize)){
                originalText = String.format(baseActivity.getResources().getString(R.string.original), "0M");
            }
            imgSize.setText(originalText);
        } else {
            // Non-photo items tag the label with the video_pre URL and show the save text at once.
            imgSize.setTag(temp.getVideo_pre());
            GlideApp.with(baseActivity).asBitmap().load(temp.getVideo_pre()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    img.setImage(ImageSource.cachedBitmap(resource));
                }
            });
            imgSize.setText(R.string.saveOriginal);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                lookOrginal();
                break;
            case R.id.lbtn:
                downLoadDialog.dismiss();
                break;
            case R.id.rbtn:
                downLoadDialog.dismiss();
                down(data);
                break;
            case R.id.imgsize: {
                final String url = (String) v.getTag();
                // With no URL pending, or for attach type 10, the tap offers saving; otherwise it
                // downloads the original with progress shown on the label.
                if (url == null || data.getAttach_type() == 10) {
                    v.setTag(null);

                    downLoadDialog.show();
                } else {
                    ProgressManager.addListener(url, new ProgressManager.OnProgressListener() {
                        @Override
                        public void onProgress(boolean isComplete, int percentage, long bytesRead, long totalBytes) {
                            // Progress is shown as a percentage such as "42%", replaced by the
                            // save text on completion.
                            imgSize.setText(String.format(Locale.CHINA, "%d%%", percentage));
                            if (isComplete) {
                                imgSize.setText(R.string.saveOriginal);
                            }
                        }
                    });

                    GlideApp.with(baseActivity).asFile().load(url).into(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                            // When the file arrives the listener is removed, the tag cleared and
                            // the image replaced by the full file.
                            ProgressManager.removeListener(url);
                            imgSize.setText(R.string.saveOriginal);
                            imgSize.setTag(null);
                            img.setImage(ImageSource.uri(resource.getAbsolutePath()));
                        }
                    });
                }
            }
            break;

        }
    }

    public void lookOrginal() {
        downLoadDialog.dismiss();
        down(data);
    }

    /**
     * The download queue takes a list, so the single item is wrapped; the toast shows on enqueue,
     * not on completion.
     */
    public void startDown(ImageDataRealm data) {
        List<ImageDataRealm> images = new ArrayList<>();
        images.add(data);
        TaskManager.getInstance().addPhotoDownLoad(images);
        showToast(R.string.save_pic_hint);
    }

    @Override
    public void onHide() {
        super.onHide();
        // shutdownNow interrupts a pending cache check; isHide covers a check that has already
        // returned.
        executorService.shutdownNow();
        isHide = true;
    }

    public void recycle() {
        if (img != null) {
            img.recycle();
        }
        System.gc();
    }

    /**
     * 下载图片
     */
    private void down(ImageDataRealm data) {
        if (!PermissionsUtil.getInstange(baseActivity).isPermissionDeclined(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ImageDataRealm down = data;
            // For attach type 10 the download record comes from TimeLineManager, with its downkey
            // set from video_pre_down and its type set to 1 before queueing.
            if (down.getAttach_type() == 10) {
                down = TimeLineManager.getInstance().getLongVideoDown(data);
                down.setDownkey(down.getVideo_pre_down());
                down.setAttach_type(1);
                startDown(down);
            } else {
                startDown(down);
            }
        } else {
            // Without permission, the request is posted to the main handler with the fragment as
            // both target and callback; nothing is queued in this call.
            ApplicationManager.getInstants().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    AbstractMemoryBaseFragment fragment = getFragment();
                    if (fragment != null) {
                        PermissionsUtil.getInstange(baseActivity).checkPermissons(fragment, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, fragment);
                    }
                }
            });
        }
    }

}
