/*
 * Downloads the server's photo list one page at a time. The caller sets start, and optionally the
 * page size, before posting; the parsed CloudAlbumInfo list goes to the listener.
 */
package com.renterio.memory.api.https.albums;

import android.content.ContentValues;

import com.renterio.memory.api.callback.albums.OnSyncServerAlbumListener;
import com.renterio.memory.api.dao.data.CloudAlbumInfo;
import com.renterio.memory.api.https.Api;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.renterio.memory.api.utils.GsonUtils;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

import java.util.List;

/**
 * 同步服务器相册
 */
public class SyncServerAlbumRequest extends AsyncHttpResponse<OnSyncServerAlbumListener> {
    private long start;
    /**
     * Page size sent as "stepsize", 500 unless changed before posting.
     */
    private int stepsize = 500;

    public SyncServerAlbumRequest() {
    }

    @Override
    protected String getRequestUrl() {
        return Api.SYNC_SERVER_ALBUM;
    }

    @Override
    protected boolean isResultJudgeEmpty() {
        // With false, a response with no usable "result" passes the whole root object to
        // parseResponse instead of calling requestNoContent.
        return false;
    }

    @Override
    protected void setRequestBodyValue(ContentValues values) {
        super.setRequestBodyValue(values);
        values.put("start", start);
        values.put("stepsize", stepsize);
    }

    @Override
    protected void parseResponse(JsonElement result, BaseResponse response) {
        if (listener != null) {
            List<CloudAlbumInfo> list = GsonUtils.analysisArrays(result, CloudAlbumInfo.class);
            listener.requestSyncServerAlbum(list);
        }
    }

    /**
     * Values above 1 are moved forward by one and 0 or 1 pass unchanged: setStart(10) sends 11,
     * while setStart(1) sends 1.
     */
    public void setStart(long start) {
        if (start > 1)
            this.start = start + 1;
        else
            this.start = start;
    }

    public void setStepsize(int stepsize) {
        this.stepsize = stepsize;
    }
}
