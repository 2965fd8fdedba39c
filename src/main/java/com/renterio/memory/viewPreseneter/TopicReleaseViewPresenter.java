/*
 * Builds the screen for writing a story under a topic and publishing it. init reads the stored
 * nickname and avatar, takes the topic id and title from the bundle, and wires up the photo grid,
 * the year dialog and the length filters. The toolbar's next button opens the year dialog.
 * Choosing a year calls submit, which either asks for phone binding or sends request 1114. setData
 * then either hands the photos to UpLoadManager and waits for a TopicEndEvent on EventBus, or
 * finishes at once. In both cases onEventMainThread returns the new id to the caller.
 */
package com.renterio.memory.viewPreseneter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.Html;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.EventBusData.TopicEndEvent;
import com.renterio.memory.R;
import com.renterio.memory.adapter.TopicAddImgGridAdapter;
import com.renterio.memory.base.MemoryBaseViewPresenter;
import com.renterio.memory.data.PhotoData;
import com.renterio.memory.data.TopicData;
import com.renterio.memory.fragment.BindingPhoneFragment;
import com.renterio.memory.fragment.ChoosePhotoFragment;
import com.renterio.memory.task.UpLoadManager;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.LengthFilter;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.util.UiUtil;
import com.renterio.memory.view.TopicChooseTimeDialog;
import com.renterio.memory.view.WrapHeightGridView;

