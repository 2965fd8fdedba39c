package com.renterio.memory.adapter;

import android.view.View;

import java.util.List;

/**
 * Pager of the event's image pages (recommended images, all images): the same view pager as
 * PhotosAdapter.
 */
public class AllEventImageViewPageAdapter extends PhotosAdapter {

    public AllEventImageViewPageAdapter(List<? extends View> list) {
        super(list);
    }
}
