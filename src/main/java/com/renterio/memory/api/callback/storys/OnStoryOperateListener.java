/*
 * Callback extending OnResponseListener; requestStoryOperate passes a StoryOperateInfo list
 * together with a BaseResponse object to the implementer.
 */
package com.renterio.memory.api.callback.storys;

import com.renterio.memory.api.data.story.StoryOperateInfo;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.api.https.OnResponseListener;

import java.util.List;

public interface OnStoryOperateListener extends OnResponseListener {
    void requestStoryOperate(List<StoryOperateInfo> storyOperateInfo, BaseResponse baseResponse);
}
