/*
 * Contract a presenter uses to reach its view, host activity, argument bundle and fragment.
 */
package com.renterio.memory.base;

import android.os.Bundle;
import android.view.View;

public interface BaseViewPresenterInterface {

    public  <T extends View> T getPresenterView();
    public BaseActivity getPresenterActivity();
    public Bundle getPresenterBundle();
    public <T>T getPresenterFragment();

}
