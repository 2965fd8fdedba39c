/*
 * Shows a share screen for one image URL received under url in the bundle. init sets up the
 * toolbar back button and four action buttons, all handled by onClick. The three share buttons
 * build an ImageData from the URL and hand it to ShareUtil with the pressed view's id. The save
 * button downloads the URL and inserts it into the gallery off the main thread, reporting the
 * outcome with a toast.
 */
package com.renterio.memory.viewPreseneter;

import android.content.Context;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.renterio.memory.tool.PhotoUtil;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseViewPresenter;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.util.ShareUtil;

import java.io.File;
import java.io.FileInputStream;

public class TopicShareViewPresenter extends MemoryBaseViewPresenter implements View.OnClickListener{

    /**
     * Stays null when the bundle has no url key; sharing and saving both use it as is.
     */
    private String shareUrl;
    private Toolbar toolbar;
    private TextView title;
    private TextView wechat;
    private TextView friend;
    private TextView qq;
    private TextView save_photo;
    private TextView event_title;
    private TextView time;
    private TextView info;
    private TextView content;
    private LinearLayout img_lay;

    @Override
    public void init() {
        if (getBundle().containsKey("url")) {
            shareUrl = getBundle().getString("url");
        }
        initToolBar();
        initUI();
        setData();
    }

    private void initUI() {
        wechat = (TextView) getView(R.id.weixin);
        friend = (TextView) getView(R.id.firend);
        qq = (TextView) getView(R.id.qq);
        save_photo = (TextView) getView(R.id.save_photo);
        event_title = (TextView) getView(R.id.event_title);
        time = (TextView) getView(R.id.time);
        info = (TextView) getView(R.id.info);
        content = (TextView) getView(R.id.content);
        img_lay = (LinearLayout) getView(R.id.img_lay);

        friend.setOnClickListener(this);
        wechat.setOnClickListener(this);
        qq.setOnClickListener(this);
        save_photo.setOnClickListener(this);
    }

    private void setData() {

    }

    /**
     * Shows the fixed title 分享 in the toolbar, hides the action bar's own title and maps the
     * navigation icon to baseActivity.back().
     */
    private void initToolBar(){
        toolbar = (Toolbar) getView( R.id.toolbar);
        title = (TextView)toolbar.findViewById(R.id.title);
        title.setText("分享");
        title.setTextColor(getResources().getColor(R.color.g323232));

        if (toolbar != null){
            baseActivity.setSupportActionBar(toolbar);
        }
        toolbar.setNavigationIcon(R.drawable.back_r_50px);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseActivity.back();
            }
        });
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
    }


    /**
     * 请求接口返回的数据，在主线程显示
     */
    @Override
    public void setData(Object data, int flag) {

    }

    @Override
    public void onShow() {

    }

    /**
     * 保存图片到本地
     *
     * @param url     图片网址
     */
    public void saveImageToGallery(Context context, String url) {
        // Glide downloads the URL to a file and calls back on the main thread; the gallery insert
        // then runs on a new thread, and each outcome posts its toast back through runOnUiThread.
        Glide.with(context).load(url).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(final File resource, Transition<? super File> glideAnimation) {
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            final String path;
                            // Streams the downloaded file into PhotoUtil.insertImage with the
                            // content resolver; the returned path is what the success toast shows.
                            path = PhotoUtil.insertImage(baseActivity.getContentResolver(),
                                    new FileInputStream(resource), "", "", "jpg", false);

                            baseActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // insertImage gives null when the file could not be written.
                                    showToast(path != null ? "已保存到" + path : "保存失败");
                                }
                            });
                        } catch (Exception e) {
                            // Any exception, such as the file failing to open, ends in the same
                            // 保存失败 toast as a null path.
                            e.printStackTrace();
                            baseActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast("保存失败");
                                }
                            });
                        }
                    }
                }.start();
            }
        });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            // The three share targets fall through to one case; ShareUtil tells them apart by the
            // view id passed in, while attach type 1 and the URL as download key describe the
            // single attachment.
            case R.id.weixin:
            case R.id.firend:
            case R.id.qq:
                // 分享到第三方
                ImageData data = new ImageData();
                data.setDownkey(shareUrl);
                data.setAttachType(1);
                ShareUtil shareUtil = new ShareUtil();
                shareUtil.shareSingleAttach(baseActivity,view.getId(),data);
                break;
            case R.id.save_photo:
                // 保存至相册
                saveImageToGallery(baseActivity,shareUrl);
                break;
        }

    }
}
