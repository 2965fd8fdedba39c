package com.renterio.memory.ui.friends.details.behavior;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.data.friends.FriendInfo;
import com.renterio.memory.api.imsdk.IMApi;
import com.renterio.memory.utils.UISkipUtils;
import com.frame.library.base.views.BaseLinearView;
import com.frame.library.utils.UIUtils;
import com.frame.library.widget.badgeview.QBadgeView;
import com.frame.library.widget.imgv.CircleImageView;

/**
 * 好友详情页随列表滚动而收缩的头部栏
 */

public class FriendDetailsBehaviorBar extends BaseLinearView {
    @BindView(R.id.big_layout)
    View bigLayout;
    @BindView(R.id.big_civ)
    CircleImageView civ;
    @BindView(R.id.msg_layout)
    View msgLayout;
    @BindView(R.id.msg_iv)
    ImageView ivMsg;
    @BindView(R.id.search_iv)
    ImageView ivSearch;
    @BindView(R.id.name_tv)
    TextView tvName;
    @BindView(R.id.place_tv)
    TextView tvPlace;


    @BindView(R.id.small_layout)
    View smallLayout;

    @BindView(R.id.small_msg_iv)
    ImageView ivMsgSmall;
    @BindView(R.id.small_search_iv)
    ImageView ivSearchSmall;
    @BindView(R.id.small_civ)
    CircleImageView civSmall;
    @BindView(R.id.small_name_tv)
    TextView tvNameSmall;
    @BindView(R.id.signature_tv)
    TextView tvSignature;
    @BindView(R.id.control)
    TextView tvControl;


    private float cutMsgX, cutSearchX, cutCivX, cutCivY, cutY, cutNameX;
    private float d45,d90,d150,d23;
    private float scaleD45,scaleD90,scaleD150,cutScale45;

    private boolean scale45Flag = false;
    private FriendInfo info;
    private QBadgeView msgBadge;

    public FriendDetailsBehaviorBar(Context context) {
        super(context);
    }

    public FriendDetailsBehaviorBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FriendDetailsBehaviorBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_friend_details_behavior_bar_view;
    }

    @Override
    public void initView() {
        d23 = UIUtils.dip2px(getContext(),23);
        d45 = UIUtils.dip2px(getContext(),45);
        d90 = UIUtils.dip2px(getContext(),90);
        d150 = UIUtils.dip2px(getContext(),150);

        civSmall.setAlpha(0);

        msgBadge = new QBadgeView(getContext());
        msgBadge.bindTarget(ivMsg);
        msgBadge.setBadgeTextSize(6,true);
    }

    @OnClick({R.id.big_civ, R.id.msg_iv, R.id.search_iv, R.id.small_msg_iv, R.id.small_search_iv, R.id.small_civ})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.big_civ:
            case R.id.small_civ:
                UISkipUtils.startCommonBigImgAct(getContext(),info.getHead());
                break;
            case R.id.msg_iv:
            case R.id.small_msg_iv:
                if(!info.isBlock()){
                    UISkipUtils.startChatAct(getContext(), info);
                }
                break;
            case R.id.search_iv:
            case R.id.small_search_iv:
                if(!info.isBlock()){
                    UISkipUtils.startFriendSearch(getContext(), 2 , info.getUid());
                }
                break;
        }
    }

    public void setDataBar(FriendInfo info) {
        this.info = info;
        tvName.setText(info.getNickname());
        tvNameSmall.setText(info.getNickname());
        tvName.setCompoundDrawablesWithIntrinsicBounds(info.isStar()? R.mipmap.ic_star :0,0,0,0);
        tvNameSmall.setCompoundDrawablesWithIntrinsicBounds(info.isStar()? R.mipmap.ic_star :0,0,0,0);
        civ.loadImage(info.getHead(), R.mipmap.ic_default_rect, 200, 200);
        civSmall.loadImage(info.getHead(), R.mipmap.ic_default_rect, 100, 100);
        tvPlace.setText(info.getProvince() + " " + info.getCity());
        tvSignature.setText(info.getBrief());


        handler.sendEmptyMessageDelayed(1,100);

        msgBadge.setBadgeNumber((int) IMApi.getInstance().getUnReadMsgNum(info.getTencent_identifier()));
    }


    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            mathWidgetOnScreen();
        }
    };


    public void refreshUnReadChat(){
        msgBadge.setBadgeNumber((int) IMApi.getInstance().getUnReadMsgNum(info.getTencent_identifier()));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mathWidgetOnScreen();
    }

    /**
     * 计算包裹层在屏幕中的位置
     */
    private void mathWidgetOnScreen() {
        int[] location = new int[2];
        ivMsgSmall.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
        cutMsgX = location[0];

        msgLayout.getLocationInWindow(location);//获取在当前窗口内的绝对坐标
        cutMsgX = location[0] - cutMsgX;


        ivSearchSmall.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
        cutSearchX = location[0];

        ivSearch.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
        cutSearchX = cutSearchX - location[0];


        civSmall.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
        cutCivX = location[0];
        cutCivY = location[1];
        civ.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
        cutCivX = location[0] - cutCivX ;
        cutCivY = location[1] - cutCivY  + d23;
    }

    public void setMoveFlag(float y,float deltaY) {
        //设置跟随移动
        cutY = deltaY - y;
        bigLayout.setTranslationY(-cutY);
        tvSignature.setTranslationY(-cutY);
        tvControl.setTranslationY(-cutY);
        civ.setTranslationY(-cutY);



        scaleD45 = mathScaleResult(cutY, d45);
        scaleD90 = mathScaleResult(cutY, d90);
        scaleD150 = mathScaleResult(cutY, d150);

        cutScale45 = 1 - scaleD45;
        tvPlace.setAlpha(cutScale45);

        msgLayout.setTranslationX(-cutMsgX*scaleD45);
        msgLayout.setTranslationY(-d45*scaleD45);

        ivSearch.setTranslationX(cutSearchX*scaleD45);
        ivSearch.setTranslationY(-d45*scaleD45);


        if (scaleD45 >= 0.9) {
            float dd = cutScale45 * 10;

            ivMsgSmall.setAlpha(1-dd);
            msgLayout.setAlpha(0f);

            ivSearchSmall.setAlpha(1-dd);
            ivSearch.setAlpha(0f);
        } else {
            ivMsgSmall.setAlpha(0f);
            msgLayout.setAlpha(1f);

            ivSearchSmall.setAlpha(0f);
            ivSearch.setAlpha(1f);
        }


        if (scale45Flag && scaleD45 < 0.6) {
            scale45Flag = false;
            ivMsg.setImageResource(R.mipmap.ic_friend_msg);
            ivSearch.setImageResource(R.mipmap.ic_friend_detail_search);
        } else if(!scale45Flag && scaleD45 > 0.6){
            scale45Flag = true;
            ivMsg.setImageResource(R.mipmap.ic_friend_msg_2);
            ivSearch.setImageResource(R.mipmap.ic_friend_tool_search);
        }

        float scaleValue ;

        civ.setTranslationX(-cutCivX * scaleD90);
        civ.setTranslationY(-cutCivY * scaleD90);
        scaleValue = 1 - scaleD90;
        if(scaleValue < 0.5f)
            scaleValue = 0.5f;
        civ.setScaleX(scaleValue);
        civ.setScaleY(scaleValue);

        tvName.setTranslationX(d23 * scaleD90);

        if (scaleD90 >= 0.9) {
            tvNameSmall.setAlpha(1f);
            tvName.setAlpha(0f);

            civ.setAlpha(0f);
            civSmall.setAlpha(1f);

            tvSignature.setAlpha((1-scaleD90)*10);
        } else {
            tvNameSmall.setAlpha(0f);
            tvName.setAlpha(1f);

            civ.setAlpha(1f);
            civSmall.setAlpha(0f);
            tvSignature.setAlpha(1f);
        }

        if (scaleD150 >= 0.9f) {
            tvControl.setAlpha((1-scaleD150)*10);
        } else {
            tvControl.setAlpha(1f);
        }


    }


    float scaleValue ;
    /**
     * 计算透明及位移样式
     *
     * @param physical 距离
     * @param maxValue 达到完全变化时的距离
     * @return 0到1之间的变化比例
     */
    private float mathScaleResult(float physical, float maxValue) {
        if (physical == 0) {
            scaleValue = 0f;
        } else if (physical >= maxValue) {
            scaleValue = 1f;
        } else {
            scaleValue = physical / maxValue;
        }
        return scaleValue;
    }

}
