/*
 * Full-screen dialog that previews one image with its author and date, like and comment counts,
 * and a delete or hide button. Callers supply data through a constructor or setData(data,
 * isCommon, position), then call show, which binds the views each time the dialog appears. Like,
 * comment and delete/hide taps go to an OnCommentClickListener. Comment and delete/hide also close
 * the dialog, as does the photo view's dismiss signal, and a long press saves the visible part of
 * the image.
 */
package com.renterio.memory.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseActivity;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.ImageChooseUtil;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.tool.ToolUtil;

import java.io.IOException;

public class PreDetailViewImgView extends Dialog implements View.OnClickListener {

    private MemoryPhotoView img;
    private TextView user_name_and_date;
    private TextView like;
    private TextView comment;
    private TextView del;
    private View del_empty;
    private OnCommentClickListener commentClickListener;
    private Context context;

    private int position;
    private boolean isCommon = false;   //是否是这个时间轴的成员
    private boolean ishide = false; //当前状态
    private ImageData data;

    /**
     * The context must be an Activity, used for the screen size, and a MemoryBaseActivity for the
     * long-press save.
     */
    public PreDetailViewImgView(Context context, int them) {
        super(context, them);
        this.context = context;
        View view = LinearLayout.inflate(context, R.layout.view_pre_detail_img, null);
        img = (MemoryPhotoView) view.findViewById(R.id.img);
        img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Saves to the cache directory with the current time in milliseconds as the file
                // name; returning false leaves the long click unconsumed.
                try {
                    MemoryBaseActivity activity = (MemoryBaseActivity) context;
                    ToolUtil.saveFile(img.getVisibleRectangleBitmap(), System.currentTimeMillis() + ".jpg", ImageChooseUtil.getCacheDirectory(activity.getApplication()).getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        user_name_and_date = (TextView) view.findViewById(R.id.user_name_and_date);
        like = (TextView) view.findViewById(R.id.like);
        comment = (TextView) view.findViewById(R.id.comment);
        del_empty = view.findViewById(R.id.del_empty);
        del = (TextView) view.findViewById(R.id.del);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isHide tells the listener whether the button meant hide (true) or delete
                // (false), as chosen when the dialog was last shown.
                commentClickListener.onDelClick(position, ishide);
                PreDetailViewImgView.this.dismiss();
            }
        });
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentClickListener.oCommentClick(position);
                PreDetailViewImgView.this.dismiss();
            }
        });
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays open, and the like TextView is passed so the listener can
                // update the count or icon in place.
                commentClickListener.onLikeClick(data, like);
            }
        });
        img.setDissListener(new MemoryPhotoView.DissListerner() {
            @Override
            public void diss() {
                PreDetailViewImgView.this.dismiss();
            }
        });

        int w = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
        int h = ((Activity)context).getWindowManager().getDefaultDisplay().getHeight();
        // Sized to the full display width and height.
        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(w, h);
        p.width = w;
        p.height = h;
        addContentView(view, p);
    }

    public PreDetailViewImgView(Context context, ImageData data, OnCommentClickListener commentClickListener){
        this(context, R.style.MyDialogStyle_bg);
        this.context = context;
        this.data = data;
        this.commentClickListener = commentClickListener;
    }

    /**
     * Leaves the listener unset, so setCommentClickListener must be called before any button is
     * tapped.
     */
    public PreDetailViewImgView(Context context, ImageData data){
        this(context, R.style.MyDialogStyle_bg);
        this.context = context;
        this.data = data;
    }

    public void setCommentClickListener(OnCommentClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    /**
     * Only stores the values; the views pick them up on the next show.
     */
    public void setData(ImageData data, boolean isCommon, int position){
        this.data = data;
        this.isCommon = isCommon;
        this.position  = position;
    }

    private void setData(){
        GlideImagSetUtil.nomalSetImgFitCenter(context, data.getUrl(), img);
        user_name_and_date.setText(String.format(context.getResources().getString(R.string.time_line_detail_auther),
                data.getuName(), TimeUnit.TimeStamp2Date(data.getAddtime(), "yyyy.MM.dd")));
        comment.setText(data.getDisNum());
        like.setText(data.getLikeNum());
        // Launchers get delete, otherwise members get hide, and anyone else sees neither the
        // button nor its spacer.
        if (data.getIsLaunch()){
            del.setVisibility(View.VISIBLE);
            ToolUtil.setImgToTextView(context, R.drawable.del50px_w, del, 3);
            del_empty.setVisibility(View.VISIBLE);
            del.setText("删除");
            ishide = false;
        }else if (isCommon){
            ToolUtil.setImgToTextView(context, R.drawable.hide50px_w, del, 3);
            del.setText("隐藏");
            ishide = true;
            del.setVisibility(View.VISIBLE);
            del_empty.setVisibility(View.VISIBLE);
        }else {
            del_empty.setVisibility(View.GONE);
            del.setVisibility(View.GONE);
        }
        // Red like icon when the viewer has liked the image, white otherwise.
        if (data.getIsLike()){
            ToolUtil.setImgToTextView(context, R.drawable.like50px_r, like, 3);
        }else {
            ToolUtil.setImgToTextView(context, R.drawable.like50px_w, like, 3);
        }
    }

    @Override
    public void show() {
        // Binding runs after super.show, so each showing reflects the latest data.
        super.show();
        setData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.comment:
                break;
            case R.id.like:
                break;
            case R.id.del:
                break;
        }
    }

    /**
     * Implemented by callers to handle the three buttons; position is the value passed to setData.
     */
    public interface OnCommentClickListener{
        void oCommentClick(int position);
        void onLikeClick(ImageData data, TextView like);
        void onDelClick(int position, boolean isHide);
    }
}
