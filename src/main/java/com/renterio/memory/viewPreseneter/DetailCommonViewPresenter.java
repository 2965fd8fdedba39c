/*
 * Drives a screen that lists the co-owners of one timeline entry and lets the user page through
 * them, edit a co-owner's remark, remove a co-owner, or invite new ones through a contacts picker,
 * a WeChat share or a QR code. Requests go out through getData under the codes 1035 (list page),
 * 1025 (remark) and 1036 (removal), and setData handles each result by the same code. Fields such
 * as page, index, rindex, usid and remarkString are set before a request and read again when its
 * result arrives. init must run before any loading, because it creates the adapter and listView
 * that every later step uses.
 */
package com.renterio.memory.viewPreseneter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.wechat.friends.Wechat;

import com.renterio.memory.R;
import com.renterio.memory.adapter.DetailCommonAdapter;
import com.renterio.memory.base.AbstractMemoryListViewPresenter;
import com.renterio.memory.fragment.ChooseCommonFragment;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.manager.TimeLineManager;
import com.renterio.memory.myrealm.CommonDataRemal;
import com.renterio.memory.myrealm.TimeRealm;
import com.renterio.memory.myrealm.UserRealm;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.tool.LengthFilter;
import com.renterio.memory.util.QRCodeUtil;
import com.renterio.memory.tool.ShareUtil;
import com.renterio.memory.tool.SystemUtil;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.tool.UiUtil;
import com.renterio.memory.uiUtil.DialogUtil;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看共有人 pre类
 */
