// Stand-in for RongCloud IMKit's conversation list adapter: each row is drawn by the conversation
// provider registered for its type; a tap on the portrait (rc_left) goes to the portrait listener.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renterio.memory.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;

public class ConversationListAdapter extends BaseAdapter {
    public interface OnPortraitItemClick {
        void onPortraitItemClick(View v, UIConversation data);
    }

    private final Context context;
    private final List<UIConversation> list = new ArrayList<>();
    private OnPortraitItemClick onPortraitItemClick;

    public ConversationListAdapter(Context context) {
        this.context = context;
    }

    public void setOnPortraitItemClick(OnPortraitItemClick listener) {
        onPortraitItemClick = listener;
    }

    public void clear() {
        list.clear();
    }

    public void addCollection(Collection<UIConversation> conversations) {
        list.addAll(conversations);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        final UIConversation data = getItem(position);
        IContainerItemProvider.ConversationProvider provider = RongContext.getInstance().getConversationTemplate(data.getConversationType().getName());
        View v = convertView != null && convertView.getTag() == provider ? convertView : provider.newView(context, parent);
        v.setTag(provider);
        provider.bindView(v, position, data);
        View portrait = v.findViewById(R.id.rc_left);
        if (portrait != null) portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onPortraitItemClick != null) onPortraitItemClick.onPortraitItemClick(view, data);
            }
        });
        return v;
    }
}
