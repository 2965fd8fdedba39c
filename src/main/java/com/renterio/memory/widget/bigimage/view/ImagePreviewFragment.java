/*
 * Builds the full-screen image viewer in code and takes every setting and listener from the
 * ImagePreview singleton when it needs one. The ViewPager adapter creates one page per image on
 * demand. Each page starts a Glide load, and when a progress layout is set it also registers a
 * progress callback under the same url, so download percentages reach that page's progress view.
 * Taps, long presses and page changes are forwarded to the listeners ImagePreview holds. The
 * download button fetches the current image on a pool thread, saves it and reports back on the
 * main thread.
 */
package com.renterio.memory.widget.bigimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.FutureTarget;
import com.frame.library.widget.imgv.progress.GlideProgressInterceptor;
import com.frame.library.widget.imgv.progress.GlideRequestListener;
import com.frame.library.widget.imgv.progress.OnGlideProgressListener;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.glide.GlideApp;
import com.renterio.memory.manager.ThreadPoolManager;
import com.renterio.memory.utils.PictureUtils;
import com.renterio.memory.widget.bigimage.ImagePreview;
import com.renterio.memory.widget.bigimage.view.photoview.PhotoView;

import java.io.File;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * The big-image pager: one zoomable page per image of ImagePreview, opened at its index, with the
 * position line, close and download buttons and the load progress view as ImagePreview sets them.
 */
