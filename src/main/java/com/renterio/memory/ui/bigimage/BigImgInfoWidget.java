/*
 * Shows a panel of details for one picture: date with weekday and time, file name, size, camera
 * make with aperture, exposure and ISO, and place. showImgInfo takes one of two paths. For a
 * picture on the device it reads EXIF from the file and fills the place later, when the
 * coordinates have been turned into an address through a callback. For any other picture it posts
 * a PictureExifRequest keyed by the attachment id, with this widget as the listener, and
 * requestPictureExif or one of the failure callbacks then fills or hides the panel. Tapping the
 * cancel text or the top image hides the panel without resetting its fields.
 */
package com.renterio.memory.ui.bigimage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.callback.bigimg.OnPictureExifListener;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.data.PicExifInfo;
import com.renterio.memory.api.data.bigimg.PictureExifInfo;
import com.renterio.memory.api.https.bigimg.PictureExifRequest;
import com.renterio.memory.api.utils.LocationUtils;
import com.renterio.memory.utils.DateUtils;
import com.renterio.memory.utils.NumUtils;
import com.renterio.memory.utils.PictureUtils;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.base.views.BaseLinearView;
import com.frame.library.rxnet.utils.Logger;
import com.frame.library.utils.ToastUtils;

import java.io.File;

public class BigImgInfoWidget extends BaseLinearView implements OnPictureExifListener {
    private Logger logger = new Logger(this);
    @BindView(R.id.date_tv)
    TextView tvDate;
    @BindView(R.id.detail_date_tv)
    TextView tvDetailDate;
    @BindView(R.id.name_tv)
    TextView tvName;
    @BindView(R.id.detail_name_tv)
    TextView tvDetailName;
    @BindView(R.id.circle_tv)
    TextView tvCircle;
    @BindView(R.id.detail_circle_tv)
    TextView tvDetailCircle;
    @BindView(R.id.place_tv)
    TextView tvPlace;
    @BindView(R.id.detail_place_tv)
    TextView tvDetailPlace;

    public BigImgInfoWidget(Context context) {
        super(context);
    }

    public BigImgInfoWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BigImgInfoWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_big_img_info_view;
    }

    @Override
    public void initView() {
    }

    /**
     * Both bound views close the panel the same way; the generated ViewBinding class attaches the
     * listeners that call this method.
     */
    @OnClick({R.id.cancel_tv, R.id.top_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
            case R.id.top_iv:
                setVisibility(GONE);
                break;
        }
    }


    public void showImgInfo(ImgInfo imgInfo) {
        tvDate.setText(imgInfo.getDate());
        tvDetailDate.setText(DateUtils.getWeek(imgInfo.getImagetime()) + " " + DateUtils.getHourMinute(imgInfo.getImagetime()));
        // The previous picture's camera and place are cleared before this one's are shown.
        tvCircle.setText("");
        tvDetailCircle.setText("");
        tvPlace.setText("");
        tvDetailPlace.setText("");
        if (imgInfo.isNative()) {
            // For pictures on the device the name field holds a path, and File.getName keeps only
            // its last segment, so /storage/DCIM/a.jpg shows as a.jpg.
            File file = new File(imgInfo.getName());
            tvName.setText(file.getName());
            tvDetailName.setText(imgInfo.getWidth() + "x" + imgInfo.getHeight() + " " + NumUtils.mathFileSize(imgInfo.getFilesize(), 2));
            // EXIF is read from the url field, not from the name path used above for the displayed
            // file name.
            PicExifInfo exifInfo = PictureUtils.readPicExif(imgInfo.getUrl());
            // Without EXIF data the camera and place fields stay empty.
            if (exifInfo != null) {
                logger.test_i("showImgInfo --> ", imgInfo.toString());
                tvCircle.setText(exifInfo.getMake());
                tvDetailCircle.setText(exifInfo.getAperture() + " " + exifInfo.getExposureTime() + " " + exifInfo.getIsoSpeedRatings());
                // The place fields are set only when the address callback runs, which may be after
                // this method has returned; the second line shows the raw latitude and longitude.
                LocationUtils.getInstance().latLngToPlace(exifInfo.getLatDou(), exifInfo.getLngDou(), new LocationUtils.OnLatLngAddressListener() {
                    @Override
                    public void latLngAddress(String address) {
                        tvPlace.setText(address);
                        tvDetailPlace.setText(NumUtils.decimalDouble(exifInfo.getLatDou(), 4) + "  " + NumUtils.decimalDouble(exifInfo.getLngDou(), 4));
                    }
                });
            }
        } else {
            // The details of other pictures are fetched by attachment id, and the response arrives
            // in this widget's OnPictureExifListener methods below.
            PictureExifRequest request = new PictureExifRequest();
            request.setAttid(imgInfo.getAttid());
            request.setOnResponseListener(this);
            request.executePost();
        }
    }

    @Override
    public void requestPictureExif(PictureExifInfo info) {
        String name = new File(info.getName()).getName();
        tvName.setText(name);
        tvDetailName.setText(info.getSize() + " " + NumUtils.formatFileSize(info.getFilesize(), 2));
        if (!TextUtils.isEmpty(info.getMake())) {
            tvCircle.setText(info.getMake());
            tvDetailCircle.setText(info.getFnumber() + " " + info.getExposuretime() + " " + info.getIso());
        }
        if (!TextUtils.isEmpty(info.getAddress())) {
            tvPlace.setText(info.getAddress());
            tvDetailPlace.setText("");
        }
    }

    @Override
    public void requestStart(BaseResponse response) {

    }

    @Override
    public void requestFailure(BaseResponse response) {
        ToastUtils.show(getContext(), "获取详细信息失败！！");
        setVisibility(GONE);
    }

    @Override
    public void requestNoNetwork(BaseResponse response) {
        ToastUtils.show(getContext(), "未发现网络！！");
        setVisibility(GONE);
    }

    @Override
    public void requestNoContent(BaseResponse response) {
        ToastUtils.show(getContext(), "无相关内容，请刷新重试！！");
        setVisibility(GONE);
    }
}
