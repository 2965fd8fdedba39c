/*
 * Edits the user's signature. The field starts with the stored brief text, and the title bar's
 * right button returns the trimmed text under "flag" with result code 1006. Blank input shows a
 * toast and leaves the activity open. No length limit is applied on this screen.
 */
package com.renterio.memory.ui.mine.infos;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.utils.UserUtils;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.base.activity.BaseActivity;
import com.frame.library.utils.ToastUtils;

/**
 * 修改个性签名
 */
public class ModifySignatureActivity extends BaseActivity {
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.edt)
    EditText edt;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_signature;
    }

    @Override
    public void initView() {
        navigationView.setWhiteTitleBar();
        navigationView.setTvTitle("修改签名");
        navigationView.setIvLeft(R.mipmap.ic_nav_back);
        navigationView.setTvRight("确定");

        // The stored user info must be present, because getBrief is called on it directly.
        edt.setText(UserUtils.getInstances().getUserInfo().getBrief());
    }

    @OnClick({R.id.title_right_tv})
    public void onClick(View view) {
        // Trimming first makes input of only spaces count as empty, and the returned signature
        // never carries surrounding whitespace.
        String msg = edt.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.show(this, "请输入个性签名！！");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("flag", msg);
        setResult(1006, intent);
        finish();
    }
}
