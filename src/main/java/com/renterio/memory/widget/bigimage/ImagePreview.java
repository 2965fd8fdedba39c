/*
 * Process-wide settings holder for the big-image pager. A caller takes the shared instance, may
 * call reset, chains the setters, and calls build to settle the start index. The pager then reads
 * everything through the getters. Values persist between screens until reset swaps in a new
 * instance. The context is held weakly, so this static holder does not keep an Activity alive.
 */
package com.renterio.memory.widget.bigimage;

import android.app.Activity;
import android.content.Context;

import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.widget.bigimage.view.listener.OnBigImageClickListener;
import com.renterio.memory.widget.bigimage.view.listener.OnBigImageLongClickListener;
import com.renterio.memory.widget.bigimage.view.listener.OnBigImagePageChangeListener;
import com.renterio.memory.widget.bigimage.view.listener.OnOriginProgressListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the big-image pager (ImagePreviewFragment), set up by the screen that hosts it before the
 * fragment is added: the images and the first one shown, which buttons show, listeners and placeholders.
 */
public class ImagePreview {
    /** NetworkAuto: the original image on Wi-Fi, the thumbnail on other networks. */
    public enum LoadStrategy {NetworkAuto}

    /**
     * Created lazily by getInstance and replaced by reset.
     */
    private static ImagePreview instance;

    /**
     * Starts empty, so close does nothing before setContext is called.
     */
    private WeakReference<Context> contextRef = new WeakReference<>(null);
    /**
     * setImageInfoList stores the caller's list itself, so later changes to that list show through
     * here.
     */
    private List<ImgInfo> imageInfoList = new ArrayList<>();
    private int index;
    private LoadStrategy loadStrategy = LoadStrategy.NetworkAuto;
    private String folderName;
    private int zoomTransitionDuration = 200;
    private boolean enableClickClose;
    private boolean showCloseButton;
    private int closeIconResId;
    private boolean showDownButton;
    private int downIconResId;
    /**
     * The indicator is on by default, while the buttons and click-to-close start off.
     */
    private boolean showIndicator = true;
    private int errorPlaceHolder;
    private OnBigImageClickListener bigImageClickListener;
    private OnBigImageLongClickListener bigImageLongClickListener;
    private OnBigImagePageChangeListener bigImagePageChangeListener;
    private int progressLayoutId;
    private OnOriginProgressListener progressListener;

    /**
     * Synchronized so two threads asking at the same time cannot create two instances.
     */
    public static synchronized ImagePreview getInstance() {
        if (instance == null) {
            instance = new ImagePreview();
        }
        return instance;
    }

    /** Back to the defaults, dropping the previous screen's images and listeners. */
    public void reset() {
        // Only the static field changes, and this object keeps its values. Setters must therefore
        // be chained on a new getInstance() call made after reset, not on a reference taken before
        // it.
        instance = new ImagePreview();
    }

    /** Ends the settings: an index outside the list starts at the first image. */
    public void build() {
        // For example, index 7 with 5 images becomes 0, and so does any index with an empty list.
        if (index < 0 || index >= imageInfoList.size()) {
            index = 0;
        }
    }

    /** Closes the screen given by setContext. */
    public void close() {
        Context context = contextRef.get();
        // Nothing happens when the context is not an Activity or has already been collected.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public ImagePreview setContext(Context context) {
        // Wrapped weakly so the static instance does not hold the screen after it finishes.
        contextRef = new WeakReference<>(context);
        return this;
    }

    public ImagePreview setImageInfoList(List<ImgInfo> imageInfoList) {
        this.imageInfoList = imageInfoList;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setLoadStrategy(LoadStrategy loadStrategy) {
        this.loadStrategy = loadStrategy;
        return this;
    }

    /** Folder the download button saves into. */
    public ImagePreview setFolderName(String folderName) {
        this.folderName = folderName;
        return this;
    }

    public ImagePreview setZoomTransitionDuration(int zoomTransitionDuration) {
        this.zoomTransitionDuration = zoomTransitionDuration;
        return this;
    }

    public ImagePreview setEnableClickClose(boolean enableClickClose) {
        this.enableClickClose = enableClickClose;
        return this;
    }

    /** Closing by dragging the image is not offered; the only screen turns it off. */
    public ImagePreview setEnableDragClose(boolean enableDragClose) {
        return this;
    }

    public ImagePreview setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
        return this;
    }

    public ImagePreview setCloseIconResId(int closeIconResId) {
        this.closeIconResId = closeIconResId;
        return this;
    }

    public ImagePreview setShowDownButton(boolean showDownButton) {
        this.showDownButton = showDownButton;
        return this;
    }

    public ImagePreview setDownIconResId(int downIconResId) {
        this.downIconResId = downIconResId;
        return this;
    }

    /** The "3/10" position line at the top. */
    public ImagePreview setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        return this;
    }

    public ImagePreview setErrorPlaceHolder(int errorPlaceHolder) {
        this.errorPlaceHolder = errorPlaceHolder;
        return this;
    }

    public ImagePreview setBigImageClickListener(OnBigImageClickListener bigImageClickListener) {
        this.bigImageClickListener = bigImageClickListener;
        return this;
    }

    public ImagePreview setBigImageLongClickListener(OnBigImageLongClickListener bigImageLongClickListener) {
        this.bigImageLongClickListener = bigImageLongClickListener;
        return this;
    }

    public ImagePreview setBigImagePageChangeListener(OnBigImagePageChangeListener bigImagePageChangeListener) {
        this.bigImagePageChangeListener = bigImagePageChangeListener;
        return this;
    }

    /** The view shown over an image while it loads, and who fills it with the progress. */
    public ImagePreview setProgressLayoutId(int progressLayoutId, OnOriginProgressListener progressListener) {
        // The layout and its listener are set together in one call, so they always come from the
        // same caller.
        this.progressLayoutId = progressLayoutId;
        this.progressListener = progressListener;
        return this;
    }

    public List<ImgInfo> getImageInfoList() {
        return imageInfoList;
    }

    public int getIndex() {
        return index;
    }

    public LoadStrategy getLoadStrategy() {
        return loadStrategy;
    }

    public String getFolderName() {
        return folderName;
    }

    public int getZoomTransitionDuration() {
        return zoomTransitionDuration;
    }

    public boolean isEnableClickClose() {
        return enableClickClose;
    }

    public boolean isShowCloseButton() {
        return showCloseButton;
    }

    public int getCloseIconResId() {
        return closeIconResId;
    }

    public boolean isShowDownButton() {
        return showDownButton;
    }

    public int getDownIconResId() {
        return downIconResId;
    }

    public boolean isShowIndicator() {
        return showIndicator;
    }

    public int getErrorPlaceHolder() {
        return errorPlaceHolder;
    }

    public OnBigImageClickListener getBigImageClickListener() {
        return bigImageClickListener;
    }

    public OnBigImageLongClickListener getBigImageLongClickListener() {
        return bigImageLongClickListener;
    }

    public OnBigImagePageChangeListener getBigImagePageChangeListener() {
        return bigImagePageChangeListener;
    }

    public int getProgressLayoutId() {
        return progressLayoutId;
    }

    public OnOriginProgressListener getProgressListener() {
        return progressListener;
    }
}
