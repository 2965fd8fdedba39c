/*
 * Wraps the Rong IM conversation list in a vertical layout, with the app's title toolbar on top
 * and a one-dip divider beneath it. The toolbar is then installed as the host activity's action
 * bar. Both the system back key and the toolbar's navigation icon call MainActivity.back, so the
 * fragment must be hosted by MainActivity.
 */
package com.renterio.memory.rongFragment;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.util.UiUtil;

import io.rong.imkit.fragment.ConversationListFragment;

public class MemoryConversationListFragment extends ConversationListFragment {

    private MainActivity activity;

    private Toolbar toolbar;
    private TextView right;
    private TextView title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The toolbar layout is inflated without a parent because the wrapper LinearLayout built
        // below becomes its parent. Its layout params are therefore set by hand.
        View view= inflater.inflate(R.layout.layout_w_title_toolbar,null);
        toolbar=(Toolbar)findViewById(view,R.id.toolbar);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);

        // A full-width view, one dip high and coloured gdfdfdf, serves as the divider. dip2px
        // converts that height for the screen density.
        View l=new View(getContext());
        LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SystemUtil.dip2px(getContext(),1));
        l.setLayoutParams(p1);
        l.setBackgroundColor(getContext().getResources().getColor(R.color.gdfdfdf));

        // The superclass builds the actual conversation list view. It is added last, so it sits
        // below the toolbar and divider.
        View v= super.onCreateView(inflater, container, savedInstanceState);

        LinearLayout linearLayout=new LinearLayout(getContext());
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(lp2);
        linearLayout.addView(view);
        linearLayout.addView(l);
        linearLayout.addView(v);


        // The activity field must be assigned before initToolBar, which calls setSupportActionBar
        // on it. The cast fails if the host is not MainActivity.
        activity= (MainActivity) getActivity();

        initToolBar();

        return linearLayout;
    }

    //改变布局
    private void initToolBar(){
        right= (TextView) findViewById(toolbar,R.id.right);
        right.setVisibility(View.GONE);
        title= (TextView) findViewById(toolbar,R.id.title);
        title.setTextColor(getResources().getColor(R.color.g464646));
        title.setText(getResources().getString(R.string.mine_notice));
        UiUtil.setImgToTextView(getActivity(),R.drawable.more,right,4);
        if(null != toolbar){
            activity.setSupportActionBar(toolbar);
        }
        // Turning off the action bar's own title leaves only the custom title TextView showing.
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_r_50px);
        // Tapping the navigation icon and pressing the system back key both end in back().
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }


    /*******************************************事件****************************************************/
    //返回键+标题栏返回键
    public void back(){
        activity.back();
    }

    /**
     * Returning true tells the Rong base fragment the back press is handled, so its default
     * handling is skipped.
     */
    @Override
    public boolean onBackPressed() {
        back();
        return true;
    }

}
