/*
 * Bottom navigation bar that inflates its own five-item layout into itself and listens to the
 * MixedGroup inside it. Each item click becomes one of the TABLE_* indexes 0 to 4, which is handed
 * to the single registered OnTableItemClickListener. Automatic checking in the group is switched
 * off in init, and callers set the checked item through setMixedStatus using the same indexes. The
 * fifth item also carries a count badge set through setMixedFiveBage.
 */
package com.renterio.memory.ui.mainac;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renterio.memory.R;
import com.frame.library.rxnet.utils.Logger;
import com.frame.library.widget.mixed.MixedGroup;
import com.frame.library.widget.mixed.MixedTextDrawView;

/**
 * 主页面底部导航
 */
public class MainFragmentTable extends RelativeLayout implements MixedGroup.OnMixedGroupItemClickListener{
    private Logger logger = new Logger(getClass().getSimpleName());

    @BindView(R.id.fragment_table_mixed)
    MixedGroup mixedGroup;
    @BindView(R.id.fragment_table_five)
    MixedTextDrawView mixedFive;
    private OnTableItemClickListener listener;


    /**
     * The TABLE_* values are the indexes shared by tableItemClick and setMixedStatus; each maps to
     * one item id, fragment_table_one through fragment_table_five.
     */
    public static final int TABLE_BACK_UP = 0;
    public static final int TABLE_CLOUD_ALBUM = 1;
    public static final int TABLE_STORY = 2;//首页-故事
    public static final int TABLE_FRIEND = 3;//首页-朋友
    public static final int TABLE_MINE = 4;//首页-我的


    /**
     * Both constructors take an AttributeSet, so the bar is built from a layout and has no
     * code-only constructor; each one runs init.
     */
    public MainFragmentTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MainFragmentTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this as the root attaches the layout's views as children of this
        // RelativeLayout, which must happen before bind so the ids below can be found.
        LayoutInflater.from(getContext()).inflate(R.layout.main_fragment_table_view, this);
        // Passing this as both target and source fills mixedGroup and mixedFive by searching this
        // view's own children.
        ButterKnife.bind(this,this);

        mixedGroup.setOnMixedGroupItemClickListener(this);
        mixedGroup.autoMixedCheckedFlag(false);
    }

    @Override
    public void mixedItemClick(MixedTextDrawView view, int flag_id) {
        // An id that matches none of the five cases produces no callback.
        switch (flag_id){
            case R.id.fragment_table_one:
                callBack(view,TABLE_BACK_UP);
                break;
            case R.id.fragment_table_two:
                callBack(view,TABLE_CLOUD_ALBUM);
                break;
            case R.id.fragment_table_three:
                callBack(view,TABLE_STORY);
                break;
            case R.id.fragment_table_four:
                callBack(view,TABLE_FRIEND);
                break;
            case R.id.fragment_table_five:
                callBack(view,TABLE_MINE);
                break;
        }
    }

    /**
     * 设置默认选项
     * @param status
     */
    public void setMixedStatus(int status) {
        // A status outside 0 to 4 matches no case, so no setCheckedFlag call is made.
        switch (status){
            case TABLE_BACK_UP:
                mixedGroup.setCheckedFlag(R.id.fragment_table_one);
                break;
            case TABLE_CLOUD_ALBUM:
                mixedGroup.setCheckedFlag(R.id.fragment_table_two);
                break;
            case TABLE_STORY:
                mixedGroup.setCheckedFlag(R.id.fragment_table_three);
                break;
            case TABLE_FRIEND:
                mixedGroup.setCheckedFlag(R.id.fragment_table_four);
                break;
            case TABLE_MINE:
                mixedGroup.setCheckedFlag(R.id.fragment_table_five);
                break;
        }
    }

    /**
     * Clicks made before a listener is set are dropped without error.
     */
    private void callBack(View view,int index){
        if(null!=listener)
            listener.tableItemClick(view,index);
    }

    /**
     * Only one listener is held; each call replaces the previous one, and passing null stops
     * callbacks.
     */
    public void setOnTableItemClickListener(OnTableItemClickListener listener){
        this.listener = listener;
    }

    public interface OnTableItemClickListener{
        void tableItemClick(View view,int index);
    }

    /**
     * 设置消息数
     * @param count
     */
    public void setMixedFiveBage(int count){
        // mixedFive is the view with id fragment_table_five, so the badge appears on the
        // TABLE_MINE item.
        mixedFive.setBadgeNum(count);
    }
}
