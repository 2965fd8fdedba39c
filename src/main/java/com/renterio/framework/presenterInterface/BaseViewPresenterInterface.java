/*
 * Contract a view offers its view presenter, which reads the view, activity, bundle and fragment
 * through it, plus lookup of view presenters by tag.
 */
package com.renterio.framework.presenterInterface;

import android.os.Bundle;
import android.view.View;

import com.renterio.framework.base.BaseActivity;
import com.renterio.framework.presenter.BaseViewPresenter;

public interface BaseViewPresenterInterface {

    BaseViewPresenter getViewPresenter(int gitTag);

    BaseActivity getPresenterActivity();

    View getPresenterView();

    Bundle getPresenterBundle();

    <T> T getPresenterFragment();
}
