/*
 * Crop screen: each resume loads the image at the edit_user_url bundle string into a
 * ClipViewLayout, OK crops it and writes it to edit_user_save_url, and OK or back returns to
 * UserInfoFragment. The result bundle holds edit_user_save_url set to the incoming save address on
 * success or an empty string on cancel.
 */
package com.renterio.memory.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.view.ClipViewLayout;

import java.io.IOException;
import java.io.OutputStream;

/**
 * ======================================================================
 *
 * 裁剪图片
 * ======================================================================
 */

public class ClipImageFragment extends AbstractMemoryBaseFragment implements View.OnClickListener {

    /**
     * Bound in initUiView and made visible again on every resume.
     */
    private ClipViewLayout clipViewLayout1;
    private ImageView back;
    private TextView btnOk;

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_clip_image;
    }

    @Override
    protected void initView() {
        initUiView();
    }

    public void initUiView() {
        clipViewLayout1 = getView(R.id.clipViewLayout1);
        back = getView(R.id.iv_back);
        btnOk = getView(R.id.bt_ok);
        back.setOnClickListener(this);
        btnOk.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        clipViewLayout1.setVisibility(View.VISIBLE);//显示裁剪图片开关
        // The image is reloaded from the bundle on each resume; Uri.parse throws on a null string,
        // so edit_user_url must be present.
        clipViewLayout1.setImageSrc(Uri.parse(getBundle().getString("edit_user_url")));
    }

    public void onClick(View v) {
        // Only the OK and back views are given this listener, so any other id falls through.
        switch (v.getId()) {
            case R.id.bt_ok:
                generateUriAndReturn();
                break;
            case R.id.iv_back:
                back(false);
                break;
        }
    }

    /**
     * Crops, writes the result as JPEG at quality 100 to edit_user_save_url, then returns to
     * UserInfoFragment; a null crop or a failed write is only logged and the screen stays open.
     */
    private void generateUriAndReturn() {
        Bitmap zoomedCropBitmap = clipViewLayout1.clip();

        if (zoomedCropBitmap == null) {
            Log.e("android", "zoomedCropBitmap == null");
        } else {
            // Read fresh from the bundle; back(true) forwards this same string.
            Uri mSaveUri = Uri.parse(getBundle().getString("edit_user_save_url"));
            if (mSaveUri != null) {
                OutputStream outputStream = null;
                try {
                    outputStream = baseActivity.getContentResolver().openOutputStream(mSaveUri);
                    if (outputStream != null) {
                        zoomedCropBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    }
                } catch (IOException ex) {
                    Log.e("android", "Cannot open file: " + mSaveUri, ex);
                    // The early return skips back(true), while the finally block below still
                    // closes the stream.
                    return;
                } finally {
                    // A failed close is only printed and does not block the return that follows.
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached whenever no IOException was thrown, including when the resolver returned no
            // stream.
            back(true);
        }
    }

    /**
     * isSu picks the result: false sends an empty edit_user_save_url, true sends the address this
     * screen received, e.g. save address S in gives S out.
     */
    public void back(boolean isSu) {
        Bundle bundle = new Bundle();
        if (!isSu) {
            bundle.putString("edit_user_save_url", "");
            baseActivity.resultBackToClass(UserInfoFragment.class, bundle);
        } else {
            bundle.putString("edit_user_save_url", getBundle().getString("edit_user_save_url"));
            baseActivity.resultBackToClass(UserInfoFragment.class, bundle);
        }
    }

    @Override
    public boolean onBackPress() {
        back(false);
        // Back always sends the cancel result and reports the press as handled.
        return true;
    }
}
