/*
 * Collects a short note in a dialog and hands it to a ShorthandClick listener together with a day
 * stamp, the chosen location and a date-based title. A LengthFilter caps the text at MAX
 * characters and shows a toast when input goes past the cap. show fills the date and location
 * labels from locationData, so setLocation must come before it. dismiss clears the fields so each
 * opening starts empty.
 */
package com.renterio.memory.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calrinia.common.library.util.PatternUtil;
import com.renterio.memory.R;
import com.renterio.memory.allInterface.ShorthandClick;
import com.renterio.memory.data.ChooseAddressData;
import com.renterio.memory.util.LengthFilter;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.util.ToastUtils;

public class ShorthandDialog extends Dialog {
    private EditText edit;
    private TextView close,sand_reply,time,location;
    private ShorthandClick listener;
    private ChooseAddressData locationData;
    private LengthFilter filter;

    private int MAX=3000;

    public ShorthandDialog( final Context context) {
        this(context, R.style.dialog);
    }
    public ShorthandDialog( final Context context, int themeResId) {
        super(context, themeResId);

        View view = View.inflate(context,R.layout.view_shorthand,null);

        // The same MAX sets both the filter's cap and the number in the toast.
        filter=new LengthFilter(MAX);
        filter.setListener(new LengthFilter.OutOfMaxHintListener() {
            @Override
            public void showHint() {
                ToastUtils.showToast(context, "最多输入" + MAX + "字", Gravity.CENTER);
            }
        });

        time= (TextView) view.findViewById(R.id.time);
        close= (TextView) view.findViewById(R.id.close);
        location= (TextView) view.findViewById(R.id.location);
        sand_reply= (TextView) view.findViewById(R.id.sand_reply);
        edit= (EditText) view.findViewById(R.id.edit);
        edit.setFilters(new InputFilter[]{filter});

        sand_reply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Input that is empty once replaceBlank has run is refused with a toast, and
                // nothing is sent.
                if (PatternUtil.replaceBlank(edit.getText().toString()).equalsIgnoreCase("")){
                    ToastUtils.showToast(context, "请输入内容");
                    return;
                }
                // start of the current day, shifted by UTC+8
                long currentTimes = (System.currentTimeMillis()/1000+28800)/86400*86400;
                // Day stamp example: at 1,000,000 s, adding 28,800 and dividing by 86,400 gives
                // 11, and 11 times 86,400 is 950,400. With no location, the city becomes 中国 and
                // the name and coordinates are empty strings. The listener is used without a
                // check, so setListener must come first.
                listener.sendClick(0+"",currentTimes+"",locationData==null?"中国":locationData.getCityName(),
                        locationData==null?"":locationData.getName(),
                        locationData==null?"":locationData.getLatitude(),
                        locationData==null?"":locationData.getLongitude(),PatternUtil.replaceBlank(edit.getText().toString()),TimeUnit.TimeStamp2Date(System.currentTimeMillis()/1000+"","MM月dd日的速记"));
            }
        });

        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        edit.setHint("这一刻的想法…");
        // The width is the display width less 40 dp, the height wraps the content, and the display
        // lookup needs an Activity.
        int w = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
        int h = ((Activity)context).getWindowManager().getDefaultDisplay().getHeight();
        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(w, h);
        p.width = w-SystemUtil.dip2px(context,40);
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setContentView(view,p);
    }

    public void setListener(ShorthandClick listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // Filling the labels after super.show refreshes the date and location each time the dialog
        // opens.
        super.show();
        setData();
    }

    public void setLocation(ChooseAddressData locationStr){
        locationData=locationStr;
    }

    public void setData(){
        time.setText(TimeUnit.TimeStamp2Date(System.currentTimeMillis()/1000+"","yyyy年MM月dd日"));
        if (locationData==null){
            location.setText("中国");
        }else {
            // The label shows the place name, while sendClick passes the city name as its third
            // value.
            location.setText(locationData.getName());
        }
    }

    @Override
    public void dismiss() {
        // The text views are emptied before closing, but locationData is kept for the next
        // opening.
        edit.setText("");
        time.setText("");
        location.setText("");
        super.dismiss();
    }
}
