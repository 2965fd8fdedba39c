/*
 * Shows two gender options, preselects one from the stored user info, and returns the choice when
 * the title bar's right button is tapped. initView checks the option matching the stored sex value
 * of 1 or 2; any other value leaves both views as the layout sets them. onClick encodes the choice
 * as 1 when the male view is checked and 2 otherwise. It then finishes with result code 1004 and
 * that value under "id".
 */
package com.renterio.memory.ui.mine.infos;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.utils.UserUtils;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.base.activity.BaseActivity;
import com.frame.library.widget.mixed.MixedTextDrawView;

/**
 * 修改性别
 */
public class ModifyGenderActivity extends BaseActivity {
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.mixed_male)
    MixedTextDrawView mixedMale;
    @BindView(R.id.mixed_female)
    MixedTextDrawView mixedFemale;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_gender;
    }

    @Override
    public void initView() {
        navigationView.setWhiteTitleBar();
        navigationView.setTvTitle("修改性别");
        navigationView.setIvLeft(R.mipmap.ic_nav_back);
        navigationView.setTvRight("确定");

        // UserUtils must hold a user info here, because getSex is called on it directly.
        int sex = UserUtils.getInstances().getUserInfo().getSex();
        switch (sex){
            case 1://男
                mixedMale.notifyMixedTextDraw(true);
                mixedFemale.notifyMixedTextDraw(false);
                break;
            case 2://女
                mixedMale.notifyMixedTextDraw(false);
                mixedFemale.notifyMixedTextDraw(true);
                break;
        }
    }

    @OnClick({R.id.title_right_tv})
    public void onClick(View view) {
        // For example, if the male view is checked, 1 is sent back; if the female view is checked,
        // 2 is sent.
        int sex = mixedMale.isChecked() ? 1 : 2;

        Intent intent = new Intent();
        intent.putExtra("id", sex);
        setResult(1004, intent);
        finish();
    }
}
