/*
 * A dialog that shows download progress on a seek bar and that the user cannot dismiss. It is
 * shown under the tag "updateprogress", and callers push values into it through setProgress while
 * a download runs.
 */
package com.renterio.memory.ui.mine.upload;

import android.widget.SeekBar;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.renterio.memory.R;
import com.frame.library.base.dialogs.BaseDialogFragment;

public class UpdateProgressDialog extends BaseDialogFragment {
    @BindView(R.id.seek_bar)
    SeekBar seekBar;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update_progress_view;
    }

    @Override
    public void initView() {
        // Cancelling is turned off on both the fragment and its dialog, and outside touches are
        // ignored, so only code can close it.
        setCancelable(false);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void show(FragmentManager fragmentManager) {
        super.show(fragmentManager, "updateprogress");
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }
}
