/*
 * Edits the user's nickname. The field starts with the stored name, and typed input is capped at
 * 16 characters. The title bar's right button returns the trimmed text under "flag" with result
 * code 1005. An empty or whitespace-only entry shows a toast and keeps the screen open.
 */
package com.renterio.memory.ui.mine.infos;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.utils.UserUtils;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.base.activity.BaseActivity;
import com.frame.library.utils.ToastUtils;

public class ModifyNickActivity extends BaseActivity {
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.edt)
    EditText edt;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_nick;
    }

    @Override
    public void initView() {
        navigationView.setWhiteTitleBar();
        navigationView.setTvTitle("修改昵称");
        navigationView.setIvLeft(R.mipmap.ic_nav_back);
        navigationView.setTvRight("确定");
        // The text is set before the watcher is added, so a stored name longer than 16 characters
        // is not cut here.
        edt.setText(UserUtils.getInstances().getUserInfo().getName());
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Text longer than 16 characters is replaced by its first 16 and a toast is shown;
                // for example, pasting 20 characters keeps only the first 16.
                if (charSequence.length() > 16) {
                    edt.setText(charSequence.subSequence(0, 16));
                    ToastUtils.show(ModifyNickActivity.this, "昵称最长不能超过16个字符！！");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick(R.id.title_right_tv)
    public void onClick(View view) {
        // The text is trimmed before the empty check, so input of only spaces counts as empty and
        // surrounding spaces are never returned.
        String msg = edt.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.show(this, "请输入昵称！！");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("flag", msg);
        setResult(1005, intent);
        finish();
    }
}
