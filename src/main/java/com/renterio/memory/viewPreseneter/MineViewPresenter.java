/*
 * Personal-centre screen. init finds the header views, wires the five entry rows to this click
 * handler, and fills the name and head from the stored UserRealm. onShow repeats that fill each
 * time the screen comes back. setData routes by flag: 1110 fills the space total from the
 * achievement head, and 1055 fills the picture and video counts. Each entry row opens its page by
 * handing a fragment class to the hosting activity's add.
 */
package com.renterio.memory.viewPreseneter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseViewPresenter;
import com.renterio.memory.data.AchievementData;
import com.renterio.memory.data.AchievementResult;
import com.renterio.memory.data.SettingImgNum;
import com.renterio.memory.fragment.AchievementFragment;
import com.renterio.memory.fragment.AllVideoFragment;
import com.renterio.memory.fragment.CollectFragment;
import com.renterio.memory.fragment.SettingAllImgFragment;
import com.renterio.memory.fragment.SettingFragment;
import com.renterio.memory.myrealm.UserRealm;
import com.renterio.memory.tool.GlideUtil;

/**
 * 个人中心: the user's head and name, the space total (1110) and the numbers of pictures and videos
 * (1055) that MineDataPresenter loads, and the entries to the user's own pages.
 */
public class MineViewPresenter extends MemoryBaseViewPresenter implements View.OnClickListener {
    private ImageView userImg;
    private TextView nickname, space, imgNum, videoNum;

    @Override
    public void init() {
        Toolbar toolbar = (Toolbar) getView(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_g);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.back();
            }
        });
        userImg = (ImageView) getView(R.id.user_img);
        nickname = (TextView) getView(R.id.nickname);
        space = (TextView) getView(R.id.space);
        imgNum = (TextView) getView(R.id.img_num);
        videoNum = (TextView) getView(R.id.video_num);
        // All five rows share this presenter's onClick, which tells them apart by view id.
        getView(R.id.mine_achievement).setOnClickListener(this);
        getView(R.id.mine_all_img).setOnClickListener(this);
        getView(R.id.mine_all_video).setOnClickListener(this);
        getView(R.id.mine_collect).setOnClickListener(this);
        getView(R.id.mine_setting).setOnClickListener(this);
        initUser();
    }

    /**
     * The name and head may have been changed on the pages opened from here.
     */
    private void initUser() {
        UserRealm userRealm = baseActivity.getMemoryApplication().getUserRealm();
        // With no stored user, the name and head keep their layout defaults.
        if (userRealm != null) {
            nickname.setText(userRealm.getName());
            GlideUtil.setUserRoundImg(userRealm.getPhoto(), userImg);
        }
    }

    @Override
    public void onShow() {
        initUser();
    }

    @Override
    public void setData(Object data, int flag) {
        if (flag == 1110) {
            AchievementData head = ((AchievementResult) data).getHead();
            // A result with no head leaves the space text as it was.
            if (head != null) {
                space.setText(head.getTotal());
            }
        } else if (flag == 1055) {
            SettingImgNum num = (SettingImgNum) data;
            // String.valueOf makes the counts text. If they are ints, passing them straight to
            // setText would read them as string resource ids.
            imgNum.setText(String.valueOf(num.getAllfilenum()));
            videoNum.setText(String.valueOf(num.getVideonum()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_achievement:
                baseActivity.add(AchievementFragment.class);
                break;
            case R.id.mine_all_img:
                baseActivity.add(SettingAllImgFragment.class);
                break;
            case R.id.mine_all_video:
                baseActivity.add(AllVideoFragment.class);
                break;
            case R.id.mine_collect:
                baseActivity.add(CollectFragment.class);
                break;
            case R.id.mine_setting:
                baseActivity.add(SettingFragment.class);
                break;
            default:
                break;
        }
    }
}
