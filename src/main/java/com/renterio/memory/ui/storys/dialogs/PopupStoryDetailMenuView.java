/*
 * Popup menu for a story's detail screen with six actions. Each tap is turned into one of the
 * integer codes below, passed to a single listener, and then the popup closes. isMine only changes
 * the label of the delete entry; a tap on that entry still reports DELETE.
 */
package com.renterio.memory.ui.storys.dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.frame.library.base.popup.BasePopup;

public class PopupStoryDetailMenuView extends BasePopup {

    /**
     * These codes are handed to storyDetailMenuItem, and callers compare the value they receive
     * against these constants.
     */
    public static final int UPDATE_TEXT = 1;
    public static final int UPDATE_DATE = 2;
    public static final int UPDATE_PLACE = 3;
    public static final int OWNERS = 4;
    public static final int SHARE = 5;
    public static final int DELETE = 6;

    private boolean isMine;
    private OnStoryDetailMenuItemListener listener;

    @BindView(R.id.del_tv)
    TextView tvDel;

    public PopupStoryDetailMenuView(Activity context, boolean isMine) {
        super(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.isMine = isMine;

        // tvDel is used right after the base constructor returns, so its binding must already have
        // happened by then.
        tvDel.setText(isMine ? "删除" : "退出");
    }

    @Override
    public View setContextView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.popup_story_detail_menu_view, null);
    }

    @Override
    public void setPopupAttrs(PopupWindow popupWindow) {

    }


    @OnClick({R.id.font_tv, R.id.time_tv, R.id.place_tv, R.id.owner_tv, R.id.del_tv, R.id.share_tv})
    public void onClick(View view) {
        // Without a listener the switch is skipped, but the popup is still dismissed below.
        if (listener != null)
            switch (view.getId()) {
                default:
                    break;
                case R.id.font_tv: //修改文字
                    listener.storyDetailMenuItem(UPDATE_TEXT);
                    break;
                case R.id.time_tv://时间
                    listener.storyDetailMenuItem(UPDATE_DATE);
                    break;
                case R.id.place_tv://地点
                    listener.storyDetailMenuItem(UPDATE_PLACE);
                    break;
                case R.id.owner_tv://责任人
                    listener.storyDetailMenuItem(OWNERS);
                    break;
                case R.id.share_tv://分享
                    listener.storyDetailMenuItem(SHARE);
                    break;
                case R.id.del_tv://删除或退出
                    listener.storyDetailMenuItem(DELETE);
                    break;
            }
        // Runs after every tap, including unknown ids, so the popup never stays open once an entry
        // is chosen.
        dismissPopup();
    }

    public void setOnStoryDetailMenuItemListener(OnStoryDetailMenuItemListener listener) {
        this.listener = listener;
    }

    public interface OnStoryDetailMenuItemListener {

        void storyDetailMenuItem(int type);
    }
}
