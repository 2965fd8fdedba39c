/*
 * Callback extending OnResponseListener; requestStoryTimeLine delivers a TimeLineInfo list
 * together with a BaseResponse object to the implementer.
 */
package com.renterio.memory.api.callback.storys;

import com.renterio.memory.api.data.story.TimeLineInfo;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.api.https.OnResponseListener;

import java.util.List;

public interface OnStoryTimeLineListener extends OnResponseListener {
    void requestStoryTimeLine(List<TimeLineInfo> itemInfoList, BaseResponse response);
}