public class DetailCommonViewPresenter extends AbstractMemoryListViewPresenter implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * 共有人列表数据
     */
    private List<CommonDataRemal> list = new ArrayList<CommonDataRemal>();
    /**
     * Built on the same list instance, so changes to list appear after notifyDataSetChanged.
     */
    private DetailCommonAdapter adapter;

    /**
     * 共有人列表
     */
    private RenterioSwipyRefreshLayout listView;
    /**
     * 页数
     */
    private int page = 1;;

    /**
     * 添加共有人弹框
     */
    private Dialog addCommonDialog,code2dDialog;

    /**
     * Image inside the QR dialog. created2dCode fills it after the bitmap is built on a background
     * thread.
     */
    private ImageView code_2d_img;

    /**
     * 删除人员dialog
     */
    private Dialog deleteownerDialog;
    /**
     * 要删除的用户
     */
    private String usid;
    /**
     *  当前操作的index
     */
    private int index=-1;
    /**
     * Set only when the bundle holds ID_BUNDLE at init and stays null otherwise. The WeChat branch
     * checks it for null before using it.
     */
    private TimeRealm detailData;
    /**
     * Length filter on the remark edit box that shows a toast once input would pass MAX
     * characters.
     */
    private LengthFilter filter;

    /**
     * 传过来的id
     */
    private String id;

    /**
     * 默认每页的数量
     */
    private int pagesize=20;





    @Override
    public void init() {
        // MAX is declared further down, but its initializer runs at construction, so it is already
        // 20 when init runs.
        filter=new LengthFilter(MAX);
        filter.setListener(new LengthFilter.OutOfMaxHintListener() {
            @Override
            public void showHint() {
                ToastUtils.showToast(baseActivity,"最多输入"+MAX+"字",Gravity.CENTER);
            }
        });
        initToolBar();
        initListView();
    }

    @Override
    public void startLoadData() {
         // Delegates to onRefresh so the first load also starts from page 1.
         onRefresh();//首次刷新数据
    }

    /**
     * 初始化RecycleView
     */
    private void initListView(){
        // initUI must run first because the bundle branch calls adapter.setisLuanch, and the
        // adapter only exists after initUI.
        initUI();
        if(getBundle().containsKey("ID_BUNDLE")){
            // The entry is looked up by the bundle id, and id is then taken from the loaded
            // record; every list, delete and invite request uses that id.
            detailData= TimeLineManager.getInstance().getTimeRealmFromTleid(getBundle().getString("ID_BUNDLE"));
            id=detailData.getTleid();
            page=1;
            adapter.setisLuanch(detailData.isIslaunch());
        }

    }


    /**
     * 初始化页面
     */
    private void initUI(){
        View headView=initHeadView();
        listView = (RenterioSwipyRefreshLayout) getView(R.id.list);
        // A grid with one span lays the rows out as a plain vertical list.
        listView.setLayoutManager(new GridLayoutManager(baseActivity, 1));
        listView.setHasFixedSize(true);
        listView.setItemAnimator(null);
        // Refreshing is enabled at both edges, so a pull at the top calls onRefresh and a pull at
        // the bottom calls onLoadMore.
        listView.setDirection(SwipyRefreshLayoutDirection.BOTH);
        adapter=new DetailCommonAdapter(list,baseActivity,this);
        listView.setOnRefreshListener(this);
        listView.addHeaderView(headView);
        // Blank 58dp footer that leaves space below the last row.
        View footVivew=new View(baseActivity);
        footVivew.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtil.dip2px(baseActivity,58)));
        listView.addFooterView(footVivew);
        listView.setAdapter(adapter);
        initCommonDialog();
        code2dDialog = DialogUtil.initCode2dDialog(baseActivity);
        code_2d_img = (ImageView) code2dDialog.findViewById(R.id.code_2d_img);
    }

    /**
     * 初始化添加共有人弹框
     */
    private void initCommonDialog(){
        // Builds the dialog once, and later calls reuse it with its listeners already attached.
        if(addCommonDialog==null){
            addCommonDialog= DialogUtil.initCommonDialog(baseActivity,2);
            addCommonDialog.findViewById(R.id.code_2d).setOnClickListener(this);
            addCommonDialog.findViewById(R.id.memory).setOnClickListener(this);
            addCommonDialog.findViewById(R.id.wx).setOnClickListener(this);
            addCommonDialog.findViewById(R.id.code_2d).setOnClickListener(this);
        }
    }

    /**
     * 初始化listView 头部
     */
    private View initHeadView(){
        View headView=View.inflate(baseActivity, R.layout.view_detail_common_head,null);
        headView.findViewById(R.id.view_detail_common_foot).setOnClickListener(this);
        return headView;
    }

    @Override
    public void onShow() {
        // Reloads the first page only while one of the bundle flags is present. It then removes
        // both flags so later onShow calls do not reload again. The page size "20" here matches
        // the pagesize default.
        if(getBundle().containsKey("ID_BUNDLE")||getBundle().containsKey("DETAILDATA_TYPE_BUNDLE")){
            page=1;
            getData(1035,CreateArrayMap.getListByTleid(id,""+page,"20"),false);
            getBundle().remove("ID_BUNDLE");
            getBundle().remove("DETAILDATA_TYPE_BUNDLE");
        }
    }


    /**
     * 删除共有人dialog
     */
    public void setDeleteownerDialog(String mname,String uid,int index) {
        // Stored in fields because the dialog's click listener is created only once and reads
        // usid, not the parameters, when it fires.
        this.usid=uid;
        this.index=index;
        if(deleteownerDialog==null){
            // On the first call the name is baked into the message text. Later calls rewrite the
            // title view instead.
            deleteownerDialog = DialogUtil.createTwoBtnDialog(baseActivity, "确定要移除  " + mname + "  吗？移除后，该故事将从TA的时光轴消失，TA上传的照片和文字依然保留在故事中。", "", "取消", "确定", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.lbtn) {
                        deleteownerDialog.dismiss();
                    } else {
                        // Removal request for usid on entry id. setData then drops the row at
                        // index.
                        getData(1036, CreateArrayMap.delOwner(id, usid));
                        deleteownerDialog.dismiss();
                    }
                }
            });
            deleteownerDialog.show();
        }else{
            ((TextView)deleteownerDialog.findViewById(R.id.title)).setText("确定要移除"+mname+"吗？移除后，该故事将从TA的时光轴消失，TA上传的照片和文字依然保留在故事中。");
            deleteownerDialog.show();
        }
    }

    private Dialog remarkDialog;
    private EditText remarkEdit;

    private String remarkString;

    private int rindex=-1;

    /**
     * 创建重命名dialog
     *
     * @param index  当前点击的对象的位置
     * @param url   当前点击的url
     */
    public void createRemarkDialog(int index, String url, String username) {
        // rindex tells the confirm button in onClick and the 1025 result in setData which row is
        // being edited.
        this.rindex=index;
        if(remarkDialog==null){
            remarkDialog = DialogUtil.editDialog(baseActivity, this);
            remarkEdit = (EditText) remarkDialog.findViewById(R.id.edit);
        }
        remarkDialog.show();
        // The text is filled after show. The selection then covers the whole remark, for example 0
        // to 3 for "Mom", and a null or empty remark gives the empty selection (0, 0).
        remarkEdit.setText(list.get(rindex).getRemark());
        remarkEdit.setFilters(new InputFilter[]{filter});
        remarkEdit.setSelection(0, ToolUtil.isEmpty(list.get(rindex).getRemark())?0:list.get(rindex).getRemark().length());
        // Clears the edit box whenever the dialog closes, so no stale text is left for the next
        // row.
        remarkDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                remarkEdit.setText("");
            }
        });
        // The 100 ms delay lets the dialog attach before focus is requested and the soft keyboard
        // is shown.
        ApplicationManager.getInstants().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                remarkEdit.requestFocus();
                UiUtil.isHideInpout(remarkEdit,false);
            }
        },100);
    }

    @Override
    public void setData(Object data, int flag) {
        // Stops the refresh spinner for every result code.
        stopRefresh();
        if(flag==1025){
            // Applies the remarkString saved in onClick to the row at rindex.
            list.get(rindex).setRemark(remarkString);
            adapter.notifyDataSetChanged();
            showToast("修改成功");
        }
        if(flag==1035){
            List<CommonDataRemal> temp= (List<CommonDataRemal>) data;
            // Page 1 replaces the list and later pages append to it. A refresh clears the list and
            // adds up to 20 rows, and the next load-more with page 2 appends the following rows.
            if(page==1){
                list.clear();
            }
            list.addAll(temp);
        }
        // Runs for every result code, not only 1035.
        adapter.notifyDataSetChanged();
        if(flag==1036){
            showToast("删除成功！");
            // An index of -1 means no row was picked. Otherwise the co-owner is also removed from
            // TimeLineManager's copy of the entry before the row is dropped.
            if(index!=-1){
                CommonDataRemal commonDataRemal=list.get(index);
                TimeLineManager.getInstance().delOwner(commonDataRemal,detailData.getTleid());
                list.remove(index);
            }
           adapter.notifyDataSetChanged();
        }
    }



    @Override
    public void onClick(View v) {
        // Only the memory branch fills this bundle.
        Bundle bundle=new Bundle();
        switch (v.getId()) {
            case R.id.view_detail_common_foot:// 点击添加按钮
                baseActivity.log("100202");
                addCommonDialog.show();
                break;
            case R.id.btn:// 修改备注按钮
                remarkDialog.dismiss();
                // The request carries the uid of row rindex and the typed text. The text is saved
                // to remarkString before the box is cleared, so setData can show it.
                getData(1025,CreateArrayMap.remarkcontact(list.get(rindex).getUid(), remarkEdit.getText().toString()),true);
                remarkString=remarkEdit.getText().toString();
                remarkEdit.setText("");
                break;
            case R.id.memory:
                UserRealm userRealm=ApplicationManager.getInstants().getUserRealm();
                // Opens the contact chooser only if the user has at least one contact, and passes
                // the entry id to it. Otherwise it shows a toast suggesting the other invite
                // options.
                if(userRealm.getContactNum()>0){
                    addCommonDialog.dismiss();
                    bundle.putString("ID_BUNDLE",id);
                    baseActivity.add(ChooseCommonFragment.class ,bundle);
                }else{
                    showToast("你还没有共有人哦，试试其他邀请方式吧");
                }
                break;
            case R.id.wx:
                // Shares the invite only when WeChat is installed. The share call also receives
                // the add dialog.
                if(ToolUtil.isWeixinAvilible(baseActivity)){
                    if(detailData!=null) {
                        new ShareUtil().share(baseActivity, detailData.getInviteimage(), detailData.getInvitetitle(),
                                detailData.getInviteurl(), Wechat.NAME, detailData.getInvitecontent(), addCommonDialog, 2,detailData.getInviteWxPath());
                    }
                }else{
                    showToast(baseActivity.getResources().getString(R.string.wx_not_install));
                }
                break;
            case R.id.code_2d:
                // Swaps the add dialog for the QR dialog and then builds the code from the entry's
                // invite URL.
                addCommonDialog.dismiss();
                code2dDialog.show();
                created2dCode(detailData.getInviteurl());
                break;
        }

    }

    /**
     * 创建二维码
     */
    private void created2dCode(final String url){
        // The 225dp square QR bitmap is encoded on a new thread, and the ImageView is updated only
        // through runOnUiThread. A null bitmap leaves the image as it was.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = QRCodeUtil.createQRImage(url,SystemUtil.dip2px(baseActivity,225),SystemUtil.dip2px(baseActivity, 225), null);
                if(bitmap!=null) {
                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            code_2d_img.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // page is increased before the request, so setData appends the result because page is no
        // longer 1.
        page++;
        getData(1035, CreateArrayMap.getListByTleid(id,""+page,""+pagesize));
    }
    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Resets page to 1 so setData clears the list before adding the fresh rows.
        page=1;
        getData(1035,CreateArrayMap.getListByTleid(id,""+page,""+pagesize));
    }

    @Override
    public void stopRefresh() {
       // Hides the refresh indicator at whichever edge started it.
       listView.setRefreshing(false);
    }

    /**
     * Character limit for remarks, used by filter and by its toast text.
     */
    private int MAX=20;


    /**
     * 初始化toolBar
     */
    private void initToolBar() {
        Toolbar toolbar = (Toolbar) getView(R.id.toolbar);
        TextView title = (TextView) getView(R.id.title);
        View right = getView(R.id.right);
        // Hides the right-hand toolbar view and replaces the title with the co-owners label.
        right.setVisibility(View.GONE);
        title.setText(getResources().getString(R.string.common_people));
        title.setTextColor(getResources().getColor(R.color.ccwhite));
        baseActivity.setSupportActionBar(toolbar);
        // The action bar's own title is turned off because the custom title TextView shows it
        // instead.
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_g);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The navigation icon returns through baseActivity.back.
                baseActivity.back();
            }
        });
    }






}
