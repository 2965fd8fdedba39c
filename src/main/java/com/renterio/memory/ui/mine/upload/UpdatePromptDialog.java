/*
 * Shows the description of a VersionCheckInfo and asks whether to update. It reports the choice to
 * an OnUpdateCheckListener and then dismisses itself. Callers supply the info and the listener
 * through the chainable setters before calling show. When getType() is true the update is treated
 * as forced: the cancel button is hidden, and neither the back key nor an outside touch can cancel
 * the dialog.
 */
package com.renterio.memory.ui.mine.upload;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.data.upload.VersionCheckInfo;
import com.frame.library.base.dialogs.BaseDialogFragment;

public class UpdatePromptDialog extends BaseDialogFragment {
    @BindView(R.id.detail_tv)
    TextView tvDetail;
    @BindView(R.id.cancel_tv)
    TextView tvCancel;
    @BindView(R.id.enter_tv)
    TextView tvEnter;

    private VersionCheckInfo info;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update_prompt_view;
    }

    @Override
    public void initView() {
        // With no info set, the layout keeps its default text and the dialog stays cancellable.
        if (null != info) {
            tvDetail.setText(info.getDescription());
            if (info.getType()) {
                tvCancel.setVisibility(View.GONE);
            }
            // Each flag is the negation of getType(). For example, getType() false gives
            // cancelable true, so an outside touch also dismisses the dialog.
            setCancelable(!info.getType());
            getDialog().setCancelable(!info.getType());
            getDialog().setCanceledOnTouchOutside(!info.getType());
        }
    }

    @Override
    public void show(FragmentManager fragmentManager) {
        super.show(fragmentManager, "updateprompt");
    }

    /**
     * Both buttons notify the listener first and then dismiss, so the dialog still closes when no
     * listener is set. The boolean is true only for enter_tv.
     */
    @OnClick({R.id.cancel_tv, R.id.enter_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                if (null != listener) {
                    listener.onUpdateCheck(false);
                }
                dismiss();
                break;

            case R.id.enter_tv:
                if (null != listener) {
                    listener.onUpdateCheck(true);
                }
                dismiss();
                break;
        }
    }

    public UpdatePromptDialog setVersionCheckInfo(VersionCheckInfo info) {
        this.info = info;
        return this;
    }


    public interface OnUpdateCheckListener {
        void onUpdateCheck(boolean isEnter);
    }

    private OnUpdateCheckListener listener;

    public UpdatePromptDialog setOnUpdateCheckListener(OnUpdateCheckListener listener) {
        this.listener = listener;
        return this;
    }
}
