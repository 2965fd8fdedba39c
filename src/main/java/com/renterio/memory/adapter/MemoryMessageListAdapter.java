/*
 * Changes the chat message list's row binding: the timestamp view is hidden on every row, and
 * warning messages get 40dp left and right margins.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.renterio.memory.R;
import com.renterio.memory.rongMessage.WarningMessage;
import com.renterio.memory.util.SystemUtil;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;

public class MemoryMessageListAdapter extends MessageListAdapter {

    private Context context;

    public MemoryMessageListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void bindView(View v, int position, UIMessage data) {
        super.bindView(v, position, data);



        // Applied after super.bindView on every row, so any time the parent shows is hidden again.
        v.findViewById(R.id.rc_time).setVisibility(View.GONE);

        //数据为警告时 设置左右边距
        if(data.getMessage().getContent() instanceof WarningMessage){
            // Assumes the rc_msg view sits in a FrameLayout, since its params are cast to
            // FrameLayout.LayoutParams.
            FrameLayout.LayoutParams params= (FrameLayout.LayoutParams) v.findViewById(R.id.rc_msg).getLayoutParams();
            params.setMargins(SystemUtil.dip2px(context,40),0,SystemUtil.dip2px(context,40),0);
            v.findViewById(R.id.rc_msg).setLayoutParams(params);
        }


    }
}