public class ImagePreviewFragment extends Fragment {
    /**
     * Fetched in onCreateView. The page, click and download code all read it afterwards, so they
     * rely on onCreateView having run first.
     */
    private ImagePreview preview;
    private ViewPager viewPager;
    private TextView tvIndicator;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        preview = ImagePreview.getInstance();
        Context context = inflater.getContext();
        // Captured once. The adapter count, each page and the position line all read this same
        // list.
        final List<ImgInfo> list = preview.getImageInfoList();
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(context);
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tvIndicator = new TextView(context);
        tvIndicator.setTextColor(Color.WHITE);
        // A hidden indicator is still given its text below; only its visibility depends on the
        // setting.
        tvIndicator.setVisibility(preview.isShowIndicator() ? View.VISIBLE : View.GONE);
        root.addView(tvIndicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        // Each page view is itself the key object returned by instantiateItem. So isViewFromObject
        // is an identity check, and destroyItem can remove the object directly.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The page is built for this position and added to the container before it is
                // returned, as PagerAdapter requires when the view doubles as the key.
                View page = createPage(container, list.get(position), position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (preview.getBigImagePageChangeListener() != null)
                    preview.getBigImagePageChangeListener().onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // One-based for display: the third of five images shows 3/5.
                tvIndicator.setText((position + 1) + "/" + list.size());
                if (preview.getBigImagePageChangeListener() != null)
                    preview.getBigImagePageChangeListener().onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (preview.getBigImagePageChangeListener() != null)
                    preview.getBigImagePageChangeListener().onPageScrollStateChanged(state);
            }
        });
        // Jumps without animation, and ViewPager keeps the item within the adapter range. It
        // reports a selection only when the item differs from the current one, so opening at index
        // 0 fires no onPageSelected.
        viewPager.setCurrentItem(preview.getIndex(), false);
        // Set directly from the item the pager actually holds, because the listener may not have
        // been called for the opening page.
        tvIndicator.setText((viewPager.getCurrentItem() + 1) + "/" + list.size());

        if (preview.isShowCloseButton()) {
            // Close sits at the bottom start corner and download at the bottom end. Each button is
            // added only when its setting is on.
            addButton(root, preview.getCloseIconResId(), Gravity.BOTTOM | Gravity.START, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    preview.close();
                }
            });
        }
        if (preview.isShowDownButton()) {
            addButton(root, preview.getDownIconResId(), Gravity.BOTTOM | Gravity.END, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The path is chosen when the button is pressed, from the network at that
                    // moment, for the page in view at that time.
                    download(imagePath(list.get(viewPager.getCurrentItem())));
                }
            });
        }
        return root;
    }

    private View createPage(ViewGroup container, ImgInfo info, final int position) {
        Context context = container.getContext();
        FrameLayout page = new FrameLayout(context);
        PhotoView photoView = new PhotoView(context);
        photoView.setZoomTransitionDuration(preview.getZoomTransitionDuration());
        page.addView(photoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A tap on the picture or beside it counts as a click on the image.
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                onImageClick(view, position);
            }
        });
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                onImageClick(view, position);
            }
        });
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The press is consumed only when a listener is set and returns true; otherwise it
                // falls through to normal handling.
                return preview.getBigImageLongClickListener() != null && preview.getBigImageLongClickListener().onLongClick(v, position);
            }
        });

        // The same url string keys both the progress callbacks and the Glide load, so both must
        // use this one value.
        String url = imagePath(info);
        // A layout id of 0 means no progress view is shown and no progress callback is registered.
        if (preview.getProgressLayoutId() != 0) {
            final View progressView = LayoutInflater.from(context).inflate(preview.getProgressLayoutId(), page, false);
            // Added after the PhotoView, so it is drawn above the picture, centered.
            page.addView(progressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // Percentages are passed on together with this page's progress view. Failure and
            // success both end the progress in the same way.
            GlideProgressInterceptor.addOnGlideProgressListener(url, new OnGlideProgressListener() {
                @Override
                public void onGlideProgress(int percent) {
                    preview.getProgressListener().progress(progressView, percent);
                }

                @Override
                public void onGlideFailture() {
                    finishProgress(progressView);
                }

                @Override
                public void onGlideSuccess() {
                    finishProgress(progressView);
                }
            });
        }
        // On failure Glide shows the configured error placeholder in place of the image.
        // GlideRequestListener is built with the same url.
        GlideApp.with(this).load(url).error(preview.getErrorPlaceHolder()).listener(new GlideRequestListener(url)).into(photoView);
        return page;
    }

    /**
     * Hides the progress view before calling the listener's finish, so the listener sees it
     * already gone.
     */
    private void finishProgress(View progressView) {
        progressView.setVisibility(View.GONE);
        preview.getProgressListener().finish(progressView);
    }

    private void onImageClick(View view, int position) {
        // Closing does not stop the click listener from running: when both are on, the viewer
        // closes and the listener is still told of the tap.
        if (preview.isEnableClickClose()) {
            preview.close();
        }
        if (preview.getBigImageClickListener() != null) {
            preview.getBigImageClickListener().onClick(view, position);
        }
    }

    /** NetworkAuto: the original on Wi-Fi, else the thumbnail. */
    private String imagePath(ImgInfo info) {
        // requireContext throws if the fragment is not attached. A missing connectivity service or
        // no active network counts as not Wi-Fi.
        ConnectivityManager manager = (ConnectivityManager) requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        // Only Wi-Fi picks the big path; mobile data, any other network type or no network picks
        // the thumbnail path.
        boolean wifi = network != null && network.getType() == ConnectivityManager.TYPE_WIFI;
        return wifi ? info.getBigPath() : info.getImagePath();
    }

    /**
     * Buttons are plain ImageViews laid over the pager at the given corner. Because they are added
     * after the pager, they are drawn on top of it.
     */
    private void addButton(FrameLayout root, int iconResId, int gravity, View.OnClickListener listener) {
        ImageView button = new ImageView(root.getContext());
        button.setImageResource(iconResId);
        button.setOnClickListener(listener);
        root.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
    }

    /** Saves the image into ImagePreview's folder and adds it to the gallery. */
    private void download(final String url) {
        // The application context outlives the fragment, so the worker and the toast can still use
        // it after the viewer closes.
        final Context context = requireContext().getApplicationContext();
        // Toasts must be shown from the main thread, so the result is posted through a handler on
        // the main looper.
        final Handler main = new Handler(Looper.getMainLooper());
        ThreadPoolManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                boolean saved;
                // Named by the current time in milliseconds, so two saves normally get different
                // names.
                String fileName = System.currentTimeMillis() + ".jpg";
                FutureTarget<Bitmap> target = null;
                try {
                    // FutureTarget.get blocks until Glide has the bitmap, which is why this runs
                    // on the pool thread and not the UI thread. Any failure to load or save ends
                    // with saved set to false.
                    target = GlideApp.with(context).asBitmap().load(url).submit();
                    Bitmap bitmap = target.get();
                    saved = PictureUtils.saveBitmap(bitmap, preview.getFolderName(), fileName);
                } catch (Exception e) {
                    saved = false;
                } finally {
                    if (target != null) {
                        // Clearing the target hands the bitmap back to Glide once the attempt is
                        // over, whether it succeeded or failed.
                        GlideApp.with(context).clear(target);
                    }
                }
                // Built from the same folder and name passed to saveBitmap, so it names the file
                // that was written.
                final String path = new File(preview.getFolderName(), fileName).getAbsolutePath();
                // A final copy for the posted Runnable, which cannot capture the reassigned local.
                final boolean ok = saved;
                if (ok) {
                    // The gallery is told only about a file that was actually saved.
                    PictureUtils.updateMedia(context, path);
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the saved path on success, or a failure message otherwise.
                        Toast.makeText(context, ok ? "已保存到 " + path : "保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
