/*
 * Full-screen pager preview of the photos handed over by the list screen, where the user can
 * toggle the current photo's selection, rotate it in 90-degree steps and delete the selection.
 * onShow fills list, chooseList and the start page from the incoming bundle. The page listener and
 * onClick keep the choose icon and count in step with chooseList. The confirm button opens a
 * dialog that runs delImages: it deletes on a background thread, stores the regrouped remaining
 * photos in the result bundle, then updates the views and calls back. back adds the selection and
 * returns that bundle through resultBack, and the navigation icon and the back key both use it.
 */
package com.renterio.memory.viewPreseneter;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renterio.memory.Media.MediaManager;
import com.renterio.memory.R;
import com.renterio.memory.adapter.SettingDelPreImgViewAdapter;
import com.renterio.memory.base.MemoryBaseViewPresenter;
import com.renterio.memory.data.PhotoData;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.FileHelper;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.util.UiUtil;
import com.renterio.view.recyclerview.RecyclerViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 设置页面查看大图的PresenterView
 * 删除图片结束后要将数据返回
 */

public class SettingDelPreImgViewPresenter  extends MemoryBaseViewPresenter implements View.OnClickListener {
    private MediaManager manager;
    private TextView rotate;                                 //旋转图片
    private RecyclerViewPager recyclerView;                  //展示图片的recyclerview
    private SettingDelPreImgViewAdapter adapter;             //adapter

    private Toolbar toolbar;  //toolbar
    private TextView title;
    private TextView right;
    private TextView choose;
    private MaterialDialog dialog;                           //删除图片弹窗
    private List<PhotoData> list=new ArrayList<>();                      //数据list
    private List<PhotoData> chooseList=new ArrayList<>();               //选择的数据list
    /**
     * Result bundle: imgList and isTask are only present after a delete, while chooseimgList is
     * added on every back.
     */
    private Bundle bundle=new Bundle();                      //返回的参数


    @Override
    public void init() {
       // Fetched before the views are built so delImages can use it.
       manager=MediaManager.getInstants();
       initTooBar();                                 //1.初始化toolabr
       initView();                                   //2.初始化图片
    }

