/*
 * Confirmation dialog whose layout has three clickable views bound through ButterKnife. Every
 * click dismisses it, and a click on the exit view first calls the registered OnBUPPromptListener
 * if one is set.
 */
package com.renterio.memory.ui.mainac;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import butterknife.OnClick;

import com.renterio.memory.R;
import com.frame.library.base.dialogs.BaseDialogFragment;

/**
 * 后台执行备份
 */

public class BUPPromptDialog extends BaseDialogFragment {


    @Override
    public int getLayoutId() {
        return R.layout.dialog_bup_prompt_view;
    }

    @Override
    public void initView() {

    }

    @OnClick({R.id.cancel_v, R.id.exit_tv, R.id.cancel_tv})
    public void onClick(View view) {
        // The cancel views only dismiss; with no listener set, exit also only dismisses.
        if (view.getId() == R.id.exit_tv && listener != null) {
            listener.OnBUPPrompt();
        }
        dismiss();
    }

    @Override
    public void show(FragmentManager fragmentManager) {
        // Uses the fixed tag "bup_prompt" for the fragment transaction.
        super.show(fragmentManager, "bup_prompt");
    }

    private OnBUPPromptListener listener;

    public void setOnBUPPromptListener(OnBUPPromptListener listener) {
        this.listener = listener;
    }

    public interface OnBUPPromptListener {
        void OnBUPPrompt();
    }
}
