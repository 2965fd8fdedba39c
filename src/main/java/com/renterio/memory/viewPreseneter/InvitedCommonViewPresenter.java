/*
 * Runs a form for inviting someone met in person. The user types the other person's name, picks
 * when they met from a date dialog with adjustable precision, and picks where. setTime turns the
 * chosen date into display text and a story title, and onShow fills in the place from the chosen
 * address or the located one. pre_sumbit checks all three fields before sumbit sends request 1069,
 * whose result is shared to WeChat before the screen closes. Leaving with a non-blank name first
 * asks the user to confirm discarding it.
 */
package com.renterio.memory.viewPreseneter;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.Html;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.wechat.friends.Wechat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calrinia.common.library.util.PatternUtil;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseViewPresenter;
import com.renterio.memory.data.ChooseAddressData;
import com.renterio.memory.data.InviteData;
import com.renterio.memory.fragment.ChooseAddressFragment;
import com.renterio.memory.fragment.InvitedCommonFragment;
import com.renterio.memory.ui.MemoryApplication;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.LengthFilter;
import com.renterio.memory.util.ShareUtil;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.util.UiUtil;
import com.renterio.memory.view.BirthdayView;
import com.renterio.memory.view.BirthdayViewDialog;

import java.text.SimpleDateFormat;

