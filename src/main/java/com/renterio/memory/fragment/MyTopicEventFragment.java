/*
 * Shows the fragment_topic_msg_list layout through a MyTopicEventDataPresenter and
 * MyTopicEventViewPresenter created in initView. Each lifecycle override first calls the base
 * class, then the view presenter, then the data presenter. The one exception is onDestroyView,
 * which releases the presenters before the base call.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.MyTopicEventDataPresenter;
import com.renterio.memory.viewPreseneter.MyTopicEventViewPresenter;

public class MyTopicEventFragment extends MemoryBaseFragment {
	/**
	 * Null until initView runs; the overrides below do not check for null.
	 */
	private MyTopicEventDataPresenter dataPresenter;
	private MyTopicEventViewPresenter presenter;

	@Override
	protected void initView() {
		dataPresenter = new MyTopicEventDataPresenter();
		dataPresenter.takeView(this);
		presenter = new MyTopicEventViewPresenter();
		presenter.takeView(this);
	}

	@Override
	public void onShow() {
		super.onShow();
		presenter.onShow();
		dataPresenter.onShow();
	}

	@Override
	public void onHide() {
		super.onHide();
		presenter.onHide();
		dataPresenter.onHide();
	}

	@Override
	public void onDestroyView() {
		// Releasing before super.onDestroyView means neither presenter is still attached once the
		// base class finishes.
		presenter.dropView();
		dataPresenter.dropView();
		super.onDestroyView();
	}

	@Override
	public boolean onBackPress() {
		return presenter.onBackPress();
	}

	@Override
	public BaseDataPresenter getDataPresenter(int resId) {
		// resId is ignored, so callers always get this fragment's single data presenter.
		return dataPresenter;
	}

	@Override
	public BaseViewPresenter getViewPresenter(int resId) {
		return presenter;
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.fragment_topic_msg_list;
	}
}
