/*
 * Callback extending OnResponseListener; requestStoryDetails delivers one StoryDetailInfo and an
 * ImgInfo list, with a boolean isPicList flag alongside them.
 */
package com.renterio.memory.api.callback.storys;

import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.data.story.StoryDetailInfo;
import com.frame.library.api.https.OnResponseListener;

import java.util.List;

public interface OnStoryDetailsListener extends OnResponseListener {
    void requestStoryDetails(boolean isPicList,StoryDetailInfo itemInfo, List<ImgInfo> picInfo);
}
