/*
 * Lets the user pick images from a set of pictures, put the picked ones in order, and submit that
 * order to open a share page. init wires the views and two adapters: the selection adapter over
 * list, and the sort adapter over chooseList. The add/delete callbacks, select-all, onShow and
 * server results all fill these lists in place, so both adapters keep seeing the same list
 * objects. load requests the picture set (1067), and setData fills list and chooseList from the
 * reply. The submit control first switches into sort mode through change(true); only a second
 * press sends the ordered ids (1068), and that reply closes this page and opens the share web
 * view.
 */
package com.renterio.memory.viewPreseneter;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.adapter.ChooseSharePicAdapter;
import com.renterio.memory.adapter.ChooseSharePicSortAdapter;
import com.renterio.memory.allInterface.ChooseSharePicClickListener;
import com.renterio.memory.base.MemoryBaseViewPresenter;
import com.renterio.memory.data.ChooseSharePicResultData;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.fragment.BatchPreImgFragment;
import com.renterio.memory.fragment.ChooseSharePicFragment;
import com.renterio.memory.fragment.ShareWebViewFragment;
import com.renterio.memory.helper.OnStartDragListener;
import com.renterio.memory.helper.SimpleItemTouchHelperCallback;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.view.DividerItemDecoration;
import com.renterio.view.recyclerview.RenterioRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * isSort decides which adapter the grid shows. isSelectAll tracks whether the select-all control
 * last selected everything. id and url come from the opening bundle and are sent with both
 * requests.
 */
public class ChooseSharePicViewPresenter extends MemoryBaseViewPresenter implements View.OnClickListener, OnStartDragListener{
    private Toolbar toolbar;
    private TextView title,right;
    private TextView choose_share_pic_btn,submit_btn,changeSort;
    private TextView num;
    private ImageView choose_share_pic_hint;
    private DividerItemDecoration hdivid;
    private ChooseSharePicAdapter adapter;
    private ChooseSharePicSortAdapter moveAdapter;
    private RenterioRecyclerView listView;
    /**
     * All images from the last 1067 reply, shown by the selection adapter; it is cleared and
     * refilled, never reassigned, because the adapter holds this object.
     */
    private List<ImageData> list=new ArrayList<>();
    private ChooseSharePicResultData resultData;
    private View top_lay;
    /**
     * Picked images in pick order. This order is the share order submitted from sort mode, and an
     * image's index here is what selectNo reports for its cell.
     */
    private List<ImageData>chooseList=new ArrayList<>();
    private boolean isSelectAll=false;
    private boolean isSort=false;
    private SimpleItemTouchHelperCallback callback;
    private ItemTouchHelper mItemTouchHelper;
    private String id;
    private String url;
    /**
     * Reused for every preview launch; each call overwrites the same keys.
     */
    private Bundle preBundle=new Bundle();

