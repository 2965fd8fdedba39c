/*
 * Shows the paged list of a story's members (CommonData), with a header, an invite bar and dialogs
 * for inviting people, removing a member, editing a member's remark and saving an invite QR code.
 * onShow, onRefresh and onLoadMore request pages through getData with type 1020, and the results
 * come back through setData keyed by the same type id. The removal (1021) and remark (1050)
 * requests also return there. The fields page, index, rindex, usid and remarkString hold request
 * context between sending a request and handling its result. Any change sets isEdit, which makes
 * back() return a result bundle instead of simply closing. init must build the header before the
 * list, because initUI attaches headView as the list header.
 */
package com.renterio.memory.viewPreseneter;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.wechat.friends.Wechat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renterio.memory.Media.SaveImageThread;
import com.renterio.memory.R;
import com.renterio.memory.adapter.TimeLineDetialPublicAdapter;
import com.renterio.memory.base.MemoryListViewPresenter;
import com.renterio.memory.data.CommonData;
import com.renterio.memory.data.DetailCommonHead;
import com.renterio.memory.data.DetailCommonResult;
import com.renterio.memory.dataManager.CommonDataManager;
import com.renterio.memory.fragment.ChooseCommonFragment;
import com.renterio.memory.fragment.MoreBenefitsFragment;
import com.renterio.memory.fragment.ReleaseMainFragment;
import com.renterio.memory.fragment.TimeLineDetailFragment;
import com.renterio.memory.tool.AnimationUtil;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.ImageUtil;
import com.renterio.memory.util.LengthFilter;
import com.renterio.memory.util.QRCodeUtil;
import com.renterio.memory.util.ShareUtil;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.util.UiUtil;
import com.renterio.memory.view.PreViewImgView;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayoutDirection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles every click in the screen and its dialogs in one onClick. Both refresh directions of the
 * swipe layout arrive as onRefresh and onLoadMore.
 */
