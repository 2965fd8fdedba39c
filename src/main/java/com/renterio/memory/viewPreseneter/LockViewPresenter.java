/*
 * Runs a four-digit secondary lock screen where digit keys build up a code in keys and four
 * indicator images show how many digits are entered. setKey handles each completed code. With no
 * stored safe_psw, the code is entered twice, and if both entries match, its MD5 is sent as the
 * new value. With a stored one, a matching entry sends an empty value to clear it. Request 1020
 * disables input through canClick until setData or errorResult re-enables it, and a successful
 * request returns to LockFragment.
 */
package com.renterio.memory.viewPreseneter;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinia.common.library.data.BaseResult;
import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseViewPresenter;
import com.renterio.memory.fragment.LockFragment;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.myrealm.UserRealm;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.tool.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class LockViewPresenter extends AbstractMemoryBaseViewPresenter implements View.OnClickListener {
    /**
     * Field name passed to CreateArrayMap.editUser both when setting and when clearing the code.
     */
    private static final String PSW = "safe_psw";
    private TextView lockHint;
    /**
     * Four indicator images in order. Their count is the code length setKey waits for.
     */
    private List<ImageView> imgList = new ArrayList<ImageView>();
    private String keys = "";//保存输入的每一个按键
    private UserRealm userRealm;
    /**
     * True between the first and second entry of a new code. Meanwhile the first entry is held in
     * lockHint's tag.
     */
    private boolean isRepeat = false;
    /**
     * Cleared while a 1020 request is pending so that key presses are ignored until it answers.
     */
    private boolean canClick = true;//是否能点击

    @Override
    public void init() {
        // The stored user record supplies the current safe_psw that setKey checks against.
        userRealm = ApplicationManager.getInstants().getUserRealm();
        Toolbar toolbar = (Toolbar) getView(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
            baseActivity.setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.back_g);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    baseActivity.back();
                }
            });
        }
        initTv();
        initImgView();
    }

    private void initTv() {
        lockHint = (TextView) getView(R.id.lock_hint);
        TextView tv0 = (TextView) getView(R.id.tv0);
        TextView tv1 = (TextView) getView(R.id.tv1);
        TextView tv2 = (TextView) getView(R.id.tv2);
        TextView tv3 = (TextView) getView(R.id.tv3);
        TextView tv4 = (TextView) getView(R.id.tv4);
        TextView tv5 = (TextView) getView(R.id.tv5);
        TextView tv6 = (TextView) getView(R.id.tv6);
        TextView tv7 = (TextView) getView(R.id.tv7);
        TextView tv8 = (TextView) getView(R.id.tv8);
        TextView tv9 = (TextView) getView(R.id.tv9);
        List<TextView> textViewList = new ArrayList<TextView>();
        textViewList.add(tv0);
        textViewList.add(tv1);
        textViewList.add(tv2);
        textViewList.add(tv3);
        textViewList.add(tv4);
        textViewList.add(tv5);
        textViewList.add(tv6);
        textViewList.add(tv7);
        textViewList.add(tv8);
        textViewList.add(tv9);
        // All digit keys share this listener. setKey reads the digit from the key's own text, so
        // the label is the value entered.
        for (int i = 0; i < textViewList.size(); i++) {
            textViewList.get(i).setOnClickListener(this);
        }
        getView(R.id.tv_del).setOnClickListener(this);
    }

    private void initImgView() {
        ImageView key1 = (ImageView) getView(R.id.key1);
        ImageView key2 = (ImageView) getView(R.id.key2);
        ImageView key3 = (ImageView) getView(R.id.key3);
        ImageView key4 = (ImageView) getView(R.id.key4);
        imgList.add(key1);
        imgList.add(key2);
        imgList.add(key3);
        imgList.add(key4);
    }

    /**
     * Fills the first keys.length() images and greys the rest. With keys "12", images one and two
     * are filled and three and four are grey.
     */
    private void setImg() {
        for (int i = 0; i < imgList.size(); i++) {
            if (i < keys.length())
                imgList.get(i).setImageResource(R.drawable.c_bg_yffdc1d);
            else
                imgList.get(i).setImageResource(R.drawable.c_bg_gbebebe);
        }
    }

    @Override
    public void onShow() {
    }

    @Override
    public void setData(Object data, int flag) {
        if (flag == 1020) {
            // A successful set or clear re-enables input and backs out to LockFragment.
            canClick = true;
            ToastUtils.showToast(baseActivity, "修改成功");
            baseActivity.back(LockFragment.class);
        }
    }

    @Override
    public boolean errorResult(int flag, BaseResult baseResult) {
        // Re-enables input after a failed request so the user can try again.
        if (flag == 1020) {
            canClick = true;
        }
        return super.errorResult(flag, baseResult);
    }

    private void delKey() {
        // Removes the last digit only while fewer than four are entered. keys never stays at four
        // digits, because setKey clears it when a code is complete.
        if (keys.length() != 0) {
            if (keys.length() < imgList.size())
                keys = keys.substring(0, keys.length() - 1);
            setImg();
        }
    }

    private void setKey(View v) {
        final String tv = ((TextView) v).getText().toString();
        // Digits are appended as text, so keys "12" plus "3" becomes "123".
        keys = keys + tv;
        if (keys.length() == imgList.size()) {
            if (isRepeat) {
                // The first entry of the new code was stored in the tag on the previous pass.
                String firstKeys = lockHint.getTag().toString();
                if (!firstKeys.equals(keys)) {
                    showToast("两次输入的密码不一致！请重新输入");
                    // A mismatch restarts from the first entry. isRepeat is cleared below for both
                    // outcomes.
                    keys = "";
                    lockHint.setText("输入密码");
                    lockHint.setTag("");
                } else {
                    canClick = false;
                    // Only the MD5 digest of the code is sent, with the extra true flag passed to
                    // getData. keys is cleared so the indicators empty.
                    getData(1020, CreateArrayMap.editUser(PSW, DataUtils.getMd5(keys)), true);
                    keys = "";
                }
                isRepeat = false;
            } else {
                // No stored code means a new one is being set, so the first entry is kept for
                // confirmation.
                if (ToolUtil.isEmpty(userRealm.getSafe_psw())) {
                    isRepeat = true;
                    lockHint.setText("请再输入一次");
                    lockHint.setTag(keys);
                    keys = "";
                } else {
                    isRepeat = false;
                    // The stored value is compared with the MD5 of the entry, so it must be held
                    // as a digest. A match sends an empty value, which clears the code.
                    if (userRealm.getSafe_psw().equals(DataUtils.getMd5(keys))) {
                        canClick = false;
                        getData(1020, CreateArrayMap.editUser(PSW, ""));
                        keys = "";
                    } else {
                        showToast("二次锁密码错误！请重新输入");
                        keys = "";
                    }
                }
            }

        }
        // Redraws the indicators after every press, including the cleared state after a full
        // entry.
        setImg();
    }

    @Override
    public void onClick(View v) {
        // Presses are ignored entirely while a 1020 request is in flight.
        if (canClick) {
            switch (v.getId()) {
                case R.id.tv0:
                case R.id.tv1:
                case R.id.tv2:
                case R.id.tv3:
                case R.id.tv4:
                case R.id.tv5:
                case R.id.tv6:
                case R.id.tv7:
                case R.id.tv8:
                case R.id.tv9:
                    setKey(v);
                    break;
                case R.id.tv_del:
                    delKey();
                    break;
            }
        }
    }
}
