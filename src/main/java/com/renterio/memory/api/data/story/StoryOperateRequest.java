/*
 * Builds a paged request for the event/newActivity path: the base class adds its shared body
 * values, this class appends page and pagesize, and parseResponse maps the JSON array to
 * StoryOperateInfo items and passes them together with the raw response message to the listener.
 */
package com.renterio.memory.api.data.story;

import android.content.ContentValues;

import com.renterio.memory.api.callback.storys.OnStoryOperateListener;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.renterio.memory.api.utils.GsonUtils;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

public class StoryOperateRequest extends AsyncHttpResponse<OnStoryOperateListener> {
	/**
	 * 页数，默认1
	 */
	private int page =1;
	/**
	 * 每页显示数量，默认5
	 */
	private int pagesize =5;
	@Override
	protected String getRequestUrl() {
		return "event/newActivity";
	}
	@Override
	protected void setRequestBodyValue(ContentValues mBundle) {
		// The paging values are read when the body is built, so setPage and setPagesize must be
		// called before that.
		super.setRequestBodyValue(mBundle);
		mBundle.put("page", page);
		mBundle.put("pagesize", pagesize);
	}
	@Override
	protected void parseResponse(JsonElement response,BaseResponse msg) {
		
		if(listener!=null)
			listener.requestStoryOperate(GsonUtils.analysisArrays(response, StoryOperateInfo.class),msg);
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
