/*
 * Drives the screen for editing the user's profile. It shows the stored nickname, sex, location,
 * QQ, WeChat and avatar, and sends each change through getData: field edits use message 1020 and
 * location uses 1022. setData(Object, int) receives the reply, reloads the user record from
 * ApplicationManager and redraws the views. Location and avatar choices come back from other
 * fragments through the shared bundle, which onShow reads and then clears or removes. The avatar
 * path runs from the photo chooser ("image") through the clip fragment, whose output file comes
 * from startCrop, to "edit_user_save_url", where an upload task is queued.
 */
package com.renterio.memory.viewPreseneter;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinia.common.library.util.PatternUtil;
import com.calrinia.medialib.data.ResourceData;
import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseViewPresenter;
import com.renterio.memory.data.CityData;
import com.renterio.memory.fragment.ChooseCityFragment;
import com.renterio.memory.fragment.ChoosePhotoFragment;
import com.renterio.memory.fragment.ClipImageFragment;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.manager.TaskManager;
import com.renterio.memory.myrealm.UserRealm;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.tool.FileHelper;
import com.renterio.memory.tool.GlideUtil;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.tool.UiUtil;
import com.renterio.memory.uiUtil.DialogUtil;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * 修改个人信息Fragment
 */
public class UserInfoViewPresenter extends AbstractMemoryBaseViewPresenter implements View.OnClickListener {

    private ImageView userImg;
    private UserRealm userRealm;
    private TextView nikeNameEdit, sexTv, locationTv, qqNum, wxNum;
    private ImageView maleLayImageView, femaleLayImageView;
    private TextView maleLayTextView, femaleLayTextView;
    /**
     * Shared-preference key for the path of the last crop output file, so startCrop can delete
     * that file before creating a new one.
     */
    private static final String HEADKEY = "headkey";
    /**
     * Field names sent as the key argument of editUser when a value is saved.
     */
    private static final String QQKEY = "qq";
    private static final String WECHATKEY = "wechat";
    private static final String SEXKEY = "sex";
    private static final String NICKNAMEKEY = "nickname";
    /**
     * Values of editType, telling the shared edit dialog which field it is editing.
     */
    private static final int NICKNAMETYPE = 1;
    private static final int QQTYPE = 2;
    private static final int WECHATTYPE = 3;
    /**
     * Set by the click handlers before showEditNameDialog runs, and read again when the confirm
     * button is pressed; its default of 0 is handled like a nickname edit.
     */
    private int editType;
    /**
     * Both dialogs are built on first use and reused after that.
     */
    private Dialog sexDialog, editDialog;
    /**
     * Input field inside editDialog, looked up once when the dialog is created.
     */
    private EditText edit;

    @Override
    public void init() {
        // Views must exist before setData writes to them, and userRealm must be loaded first,
        // because setData returns early on null.
        initToolBar();
        initView();
        userRealm = ApplicationManager.getInstants().getUserRealm();
        setData();
    }