    @Override
    public void init() {
        initToolBar();

        // isTask holds the id sent with both requests; url stays null when share_url is absent.
        if(getBundle().containsKey("isTask")){
            id=getBundle().getString("isTask");
        }
        if(getBundle().containsKey("share_url"))
            url=getBundle().getString("share_url");
        hdivid = new DividerItemDecoration(baseActivity.getResources().getDrawable(R.drawable.divide_w));

        listView= (RenterioRecyclerView) getView(R.id.list);
        changeSort= (TextView) getView(R.id.change_sort);
        choose_share_pic_btn= (TextView) getView(R.id.choose_share_pic_btn);
        num= (TextView) getView(R.id.num);
        choose_share_pic_hint= (ImageView) getView(R.id.choose_share_pic_hint);
        submit_btn= (TextView) getView(R.id.submit_btn);
        getView(R.id.submit_btn).setOnClickListener(this);

        top_lay=getView(R.id.top_lay);

        top_lay.setOnClickListener(this);
        getView(R.id.bottom).setOnClickListener(this);
        changeSort.setOnClickListener(this);
        choose_share_pic_btn.setOnClickListener(this);

        adapter=new ChooseSharePicAdapter(list,baseActivity,this);
        moveAdapter=new ChooseSharePicSortAdapter(chooseList,baseActivity);
        // add and delete keep chooseList and the count label in step with taps in the selection
        // adapter. selectNo gives a picked image's position in chooseList, or -1 when it is not
        // picked, matching by equals.
        adapter.setListener(new ChooseSharePicClickListener() {
            @Override
            public void add(ImageData img) {
                chooseList.add(img);
                num.setText(String.format( getResources().getString(R.string.choose_share_pic_num),chooseList.size()));
            }

            @Override
            public void delete(ImageData img) {
                chooseList.remove(img);
                // Removing any one image means not everything is selected, so the next select-all
                // press selects again instead of clearing.
                if(isSelectAll)
                    isSelectAll=false;
                num.setText(String.format( getResources().getString(R.string.choose_share_pic_num),chooseList.size()));
            }

            @Override
            public int selectNo(ImageData img) {
                return chooseList.indexOf(img);
            }
        });

        initGridLayoutView();
        // Starts in selection mode, since isSort is still false here; change uses callback, so
        // initGridLayoutView must run first.
        change(isSort);

    }
    /**
     * Opens the batch preview at the tapped image, passing the full list and the current picks. An
     * image not found in list opens at index 0. onShow applies any chooseimgList later placed in
     * this page's bundle.
     */
    public void preLocationImgView(ImageData pos){

        preBundle.putSerializable("LocationImageList", (Serializable) list);
        preBundle.putSerializable("ChooseList", (Serializable) chooseList);
        preBundle.putBoolean("del", false);
        preBundle.putBoolean("nomalPre", true);
        preBundle.putString("detailid", id);
        int index=list.indexOf(pos);
        preBundle.putBoolean("is_add_time_line",true);
        if(index==-1)
            index=0;
        preBundle.putInt("index", index);
        baseActivity.add(BatchPreImgFragment.class,preBundle);
    }

    /**
     * Back is always consumed here: in sort mode it returns to selection mode, otherwise it closes
     * the page through back(false).
     */
    @Override
    public boolean onBackPress() {
        back(false);
        return true;
    }

    private void initGridLayoutView(){
        // Three columns; both adapters share this layout manager, divider and touch helper.
        listView.setLayoutManager(new GridLayoutManager(getInterface.getPresenterActivity(),3));
        listView.addItemDecoration(hdivid);
        listView.setHasFixedSize(true);
        listView.setItemAnimator(null);

        // The drag callback is bound to the sort adapter only, and change turns it on for sort
        // mode and off for selection mode.
        callback = new SimpleItemTouchHelperCallback(moveAdapter);
        mItemTouchHelper   = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(listView);
    }

