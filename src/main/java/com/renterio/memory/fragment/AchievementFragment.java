/*
 * Hosts the achievement screen by pairing an AchievementDataPresenter with the
 * AchievementViewPresenter from the viewPreseneter package, and attaches both to this fragment in
 * initView. Show and hide events go to the base class first, then to the view presenter, then to
 * the data presenter. Back presses and presenter lookups are handed to the presenters, and both
 * lookups return the same object whatever the flag.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.AchievementDataPresenter;

public class AchievementFragment extends MemoryBaseFragment {

    /**
     * The package is named in full because the fragment package also declares an
     * AchievementViewPresenter; this field uses the viewPreseneter one.
     */
    private com.renterio.memory.viewPreseneter.AchievementViewPresenter viewPresenter;

    private AchievementDataPresenter dataPresenter;

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_achievement;
    }

    @Override
    protected void initView()

    {
        dataPresenter = new AchievementDataPresenter();
        dataPresenter.takeView(this);
        viewPresenter = new com.renterio.memory.viewPreseneter.AchievementViewPresenter();
        viewPresenter.takeView(this);
    }

    @Override
    public void onShow() {
        super.onShow();
        viewPresenter.onShow();
        dataPresenter.onShow();
    }

    @Override
    public void onHide() {
        super.onHide();
        viewPresenter.onHide();
        dataPresenter.onHide();
    }

    @Override
    public void onDestroy() {
        // Detaching happens in onDestroy, not onDestroyView as in the sibling fragments, and it
        // runs before the base teardown.
        viewPresenter.dropView();
        dataPresenter.dropView();
        super.onDestroy();
    }

    @Override
    public boolean onBackPress() {
        return viewPresenter.onBackPress();
    }

    @Override
    public BaseDataPresenter getDataPresenter(int flag) {
        return dataPresenter;
    }

    @Override
    public BaseViewPresenter getViewPresenter(int flag) {
        return viewPresenter;
    }
}
