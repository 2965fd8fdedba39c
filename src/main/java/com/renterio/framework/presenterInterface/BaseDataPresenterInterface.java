/*
 * Contract a view offers its data presenter: tag and parent index for addHttpTask, presenter
 * lookup by tag, and fragment.
 */
package com.renterio.framework.presenterInterface;

import com.renterio.framework.presenter.BaseDataPresenter;

public interface BaseDataPresenterInterface {

    String getDataPresenterTag();

    BaseDataPresenter getDataPresenter(int giTag,int viewPresentertag);

    BaseDataPresenter getDataPresenter(int giTag);

    int getParentIndex();

    <T> T getPresenterFragment();
}
