package com.renterio.memory.rongFragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.ui.AppContext;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.util.UiUtil;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

public class MemorySubConversationListFragment extends ConversationListFragment {

    private MainActivity activity;

    private Toolbar toolbar;
    private TextView right;
    private TextView title;

    private Dialog permissionDialog;
    private ConversationListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The toolbar is inflated without a parent, since the wrapper LinearLayout below becomes
        // its parent.
        View view= inflater.inflate(R.layout.layout_w_title_toolbar,null);
        toolbar=(Toolbar)findViewById(view,R.id.toolbar);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);

        // This is the one-dip divider between the toolbar and the list, sized for screen density
        // by dip2px.
        View l=new View(getContext());
        LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SystemUtil.dip2px(getContext(),1));
        l.setLayoutParams(p1);
        l.setBackgroundColor(getContext().getResources().getColor(R.color.gdfdfdf));

        // The superclass creates the conversation list view, which is stacked last, below the
        // toolbar and divider.
        View v= super.onCreateView(inflater, container, savedInstanceState);

        LinearLayout linearLayout=new LinearLayout(getContext());
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(lp2);
        linearLayout.addView(view);
        linearLayout.addView(l);
        linearLayout.addView(v);
        // The activity field must be set before initToolBar runs, because initToolBar calls
        // setSupportActionBar on it.
        activity= (MainActivity) getActivity();

        initToolBar();

        // A stored value equal to the literal "first_in_push" means the dialog was already shown.
        // Any other stored value causes it to be shown now.
        if(!ToolUtil.getSahrePreference(getContext(),"first_in_push").equals("first_in_push")){
            // The dialog is built with the context cast to MainActivity. Its open_permission
            // button dismisses the dialog and opens the general system Settings screen.
            permissionDialog= DialogUtil.creatGetPermissionDialog((MainActivity)getContext(),getResources().getString(R.string.permission_name_open),getResources().getString(R.string.permission_hint_open),R.drawable.permission_open);
            permissionDialog.findViewById(R.id.open_permission).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    permissionDialog.dismiss();
                    Intent intent= new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
            });
            permissionDialog.show();
            // The flag is written right after show(), not on the button tap. Closing the dialog
            // any other way still keeps it from coming back.
            ToolUtil.setSharedPreference(getContext(),"first_in_push","first_in_push");
        }

        // bottomLayChange(true) runs on every view creation, not only the first.
        activity.bottomLayChange(true);

        return linearLayout;
    }

    //改变布局
    private void initToolBar(){
        right= (TextView) findViewById(toolbar,R.id.right);
        right.setVisibility(View.GONE);
        title= (TextView) findViewById(toolbar,R.id.title);
        title.setTextColor(getResources().getColor(R.color.g464646));
        // The title reads mine_notice_ing while AppContext reports isInNotice, and mine_notice
        // otherwise. finishNotice later switches it back.
        if(AppContext.getInstance().isInNotice()){
            title.setText(getResources().getString(R.string.mine_notice_ing));
        }else{
            title.setText(getResources().getString(R.string.mine_notice));
        }

        UiUtil.setImgToTextView(getActivity(),R.drawable.more,right,4);
        if(null != toolbar){
            activity.setSupportActionBar(toolbar);
        }
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_r_50px);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    /*******************************************事件****************************************************/
    //返回
    public void back(){
        activity.back();
    }

    /**
     * This relies on onCreateView having already run initToolBar, because that is where title is
     * assigned.
     */
    public void finishNotice(){
        title.setText(getResources().getString(R.string.mine_notice));
    }

    @Override
    public boolean onBackPressed() {
        back();
        return true;
    }

    @Override
    public void onPortraitItemClick(View v, UIConversation data) {
        Conversation.ConversationType type=data.getConversationType();
        // For a gathered type, tapping the portrait opens a nested
        // MemorySubConversationListFragment. Other types fall through to the Rong default.
        if(getGatherState(type)){
            Uri uri = Uri.parse(new StringBuilder().append("rong://").append(activity.getMemoryApplication().getPackageName()).toString()).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(type.getName(),"true").build();
            activity.addUriFragment(MemorySubConversationListFragment.class,null,uri);
        }else{
            super.onPortraitItemClick(v, data);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // mAdapter was captured in onResolveAdapter, and the list position indexes straight into
        // it.
        UIConversation uiConversation=mAdapter.getItem(position);
        Conversation.ConversationType conversationType=uiConversation.getConversationType();
        // A gathered type opens a MemoryConversationListFragment with the type name set to false
        // in the query. The portrait click instead opens this class with true.
        if(getGatherState(conversationType)){
            Uri uri = Uri.parse(new StringBuilder().append("rong://").append(activity.getMemoryApplication().getPackageName()).toString()).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(conversationType.getName(),"false").build();
            activity.addUriFragment(MemoryConversationListFragment.class,null,uri);
        }else{
            super.onItemClick(parent, view, position, id);
        }
    }
    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        // The adapter the superclass creates is stored for onItemClick, and the same instance is
        // returned so the base class keeps using it.
        mAdapter = super.onResolveAdapter(context);
        return mAdapter;
    }
}