public class InvitedCommonViewPresenter extends MemoryBaseViewPresenter implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView share;
    private TextView title;
    private TextView time;
    private BirthdayViewDialog birthdayViewDialog;
    private MaterialDialog exitDialog;//退出编辑的弹窗
    private TextView invited_common_time;
    private View location_lay;
    /**
     * Set once a date is picked in the dialog; setTime adds the time icon only after that.
     */
    private boolean isEditTime = false;
    private boolean isLocation = false;
    private TextView location_address;
    /**
     * Address chosen on the address screen, null until one arrives through the bundle; it takes
     * priority over localData both in the picker and in sumbit.
     */
    private ChooseAddressData cityData = null;
    /**
     * Location held by the application, used whenever no address has been chosen.
     */
    private ChooseAddressData localData;
    private InviteData resultData;
    private EditText edit;
    /**
     * Story title derived from the picked date in setTime and sent with the request.
     */
    private String edit_title;
    /**
     * One bundle is reused each time the address picker opens, so its key is overwritten on each
     * opening.
     */
    private Bundle bundle = new Bundle();
    /**
     * Limit on the name length, enforced by filter and also quoted in the overflow toast.
     */
    private int MAX = 15;
    private LengthFilter filter;
    private View time_lay;

    @Override
    public void init() {
        // The filter must exist before initView attaches it to the name field; typing beyond 15
        // characters triggers the toast.
        filter = new LengthFilter(MAX);
        filter.setListener(new LengthFilter.OutOfMaxHintListener() {
            @Override
            public void showHint() {
                ToastUtils.showToast(baseActivity, "最多输入" + MAX + "字", Gravity.CENTER);
            }
        });
        // Confirming discards the input by returning to InvitedCommonFragment; cancel just closes
        // the dialog.
        exitDialog = DialogUtil.creatNomalDialog(baseActivity, "放弃编辑后，本次编辑的内容将会丢失，确定放弃？",
                "取消", "确定", null, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        baseActivity.back(InvitedCommonFragment.class);
                    }
                });
        initView();
        initToolBar();
    }

    private void initView() {
        localData = ((MemoryApplication) baseActivity.getApplication()).getCityData();
        time_lay = getView(R.id.time_lay);
        invited_common_time = (TextView) getView(R.id.invited_common_time);
        invited_common_time.setVisibility(View.INVISIBLE);
        time = (TextView) getView(R.id.time);
        location_lay = getView(R.id.location_lay);
        location_address = (TextView) getView(R.id.location_address);
        edit = (EditText) getView(R.id.edit);
        share = (TextView) getView(R.id.share);
        // The date dialog is created before the time row's click handler can show it.
        initDateDialog();
        time_lay.setOnClickListener(this);
        location_lay.setOnClickListener(this);
        share.setOnClickListener(this);
        edit.setFilters(new InputFilter[]{filter});


    }

    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar_lay);
        title = (TextView) toolbar.findViewById(R.id.title);
        toolbar.findViewById(R.id.right).setVisibility(View.GONE);
        title.setTextColor(getResources().getColor(R.color.g424242));
        title.setOnClickListener(this);
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_r_50px);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only names count as empty, so the screen is left without asking for
                // confirmation.
                boolean isHaveContent = false;
                if (!"".equals(PatternUtil.replaceBlank(edit.getText().toString()))) {
                    isHaveContent = true;
                }
                if (isHaveContent) {
                    exitDialog.show();
                } else {
                    baseActivity.back(InvitedCommonFragment.class);
                }
            }
        });
    }

    @Override
    public void onShow() {
        // Runs on each showing, so an address returned by the picker updates the place.
        setNomalData();
    }

    @Override
    public void setData(Object data, int flag) {
        if (flag == 1069) {
            // A null result does nothing and the screen stays open.
            if (data != null) {
                resultData = (InviteData) data;
                ShareUtil shareUtil = new ShareUtil();
                // Shares the invite image, title, url and content through WeChat, then closes the
                // form.
                shareUtil.share(baseActivity, resultData.getInviteimage(), resultData.getInvitetitle(), resultData.getInviteurl(), Wechat.NAME, resultData.getInvitecontent(), null, 2);
                baseActivity.back(InvitedCommonFragment.class);
            }
        }
    }

    private void initDateDialog() {
        if (birthdayViewDialog == null) {
            birthdayViewDialog = new BirthdayViewDialog(baseActivity);
            birthdayViewDialog.setChooseDissListener(new BirthdayView.ChooseDissListener() {
                @Override
                public void getChooesString(String str) {
                    isEditTime = true;
                    setTime(str, false);
                }
            });
        }
    }

    public void setTime(String stamp, boolean isChange) {
        // The stamp is formatted and then split, and parseInt drops leading zeros, so 2015-03-08
        // gives year 2015, month 3 and day 8.
        String time_s = TimeUnit.TimeStamp2Date(stamp, "yyyy-MM-dd");
        String[] temps = time_s.split("-");
        int year = Integer.parseInt(temps[0]);
        int mouth = Integer.parseInt(temps[1]);
        int day = Integer.parseInt(temps[2]);
        String htmlStr = DataUtils.timeDistance(baseActivity, stamp);
        // isChange moves the dialog's wheels to this date, so reopening the dialog starts there.
        if (isChange) {
            birthdayViewDialog.initDefulat(year + "", mouth + "", day + "");
        }
        if (isEditTime)
            UiUtil.setImgToTextView(baseActivity, R.drawable.time_r, time, 3);

        // The dialog's ignore types choose the precision: "2" keeps only the year, "1" keeps the
        // year and month, and anything else keeps the full date. For example, with "1" the title
        // becomes 2015年3月的故事, while a full date leaves the year out of the title.
        if (birthdayViewDialog.isgetIngoreType("2")) {
            time.setText(year + "年 " + DataUtils.timeInterval(baseActivity, stamp, "2"));
            edit_title = year + "年的故事";
        } else if (birthdayViewDialog.isgetIngoreType("1")) {
            time.setText(year + "年" + mouth + "月 " + DataUtils.timeInterval(baseActivity, stamp, "1"));
            edit_title = year + "年" + mouth + "月的故事";
        } else {
            time.setText(year + "年" + mouth + "月" + day + "日  " + DataUtils.timeInterval(baseActivity, stamp, "0"));
            edit_title = mouth + "月" + day + "日的故事";
        }
        // The distance text is HTML, so it is parsed before display; the label becomes visible
        // from the first chosen date onwards.
        invited_common_time.setText(Html.fromHtml(htmlStr));
        if (invited_common_time.getVisibility() == View.INVISIBLE)
            invited_common_time.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.time_lay:
                birthdayViewDialog.show();
                break;
            case R.id.location_lay:
                // The picker starts from the chosen address if there is one, otherwise from the
                // located one.
                if (cityData == null)
                    bundle.putSerializable("cityAdressData", localData);
                else
                    bundle.putSerializable("cityAdressData", cityData);
                baseActivity.add(ChooseAddressFragment.class, bundle);
                break;
            case R.id.share:
                pre_sumbit();
                break;
            default:
                break;
        }
    }

    /**
     * 将之前选择地址赋值
     */
    private void setNomalData() {
        // Nothing changes unless the bundle has a "cityData" key; a missing city or place name
        // adds nothing, so a city with no place name shows the city followed by a space.
        if (getBundle().containsKey("cityData")) {
            cityData = (ChooseAddressData) getBundle().getSerializable("cityData");
            if (cityData != null) {
                String str = "";
                if (cityData.getCityName() == null)
                    str += "";
                else
                    str += cityData.getCityName() + " ";
                location_address.setVisibility(View.VISIBLE);
                if (cityData.getName() == null)
                    str += "";
                else
                    str += cityData.getName();
                location_address.setText(str);
                // Marks the place as explicitly chosen and shows the location icon; the fallback
                // below sets isLocation false and adds no icon.
                isLocation = true;
                UiUtil.setImgToTextView(baseActivity, R.drawable.local_r, location_address, 3);
            } else {
                //未选择地址时使用定位信息
                if (localData != null) {
                    String str = "";
                    if (localData.getCityName() == null)
                        str += "";
                    else
                        str += localData.getCityName() + " ";
                    location_address.setVisibility(View.VISIBLE);
                    if (localData.getName() == null)
                        str += "";
                    else
                        str += localData.getName();
                    location_address.setText(str);
                    isLocation = false;
                }
            }
        }
    }

    public void loadLocation() {
        localData = ((MemoryApplication) baseActivity.getApplication()).getCityData();
        if (PatternUtil.replaceBlank(location_address.getText().toString()).equals(""))
            location_address.setVisibility(View.VISIBLE);
    }

    public void pre_sumbit() {
        //有无内容
        boolean isHaveContent = false;
        if (!"".equals(PatternUtil.replaceBlank(edit.getText().toString()))) {
            isHaveContent = true;
        }
        // Name, time and place are checked in that order, and only the first missing one is
        // reported.
        if (!isHaveContent) {
            showToast("请输入对方姓名！");
        } else if (PatternUtil.replaceBlank(time.getText().toString()).equals(""))
            showToast("请选择相识时间！");
        else if (PatternUtil.replaceBlank(location_address.getText().toString()).equals(""))
            showToast("请选择相识地点！");
        else {
            sumbit();
        }
    }

    /**
     * 提交
     */
    public void sumbit() {
        MemoryApplication application = (MemoryApplication) getInterface.getPresenterActivity().getBaseApplication();
        ChooseAddressData data;
        // Same priority as in the picker: the chosen address first, then the located one.
        if (cityData == null) {
            data = localData;
        } else {
            data = cityData;
        }
        String timetype = "";
        long date = 0;
        try {
            // The date is rebuilt from the dialog wheels at 08:00:00 local time and sent in
            // seconds. Coarser precisions use day 1 and January, so year-only 2015 parses
            // "01/01/2015 08:00:00".
            if (birthdayViewDialog.isgetIngoreType("2")) {
                timetype = "2";
                date = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse("01/01/" + birthdayViewDialog.getWheelString(BirthdayView.YEAR) + " 08:00:00").getTime() / 1000;
            } else if (birthdayViewDialog.isgetIngoreType("1")) {
                timetype = "1";
                date = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse("01/" + birthdayViewDialog.getWheelString(BirthdayView.MONTH) + "/" + birthdayViewDialog.getWheelString(BirthdayView.YEAR) + " 08:00:00").getTime() / 1000;
            } else {
                timetype = "0";
                date = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(birthdayViewDialog.getWheelString(BirthdayView.DAY) + "/" + birthdayViewDialog.getWheelString(BirthdayView.MONTH) + "/" + birthdayViewDialog.getWheelString(BirthdayView.YEAR) + " 08:00:00").getTime() / 1000;
            }
        } catch (Exception e) {
            // On a parse failure the date stays 0 and the request is still sent.
            Log.e("time", e.getMessage());
        }
        String address = data.getCityName();
        // The city name is sent as the address only when the place has a non-empty address;
        // otherwise an empty string is sent.
        if (data.getAddress() == null || data.getAddress().equals("")) {
            address = "";
        }
        // Sends the user id, typed name, precision type, seconds, address, place name, coordinates
        // and story title.
        getData(1069, CreateArrayMap.knowevent(application.getUserRealm().getTlid(), edit.getText().toString(), timetype, date + "", address,
                data.getName(), data.getLatitude(), data.getLongitude(), edit_title), true);
    }
}
