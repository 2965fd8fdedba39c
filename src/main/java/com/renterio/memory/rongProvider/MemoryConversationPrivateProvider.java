/*
 * Customizes private-conversation rows in the conversation list. It first lets the kit's default
 * binding run, then looks up the stored user for the conversation target. Users flagged as a
 * company get a badge drawable beside an HTML-rendered title. Other users get no drawable. When
 * their row gathers several conversations, a count is added, which getCount reads by reflection
 * from UIConversation.
 */
package com.renterio.memory.rongProvider;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.helper.RongUserRealmHelper;
import com.renterio.memory.myrealm.RongUserInfo;
import com.renterio.memory.ui.AppContext;
import com.renterio.memory.util.UiUtil;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.PrivateConversationProvider;

import java.lang.reflect.Field;
import java.util.Map;

@ConversationProviderTag(conversationType = "private", portraitPosition = 1)
public class MemoryConversationPrivateProvider extends PrivateConversationProvider {


    @Override
    public String getTitle(String userId) {
        return super.getTitle(userId);
    }

    @Override
    public void bindView(View view, int position, UIConversation data) {
        // super runs first so that the default title and portrait are in place before this code
        // overrides them.
        super.bindView(view,position,data);
        RongUserRealmHelper rongUserRealmHelper = new RongUserRealmHelper(AppContext.getInstance().getMemoryApplication());
        RongUserInfo rongUserInfo = rongUserRealmHelper.getUserInfoFromTargetId(data.getConversationTargetId());
        TextView textView = (TextView) view.findViewById(R.id.rc_conversation_title);
        if (rongUserInfo != null && rongUserInfo.iscompany()) {
            UiUtil.setImgToTextView(view.getContext(),R.drawable.v,textView,4);
            String tv = data.getUIConversationTitle();
            textView.setText(Html.fromHtml(tv));
        } else {
            UiUtil.setImgToTextView(view.getContext(),0,textView,4);
            String tv = data.getUIConversationTitle();
            // Rows that are not gathered keep the title that super set.
            if(data.getConversationGatherState()){
                // For example, title "A" with three gathered conversations becomes "A（3）".
                tv = tv+"（"+getCount(data)+"）";
                textView.setText(tv);
            }
        }
    }

    /**
     * Reads the private map gatheredConversations and returns its size. Any failure returns 0,
     * whether the field is missing, inaccessible or null.
     */
    public int getCount(UIConversation data) {
        int size = 0;
        try{
            Field fieldPassword= UIConversation.class.getDeclaredField("gatheredConversations");//找到类中的私有属性gatheredConversations
            fieldPassword.setAccessible(true);//使其可以被访问
            Map<String, Integer> gatheredConversations=(Map<String, Integer>)fieldPassword.get(data);//读取fieldPassword的值
            size = gatheredConversations.size();
        } catch (Exception e){

        }
        return size;
    }
}
