/*
 * Full-screen dialog wrapping one MemoryPhotoView; a tap on the photo dismisses it, and setUrl
 * loads the picture with Glide.
 */
package com.renterio.memory.view;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.renterio.memory.R;

import android.app.Dialog;

/** Full-screen dialog showing one picture (a head photo, a comment's image); a tap closes it. */
public class PreViewImgView extends Dialog {
    private final MemoryPhotoView img;

    public PreViewImgView(Context context) {
        super(context, R.style.MyDialog);
        img = new MemoryPhotoView(context);
        img.setDissListener(new MemoryPhotoView.DissListerner() {
            @Override
            public void diss() {
                dismiss();
            }
        });
        // The context must be an Activity, and the photo view is sized to the full display.
        int w = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        int h = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        setContentView(img, new ViewGroup.LayoutParams(w, h));
    }

    public void setUrl(String url) {
        // Shows a loading drawable while the picture is fetched, and an error drawable if the load
        // fails.
        Glide.with(getContext()).load(url).placeholder(R.drawable.img_loading).error(R.drawable.img_load_error).into(img);
    }
}