    private void initToolBar() {
        toolbar = (Toolbar)getView(R.id.toolbar);
        right= (TextView)getView(R.id.right);
        right.setBackground(getResources().getDrawable(R.drawable.bg_w_bord_rdf4438_radu_40));
        right.setTextColor(getResources().getColor(R.color.rb52825));
        title= (TextView)getView(R.id.title);
        title.setTextColor(getResources().getColor(R.color.g424242));
        right.setOnClickListener(this);
        right.setVisibility(View.GONE);
        toolbar.setNavigationIcon(R.drawable.back_r_50px);
        if(toolbar!=null){
            baseActivity.setSupportActionBar(toolbar);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back(false);
            }
        });
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }
    @Override
    public void onShow() {
        // The key is removed after use so the picks are applied once, not on every later show;
        // clear and addAll keep the list object the adapters hold.
        if(getBundle().containsKey("chooseimgList")){
            List<ImageData> templist= (List<ImageData>) getBundle().getSerializable("chooseimgList");
            if(templist!=null){
                chooseList.clear();
                chooseList.addAll(templist);
            }
            adapter.notifyDataSetChanged();
            getBundle().remove("chooseimgList");
        }
    }
    public void load(boolean isShow){
        // Requests 1067 for the picture set of id and url; the reply arrives in setData.
        getData(1067,CreateArrayMap.initChooseSharePicData(id, url),isShow);
    }
    /**
     * isReflash true returns an ISBACK result to the previous page, false simply pops it. Both
     * callers, onBackPress and the navigation icon, pass false.
     */
    private void back(boolean isReflash){
        if(isSort){
            // leave sort mode instead of closing the page
            isSort=isSort?false:true;
            change(isSort);
            isSort=false;
        }else {
            if(isReflash){
                Bundle bundle=new Bundle();
                bundle.putBoolean("ISBACK",true);
                baseActivity.resultBack(bundle);
            }else {
                baseActivity.back();
            }

        }
    }
    @Override
    public void setData(Object data, int flag) {
        switch (flag){
            // Reply to the submitted order. The first picked image's thumbnail becomes the web
            // view's share_url, detailData is forwarded from this page's bundle, and the chooser
            // fragment is removed before the web view is added.
            case 1068:{

                Bundle webBundle=new Bundle();
                webBundle.putBoolean("ISBACK",true);
                if(chooseList!=null&&chooseList.size()>0){
                    webBundle.putString("share_url",chooseList.get(0).getMinUrl());
                }
                webBundle.putSerializable("detailData",getBundle().getSerializable("detailData"));
                baseActivity.onlyBack(ChooseSharePicFragment.class);
                baseActivity.add(ShareWebViewFragment.class,webBundle);
                break;
            }
            case 1067:{
                // The server reply replaces both lists in place, including which images start out
                // picked.
                resultData= (ChooseSharePicResultData) data;
                List<ImageData> temp = resultData.getAll();
                List<ImageData>tempChoose=resultData.getChoose();
                list.clear();
                chooseList.clear();
                chooseList.addAll(tempChoose);
               list.addAll(temp);
                adapter.notifyDataSetChanged();
            }
                break;

        }
    }

    /**
     * Swaps the screen between selection mode (ismove false: count shown, select-all visible, top
     * bar clickable, drag off) and sort mode (ismove true: only picked images shown through
     * moveAdapter, select-all hidden, top bar not clickable, drag on).
     */
    private void change(boolean ismove){
        if(ismove){
            num.setVisibility(View.INVISIBLE);
            changeSort.setText(getResources().getString(R.string.choose_share_pic_touch_change_sort));
            listView.setAdapter(moveAdapter);
            choose_share_pic_btn.setVisibility(View.GONE);
            top_lay.setClickable(false);
            callback.setIsEnable(true);
            choose_share_pic_hint.setImageDrawable(baseActivity.getResources().getDrawable(R.drawable.choose_share_pic_hint2));
        }else {
            num.setVisibility(View.VISIBLE);
            // The sort toggle label is underlined in selection mode only.
            changeSort.setText(Html.fromHtml("<u>"+getResources().getString(R.string.choose_share_pic_change_sort)+"</u>"));
            listView.setAdapter(adapter);
            choose_share_pic_btn.setVisibility(View.VISIBLE);
            choose_share_pic_hint.setImageDrawable(baseActivity.getResources().getDrawable(R.drawable.choose_share_pic_hint1));
            top_lay.setClickable(true);
            callback.setIsEnable(false);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bottom:
            case R.id.submit_btn:{
                // In selection mode the first press only enters sort mode and logs 419; the break
                // inside the if skips the submit below.
                if(!isSort){
                    isSort=isSort?false:true;
                    change(isSort);
                    baseActivity.log("419");
                    break;
                }
                // In sort mode the ids go out in chooseList order: if chooseList is C, A, B, the
                // request carries [idC, idA, idB]. With nothing picked, no request is made but 415
                // is still logged.
                List<String> attids=new ArrayList<>();
                int size=chooseList.size();
                if(size>0) {
                    for(int i=0;i<size;i++){
                        attids.add(chooseList.get(i).getId());
                    }
                    getData(1068, CreateArrayMap.sortimage(attids,id,url), true);
                }

                baseActivity.log("415");
                break;
            }
            case R.id.top_lay:
            case R.id.choose_share_pic_btn:{
                // Select-all adds only the images not yet picked and keeps the existing pick
                // order. With images A to E and B, D picked, the result is B, D, A, C, E and the
                // count shows 5. A second press clears every pick.
                if(!isSelectAll){
                    int size=list.size();
                    for (int i=0;i<size;i++){
                        if(chooseList.indexOf(list.get(i))==-1)
                            chooseList.add(list.get(i));
                    }
                    isSelectAll=true;
                }else {
                    chooseList.clear();
                    isSelectAll=false;
                }
                num.setText(String.format( getResources().getString(R.string.choose_share_pic_num),chooseList.size()));
                adapter.notifyDataSetChanged();
                break;
            }
            case R.id.change_sort:{
                // Toggles between the two modes without submitting.
                isSort=isSort?false:true;
                change(isSort);
                break;
            }
        }
    }
}
