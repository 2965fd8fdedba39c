/*
 * Dialog for editing a story's text. setContent supplies the current text before showing, and
 * initView puts it in the edit field. The confirm button hands the trimmed entry to the listener
 * and closes the dialog, while blank input shows a toast and keeps the dialog open.
 */
package com.renterio.memory.ui.storys.dialogs;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.frame.library.base.dialogs.BaseDialogFragment;
import com.frame.library.utils.ToastUtils;

public class StroyDetailUpdateTextDialog extends BaseDialogFragment {

    @BindView(R.id.edt)
    EditText edt;

    private String value;
    private OnModifyStoryTextListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_story_detail_update_text_view;
    }

    @Override
    public void initView() {
        edt.setText(value);
    }

    @Override
    public void show(FragmentManager manager) {
        // Uses a fixed tag, so the fragment manager tracks this dialog under update_text.
        show(manager, "update_text");
    }

    @OnClick(R.id.enter_tv)
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.enter_tv:
                // Example: the input "  hi " becomes "hi". Input made only of spaces becomes empty
                // and is rejected below.
                String text = edt.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.show(getContext(), "请输入详情内容！！");
                    return;
                }
                // The dialog closes even when no listener was set, and the text is then dropped.
                if (listener != null) listener.onModifyStoryText(text);
                dismiss();
                break;
        }
    }

    /**
     * Returns this so the setters can be chained. It must be called before initView runs for the
     * text to appear in the field.
     */
    public StroyDetailUpdateTextDialog setContent(String value) {
        this.value = value;
        return this;
    }

    public StroyDetailUpdateTextDialog setOnModifyStoryTextListener(OnModifyStoryTextListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnModifyStoryTextListener {

        void onModifyStoryText(String value);
    }
}