public class TimeLineDetailPublicViewPresenter extends MemoryListViewPresenter implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    private RenterioSwipyRefreshLayout listView;
    private Toolbar toolbar;
    private TextView title;
    private View headView;
    private View footVivew;
    private TimeLineDetialPublicAdapter adapter;
    /**
     * Backing list shared with the adapter and changed in place, so the adapter only sees updates
     * after notifyDataSetChanged. It is never reassigned, which also lets the invite handler pass
     * it on as Serializable, since it is an ArrayList.
     */
    private List<CommonData> list = new ArrayList<>();
    private DetailCommonResult detailCommonResult;
    /**
     * One-based page counter. onShow and onRefresh reset it to 1 and onLoadMore increments it;
     * setData clears the list only when it is 1.
     */
    private int page = 1;
    /**
     * List position of the member chosen for removal, set by setDeleteownerDialog and read when
     * the 1021 result arrives.
     */
    private int index = -1;
    /**
     * Page size sent with refresh and load-more requests.
     */
    private int pagesize = 20;
    private MaterialDialog deleteownerDialog;
    /**
     * Uid of the member to remove. The confirm callback reads this field when it runs, so a reused
     * dialog acts on the latest member chosen.
     */
    private String usid;
    /**
     * Set after a successful remark or removal, or when the bundle carries detailDataType 9.
     * onShow never sets it back to false.
     */
    private boolean isEdit = false;
    private View bottom_lay;
    private String id;
    private TextView invide_friend;
    private View invide_friend_lay;

    /**
     * Invite-options dialog, built once in initUI; its code_2d, memory, weixin and more_benefits
     * views route to onClick.
     */
    private Dialog addownerDialog;
    private Dialog code2Dialog;
    private ImageView code_2d_img;
    private LinearLayout head;
    private TextView event_title;
    private TextView event_hint;


    /*2d二维码*/
    private View save_2d_code;
    private TextView code2Dialog_title;
    private TextView code2Dialog_time;
    private TextView code2Dialog_location;
    private PreViewImgView preDialog;
    /**
     * Header from the most recent 1020 result whose head was non-null. It is null until the first
     * such result, which is why several click cases check it.
     */
    private DetailCommonHead commonHead;


    /**
     * Takes the story id from the bundle before building the list, so later requests can use it.
     */
    private void initListView() {
        if (getBundle().containsKey("detailid")) {
            id = getBundle().getString("detailid");
        }
        initUI();
    }

    /**
     * Relies on initHeadView having already set headView. Dialogs are created once here and reused
     * for the lifetime of the presenter.
     */
    private void initUI() {

        mShowAction = AnimationUtil.initShowAction();
        mHiddenAction = AnimationUtil.initHiddenAction();
        bottom_lay = getView(R.id.bottom_lay);
        listView = (RenterioSwipyRefreshLayout) getView(R.id.list);
        invide_friend = (TextView) getView(R.id.invide_friend);
        invide_friend_lay = getView(R.id.invide_friend_lay);
        // A grid with a span count of 1 lays the items out as a single-column vertical list.
        listView.setLayoutManager(new GridLayoutManager(baseActivity, 1));
        listView.setHasFixedSize(true);
        listView.setItemAnimator(null);

        // Enables both edges, so pulling down reaches onRefresh and pulling up reaches onLoadMore.
        listView.setDirection(SwipyRefreshLayoutDirection.BOTH);
        adapter = new TimeLineDetialPublicAdapter(list, baseActivity, this);
        listView.setOnRefreshListener(this);
        invide_friend.setOnClickListener(this);
        invide_friend_lay.setOnClickListener(this);
        listView.addHeaderView(headView);
        footVivew = new View(baseActivity);
        // Fixed 58dp spacer after the last item; setScrollListener may later make it taller.
        footVivew.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtil.dip2px(baseActivity, 58)));
        listView.addFooterView(footVivew);
        listView.setAdapter(adapter);
        addownerDialog = DialogUtil.initCommonDialog(baseActivity, 2);
        addownerDialog.findViewById(R.id.code_2d).setOnClickListener(this);
        addownerDialog.findViewById(R.id.memory).setOnClickListener(this);
        addownerDialog.findViewById(R.id.weixin).setOnClickListener(this);
        addownerDialog.findViewById(R.id.more_benefits).setOnClickListener(this);
        addownerDialog.findViewById(R.id.more_benefits_lay).setOnClickListener(this);
        code2Dialog = DialogUtil.initCode2Dialog(baseActivity);
        code_2d_img = (ImageView) code2Dialog.findViewById(R.id.code_2d_img);
        code2Dialog.findViewById(R.id.save_2d_code).setOnClickListener(this);
        save_2d_code = code2Dialog.findViewById(R.id.save_2d_code);
        save_2d_code.setOnClickListener(this);
        code2Dialog_title = (TextView) code2Dialog.findViewById(R.id.title);
        code2Dialog_time = (TextView) code2Dialog.findViewById(R.id.time);
        code2Dialog_location = (TextView) code2Dialog.findViewById(R.id.location);


    }

    /**
     * Installs a one-shot layout listener that stretches the footer and a scroll listener that
     * shows or hides bottom_lay. setData calls it after each first-page load.
     */
    private void setScrollListener() {
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getInterface != null) {
                    // Converts the last visible adapter position into an index among the attached
                    // children. For example, with positions 3 to 10 visible it reads child 7,
                    // which is the footer only when the list ends on screen.
                    View lastChild = listView.getRecyClerView().getChildAt(listView.getRefreshListener().getLastPosition() - listView.getRefreshListener().getFirstPosition());
                    if (listView.getFooterView() != null) {
                        if (lastChild == listView.getFooterView()) {
                            // stretch the footer so the list fills the remaining screen space
                            int[] loction = new int[2];
                            lastChild.getLocationInWindow(loction);
                            // Free space below the footer: screen height minus the footer's top in
                            // the window minus its height. With 1920, 1500 and 174 that is 246, so
                            // the footer becomes 246 px plus 88dp and the list fills the screen.
                            int top = SystemUtil.getHigh(baseActivity) - loction[1] - lastChild.getHeight();
                            if (top >= 0) {
                                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) footVivew.getLayoutParams();
                                lp.height = top + SystemUtil.dip2px(baseActivity, 88);
                                footVivew.setLayoutParams(lp);
                            }
                        }
                    }

                    // Removed after one run so the footer is resized once per call. While
                    // getInterface is null the listener stays registered and tries again on the
                    // next layout pass.
                    listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                }
            }
        });


        // Removes the previous scroll listener first, because each first-page load calls this
        // method again and the listeners would otherwise stack.
        listView.getRecyClerView().removeOnScrollListener(scrollListener);
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A 5 px threshold ignores tiny movements. Scrolling down shows the bar, and the
                // visibility check keeps the show animation from restarting while it is already
                // visible.
                if (dy > 5) {
                    if (bottom_lay.getVisibility() != View.VISIBLE) {
                        bottom_lay.startAnimation(mShowAction);
                        bottom_lay.setVisibility(View.VISIBLE);
                    }
                }
                // Scrolling up by more than 5 px hides the bar and plays the hide animation on
                // each such scroll event.
                if (dy < -5) {
                    bottom_lay.startAnimation(mHiddenAction);
                    bottom_lay.setVisibility(View.GONE);
                }
            }
        };
        listView.getRecyClerView().addOnScrollListener(scrollListener);
    }

    private RecyclerView.OnScrollListener scrollListener;
    private TranslateAnimation mShowAction;
    private TranslateAnimation mHiddenAction;


    /**
     * Inflates the list header without a parent. Tapping head opens the story detail, and tapping
     * view_detail_common_foot starts the invite flow.
     */
    private void initHeadView() {
        headView = View.inflate(baseActivity, R.layout.view_detail_public_head, null);
        event_title = (TextView) headView.findViewById(R.id.event_title);
        event_hint = (TextView) headView.findViewById(R.id.event_hint);
        head = (LinearLayout) headView.findViewById(R.id.head);
        head.setOnClickListener(this);
        headView.findViewById(R.id.view_detail_common_foot).setOnClickListener(this);
    }

    /**
     * Fills the QR dialog's text from the header. Timeformat "2" shows only the year, "1" shows
     * year and month, and any other value shows year, month and day. The title view is hidden when
     * the title is null or empty.
     */
    private void initCodeData(DetailCommonHead data) {
        String timeStr;
        if (data.getTimeformat().equals("2")) {
            timeStr = data.getY() + "年";
        } else if (data.getTimeformat().equals("1")) {
            timeStr = data.getY() + "年" + data.getM() + "月";
        } else {
            timeStr = data.getY() + "年" + data.getM() + "月" + data.getD() + "日";
        }
        if (data.getTitle() != null && !data.getTitle().equals("")) {
            code2Dialog_title.setVisibility(View.VISIBLE);
        } else {
            code2Dialog_title.setVisibility(View.GONE);
        }
        code2Dialog_title.setText(data.getTitle());
        code2Dialog_time.setText(timeStr);
        code2Dialog_location.setText(data.getLocation());
    }

    /**
     * Turns off the action bar's built-in title so the custom title TextView is shown. The
     * navigation icon calls back(), the same as the system back key.
     */
    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) getView(R.id.title);
        getView(R.id.right).setVisibility(View.GONE);
        title.setText(getResources().getString(R.string.common_people));
        title.setTextColor(getResources().getColor(R.color.g424242));
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_r_50px);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
    }

    private EditText remarkEdit;
    private ImageView remarkuser_img;
    private TextView remarkuser_name;

    private MaterialDialog remarkDialog;
    private int MAX = 20;
    private LengthFilter filter;

    @Override
    public void init() {
        // One filter limits the remark field to MAX (20) characters and shows a toast when input
        // would go past the limit.
        filter = new LengthFilter(MAX);
        filter.setListener(new LengthFilter.OutOfMaxHintListener() {
            @Override
            public void showHint() {
                ToastUtils.showToast(baseActivity, "最多输入" + MAX + "字", Gravity.CENTER);
            }
        });
        initToolBar();
        initHeadView();
        initListView();
    }

    private int rindex = -1;

    /**
     * index is a position in list. The dialog and its views are created on the first call only;
     * every call then refreshes the avatar, the name and the remark text. rindex is later read by
     * the sand_reply click and by the 1050 result.
     */
    public void creatRemarkDialog(int index, String url, String name) {
        this.rindex = index;
        if (remarkDialog == null) {
            remarkDialog = DialogUtil.createdRemarkDialog(baseActivity, this);
            remarkEdit = (EditText) remarkDialog.findViewById(R.id.edit);
            remarkuser_img = (ImageView) remarkDialog.findViewById(R.id.user_img);
            remarkuser_name = (TextView) remarkDialog.findViewById(R.id.user_name);
        }
        GlideImagSetUtil.setUserRoundImg(url, remarkuser_img);
        remarkuser_name.setText(name);
        remarkDialog.show();

        remarkEdit.setText(list.get(rindex).getRemark());
        remarkEdit.setFilters(new InputFilter[]{filter});
        // Selects the whole existing remark so that typing replaces it.
        remarkEdit.setSelection(0, list.get(rindex).getRemark().length());
        // Focus and the soft keyboard are requested 100 ms later, after the dialog has been shown.
        baseActivity.getMemoryApplication().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                remarkEdit.requestFocus();
                UiUtil.isHideInpout(remarkEdit, false);
            }
        }, 100);
    }


    /**
     * After a change, returns detailid with detailDataType 9 through resultBack so the previous
     * screen receives the story id and the same type flag that onShow checks. Otherwise it just
     * goes back.
     */
    public void back() {
        if (isEdit) {
            Bundle bundle = new Bundle();
            bundle.putString("detailid", id);
            bundle.putInt("detailDataType", 9);
            baseActivity.resultBack(bundle);
        } else {
            baseActivity.back();
        }
    }


    @Override
    public boolean onBackPress() {
        back();
        return true;
    }


    @Override
    public void onShow() {
        if (getBundle().containsKey("detailid")) {
            page = 1;
            id = getBundle().getString("detailid");
            getData(1020, CreateArrayMap.getListByTleid(id, "" + page, "20"), false);
        }
        if (getBundle().containsKey("detailDataType")) {
            if (getBundle().getInt("detailDataType") == 9) {
                isEdit = true;
            }
        }
    }

    /**
     * The confirm dialog is created once; later calls only replace its text with the new name.
     * Both paths store uid and index first, because the confirm callback reads those fields.
     */
    public void setDeleteownerDialog(String mname, String uid, int index) {
        usid = uid;
        this.index = index;

        if (deleteownerDialog == null) {
            deleteownerDialog = DialogUtil.creatNomalDialog(baseActivity, "确定要移除" + mname + "吗？移除后，该故事将从TA的时光轴消失，TA上传的照片和文字依然保留在故事中。", "取消", "确定", null, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    getData(1021, CreateArrayMap.deleteowner(id, usid));
                }
            });
            deleteownerDialog.show();
        } else {
            deleteownerDialog.setContent("确定要移除" + mname + "吗？移除后，该故事将从TA的时光轴消失，TA上传的照片和文字依然保留在故事中。");
            deleteownerDialog.show();
        }


    }


    /**
     * Creates the image preview lazily and reuses it, setting the new url before each show.
     */
    public void preHead(String pic) {
        if (preDialog == null) {
            preDialog = new PreViewImgView(baseActivity);
            preDialog.setUrl(pic);
            preDialog.show();
        } else {
            preDialog.setUrl(pic);
            preDialog.show();
        }
    }

    /**
     * Remark text sent with the last 1050 request. It is applied to the list item only when the
     * success result arrives.
     */
    private String remarkString;

    @Override
    public void setData(Object data, int typeId) {
        stopRefresh();
        if (typeId == 1050) {
            isEdit = true;
            list.get(rindex).setRemark(remarkString);
            CommonDataManager.getInstants().updateCommonDataToMap(list.get(rindex));
            adapter.notifyDataSetChanged();
            showToast("修改成功");
        }
        if (typeId == 1020) {
            detailCommonResult = (DetailCommonResult) data;
            if (detailCommonResult.getHead() != null) {
                commonHead = detailCommonResult.getHead();
            }
            List<CommonData> temp = detailCommonResult.getList();
            CommonDataManager.getInstants().updateCommonDataToMap(temp);
            // Page 1 replaces the list and later pages append. For example, page 1 returns 20
            // items and the list holds 20; page 2 then returns 15 and the list holds 35.
            if (page == 1) {
                list.clear();
            }
            list.addAll(temp);
            // The title count and the adapter's launch flag come from the header and are updated
            // only on the first page.
            if (page == 1&& commonHead!=null) {
                title.setText(String.format(baseActivity.getResources().getString(R.string.common_people_num), commonHead.getOwnernum()));
                adapter.setisLuanch(commonHead.islaunch());
            }

            adapter.notifyDataSetChanged();
            if (page == 1)

            {
                // Waits 200 ms so the new items are laid out before the footer is measured, then
                // runs setScrollListener on the UI thread.
                baseActivity.getMemoryApplication().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        baseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setScrollListener();
                            }
                        });
                    }
                }, 200);
            }
        }
        if (typeId == 1021) {
            isEdit = true;
            showToast("删除成功！");
            // Removes the member from the shared data manager by uid and from the list by the
            // stored index.
            CommonDataManager.getInstants().removeCommonData(list.get(index).getUid());
            if (index != -1) {
                list.remove(index);
            }
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.head:
                bundle.putString("detailid", id);
                bundle.putInt("detailDataType", 9);
                baseActivity.getFragmentByTag(TimeLineDetailFragment.class.getName());

                // If a detail fragment already exists, it is sent the result bundle; otherwise a
                // new one is opened.
                if (baseActivity.getFragmentByTag(TimeLineDetailFragment.class.getName()) == null) {
                    baseActivity.add(TimeLineDetailFragment.class, bundle);
                } else {
                    baseActivity.resultBackToClass(TimeLineDetailFragment.class, bundle);
                }
                break;
            //邀请好友
            case R.id.invide_friend_lay:

            // Reached from either invite view through the fall-through. Opens the release screen
            // with the header, the current member list and the story id under "isTask".
            case R.id.invide_friend:
                baseActivity.log("404");
                Bundle b = new Bundle();
                b.putSerializable("DATABUNDLE", commonHead);
                b.putSerializable("DATALISTBUNDLE", (Serializable) list);
                b.putString("isTask", id);
                baseActivity.add(ReleaseMainFragment.class, b);
                break;
            case R.id.weixin:
                // Shares through WeChat only when it is installed; otherwise only a toast is
                // shown. A missing header skips sharing silently.
                if (ToolUtil.isWeixinAvilible(baseActivity)) {
                    if (addownerDialog.isShowing()) {
                        addownerDialog.dismiss();
                    }
                    if (commonHead != null) {
                        new ShareUtil().share(baseActivity, commonHead.getInviteimage(), commonHead.getInvitetitle(), commonHead.getInviteurl(), Wechat.NAME, commonHead.getInvitecontent(), addownerDialog, android.R.attr.type);
                    }
                } else {
                    showToast(baseActivity.getResources().getString(R.string.wx_not_install));
                }
                break;
            case R.id.close:
                remarkDialog.dismiss();
                remarkEdit.setText("");
                break;
            case R.id.view_detail_common_foot:
                baseActivity.log("413");
                if (commonHead == null) {
                    break;
                }
                // More than 20 contacts opens the full invite-options dialog; otherwise the code
                // goes straight to the WeChat share.
                if (commonHead.getContactNum() > 20) {
                    addownerDialog.show();
                } else {
                    if (ToolUtil.isWeixinAvilible(baseActivity)) {
                        new ShareUtil().share(baseActivity, commonHead.getInviteimage(), commonHead.getInvitetitle(), commonHead.getInviteurl(), Wechat.NAME, commonHead.getInvitecontent(), addownerDialog, android.R.attr.type);
                    } else {
                        showToast(baseActivity.getResources().getString(R.string.wx_not_install));
                    }
                }
                break;
            case R.id.save_2d_code:
                baseActivity.showLoding(1, true);
                if (code_2d_img != null) {
                    // The save button is hidden before the dialog's view is rendered to a bitmap,
                    // so it does not appear in the saved image. The callback makes it visible
                    // again and closes the dialog.
                    save_2d_code.setVisibility(View.INVISIBLE);
                    SaveImageThread th = new SaveImageThread(baseActivity, ImageUtil.saveViewBitmap(code2Dialog.findViewById(R.id.code_2d_dialog)), new SaveImageThread.suCallback() {
                        @Override
                        public void su(String path) {
                            baseActivity.dissLoding(1);
                            showToast("保存成功");
                            save_2d_code.setVisibility(View.VISIBLE);
                            code2Dialog.dismiss();
                        }
                    });
                    th.start();
                }
                break;
            case R.id.code_2d:
                // Shows the QR dialog first; the code image appears once the background generation
                // finishes.
                code2Dialog.show();
                addownerDialog.dismiss();
                created2dCode(commonHead.getInviteurl());
                break;
            case R.id.more_benefits_lay:
            case R.id.more_benefits:
                addownerDialog.dismiss();
                Bundle bundle1 = new Bundle();
                bundle1.putString("url", "http://www.app-host.example/V3/Index/info/invitedmore");
                baseActivity.add(MoreBenefitsFragment.class, bundle1);
                break;
            case R.id.memory:
                // Opens the contact chooser for this story only when the header reports existing
                // contacts; otherwise a toast suggests another invite method.
                if (commonHead.isHaveContact()) {
                    addownerDialog.dismiss();
                    bundle.putString("isTask", id);
                    baseActivity.add(ChooseCommonFragment.class, bundle);
                } else {
                    showToast("你还没有共有人哦，试试其他邀请方式吧");
                }
                break;
            case R.id.sand_reply:
                remarkDialog.dismiss();
                // The text is sent and copied to remarkString before the field is cleared, so the
                // request and the later 1050 result both use what was typed.
                getData(1050, CreateArrayMap.remarkcontact(list.get(rindex).getUid(), remarkEdit.getText().toString()), true);
                remarkString = remarkEdit.getText().toString();
                remarkEdit.setText("");
                break;
        }
    }

    /**
     * Generates a 150dp square QR code with the app logo on a background thread and sets it on the
     * UI thread. A null bitmap leaves the image unchanged.
     */
    private void created2dCode(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap mBitmap = QRCodeUtil.createQRImage(url, SystemUtil.dip2px(baseActivity, 150), SystemUtil.dip2px(baseActivity, 150), ImageUtil.drawableToBitamp(baseActivity.getResources().getDrawable(R.drawable.app_logo)));

                if (mBitmap != null) {
                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            code_2d_img.setImageBitmap(mBitmap);
                        }
                    });
                }
            }
        }).

                start();

    }

    @Override
    public void onLoadMore() {
        // Increments page before the request, so the result is appended as the next page.
        page++;
        getData(1020, CreateArrayMap.getListByTleid(id, "" + page, "" + pagesize));
    }

    @Override
    public void onRefresh() {
        // Resets to the first page, so setData replaces the list instead of appending to it.
        page = 1;
        getData(1020, CreateArrayMap.getListByTleid(id, "" + page, "" + pagesize));
    }

    @Override
    public void stopRefresh() {
        listView.setRefreshing(false);
    }

}
