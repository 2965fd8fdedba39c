/*
 * A reusable two-button confirm dialog, configured by chained setters before it is shown. The
 * setters only store values, and initView copies them onto the views, so later changes do not
 * appear. Each button reports its choice to the optional listener and then dismisses the dialog.
 */
package com.renterio.memory.ui.clouds.dialogs;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.frame.library.base.dialogs.BaseDialogFragment;

public class CommonDialog extends BaseDialogFragment {
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.details_tv)
    TextView tvDetails;
    @BindView(R.id.cancel_tv)
    TextView tvCancel;
    @BindView(R.id.enter_tv)
    TextView tvEnter;

    /**
     * When the cancel or enter text is empty, the button keeps the label from the layout.
     */
    private String titleValue, detailsValue, cancelValue, enterValue;
    private boolean isOnlyEnter, isonlyCancel;

    private OnCommonDialogListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common_view;
    }

    @Override
    public void initView() {
        // Details start hidden and appear only for non-empty text, so a dialog without details
        // shows no blank row.
        tvDetails.setVisibility(View.GONE);
        tvTitle.setText(titleValue);

        if (!TextUtils.isEmpty(detailsValue)) {
            tvDetails.setVisibility(View.VISIBLE);
            tvDetails.setText(detailsValue);
        }

        if (!TextUtils.isEmpty(cancelValue)) {
            tvCancel.setText(cancelValue);
        }

        if (!TextUtils.isEmpty(enterValue)) {
            tvEnter.setText(enterValue);
        }

        // Both flags are checked in order, so if both are true the cancel-only branch wins: cancel
        // stays visible and enter is gone. If neither is set, the visibility from the layout
        // stands.
        if (isOnlyEnter) {
            tvCancel.setVisibility(View.GONE);
            tvEnter.setVisibility(View.VISIBLE);
        }

        if (isonlyCancel) {
            tvCancel.setVisibility(View.VISIBLE);
            tvEnter.setVisibility(View.GONE);
        }
    }

    @Override
    public void show(FragmentManager manager) {
        // Uses the same fixed tag, common_dialog, for every instance.
        show(manager, "common_dialog");
    }

    @OnClick({R.id.cancel_tv, R.id.enter_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                if (listener != null) {
                    // The listener runs before dismiss, with false for cancel and true for enter.
                    listener.onCommonDialogClick(this, false);
                }
                dismiss();
                break;
            case R.id.enter_tv:
                if (listener != null) {
                    listener.onCommonDialogClick(this, true);
                }
                dismiss();
                break;
        }
    }

    public CommonDialog setTitle(String title) {
        this.titleValue = title;
        return this;
    }

    public CommonDialog setTitle(int resId) {
        // getString needs the fragment to be attached to a context, so the resource-id setters
        // work only once it is attached.
        this.titleValue = getString(resId);
        return this;
    }

    public CommonDialog setDetails(String details) {
        this.detailsValue = details;
        return this;
    }

    public CommonDialog setDetails(int resId) {
        this.detailsValue = getString(resId);
        return this;
    }

    public CommonDialog setCancelTxt(String cancel) {
        this.cancelValue = cancel;
        return this;
    }

    public CommonDialog setCancelTxt(int resId) {
        this.cancelValue = getString(resId);
        return this;
    }

    public CommonDialog setEnterTxt(String enter) {
        this.enterValue = enter;
        return this;
    }

    public CommonDialog setEnterTxt(int resId) {
        this.enterValue = getString(resId);
        return this;
    }

    public CommonDialog showOnlyEnter(boolean onlyEnter) {
        this.isOnlyEnter = onlyEnter;
        return this;
    }

    public CommonDialog showOnlyCancel(boolean onlyCancel) {
        this.isonlyCancel = onlyCancel;
        return this;
    }

    public CommonDialog setOnCommonDialogListener(OnCommonDialogListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * isSure is true only for the enter button, and the fragment passed is the dialog itself.
     */
    public interface OnCommonDialogListener {
        void onCommonDialogClick(BaseDialogFragment fragment, boolean isSure);
    }
}
