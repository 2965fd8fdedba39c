// Stand-in for RongCloud IMKit's conversation list for rong://<pkg>/conversationlist?<type>=<gathered>:
// the stored conversations of the types named in the uri, latest first, one row per conversation or
// one row per type whose value is "true"; rows are named by the type's conversation provider and taps
// go to the app's conversation list listener.
package io.rong.imkit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renterio.memory.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ConversationListFragment extends UriFragment implements AdapterView.OnItemClickListener, ConversationListAdapter.OnPortraitItemClick {
    private ConversationListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        list.setId(R.id.rc_list);
        // The list fills the rest of its screen with an opaque background, as the kit's list does.
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        list.setBackgroundColor(0xFFF5F5F5);
        adapter = onResolveAdapter(inflater.getContext());
        adapter.setOnPortraitItemClick(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        RongContext.getInstance().getEventBus().register(this);
        refresh();
        return list;
    }

    @Override
    public void onDestroyView() {
        RongContext.getInstance().getEventBus().unregister(this);
        super.onDestroyView();
    }

    public void onEventMainThread(Event.ConversationUnreadEvent event) {
        refresh();
    }

    private void refresh() {
        List<Conversation.ConversationType> types = new ArrayList<>();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (getUri().getQueryParameter(type.getName()) != null) types.add(type);
        }
        List<UIConversation> rows = new ArrayList<>();
        Map<Conversation.ConversationType, UIConversation> gathered = new HashMap<>();
        for (Conversation conversation : RongIMClient.getInstance().getConversationList(types.toArray(new Conversation.ConversationType[0]))) {
            Conversation.ConversationType type = conversation.getConversationType();
            if (!getGatherState(type)) {
                UIConversation row = UIConversation.obtain(conversation, false);
                row.setUIConversationTitle(RongContext.getInstance().getConversationTemplate(type.getName()).getTitle(conversation.getTargetId()));
                rows.add(row);
            } else if (gathered.containsKey(type)) {
                gathered.get(type).add(conversation);
            } else {
                UIConversation row = UIConversation.obtain(conversation, true);
                row.setUIConversationTitle(type.getName());
                gathered.put(type, row);
                rows.add(row);
            }
        }
        adapter.clear();
        adapter.addCollection(rows);
        adapter.notifyDataSetChanged();
    }

    public boolean getGatherState(Conversation.ConversationType type) {
        return "true".equals(getUri().getQueryParameter(type.getName()));
    }

    public ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationListAdapter(context);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
        if (listener != null) listener.onConversationClick(view.getContext(), view, adapter.getItem(position));
    }

    @Override
    public void onPortraitItemClick(View v, UIConversation data) {
        RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
        if (listener != null) listener.onConversationPortraitClick(v.getContext(), data.getConversationType(), data.getConversationTargetId());
    }
}
