/*
 * Image-editing page that binds a ReleaseChoosePicViewPresenter in initView and passes visibility
 * changes, back presses and view teardown through to it.
 */
package com.renterio.memory.fragment;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.viewPreseneter.ReleaseChoosePicViewPresenter;

/**
 *
 *         <p>
 *         编辑图片
 */
public class ReleaseChoosePicFragment extends AbstractMemoryBaseFragment {

    /**
     * 添加照片页面
     */
    private ReleaseChoosePicViewPresenter presenter;

    @Override
    protected void initView() {
        // Later overrides dereference presenter directly, so it must be created here before any of
        // them run.
        presenter = new ReleaseChoosePicViewPresenter();
        presenter.takeView(this);
    }

    @Override
    public void onShow() {
        super.onShow();
        presenter.onShow();
    }

    @Override
    public void onHide() {
        super.onHide();
        presenter.onHide();
    }

    @Override
    public void onDestroyView() {
        // dropView comes before super.onDestroyView so the presenter detaches while the views
        // still exist.
        presenter.dropView();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }


    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_release_choose_pic;
    }

}
