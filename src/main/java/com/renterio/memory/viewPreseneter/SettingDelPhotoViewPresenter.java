/*
 * Shows the uploaded photos grouped by date so the user can select some, see their count and total
 * size, and delete them. init builds the adapter over dateList and gives it a listener backed by
 * the shared selection mChooseList and the per-group isAllChooseMap. It then loads photos on a
 * background thread and posts them back to the UI handler. The delete button opens a confirmation
 * dialog that runs delImg: it deletes off the UI thread, then regroups what is left and resets the
 * selection on the UI thread. preLocationImgView opens a preview fragment with list and
 * mChooseList, and onShow reloads both views from the bundle that preview hands back after a
 * delete.
 */
package com.renterio.memory.viewPreseneter;

import android.app.Dialog;
import android.os.Bundle;
import androidx.collection.ArrayMap;
import androidx.appcompat.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renterio.memory.Media.MediaManager;
import com.renterio.memory.R;
import com.renterio.memory.adapter.SettingDelPhotoAdapter;
import com.renterio.memory.allInterface.DelChoosePhotoClickListener;
import com.renterio.memory.base.MemoryBaseViewPresenter;
import com.renterio.memory.data.PhotoData;
import com.renterio.memory.fragment.SettingDelPreImgFragment;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.FileHelper;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.tool.ToolUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SettingDelPhotoViewPresenter extends MemoryBaseViewPresenter  implements View.OnClickListener{
    private MediaManager manager;
    private ListView  listView;                                //展示图片的listview
    private SettingDelPhotoAdapter adapter;                 //图片adapter
    private TextView setting_del_num;
    private TextView setting_del_size;
    private TextView setting_del_btn;


    private Toolbar toolbar;  //toolbar
    private TextView title;
    private TextView right;
    private boolean isChooseAll=false;
    /**
     * Keys are group indexes written as strings (see the select-all branch of onClick); a group
     * counts as fully chosen only when its value is true.
     */
    private ArrayMap<String,Boolean> isAllChooseMap;//全选的标记map

    /**
     * Date groups shown by the adapter; the code refreshes it in place with clear/addAll followed
     * by notifyDataSetChanged.
     */
    private List<List<PhotoData>> dateList=new ArrayList<>();

    /**
     * Flat list of every photo, used for preview indexes and to rebuild the date groups after a
     * delete.
     */
    private List<PhotoData> list=new ArrayList<>();                      //数据list
    /**
     * Current selection; the adapter reads it through getChooseList and originalSize sums it.
     */
    private List<PhotoData> mChooseList=new ArrayList<>();               //选择的数据list

    private MaterialDialog dialog;                                        //提醒弹窗
    private Dialog delFinishDialog;                                       //删除成功提示弹窗
    private Bundle preBundle=new Bundle();                                        //查看大图时传递的参数


    @Override
    public void init() {
        isAllChooseMap=new ArrayMap<>();
        // The adapter is created before any data exists, so it starts with an empty dateList and
        // fills once the loader posts back.
        adapter=new SettingDelPhotoAdapter(baseActivity,dateList, SystemUtil.getWidtht(baseActivity),this);
        initToolBar();                   //初始化toolabr
        setting_del_num= (TextView) getView(R.id.setting_del_num);
        setting_del_size= (TextView) getView(R.id.setting_del_size);
        setting_del_btn= (TextView) getView(R.id.setting_del_btn);
        setting_del_btn.setOnClickListener(this);
        setting_del_num.setOnClickListener(this);
        listView= (ListView) getView(R.id.list);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setListener(new DelChoosePhotoClickListener() {
            @Override
            public void click(List<PhotoData> chooseList) {
                // The argument is ignored; totals are always recomputed from mChooseList.
                originalSize();

            }

            @Override
            public List<PhotoData> getChooseList() {
                return mChooseList;
            }

            @Override
            public boolean isAllChoose(String key) {
                // containsKey is checked first because get returns null for a missing key, and
                // unboxing that null would throw.
                return isAllChooseMap.containsKey(key)&&isAllChooseMap.get(key);
            }

            @Override
            public void setAllChoose(String key,boolean isChoose) {
                isAllChooseMap.put(key,isChoose);
            }
        });
        // Loading runs off the UI thread, while list and dateList are only changed inside the
        // posted Runnable on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                baseActivity.showLoding(1,true);      //开始加载
                //获取mediamanger
                manager=  MediaManager.getInstants();
                //获取所有已经上传的照片
                final List<PhotoData> photos=new ArrayList<>(manager.getAllUploadPhoto());    //  2.获取图片

                // Date grouping is also done on the background thread, so only the cheap list
                // copies happen on the UI thread.
                final List<ArrayList<PhotoData>> tempList=ToolUtil.dateGroups(photos);  //3.分组

                baseActivity.getMemoryApplication().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        list.clear();                                //  1.清空之前的数据
                        list.addAll(photos);
                        dateList.addAll(tempList);          //4.添加到dateList
                        adapter.notifyDataSetChanged();                  //更新adapter
                        baseActivity.dissLoding(1);                      //关闭加载
                    }
                });
            }
        }).start();
        if(dialog==null){
            // Built once; its button callback is the only path into delImg.
            dialog= DialogUtil.creatNomalDialog(baseActivity,"您随时可以从始记下载和查看这些图片原图和视频哦！","取消","我知道了",null, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    delImg();
                }
            });
        }
    }

    /**
     * 初始化toolbar
     */
    private void initToolBar() {
        toolbar= (Toolbar) getView(R.id.toolbar);
        title= (TextView) getView(R.id.title);
        right= (TextView) getView(R.id.right);

        title.setText(baseActivity.getResources().getString(R.string.seting_del_photo_title));
        title.setTextColor(getResources().getColor(R.color.g424242));
        right.setOnClickListener(this);
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        right.setText("全选");
        right.setTextColor(getResources().getColor(R.color.rb52825));
        right.setBackgroundResource(R.drawable.bg_w_bord_rdf4438_radu_40);
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationIcon(R.drawable.back_r_50px);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving the screen returns a bundle with ISBACK set to true through resultBack.
                Bundle bundle=new Bundle();
                bundle.putBoolean("ISBACK",true);
                baseActivity.resultBack(bundle);
            }
        });
    }



    @Override
    public void setData(Object data, int flag) {
    }

    /**
     * 刷新原图大小
     */
    public void originalSize(){
        // Sums getLength as a long, e.g. two chosen items of 1,500,000 and 500,000 give 2,000,000,
        // which FileHelper.getFormatSize turns into a label with precision 0.
        long total=0;
        int  mChooseListSize=mChooseList.size();

        for (int i=0;i<mChooseListSize;i++){
            total+= mChooseList.get(i).getLength();
        }
        String size= FileHelper.getFormatSize(total,0);
        setting_del_size.setText(size);
        setting_del_num.setText(String.format(getResources().getString(R.string.setting_del_num),mChooseList.size()));
    }

    /**
     * 大图预览图片
     */
    public void preLocationImgView(PhotoData data){
        // The casts work because both fields are ArrayLists.
        preBundle.putSerializable("LocationImageList", (Serializable) list);
        preBundle.putSerializable("ChooseList", (Serializable) mChooseList);
        // If the tapped photo is not in list, the preview opens at the first photo instead.
        int index=list.indexOf(data);
        if(index==-1){
            index=0;
        }
        preBundle.putInt("index",index);
        // Merged last, so any key already in this presenter's bundle overrides the values just
        // put.
        preBundle.putAll(getBundle());
        baseActivity.add(SettingDelPreImgFragment.class,preBundle);

    }


    @Override
    public void onShow() {
        // imgList and isTask are the keys SettingDelPreImgViewPresenter writes after deleting,
        // holding the regrouped and flat remaining photos.
        if(getBundle().containsKey("imgList")){
            dateList.clear();   //清空之前的数据
            dateList.addAll((List<List<PhotoData>>) getBundle().getSerializable("imgList"));   //将图片数据添加到dataList

            list.clear();       //清空之前的数据
            list.addAll((List<PhotoData>) getBundle().getSerializable("isTask"));  //添加原数据到list

            adapter.notifyDataSetChanged(); //  刷新adapter
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The count label and the delete button both open the same confirmation, but only when
            // something is selected.
            case R.id.setting_del_num:
            case R.id.setting_del_btn:
                if(mChooseList.size()>0){
                    baseActivity.log("903");
                    // The size is formatted with precision 1, highlighted inside the message by
                    // matcherSearchTitle and rendered as HTML.
                    double size= FileHelper.getAllUploadLength(mChooseList);
                    String s= FileHelper.getFormatSize(size,1);
                    dialog.setContent(Html.fromHtml(DataUtils.matcherSearchTitle( "成功为手机节省"+s+"空间！您随时可以从始记下载和查看这些照片原图和视频哦！",s)));
                    dialog.show();
                }else {
                    showToast("你还没有选择哦！");
                }
                break;
            case R.id.right:
                // Toggles select-all: deselecting clears the selection and every group flag, while
                // selecting copies all of list and marks each group index reported by the adapter.
                if(isChooseAll){                //1 取消全选
                    mChooseList.clear();
                    isAllChooseMap.clear();
                }else{
                    mChooseList.clear();
                    mChooseList.addAll(list);
                    List<Integer> tempList= adapter.getAllGrounIndex();
                    int size=tempList.size();
                    for (int i=0;i<size;i++){
                        isAllChooseMap.put(""+tempList.get(i),true);
                    }
                }
                // Flips the flag after the branch so the next tap does the opposite.
                isChooseAll=!isChooseAll?true:false;
                originalSize();
                adapter.notifyDataSetChanged();
                break;
            // Both buttons of the finish dialog only dismiss it; their listeners are attached in
            // delImg.
            case R.id.close:
                if(delFinishDialog!=null&&delFinishDialog.isShowing()){
                    delFinishDialog.dismiss();
                }
                break;
            case R.id.continu:
                if(delFinishDialog!=null&&delFinishDialog.isShowing()){
                    delFinishDialog.dismiss();
                }
                break;
        }
    }

    /**
     * 删除图片
     */
    private void delImg() {
        // The loading indicator is shown before the thread starts and is hidden at the end of the
        // UI-thread block.
        baseActivity.showLoding(1,true);
        new Thread(){
            @Override
            public void run() {
                // Counts photos and videos separately for the report sent to getData.
                int num=0;
                int videonum=0;
                for(int i=0;i<mChooseList.size();i++){
                    if(mChooseList.get(i).isVideo()){
                        videonum+=1;
                    }else {
                        num+=1;
                    }
                }
                // Measured before manager.delPhotos runs, while the selection still describes what
                // is being deleted.
                final double size= FileHelper.getAllUploadLength(mChooseList);
                manager.delPhotos(mChooseList);
                getData(1056,CreateArrayMap.delPhoto(""+num,""+size,""+videonum));
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // removeAll matches by PhotoData.equals; the remaining photos are then
                        // regrouped by date so the groups match list again.
                        list.removeAll(mChooseList);
                        List<ArrayList<PhotoData>> tempList=ToolUtil.dateGroups(list);
                        dateList.clear();
                        dateList.addAll(tempList);

                        // Selection, group flags and the select-all toggle are all reset so the
                        // next select-all starts from scratch.
                        mChooseList.clear();
                        isAllChooseMap.clear();
                        isChooseAll=false;
                        // A new finish dialog is created on each delete, and its close and
                        // continue buttons are routed back to onClick.
                        delFinishDialog= DialogUtil.delFinishDialog(baseActivity);

                        String s1= FileHelper.getFormatSize(size,1);
                        String s="总共为您节省了"+s1+"空间，<br/>手机更轻快更省电了！";
                        TextView del_hint = (TextView) delFinishDialog.findViewById(R.id.del_hint);
                        del_hint.setText(Html.fromHtml(DataUtils.matcherSearchTitle(baseActivity,s,s1, R.color.rdf4438)));
                        delFinishDialog.show();
                        delFinishDialog.findViewById(R.id.continu).setOnClickListener(SettingDelPhotoViewPresenter.this);
                        delFinishDialog.findViewById(R.id.close).setOnClickListener(SettingDelPhotoViewPresenter.this);

                        // The labels go back to zero because mChooseList was cleared above.
                        originalSize();                  //每次删除图片后都要刷新下图片大小和数量
                        adapter.notifyDataSetChanged();
                        baseActivity.dissLoding(1);
                    }
                });

            }
        }.start();

    }


}
