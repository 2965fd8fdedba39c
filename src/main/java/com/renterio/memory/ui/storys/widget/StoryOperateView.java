/*
 * Shows an entry at the top of the story line with the count of operate items on the first page,
 * and stays hidden until a fetch returns items. initView hides the view and creates one
 * StoryOperateRequest with this view as its listener. onRefresh asks for page 1, and the response
 * callbacks decide whether the view is visible. A non-empty result sets the count text and shows
 * the view; a null or empty list, a failure, no network or no content hides it. Tapping the text
 * opens the works list screen.
 */
package com.renterio.memory.ui.storys.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.callback.storys.OnStoryOperateListener;
import com.renterio.memory.api.data.story.StoryOperateInfo;
import com.renterio.memory.api.data.story.StoryOperateRequest;
import com.renterio.memory.utils.UISkipUtils;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.base.views.BaseLinearView;

import java.util.List;

/**
 * 故事线顶部的作品入口：onRefresh 读取作品列表(event/newActivity)的第一页，有作品时显示条目，
 * 点击进入作品列表界面。
 */
public class StoryOperateView extends BaseLinearView implements OnStoryOperateListener {

    @BindView(R.id.operate_tv)
    TextView tvOperate;

    private StoryOperateRequest request;

    public StoryOperateView(Context context) {
        super(context);
    }

    public StoryOperateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StoryOperateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_story_operate_view;
    }

    @Override
    public void initView() {
        // Starting hidden means nothing appears before the first response, or at all if onRefresh
        // is never called.
        setVisibility(View.GONE);
        request = new StoryOperateRequest();
        request.setOnResponseListener(this);
    }

    public void onRefresh() {
        // Only page 1 is requested, so the count shown is the size of that one page, not a total
        // across pages.
        request.setPage(1);
        request.executePost();
    }

    @OnClick(R.id.operate_tv)
    public void onClick(View view) {
        UISkipUtils.startStoryOperateAct(getContext());
    }

    @Override
    public void requestStoryOperate(List<StoryOperateInfo> storyOperateInfo, BaseResponse baseResponse) {
        if (storyOperateInfo == null || storyOperateInfo.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        // The number is the list size inserted into story_operate_num; for example, 3 items become
        // that string with 3 in it.
        tvOperate.setText(getContext().getString(R.string.story_operate_num, storyOperateInfo.size()));
        setVisibility(View.VISIBLE);
    }

    @Override
    public void requestStart(BaseResponse baseResponse) {
    }

    @Override
    public void requestFailure(BaseResponse baseResponse) {
        setVisibility(View.GONE);
    }

    @Override
    public void requestNoNetwork(BaseResponse baseResponse) {
        setVisibility(View.GONE);
    }

    @Override
    public void requestNoContent(BaseResponse baseResponse) {
        setVisibility(View.GONE);
    }
}