    private void initView() {
        wxNum = (TextView) getView(R.id.wx_num);
        qqNum = (TextView) getView(R.id.qq_num);

        getView(R.id.wx_lay).setOnClickListener(this);
        getView(R.id.qq_lay).setOnClickListener(this);

        userImg = (ImageView) getView(R.id.user_img);
        getView(R.id.user_img_lay).setOnClickListener(this);
        userImg.setOnClickListener(this);

        qqNum.setOnClickListener(this);
        wxNum.setOnClickListener(this);

        nikeNameEdit = (TextView) getView(R.id.nike_name_edit);
        getView(R.id.nike_lay).setOnClickListener(this);
        nikeNameEdit.setOnClickListener(this);

        sexTv = (TextView) getView(R.id.sex_tv);
        getView(R.id.sex_lay).setOnClickListener(this);

        locationTv = (TextView) getView(R.id.location_tv);
        getView(R.id.location_lay).setOnClickListener(this);
        // When the QQ text becomes non-empty, UiUtil.setImgToTextView is called for this view with
        // resource 0; an empty text leaves the view unchanged. The WeChat watcher below does the
        // same.
        qqNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!"".equals(s.toString())) {
                    UiUtil.setImgToTextView(baseActivity, 0, qqNum, 4);
                }
            }
        });
        wxNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!"".equals(s.toString())) {
                    UiUtil.setImgToTextView(baseActivity, 0, wxNum, 4);
                }
            }
        });
    }

    /**
     * 返回
     */
    private void back() {
        baseActivity.back();
    }

    /**
     * 把用户数据显示到界面上
     */
    private void setData() {
        // With no user record the views keep their layout defaults.
        if (userRealm == null) {
            return;
        }
        nikeNameEdit.setText(userRealm.getName());
        // Sex codes: "1" is male, "2" is female, "0" is secret; any other value leaves sexTv
        // unchanged.
        if (userRealm.getSex().equals("1")) {
            sexTv.setText(getResources().getText(R.string.male));
        } else if (userRealm.getSex().equals("2")) {
            sexTv.setText(getResources().getText(R.string.female));
        } else if (userRealm.getSex().equals("0")) {
            sexTv.setText(getResources().getText(R.string.sex_secrecy));
        }
        // Only an empty city string falls back to the country, e.g. city "" with country "X" shows
        // "X".
        locationTv.setText("".equals(userRealm.getCity()) ? userRealm.getCountry() : userRealm.getCity());
        wxNum.setText(userRealm.getWechat());
        qqNum.setText(userRealm.getQq());
        GlideUtil.setUserRoundImg(userRealm.getPhoto(), userImg);
    }

    /**
     * 初始化TOOLBAR
     */
    private void initToolBar() {
        Toolbar toolbar = (Toolbar) getView(R.id.toolbar);
        TextView title = (TextView) getView(R.id.title);
        // The title is set even when no toolbar is found; navigation setup needs the toolbar.
        title.setText(getResources().getString(R.string.edit_user_info_title));

        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
            // Hides the action bar's own title because the custom title TextView shows it instead.
            baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbar.setNavigationIcon(R.drawable.back_g);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }
    }

    /**
     * Fragment 对用户可见
     */
    @Override
    public void onShow() {

        // A chosen location arrives as isInLand plus a CityData under city_key. Both keys are
        // removed before saving, so a later onShow does not send the same location again.
        if (getBundle().containsKey("isInLand")) {
            boolean isInLand = getBundle().getBoolean("isInLand");
            getBundle().remove("isInLand");
            CityData cityData = (CityData) getBundle().getSerializable("city_key");
            getBundle().remove("city_key");
            saveLocation(isInLand, cityData);
        }
        //获取所选图片
        if (getBundle().containsKey("image")) {
            int index = getBundle().getInt("index");
            List<ResourceData> tempList = (List<ResourceData>) getBundle().getSerializable("image");
            // The index must fall inside the list; otherwise no crop starts. The bundle is still
            // cleared, so the same selection is not handled twice.
            if (tempList != null && index < tempList.size()) {

                Uri uri = UserInfoViewPresenter.generatorUri(tempList.get(index).getFilePath());
                gotoClipActivity(uri);
            }
            getBundle().clear();
        }
        //裁剪后头像
        if (getBundle().containsKey("edit_user_save_url")) {
            String url = getBundle().getString("edit_user_save_url");
            if (!ToolUtil.isEmpty(url)) {
                GlideUtil.setUserRoundImg(url, userImg);
                getBundle().clear();
                TaskManager.getInstance().addUserPhotoUpLoad(Uri.parse(url).getEncodedPath());
            }
        }
    }

    public static Uri generatorUri(String fileUri) {
        Uri uri = new Uri.Builder().scheme("file").path(fileUri).build();
        return uri;
    }

    /**
     * 进入裁剪界面
     *
     * @param uri
     */
    public void gotoClipActivity(Uri uri) {
        if (uri == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("edit_user_url", uri.toString());
        // Calling startCrop here deletes the previous crop file and records a fresh output path
        // for every clip request.
        bundle.putString("edit_user_save_url", startCrop().toString());
        baseActivity.add(ClipImageFragment.class, bundle);
    }

    /**
     * 重新定义裁剪后保存的图片路径
     *
     * @return
     */
    public Uri startCrop() {

        // The stored value is an absolute path, so parsing it as a Uri and taking the encoded path
        // gives back that same path for the delete.
        String oldHeadPath = ToolUtil.getSahrePreference(baseActivity, HEADKEY);
        if(!ToolUtil.isEmpty(oldHeadPath)){
            File oldFile = new File(Uri.parse(oldHeadPath).getEncodedPath());
            oldFile.delete();
        }

        // A random UUID makes each output name unique, e.g. "<cache>/temp_userImage_<uuid>.jpeg".
        UUID uuid = UUID.randomUUID();
        String dirPath = FileHelper.getCacheDirectory(getInterface.getPresenterActivity().getApplication()).getAbsolutePath();
        File file = new File(dirPath + File.separator + "temp_userImage_" + uuid.toString() + ".jpeg");
        // The path is saved before returning, so the next call can find this file and delete it.
        ToolUtil.setSharedPreference(baseActivity, HEADKEY, file.getAbsolutePath());

        return Uri.fromFile(file);

    }

    /**
     * 网络返回数据
     *
     * @param data
     * @param message
     */
    @Override
    public void setData(Object data, int message) {
        // 1020 and 1022 match the codes passed to getData by editUser and saveLocation; other
        // codes are ignored. The record is read again from ApplicationManager rather than from
        // data.
        if (message == 1020 || message == 1022) {
            userRealm = ApplicationManager.getInstants().getUserRealm();
            setData();
            showToast("修改成功！");
        }

    }

    //修改性别弹窗
    private void initSexDialog() {
        if (userRealm == null) {
            return;
        }
        // The selection marks are set only when the dialog is first built; later changes come from
        // chooseSex. The parent views' tags hold the selection as booleans, and an unknown code
        // such as "0" sets both tags to false.
        if (sexDialog == null) {
            sexDialog = DialogUtil.chooseSexDialog(baseActivity, this);
            maleLayImageView = (ImageView) sexDialog.findViewById(R.id.male_img);
            maleLayTextView = (TextView) sexDialog.findViewById(R.id.male_tv);
            femaleLayImageView = (ImageView) sexDialog.findViewById(R.id.female_img);
            femaleLayTextView = (TextView) sexDialog.findViewById(R.id.female_tv);
            if (userRealm.getSex().equals("1")) {
                chooseSex(true, false);
            } else if (userRealm.getSex().equals("2")) {
                chooseSex(false, false);
            } else {
                ((View) maleLayImageView.getParent()).setTag(false);
                ((View) femaleLayImageView.getParent()).setTag(false);
            }
        }
        sexDialog.show();
    }

    //保存位置
    private void saveLocation(boolean isInLand, CityData cityData) {

        String city = null;
        String country = null;
        // An inland choice sends the city id with a null country; any other choice sends the id as
        // the country with a null city.
        if (isInLand) {
            city = cityData.getCityId();
        } else {
            country = cityData.getCityId();
        }
        getData(1022, CreateArrayMap.editLocation(city, country));
    }

    @Override
    public void onClick(View v) {

        // Only the avatar branch puts anything into this bundle.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.male_lay:
                chooseSex(true, true);
                break;
            case R.id.female_lay:
                chooseSex(false, true);
                break;
            case R.id.location_lay:
                baseActivity.add(ChooseCityFragment.class);
                break;
            // The confirm button of the edit dialog. The input is stripped of blanks with
            // replaceBlank, then checked by editType: WeChat and QQ must pass the DataUtils format
            // checks, and a nickname must not be empty. On failure a toast is shown and the dialog
            // stays open.
            case R.id.btn:
                boolean isSuccess = false;
                if (editType == WECHATTYPE) {
                    if (!DataUtils.isWx(PatternUtil.replaceBlank(edit.getText().toString()))) {
                        showToast(getResources().getString(R.string.wx_num_toast));
                    } else {
                        isSuccess = true;
                    }
                } else if (editType == QQTYPE) {
                    if (!DataUtils.isQQ(PatternUtil.replaceBlank(edit.getText().toString()))) {
                        showToast(getResources().getString(R.string.qq_num_toast));
                    } else {
                        isSuccess = true;
                    }
                } else {
                    if (ToolUtil.isEmpty(PatternUtil.replaceBlank(edit.getText().toString()))) {
                        showToast(R.string.nick_name_toast);
                    } else {
                        isSuccess = true;
                    }
                }

                if (isSuccess) {
                    editDialog.dismiss();
                    // The same blank-stripped text that passed the check is the value that gets
                    // sent.
                    String value = PatternUtil.replaceBlank(edit.getText().toString());
                    String key;
                    if (editType == QQTYPE) {
                        key = QQKEY;
                    } else if (editType == WECHATTYPE) {
                        key = WECHATKEY;
                    } else {
                        key = NICKNAMEKEY;
                    }
                    editUser(key, value);
                }
                break;
            case R.id.nike_name_edit:
            case R.id.nike_lay:
                editType = NICKNAMETYPE;
                showEditNameDialog();
                break;
            case R.id.qq_num:
            case R.id.qq_lay:
                editType = QQTYPE;
                showEditNameDialog();
                break;
            case R.id.wx_num:
            case R.id.wx_lay:
                editType = WECHATTYPE;
                showEditNameDialog();
                break;
            case R.id.sex_lay:
                initSexDialog();
                break;
            case R.id.user_img_lay:
            case R.id.user_img:
                // Clears old results before opening the photo chooser, so onShow does not act on
                // leftovers from an earlier flow.
                getBundle().clear();
                bundle.putBoolean("ISBACK_UP", false);
                baseActivity.add(ChoosePhotoFragment.class, bundle);
                break;
        }
    }

    //性别选择
    private void chooseSex(boolean male, boolean flag) {
        // male false selects female. flag true also sends the sex code "1" or "2", while flag
        // false only updates the display, as initSexDialog does when setting the initial state.
        if (!male) {
            maleLayImageView.setImageResource(R.drawable.male_uncheck);
            maleLayTextView.setText(R.string.male);
            maleLayTextView.setTextColor(maleLayTextView.getResources().getColor(R.color.ccwhite));

            femaleLayImageView.setImageResource(R.drawable.female);
            femaleLayTextView.setText(R.string.female_check);
            femaleLayTextView.setTextColor(femaleLayTextView.getResources().getColor(R.color.yffdc1d));
            ((View) maleLayImageView.getParent()).setTag(false);
            ((View) femaleLayImageView.getParent()).setTag(true);
        } else {
            maleLayImageView.setImageResource(R.drawable.male);
            maleLayTextView.setText(R.string.male_check);
            maleLayTextView.setTextColor(maleLayTextView.getResources().getColor(R.color.yffdc1d));

            femaleLayImageView.setImageResource(R.drawable.female_uncheck);
            femaleLayTextView.setText(R.string.female);
            femaleLayTextView.setTextColor(femaleLayTextView.getResources().getColor(R.color.ccwhite));
            ((View) maleLayImageView.getParent()).setTag(true);
            ((View) femaleLayImageView.getParent()).setTag(false);
        }
        if (flag) {
            editUser(SEXKEY, male ? "1" : "2");
        }
        // The dialog is dismissed in both cases. During initSexDialog this runs before show, so
        // the dialog still opens.
        sexDialog.dismiss();

    }

    //修改用户信息
    private void editUser(String key, String value) {
        // Every single-field change, including sex, goes out as message 1020 with a map built from
        // key and value.
        getData(1020, CreateArrayMap.editUser(key, value));
    }

    //编辑名称弹窗
    private void showEditNameDialog() {
        if (userRealm == null) {
            return;
        }
        if (editDialog == null) {
            // The dialog gets this presenter as its click listener, which is how its R.id.btn
            // reaches onClick.
            editDialog = DialogUtil.editDialog(baseActivity, this);
            edit = (EditText) editDialog.findViewById(R.id.edit);
        }
        String value;
        // Hint and starting value follow editType; any type other than nickname or QQ is treated
        // as WeChat.
        if (editType == NICKNAMETYPE) {
            edit.setHint(R.string.user_info_nike_name_hint);
            value = userRealm.getName();
        } else if (editType == QQTYPE) {
            edit.setHint(R.string.user_info_qq_hint);
            value = userRealm.getQq();
        } else {
            edit.setHint(R.string.user_info_wechat_hint);
            value = userRealm.getWechat();
        }
        // The field's current stored value is passed to UiUtil.showInpout together with the input
        // before the dialog is shown.
        UiUtil.showInpout(baseActivity, edit, value);
        editDialog.show();
    }
}
