/*
 * Image-editing page that binds a PreReleaseChoosePicViewPresenter in initView and passes show,
 * hide, back and view-destruction events through to it.
 */
package com.renterio.memory.fragment;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.viewPreseneter.PreReleaseChoosePicViewPresenter;

/**
 *
 *         <p>
 *         编辑图片
 */
public class PreReleaseChoosePicFragment extends AbstractMemoryBaseFragment {

    /**
     * 添加照片页面
     */
    private PreReleaseChoosePicViewPresenter presenter;

    @Override
    protected void initView() {
        // Every other override dereferences this presenter directly, so it must be created here
        // before any of them run.
        presenter = new PreReleaseChoosePicViewPresenter();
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
        // dropView runs before super.onDestroyView, letting the presenter detach while the views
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
        return R.layout.fragment_pre_release_choose_img;
    }

}
