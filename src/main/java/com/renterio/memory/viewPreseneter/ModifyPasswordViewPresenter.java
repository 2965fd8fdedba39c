/*
 * Runs the change-password screen with three masked fields (old password, new password, repeated
 * new password) and a finish button that triggers modifyPassWord. After local checks, it sends
 * request 1029 with MD5 digests of the new and old passwords. On success, setData shows the
 * server's message and returns the user to login through ApplicationManager.
 */
package com.renterio.memory.viewPreseneter;

import androidx.appcompat.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrinia.common.library.util.PatternUtil;
import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseViewPresenter;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.tool.ToolUtil;

public class ModifyPasswordViewPresenter extends AbstractMemoryBaseViewPresenter implements View.OnClickListener {
    private EditText old_password_edit;
    private EditText new_password_edit;
    private EditText re_new_password_edit;
    private View finish;

    @Override
    public void init() {
        initToolBar();
        old_password_edit = (EditText) getView(R.id.old_psw_edit);
        new_password_edit = (EditText) getView(R.id.new_psw_edit);
        re_new_password_edit = (EditText) getView(R.id.new_re_psw_edit);
        // Adding the two input-type constants equals OR-ing them, since they use separate bits.
        // The result masks the typed characters.
        old_password_edit.setInputType(InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new_password_edit.setInputType(InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD);
        re_new_password_edit.setInputType(InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD);
        finish = getView(R.id.finish);
        finish.setOnClickListener(this);
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) getView(R.id.toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.title);
        title.setText(getResources().getText(R.string.safe_modify_psw));
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
            // Turns off the action bar's own title display, so only the title text set from the
            // layout above shows.
            baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbar.setNavigationIcon(R.drawable.back_g);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    baseActivity.back();
                }
            });
        }
    }

    @Override
    public void onShow() {

    }

    @Override
    public void setData(Object data, int requestTag) {
        if (requestTag == 1029) {
            // The toast text is the response data itself, cast to String, so a non-string result
            // would throw ClassCastException.
            showToast((String) data);
            ApplicationManager.getInstants().backToLogin(baseActivity);
        }
    }

    private void modifyPassWord() {
        // Only the first failing check shows a toast. Every field goes through
        // PatternUtil.replaceBlank before being checked, compared and hashed, so the digests sent
        // are of those results, not the raw text.
        if (ToolUtil.isEmpty(PatternUtil.replaceBlank(old_password_edit.getText().toString())))
            showToast("请输入旧密码");
        else if (ToolUtil.isEmpty(PatternUtil.replaceBlank(new_password_edit.getText().toString())))
            showToast("请输入新密码");
        else if (!PatternUtil.replaceBlank(new_password_edit.getText().toString()).equals(PatternUtil.replaceBlank(re_new_password_edit.getText().toString())))
            showToast("两次密码不相同");
        else
            getData(1029, CreateArrayMap.editpassword(
                    DataUtils.getMd5(PatternUtil.replaceBlank(new_password_edit.getText().toString())),
                    DataUtils.getMd5(PatternUtil.replaceBlank(old_password_edit.getText().toString()))));
    }

    @Override
    public void onClick(View v) {
        // Only the finish button is registered with this listener in init.
        switch (v.getId()) {
            case R.id.finish:
                modifyPassWord();
                break;
        }
    }
}