    private void initView() {
        rotate= (TextView) getView(R.id.rotate);
        choose= (TextView) getView(R.id.choose);
        recyclerView= (RecyclerViewPager) getView(R.id.pager);
        recyclerView.setSinglePageFling(true);
        adapter=new SettingDelPreImgViewAdapter(list,baseActivity,recyclerView,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(baseActivity,LinearLayoutManager.HORIZONTAL,false));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {

                // Guards the list lookup; the title shows a 1-based position, e.g. newPosition 0
                // of 12 photos is formatted with 1 and 12.
                if(newPosition<list.size()){
                    // The red icon marks a selected photo and the grey one an unselected photo,
                    // matched through equals via indexOf.
                    if(chooseList.indexOf(list.get(newPosition))!=-1){
                        UiUtil.setImgToTextView(baseActivity,R.drawable.choose_photo_of_date_50px_r,choose,3);
                    }else {
                        UiUtil.setImgToTextView(baseActivity,R.drawable.choose_photo_of_date_50px_g,choose,3);
                    }
                    toolbar.setTitle(String.format(baseActivity.getResources().getString(R.string.imageTitle),(newPosition+1),list.size()));
                }

            }
        });
        choose.setOnClickListener(this);
        rotate.setOnClickListener(this);
        if(dialog==null){
            // Created once; its button callback is the only path into delImages.
            dialog= DialogUtil.creatNomalDialog(baseActivity,"您随时可以从始记下载和查看\n这些图片原图和视频哦！","取消","我知道了",null, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    delImages();
                }
            });
        }
    }


    /**
     * 删除本地图片
     */
    public void delImages() {
        baseActivity.showLoding(1,true);
        new Thread(){
            @Override
            public void run() {
                int num=0;
                int videonum=0;
                // Counts videos and photos separately for the report sent to getData.
                for(int i=0;i<chooseList.size();i++){
                    if(chooseList.get(i).isVideo()){
                        videonum+=1;
                    }else {
                        num+=1;
                    }
                }
                // Measured before manager.delPhotos runs.
                double size= FileHelper.getAllUploadLength(chooseList);
                manager.delPhotos(chooseList);
                // The remainder is built on a copy, so list itself is only changed later on the UI
                // thread.
                List<PhotoData> remain=new ArrayList<>(list);
                remain.removeAll(chooseList);
                List<ArrayList<PhotoData>> tempList= ToolUtil.dateGroups(remain);
                // Same grouping and keys that SettingDelPhotoViewPresenter.onShow reads to rebuild
                // its views.
                bundle.putSerializable("imgList", (Serializable) tempList);
                bundle.putSerializable("isTask", (Serializable) remain);
                getData(1056,CreateArrayMap.delPhoto(""+num,""+size,""+videonum));
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Updates the shown list and selection, then back returns the bundle
                        // filled above.
                        list.removeAll(chooseList);
                        chooseList.clear();
                        adapter.notifyDataSetChanged();
                        baseActivity.dissLoding(1);
                        back();
                    }
                });

            }
        }.start();
    }

    /**
     * 初始化toolabr
     */
    private void initTooBar() {
        toolbar= (Toolbar) getView(R.id.toolbar);
        title= (TextView) getView(R.id.title);
        right= (TextView) getView(R.id.right);
        right.setBackground(getResources().getDrawable(R.drawable.rdf438_radius40));
        right.setTextColor(getResources().getColor(R.color.white));
        title.setTextColor(getResources().getColor(R.color.white));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        right.setText(getResources().getString(R.string.choose_photo_sure));
        toolbar.setBackgroundColor(getResources().getColor(R.color.black));
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_w);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        right.setOnClickListener(this);
    }

    @Override
    public void onShow() {
        // Replaces the pager data and jumps to the photo that was tapped on the list screen.
        if(getBundle().containsKey("LocationImageList")){
            List<PhotoData> templist= (List<PhotoData>) getBundle().getSerializable("LocationImageList");
            list.clear();
            list.addAll(templist);
            recyclerView.scrollToPosition(getBundle().getInt("index",0));
            adapter.notifyDataSetChanged();
        }

        if(getBundle().containsKey("ChooseList")){
            List<PhotoData> templist= (List<PhotoData>) getBundle().getSerializable("ChooseList");
            chooseList.clear();
            chooseList.addAll(templist);
            int  index=getBundle().getInt("index",0);
            // Assumes list was already filled from LocationImageList and that index lies inside
            // it.
            PhotoData data=list.get(index);
            if(chooseList.indexOf(data)!=-1){
                UiUtil.setImgToTextView(baseActivity,R.drawable.choose_photo_of_date_50px_r,choose,3);
            }else {
                UiUtil.setImgToTextView(baseActivity,R.drawable.choose_photo_of_date_50px_g,choose,3);
            }
            // Copies each non-zero rotation from a selected item onto the equal photo in list, so
            // the pager shows rotations made earlier.
            for (int i=0;i<templist.size();i++){
                PhotoData photoData=templist.get(i);
                int tindex=list.indexOf(photoData);
                if(tindex!=-1&&photoData.getRoate()!=0){
                    list.get(tindex).setRoate(photoData.getRoate());
                }
            }
            recyclerView.scrollToPosition(getBundle().getInt("index",0));
            adapter.notifyDataSetChanged();
        }

        // The label shows the count only when something is selected, e.g. 3 chosen photos give the
        // count 3 in brackets.
        if(chooseList.size()>0){
            choose.setText("选择("+chooseList.size()+")");
        }else {
            choose.setText("选择");
        }

    }

    @Override
    public void setData(Object data, int flag) {
    }

    public int[] getViewSize(){
        int[]size=new int[2];
        // Fills size with the pager's window x and y; the y value is read before both slots are
        // overwritten.
        recyclerView.getLocationInWindow(size);
        size[0]=baseActivity.getWindowManager().getDefaultDisplay().getWidth();
        // Height is the display height minus the pager's top minus 46dp, e.g. 1920 - 200 - 138 =
        // 1582 if 46dp converts to 138 px.
        size[1]=baseActivity.getWindowManager().getDefaultDisplay().getHeight()-size[1]- SystemUtil.dip2px(baseActivity,46);
        return size;
    }

    /**
     * 关闭时返回的数据
     *
     */
    private void back() {
        // Adds the current selection every time the preview closes, whether or not anything was
        // deleted.
        bundle.putSerializable("chooseimgList", (Serializable) chooseList);
        baseActivity.resultBack(bundle);
    }

    @Override
    public boolean onBackPress() {
        // Back always returns the result bundle through back().
        back();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.choose:
                // Toggles the photo on the current pager page and updates both the icon and the
                // count label.
                PhotoData data=list.get(recyclerView.getCurrentPosition());
                if(chooseList.indexOf(data)!=-1){
                    chooseList.remove(data);
                    UiUtil.setImgToTextView(baseActivity,R.drawable.choose_photo_of_date_50px_g,choose,3);
                }else {
                    chooseList.add(data);
                    UiUtil.setImgToTextView(baseActivity,R.drawable.choose_photo_of_date_50px_r,choose,3);
                }
                if(chooseList.size()>0){
                    choose.setText("选择("+chooseList.size()+")");
                }else {
                    choose.setText("选择");
                }
            break;
            case R.id.rotate:
                PhotoData tdata=list.get(recyclerView.getCurrentPosition());
                // Adds 90 with no wrap, so 270 becomes 360.
                tdata.setRoate(tdata.getRoate()+90);
                // Keeps the matching item in chooseList at the same rotation as the one in list.
                int index=chooseList.indexOf(tdata);
                if(index!=-1){
                    chooseList.get(index).setRoate(tdata.getRoate());
                }
                adapter.notifyDataSetChanged();
            break;
            case R.id.right:
                // Only opens the confirmation; deletion starts from the dialog callback.
                dialog.show();
            break;
        }
    }

}
