/*
 * Shows another user's profile: a toolbar with a back arrow, avatar, nickname, location, a
 * sex/age/constellation line, a row of photo thumbnails and two short lists of entries. init()
 * looks up the views and has to run before setData(), because setData() with flag 1080 stores the
 * OtherUserData and fills those views through initData(), which in turn calls initImage() and
 * initContent(). Tapping a thumbnail writes its index and the photo list into the shared bundle
 * field and opens a preview fragment. setRecevice() marks the stored user as received when its
 * target id matches.
 */
package com.renterio.memory.viewPreseneter;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseViewPresenter;
import com.renterio.memory.data.BriefData;
import com.renterio.memory.data.OtherUserData;
import com.renterio.memory.fragment.PreLatelyPhotoRealmgFragment;
import com.renterio.memory.myrealm.LatelyPhotoRealm;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.util.UiUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OtherUserInfoViewPresenter extends MemoryBaseViewPresenter implements View.OnClickListener {
    private Toolbar toolbar;
    private ImageView user_img;
    private TextView user_name;
    private TextView user_local;
    private TextView user_sex;
    private View photo_lay;
    private LinearLayout img_lay;
    private LinearLayout concentrate_lay;
    private TextView concentrate_btn;
    private LinearLayout help_lay;
    private TextView help_btn;
    /**
     * Null until setData() receives flag 1080, which is why setRecevice() checks it before use.
     */
    private OtherUserData otherUserData;

    @Override
    public void init() {
        initToolBar();
        initUI();
    }

    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        // Hides the action bar title so only the navigation icon shows; tapping that icon calls
        // baseActivity.back().
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_r_50px);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.back();
            }
        });
    }

    /**
     * Caches each view by id so that initData() can fill them once data arrives.
     */
    private void initUI() {
        user_img = (ImageView) getView(R.id.user_img);
        user_name = (TextView) getView(R.id.user_name);
        user_local = (TextView) getView(R.id.user_local);
        user_sex = (TextView) getView(R.id.user_sex);
        photo_lay = getView(R.id.photo_lay);
        img_lay = (LinearLayout) getView(R.id.img_lay);
        concentrate_lay = (LinearLayout) getView(R.id.concentrate_lay);
        concentrate_btn = (TextView) getView(R.id.concentrate_btn);
        help_lay = (LinearLayout) getView(R.id.help_lay);
        help_btn = (TextView) getView(R.id.help_btn);
        concentrate_btn.setOnClickListener(this);
        help_btn.setOnClickListener(this);
    }

    @Override
    public void onShow() {

    }

    private void initData() {
        GlideImagSetUtil.setUserRoundImg(otherUserData.getHead(), user_img);
        user_name.setText(otherUserData.getNickname());
        // The location row is hidden when the location is null or empty, but its text is still set
        // in both cases.
        if (otherUserData.getLocation()!=null&& !otherUserData.getLocation().equals("")){
            user_local.setVisibility(View.VISIBLE);
        }else{
            user_local.setVisibility(View.GONE);
        }
        user_local.setText(otherUserData.getLocation());
        // Sex code "1" shows the man icon and "2" the woman icon; any other value shows the
        // secrecy icon.
        if (otherUserData.getSex().equals("1")) {
            UiUtil.setImgToTextView(baseActivity, R.drawable.sex_man, user_sex, 3);
        } else if (otherUserData.getSex().equals("2")) {
            UiUtil.setImgToTextView(baseActivity, R.drawable.sex_woman, user_sex, 3);
        } else {
            UiUtil.setImgToTextView(baseActivity, R.drawable.sex_secrecy, user_sex, 3);
        }
        user_sex.setText("年龄：" + otherUserData.getAge() + "    星座：" + otherUserData.getConstellation());


        initImage();

        // Both lists use the same builder; only the icon differs, chosen by the isHelp flag.
        initContent(otherUserData.getConcentrated(), false, concentrate_lay, concentrate_btn);
        initContent(otherUserData.getOffer(), true, help_lay, help_btn);
    }


    /**
     * Pads the list to at least three rows. An empty list gets a prompt row and two blank rows; a
     * list of one gets two blanks. Lists of three or more are left as they are. A null list is
     * replaced with a new local list, but in all other cases the padding is added to the list
     * object passed in.
     */
    private void initContent(List<BriefData> briefDatas, boolean isHelp, LinearLayout lay, TextView btn) {
        if (briefDatas == null) {
            briefDatas = new ArrayList<>();
        }
        if (briefDatas.size() < 3) {
            if (briefDatas.size() == 0) {
                briefDatas.add(new BriefData("ta还没有写问问ta吧！"));
                briefDatas.add(new BriefData(""));
                briefDatas.add(new BriefData(""));
            } else {
                // The size is captured before the loop because each add grows the list. For size 1
                // the loop runs for i = 0 and 1, adding two blanks.
                int size = briefDatas.size();
                for (int i = 0; i < 3 - size; i++) {
                    briefDatas.add(new BriefData(""));
                }
            }

        }
        // Clearing the layout also detaches the button, so it can be added back first and stay
        // above the inflated rows.
        lay.removeAllViews();
        lay.addView(btn);
        for (int i = 0; i < briefDatas.size(); i++) {
            TextView tv = (TextView) View.inflate(baseActivity, R.layout.view_other_user_info_tv, null);
            tv.setText(briefDatas.get(i).getContent());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each row gets a 35dp left margin and a 15dp right margin.
            lp.setMargins(SystemUtil.dip2px(baseActivity, 35), 0, SystemUtil.dip2px(baseActivity, 15), 0);
            tv.setLayoutParams(lp);
            if (isHelp) {
                UiUtil.setImgToTextView(baseActivity, R.drawable.other_help_icon_b, tv, 3);
            } else {
                UiUtil.setImgToTextView(baseActivity, R.drawable.other_concentrate_icon_r, tv, 3);
            }
            lay.addView(tv);
        }

    }

    private void initImage() {


        // Each thumbnail side is a quarter of the screen width minus 30dp. For example, a 1080px
        // screen at density 3 gives w = 1080 − 90 = 990 and w3 = 247 by integer division.
        int w = SystemUtil.getWidth(baseActivity) - SystemUtil.dip2px(baseActivity, 30);
        int w3 = w / 4;
        int photoSize = otherUserData.getPhotos().size();
        img_lay.removeAllViews();
        if (photoSize > 0) {
            photo_lay.setVisibility(View.VISIBLE);
            for (int i = 0; i < photoSize; i++) {
                ImageView img = new ImageView(baseActivity);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w3, w3);
                // Only the first thumbnail has no left margin; each later one has a 4dp gap before
                // it.
                if (i == 0) {
                    lp.setMargins(0, 0, 0, 0);
                } else {
                    lp.setMargins(SystemUtil.dip2px(baseActivity, 4), 0, 0, 0);
                }
                img.setLayoutParams(lp);
                // Each photo is cast to LatelyPhotoRealm, and its smaller URL is used for the
                // thumbnail.
                GlideImagSetUtil.nomalSetImgCenterCrop(((LatelyPhotoRealm) otherUserData.getPhotos().get(i)).getMinurl(), img);
                final int finalI = i;
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same bundle instance is reused for every tap, so the index and
                        // ImageList from the previous tap are overwritten before the fragment
                        // opens. The cast only works if the photo list object implements
                        // Serializable.
                        bundle.putInt("index", finalI);
                        bundle.putSerializable("ImageList", (Serializable) otherUserData.getPhotos());
                        baseActivity.add(PreLatelyPhotoRealmgFragment.class, bundle);
                    }
                });
                img_lay.addView(img);
            }
        } else {
            photo_lay.setVisibility(View.GONE);
        }
    }

    @Override
    public void setData(Object data, int flag) {
        // Any other flag is ignored, which leaves the views unfilled.
        if (flag == 1080) {
            otherUserData = (OtherUserData) data;
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * One bundle is created per presenter and shared by all the thumbnail click handlers.
     */
    private Bundle bundle=new Bundle();

    /**
     * 目标用户匹配时，标记为已接收
     *
     * @param targetID
     */
    public void setRecevice(String targetID) {
        // Guards against calls made before any data has arrived; the user is marked only when the
        // ids are equal.
        if (otherUserData != null) {
            if (otherUserData.getTarget_id().equals(targetID)) {
                otherUserData.setRecevice(true);
            }
        }
    }
}