import io.rong.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TopicReleaseViewPresenter extends MemoryBaseViewPresenter implements View.OnClickListener{
    private String tpid;
    private String titleStr;

    private Toolbar toolbar;
    private TextView right;
    private TextView title;
    private TextView add_photo;
    private TextView choose_time;
    private EditText content_edit;
    private EditText edit_name;
    private ImageView user_img;

    private WrapHeightGridView gridView;
    private TopicAddImgGridAdapter adapter;
    /**
     * Passed to the grid adapter at construction; onShow and delImg change this same instance in
     * place rather than reassigning it, then notify the adapter.
     */
    private List<PhotoData> list = new ArrayList<PhotoData>();

    private TopicChooseTimeDialog choosetimeDialog;
    private Dialog bindingdialog;
    /**
     * Makes only the first dismissal of the year dialog refocus the content field.
     */
    private boolean isFirstShow = true;
    private String name;
    private String head;
    private TopicData data;
    /**
     * Starts as the current calendar year when the presenter is created; the year dialog
     * overwrites it, and submit sends it as a string.
     */
    int year = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Character limits applied through initFilter: 3000 for the story text and 15 for the
     * nickname.
     */
    private int contentMax = 3000;
    private int nameMax = 15;
    @Override
    public void init() {

        name = ToolUtil.getSahrePreference(baseActivity,"filename");
        head = ToolUtil.getSahrePreference(baseActivity,"user_pic");
        // Without DATABUNDLE, tpid and titleStr stay null, and submit passes that tpid on to the
        // request as it is.
        if (getBundle().containsKey("DATABUNDLE")) {
            data = (TopicData) getBundle().getSerializable("DATABUNDLE");
            tpid = data.getTpid();
            titleStr = data.getTitle();
        }
        choosetimeDialog = new TopicChooseTimeDialog(baseActivity,year+"");
        // This presenter is passed as the dialog's listener; the R.id.sure case in onClick
        // dismisses this dialog and opens BindingPhoneFragment.
        bindingdialog=  DialogUtil.creatTopicBindingPhoneDialog(baseActivity,this);
        initToolBar();
        title = (TextView) getView(R.id.topic_title);
        add_photo = (TextView) getView(R.id.add_photo);
        choose_time = (TextView) getView(R.id.choose_time);
        content_edit = (EditText) getView(R.id.content_edit);
        edit_name = (EditText) getView(R.id.edit_name);
        // The hint is the stored nickname followed by the edit prompt, passed through
        // DataUtils.matcherSearchTitle and rendered as HTML; if the field is left empty, submit
        // falls back to that stored nickname.
        edit_name.setHint(Html.fromHtml(DataUtils.matcherSearchTitle(name+"（ 点此可修改昵称 ）","（ 点此可修改昵称 ）")));
        user_img = (ImageView) getView(R.id.user_img);

        title.setText(""+titleStr);
        GlideImagSetUtil.setUserRoundImg(head,user_img);
        add_photo.setOnClickListener(this);
        choose_time.setOnClickListener(this);

        gridView = (WrapHeightGridView) getView(R.id.gridView);
        adapter = new TopicAddImgGridAdapter(baseActivity,list,this);
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Choosing a year is the only path to submit: the year is stored and shown first, so the
        // request always carries the chosen value.
        choosetimeDialog.setListener(new TopicChooseTimeDialog.ChooseTimeListener() {
            @Override
            public void choose(String time) {
                year = Integer.valueOf(time);
                choose_time.setText("发生在："+year+"年");
                submit();
            }
        });
        choose_time.setText("发生在："+year+"年");
        choosetimeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Only the first dismissal refocuses the content field, after 100 ms, through the
                // application handler.
                if (isFirstShow){
                    isFirstShow = false;
                    baseActivity.getMemoryApplication().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            content_edit.requestFocus();
                            UiUtil.isHideInpout(content_edit,false);
                        }
                    },100);
                }
            }
        });
        edit_name.setFilters(new InputFilter[]{initFilter(nameMax)});
        content_edit.setFilters(new InputFilter[]{initFilter(contentMax)});
        // Focus and the UiUtil.isHideInpout call are posted with a 100 ms delay instead of running
        // inline, so they happen after init has returned.
        baseActivity.getMemoryApplication().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                content_edit.requestFocus();
                UiUtil.isHideInpout(content_edit,false);
            }
        },100);
    }

    /**
     * Each field gets its own filter; when input goes over max, the listener shows a toast naming
     * the limit, e.g. 最多可输入15个字 for the nickname.
     */
    private LengthFilter initFilter(final int max) {
        LengthFilter filter = new LengthFilter(max);
        filter.setListener(new LengthFilter.OutOfMaxHintListener() {
            @Override
            public void showHint() {
                showToast("最多可输入"+max+"个字");
            }
        });
        return filter;
    }

    /**
     * The right button reads 下一步 and is routed to onClick, which opens the year dialog rather than
     * submitting directly; the navigation icon goes back.
     */
    private void initToolBar(){
        toolbar = (Toolbar) getView( R.id.toolbar);
        right = (TextView)toolbar.findViewById(R.id.right);
        right.setText("下一步");
        right.setTextColor(getResources().getColor(R.color.white));
        right.setBackground(baseActivity.getResources().getDrawable(R.drawable.rdf438_radius40));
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
        right.setOnClickListener(this);
    }


    /**
     * 请求接口返回的数据，在主线程显示
     */
    @Override
    public void setData(Object data, int flag) {
        // 1114 is the request code submit uses, so only the publish response is handled here; its
        // data is cast to String and used as the new event id.
        if (flag == 1114){

            content_edit.setText("");

            // With photos, the presenter registers before the upload starts so it can receive the
            // TopicEndEvent later; without photos, the same end handler is called directly with
            // the id.
            if (list != null && list.size() != 0) {
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
                UpLoadManager.getInstance(baseActivity.getMemoryApplication()).addTopicUpLoad(list, (String) data);
            }else {
                TopicEndEvent endEvent = new TopicEndEvent();
                endEvent.setTleid((String) data);
                onEventMainThread(endEvent);
            }
        }
    }

    //==================================================接受eventbus从后台上传的数据======================================================

    public void onEventMainThread(TopicEndEvent endEvent) {
        // Unregisters, confirms with a toast, and returns the id under index with reflash set to
        // true.
        EventBus.getDefault().unregister(this);
        showToast("发布成功");
        Bundle bundle = new Bundle();
        bundle.putString("index",endEvent.getTleid());
        bundle.putBoolean("reflash",true);
        baseActivity.resultBack(bundle);
    }

    @Override
    public void onShow() {
        // When the bundle holds imgList, the whole selection is replaced by it; when it is absent,
        // the current list is kept.
        ArrayList<PhotoData> tempList = (ArrayList<PhotoData>) getBundle().getSerializable("imgList");
        if (tempList != null) {
            list.clear();
            list.addAll(tempList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    private void showDialog(){
        choosetimeDialog.initDefulatWithMaxAndMin(year+"");
        choosetimeDialog.show();
    }

    /**
     * Sends the current selection to ChoosePhotoFragment with a limit of 9 and the topic_release
     * flag, so the chooser starts from what is already picked.
     */
    public void gotoChoosePhoto(){
        Bundle bundle = new Bundle();
        bundle.putSerializable("imgList", (Serializable) list);
        bundle.putInt("max_size",9);
        bundle.putBoolean("topic_release",true);
        baseActivity.add(ChoosePhotoFragment.class,bundle);
    }

    /**
     * Removes the photo if the list contains it; an absent photo leaves the list unchanged, and
     * the grid is refreshed either way.
     */
    public void delImg(PhotoData data){
        if (list.indexOf(data) != -1){
            list.remove(data);
        }
        adapter.notifyDataSetChanged();
    }

    private void submit(){

        // A user without a phone number in the realm record gets the binding dialog instead of a
        // publish request.
        if (DataUtils.isEmpty(baseActivity.getMemoryApplication().getUserRealm().getPhone())){
            bindingdialog.show();
        }else{
            String conten = content_edit.getText().toString();
            // Empty text is accepted when at least one photo is chosen; the post is refused only
            // when both the text and the photo list are empty.
            if (DataUtils.isEmpty(conten) && list.size() <= 0){
                showToast("说说你的故事吧");
                return;
            }
            String mname = edit_name.getText().toString();
            // A blank nickname falls back to the stored one; a typed one is saved under filename,
            // which init reads as the default next time.
            if (DataUtils.isEmpty(mname)){
                mname = name;
            }else{
                ToolUtil.setSharedPreference(baseActivity,"filename",mname);
            }
            getData(1114, CreateArrayMap.addTopicEvent(mname,year+"",conten,tpid));

        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.choose_time:
                // 选择时间
                showDialog();
                break;
            case R.id.add_photo:
                // 添加图片
                gotoChoosePhoto();
                break;
            // Next opens the year dialog, and the year chosen there runs submit.
            case R.id.right:
                showDialog();
                break;
            case R.id.sure:
                if (bindingdialog.isShowing()){bindingdialog.dismiss();}
                baseActivity.add(BindingPhoneFragment.class);
                break;
        }

    }
}
