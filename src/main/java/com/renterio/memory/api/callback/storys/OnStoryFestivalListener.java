/*
 * Callback extending OnResponseListener whose requestStoryFestival method delivers a list of
 * StoryFestivalInfo entries.
 */
package com.renterio.memory.api.callback.storys;

import com.renterio.memory.api.data.story.StoryFestivalInfo;
import com.frame.library.api.https.OnResponseListener;

import java.util.List;

public interface OnStoryFestivalListener extends OnResponseListener {
    void requestStoryFestival(List<StoryFestivalInfo> festivalInfo);
}
