/*
 * Shows a bottom-anchored guide dialog that either opens more benefits, starts the lead flow, or
 * closes. Each show records a showing through MediaManager. It then fills two text views from the
 * GuideCoverData, highlighting the counts and rendering the result as HTML. The context must be a
 * MainActivity, because the constructor casts it to reach the application and the lead page.
 */
package com.renterio.memory.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renterio.memory.Media.MediaManager;
import com.renterio.memory.R;
import com.renterio.memory.data.GuideCoverData;
import com.renterio.memory.fragment.LeadFragment;
import com.renterio.memory.fragment.MoreBenefitsFragment;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.ui.MemoryApplication;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.util.SystemUtil;

public class LeadFirstDialog extends Dialog {
    private MemoryApplication application;
    private TextView time,clear_hint_size;
    private ImageView lead_head_icon;


    public LeadFirstDialog(final Context context) {
        this(context,R.style.MyDialogStyle_bg);
    }

    public LeadFirstDialog( final Context context, int themeResId) {
        super(context,themeResId);

        application= ((MainActivity)context).getBaseApplication();

        View view = LinearLayout.inflate(context,R.layout.view_lead_first_dialog,null);
        time= (TextView) view.findViewById(R.id.clear_hint);
        clear_hint_size= (TextView) view.findViewById(R.id.clear_hint_size);
        lead_head_icon= (ImageView) view.findViewById(R.id.lead_head_icon);

        lead_head_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Dismisses first, then opens MoreBenefitsFragment through the application's activity,
        // with the page address in the bundle under "url".
        view.findViewById(R.id.more_benefits).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
                Bundle bundle=new Bundle();
                bundle.putString("url","http://www.app.example/V3/Index/info/more");
                application.getActivity().add(MoreBenefitsFragment.class,bundle);
            }
        });
        view.findViewById(R.id.contiune).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ((MainActivity)context).add(LeadFragment.class);
                dismiss();
            }
        });

        // An empty listener still makes the panel clickable, so taps on it are consumed there and
        // never reach the root view's dismiss listener.
        view.findViewById(R.id.main_dialog_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        setContentView(view);

        this.getWindow().setWindowAnimations(R.style.myDialogStyle);
        application= ((MainActivity)context).getBaseApplication();
        WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
        int w = SystemUtil.getWidth(this.getContext());

        // The window is pinned to the bottom centre at five sixths of the screen width: a 1080 px
        // screen gives 900 px. The height follows the content.
        localLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        localLayoutParams.x = 0;
        localLayoutParams.y = 0;
        localLayoutParams.width = (int) (w / 1.2);
        localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(localLayoutParams);



        // Taps on the root that land outside any clickable child close the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    @Override
    public void show() {
        // Both the record and the text are produced on every show, so the figures follow the
        // current cover data.
        super.show();
        MediaManager.getInstants().createShowRecord();
        initData();
    }

    public void initData(){
        GuideCoverData data=MediaManager.getInstants().getCoverData();
        // Builds one line per non-zero count and then adds the closing phrase. With 0 stories, 12
        // photos and 3 videos, this gives "12张照片<br/>3段视频<br/>可快速备份".
        String str="";
        if (data.getDateNum()>0)str=data.getDateNum()+"个故事<br/>";
        if (data.getNum()>0)str+=data.getNum()+"张照片<br/>";
        if (data.getVideoNum()>0)str+=data.getVideoNum()+"段视频<br/>";
        str+="可快速备份";
        // Each pass takes the previous result and one count with its unit word, plus the colour
        // rdf4438.
        String temp=DataUtils.matcherSearchTitle(getContext(),str+"",data.getDateNum()+"个", R.color.rdf4438);
        String temp2=DataUtils.matcherSearchTitle(getContext(),temp+"",data.getNum()+"张", R.color.rdf4438);
        String temp3=DataUtils.matcherSearchTitle(getContext(),temp2+"",data.getVideoNum()+"段", R.color.rdf4438);
        // The second line gives the space that can be freed and passes the file size text itself
        // to matcherSearchTitle.
        String temp1="还能释放"+data.getFilesize()+"手机空间哦！";
        time.setText(Html.fromHtml(temp3+""));
        clear_hint_size.setText(Html.fromHtml(DataUtils.matcherSearchTitle(getContext(),temp1+"",data.getFilesize(), R.color.rdf4438)+""));
    }

}
