/*
 * Shows a full-screen prompt whose title text depends on a type chosen before display, and tapping
 * either the title or the cancel view dismisses it. setType has to be called before initView runs,
 * because initView reads type only once to pick the text.
 */
package com.renterio.memory.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.frame.library.base.dialogs.BaseDialogFragment;

public class RemindPromptDialog extends BaseDialogFragment {

    @BindView(R.id.title_tv)
    TextView tvTitle;
    /**
     * These are the type codes setType accepts. Any other value leaves the title as the layout set
     * it, because the switch in initView has no default.
     */
    public final static int TYPE_STORY_ALBUM = 1;
    public final static int TYPE_BUP_ALBUM = 2;
    private int type = TYPE_STORY_ALBUM;

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public int getThemeStyle() {
        return android.R.style.Theme_Black_NoTitleBar_Fullscreen;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_remind_prompt_view;
    }

    @Override
    public void initView() {
        // type is read only here, so calling setType after the view is built does not change the
        // title.
        switch (type) {
            case TYPE_STORY_ALBUM:
                tvTitle.setText("当前显示未备份照片\n右上角切换相册");
                break;
            case TYPE_BUP_ALBUM:
                tvTitle.setText("仅显示手机内未备份的照片");
                break;
        }

    }

    @OnClick({R.id.title_tv, R.id.cancel_v})
    public void onClick(View v) {
        // cancel_v and title_tv fall through to the same branch, so both of them only dismiss.
        switch (v.getId()) {
            case R.id.cancel_v:
            case R.id.title_tv:
                dismiss();
                break;
        }
    }


    public void show(FragmentManager manager) {
        show(manager, "remind_prompt");
    }

    public void setType(int type) {
        this.type = type;
    }
}
