/*
 * Loads second-level tags from photo/newGetTag2, where the reply is an array of groups and each
 * group is an array of tags. parseResponse turns this into a list of CATagInfo lists, drops empty
 * groups, and passes the result with the BaseResponse to the listener. page and pagesize are read
 * when the body is built, so set them beforehand.
 */
package com.renterio.memory.api.https.cloud;

import android.content.ContentValues;

import com.renterio.memory.api.callback.cloud.OnCloudTwoTagListener;
import com.renterio.memory.api.data.cloud.CATagInfo;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.renterio.memory.api.utils.GsonUtils;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 二级标签
 */
public class CloudTwoTagRequest extends AsyncHttpResponse<OnCloudTwoTagListener> {

    /**
     * Defaults to page 1 with 10 items per page.
     */
    private int page = 1;
    private int pagesize = 10;

    @Override
    protected String getRequestUrl() {

        return "photo/newGetTag2";
    }

    @Override
    protected void setRequestBodyValue(ContentValues cv) {
        super.setRequestBodyValue(cv);
        cv.put("page", page); //第几页
        cv.put("pagesize", pagesize); //每页几条
    }

    @Override
    protected void parseResponse(JsonElement obj, BaseResponse baseResponse) {
        if (listener != null) {

            // Stays empty if the reply array is null, so the listener still receives a non-null
            // list.
            List<List<CATagInfo>> list = new ArrayList<List<CATagInfo>>();
            // Gson's getAsJsonArray throws when the element is not an array.
            JsonArray jsonArray = obj.getAsJsonArray();
            if (jsonArray != null && !jsonArray.isJsonNull()) {
                logger.i(" --- JsonArray Size : " + jsonArray.size());
                for (int i = 0; i < jsonArray.size(); i++) {
                    // Each group element is parsed on its own. For example, a reply [[a,b],[],[c]]
                    // yields groups of sizes 2, 0 and 1 here.
                    List<CATagInfo> itemArray = GsonUtils.analysisArrays(jsonArray.get(i), CATagInfo.class);
                    logger.i("----ItemArray :" + i + " ** " + itemArray.size());
                    // 空的分组不返回
                    if (itemArray.size() > 0) list.add(itemArray);
                }
            }

            // With that example, the listener receives two groups, [a,b] and [c], so positions in
            // the result need not match positions in the reply.
            listener.requestCloudTwoTag(list, baseResponse);
        }
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
