/*
 * Inflates activity_test_refresh and does nothing else, since initView is empty.
 */
package com.renterio.memory.test;

import com.renterio.memory.R;
import com.frame.library.base.activity.BaseActivity;

public class TestRefreshActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_test_refresh;
    }

    @Override
    public void initView() {
    }

}
