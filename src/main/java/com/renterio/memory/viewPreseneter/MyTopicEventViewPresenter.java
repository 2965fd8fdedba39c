package com.renterio.memory.viewPreseneter;

import com.renterio.memory.base.MemoryBaseViewPresenter;
import com.renterio.memory.data.TopicData;

import java.util.ArrayList;
import java.util.List;

/**
 * View presenter of MyTopicEventFragment: holds the user's topic events that the data presenter
 * fetches with request 1117 (getMyTopicEvent).
 */
public class MyTopicEventViewPresenter extends MemoryBaseViewPresenter {
    private List<TopicData> list = new ArrayList<>();

    @Override
    public void init() {

    }

    @Override
    public void onShow() {

    }

    @Override
    @SuppressWarnings("unchecked")
    public void setData(Object data, int flag) {
        if (flag == getMyTopicEvent) {
            list.clear();
            if (data != null) {
                list.addAll((List<TopicData>) data);
            }
        }
    }
}
