/*
 * Shows the user's profile intro as two numbered lists of tappable rows, one for entries of the
 * concentrate type and one for every other type, and lets the user add or edit entries through one
 * shared edit dialog. initView requests the list with flag 1077. setData(Object,int) stores the
 * reply, and setData() splits it by type, updates two flags on the user realm and rebuilds both
 * lists with initEdit. Tapping a row fills the fields id and Type and opens the dialog. Tapping
 * send posts them with flag 1078, and that reply triggers a new 1077 request, so the lists are
 * redrawn from reloaded data after each edit.
 */
package com.renterio.memory.fragment;

import android.app.ActionBar;
import android.app.Dialog;
import androidx.collection.ArrayMap;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.data.BriefData;
import com.renterio.memory.myrealm.UserRealm;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:个人简介
 */
public class BriefFragment extends MemoryBaseFragment implements View.OnClickListener {
    /**
     * Each layout and button pair is a row container and its add button; the button is hidden once
     * the container holds 10 rows.
     */
    private LinearLayout brief_add_more_concentrate_lay;//专注
    private TextView brief_add_more_concentrate_btn;
    private LinearLayout brief_add_more_help_lay; //帮助
    private TextView brief_add_more_help_btn;
    private Toolbar toolbar;
    private TextView title;
    private TextView right;
    /**
     * list holds the last server result; concentrateList and helpList are its split by type, and
     * the row click handlers read them by index at tap time.
     */
    private List<BriefData> list = new ArrayList<>();
    private List<BriefData> helpList = new ArrayList<>();
    private List<BriefData> concentrateList = new ArrayList<>();
    private Dialog editDialog;
    private EditText edit;
    private TextView sand_reply;
    /**
     * Id of the entry being edited, empty when the tapped row has no stored entry; it is sent as
     * is with the edit request.
     */
    private String id = "";
    /**
     * Set from the tapped row's container and sent with the edit; it stays -1 until a row is
     * tapped.
     */
    private int Type = -1; //choose 专注或帮助
    private UserRealm userRealm;
    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_brief;
    }

    @Override
    protected void initView() {
        // userRealm is fetched before the request because setData() writes the have flags into it.
        userRealm = baseactivity.getMemoryApplication().getUserRealm();
        // The reply arrives in setData(Object,int) with flag 1077.
        getData(1077,true);
        initToolBar();
        brief_add_more_concentrate_lay = (LinearLayout) getView(R.id.brief_add_more_concentrate_lay);
        brief_add_more_concentrate_btn = (TextView) getView(R.id.brief_add_more_concentrate_btn);
        brief_add_more_help_lay = (LinearLayout) getView(R.id.brief_add_more_help_lay);
        brief_add_more_help_btn = (TextView) getView(R.id.brief_add_more_help_btn);
        brief_add_more_help_btn.setOnClickListener(this);
        brief_add_more_concentrate_btn.setOnClickListener(this);
        // The dialog is built once and reused for every row; edit and sand_reply are looked up
        // inside it.
        initDialog();
    }
    private void initDialog(){
        // The fragment is passed as click listener, so clicks on the dialog's views are handled in
        // onClick below.
        editDialog = DialogUtil.createdEditTitleDialog((MainActivity)baseactivity,"",this);
        edit = (EditText) editDialog.findViewById(R.id.edit);
        sand_reply = (TextView)editDialog.findViewById(R.id.sand_reply);
        sand_reply.setOnClickListener(this);
    }
    /**
     * Appends one empty numbered row to lin for the add buttons. Its number is the child count
     * before adding plus one, so with 3 existing rows it shows "4．". Tapping it opens the dialog
     * blank with id cleared. Once lin holds 10 or more rows btn is hidden, which stops further
     * additions through this path.
     */
    private void addEdit(final LinearLayout lin, TextView btn) {
        View view = View.inflate(baseactivity, R.layout.view_brief_edit_lay,null);
        LinearLayout.LayoutParams lp = new  LinearLayout.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, SystemUtil.dip2px(baseactivity, 48));
        lp.setMargins(0, SystemUtil.dip2px(baseactivity, 14), 0, 0);
        view.setLayoutParams(lp);
        TextView tv = (TextView)view.findViewById(R.id.num);
        tv.setText(lin.getChildCount()+1+"．");
        TextView brief_ed = (TextView) view.findViewById(R.id.brief_ed);
        brief_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type comes from which container holds the row, not from any list entry.
                if(lin.getId()==R.id.brief_add_more_concentrate_lay){
                    Type = BriefData.typeConcentrate;
                }else{
                    Type = BriefData.typeTelp;
                }
                editDialog.show();
                UiUtil.showInpout(baseactivity,edit,"");
                edit.setText("");
                // Clearing id marks a new entry for the empty-input check in onClick.
                id="";
                // Focus and keyboard are applied after a 100 ms delay in showInput.
                showInput();
            }
        });
        lin.addView(view);
        if(lin.getChildCount()>=10){
            btn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Rebuilds lin from templist and always draws at least 3 rows: 1 entry gives 3 rows, the first
     * filled and two blank, while 5 entries give 5 rows. Each row keeps its index, so a tap past
     * the end of templist opens a blank dialog with empty id, and a tap on a filled row loads that
     * entry's id and content. The add button is shown below 10 rows and hidden at 10 or more.
     */
    private void initEdit(final List<BriefData> templist,final LinearLayout lin, TextView btn){
        // Clearing old rows first keeps the numbering from getChildCount starting at 1 on each
        // reload.
        lin.removeAllViews();
        int concentrateSize = templist.size();
        if(concentrateSize<3){
            concentrateSize = 3;
        }
        for(int i =0;i<concentrateSize;i++){
            View view = View.inflate(baseactivity, R.layout.view_brief_edit_lay,null);
            LinearLayout.LayoutParams lp = new  LinearLayout.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, SystemUtil.dip2px(baseactivity, 48));
            lp.setMargins(0, SystemUtil.dip2px(baseactivity, 14), 0, 0);
            view.setLayoutParams(lp);
            TextView tv = (TextView)view.findViewById(R.id.num);
            // Read before addView, so the first row shows "1．".
            tv.setText(lin.getChildCount()+1+"．");
            TextView brief_ed = (TextView) view.findViewById(R.id.brief_ed);
            lin.addView(view);
            // Copy of i for the click handler, which reads templist at tap time; templist is the
            // same list object that setData() refills.
            final int finalI = i;
            brief_ed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editDialog.show();
                    if(lin.getId()==R.id.brief_add_more_concentrate_lay){
                        Type = BriefData.typeConcentrate;
                    }else{
                        Type = BriefData.typeTelp;
                    }
                    // Blank padding rows past the end of the data start a new entry.
                    if(finalI>=templist.size()) {
                        id = "";
                        edit.setText("");
                    }else{
                        id = templist.get(finalI).getId();
                        edit.setText(templist.get(finalI).getContent());
                        // Selecting the whole text lets typing replace it; the null check avoids
                        // calling length() on missing content.
                        if(templist.get(finalI).getContent()!=null)
                            edit.setSelection(0,templist.get(finalI).getContent().length());
                    }
                    UiUtil.showInpout(baseactivity,edit,edit.getText().toString());

                }
            });
            if(i<templist.size()){
                brief_ed.setText(templist.get(i).getContent());
            }
        }
        // The button must be shown again here, since a reload can leave fewer rows than before.
        if(lin.getChildCount()>=10){
            btn.setVisibility(View.INVISIBLE);
        }else{
            btn.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Installs the toolbar as the action bar, hides its default title in favour of the title
     * TextView, and makes the navigation icon call back().
     */
    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) getView(R.id.title);
        title.setText(getResources().getString(R.string.user_info_brief));
        title.setTextColor(getResources().getColor(R.color.g424242));
        title.setOnClickListener(this);
        if (toolbar != null) {
            baseactivity.setSupportActionBar(toolbar);
        }
        baseactivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_r_50px);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseactivity.back();
            }
        });
    }
    /**
     * Splits the server list by type. Any type other than typeConcentrate goes to the help list.
     * Both realm flags are cleared first and set again only for types that have entries.
     */
    private void setData(){
        // Both branches leave an empty list in the same state: both sublists empty and both flags
        // false.
        if(list.size()>0) {
            concentrateList.clear();
            helpList.clear();
            userRealm.setHave_offer(false);
            userRealm.setHave_concentrated(false);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getType() == BriefData.typeConcentrate) {
                    concentrateList.add(list.get(i));
                    userRealm.setHave_concentrated(true);
                } else {
                    userRealm.setHave_offer(true);
                    helpList.add(list.get(i));
                }
            }
        }else{
            userRealm.setHave_offer(false);
            userRealm.setHave_concentrated(false);
            concentrateList.clear();
            helpList.clear();
        }
        // Both containers are rebuilt after the split so rows and click handlers use the new
        // sublists.
        initEdit(concentrateList,brief_add_more_concentrate_lay,brief_add_more_concentrate_btn);
        initEdit(helpList,brief_add_more_help_lay,brief_add_more_help_btn);
    }
    /**
     * Sends one edit with flag 1078 under the keys id, type and content; Type travels as its
     * decimal string.
     */
    private void editIntroduction(String id,int Type,String content){
        ArrayMap map = new ArrayMap();
        map.put("id",id);
        map.put("type",Type+"");
        map.put("content",content);
        getData(1078,map);
    }
    @Override
    public void setData(Object data, int flag) {
        super.setData(data, flag);
        if(flag==1077) {
            // Unchecked cast, so the data for flag 1077 must be a List<BriefData>.
            List<BriefData> tempList = (List<BriefData>) data;
            list.clear();
            list.addAll(tempList);
            setData();
        }
        if(flag==1078){
            getData(1077,true);
        }
    }
    /**
     * Requests focus on edit and shows the keyboard 100 ms later on the application's handler,
     * after the dialog has been shown.
     */
    private void showInput(){
        baseactivity.getMemoryApplication().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                edit.requestFocus();
                UiUtil.isHideInpout(edit,false);
            }
        }, 100);
    }

    @Override
    public void onClick(View v) {
        // Routes clicks from the two add buttons, the dialog's close view and the dialog's send
        // view.
        switch (v.getId()){
            case R.id.brief_add_more_concentrate_btn:
                addEdit(brief_add_more_concentrate_lay,brief_add_more_concentrate_btn);
                break;
            case R.id.brief_add_more_help_btn:
                addEdit(brief_add_more_help_lay,brief_add_more_help_btn);
                break;
            case R.id.close:
                editDialog.dismiss();
                break;
            case R.id.sand_reply:
                editDialog.dismiss();
                // Sending is refused only when id is empty and the trimmed text is empty; an
                // existing entry edited down to empty text is still sent. The toast says the input
                // may not be empty.
                if((id == null || id.equals("")) && edit.getText().toString().trim().equals("")){
                    ToastUtils.showToast(baseactivity,"输入内容不能为空");
                    break;
                }
                editIntroduction(id,Type,edit.getText().toString().trim());
                // Type is reset after the request has been built from it.
                Type = 0;
                break;
            default:
                break;
        }
    }
}
