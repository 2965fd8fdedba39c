/*
 * Edits one date-based record of type 3: a single text field and a date, saved to or deleted from
 * a server. initView opens one of three ways: with a record from the intent, by fetching a record
 * by id, or as a new record dated today. Update, delete and details requests share one id and
 * answer through the listener methods. calendar carries the chosen date from the picker to the
 * label and to the save. Success on save or delete sends event 100002 and closes the screen.
 */
package com.renterio.memory.ui.mine.prompts;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.callback.mine.OnAddUpdateFeastListener;
import com.renterio.memory.api.callback.mine.OnDeleteFeastListener;
import com.renterio.memory.api.callback.mine.OnFeastDetailsListenter;
import com.renterio.memory.api.data.mine.FeastInfo;
import com.renterio.memory.api.https.mine.AddUpdateFeastRequest;
import com.renterio.memory.api.https.mine.DeleteFeastRequest;
import com.renterio.memory.api.https.mine.FeastDetailsRequest;
import com.renterio.memory.utils.DateUtils;
import com.renterio.memory.widget.dialog.SetDateDialog;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.base.activity.BaseSwipeActivity;
import com.frame.library.utils.EventUtils;
import com.frame.library.utils.ToastUtils;

import java.util.Calendar;

/**
 * @desc ：纪念日详情编辑
 */
public class PromptJNEditActivity extends BaseSwipeActivity
        implements OnAddUpdateFeastListener, OnDeleteFeastListener, OnFeastDetailsListenter,
        SetDateDialog.OnSetDateDialogListener {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.edt)
    EditText edt;
    @BindView(R.id.time_tv)
    TextView tvTime;
    /**
     * Record from the "flag" extra. It is overwritten when a fetch by id returns a record.
     */
    private FeastInfo info;
    private DeleteFeastRequest deleteRequest;
    private AddUpdateFeastRequest request;
    /**
     * Null only while waiting for a record fetched by id, and save and the date picker skip their
     * work in that state.
     */
    private Calendar calendar;
    private SetDateDialog dateDialog;
    /**
     * Read as -1 when the intent has no "id" extra.
     */
    private int id;
    private FeastDetailsRequest detailsRequest;


    @Override
    public int getLayoutId() {
        return R.layout.activity_prompt_jn_edit;
    }

    @Override
    public void initView() {
        info = getIntent().getParcelableExtra("flag");
        id = getIntent().getIntExtra("id",-1);
        navigationView.setWhiteTitleBar();
        navigationView.setTvTitle("纪念日编辑");
        navigationView.setIvLeft(R.mipmap.ic_nav_back);

        bindRefreshLayout(R.id.refresh_layout);

        request = new AddUpdateFeastRequest();
        request.setOnResponseListener(this);

        deleteRequest = new DeleteFeastRequest();
        deleteRequest.setOnResponseListener(this);
        deleteRequest.setType(3);

        detailsRequest = new FeastDetailsRequest();
        detailsRequest.setOnResponseListener(this);

        // Only a passed record with a positive id fills the form directly.
        if (info != null && info.getId()>0) {
            navigationView.setIvRight(R.mipmap.ic_nav_delete);
            edt.setText(info.getTitle());
            // Seconds become milliseconds through long math via 1000L. For example, 1,700,000,000
            // stays exact as 1,700,000,000,000.
            calendar = DateUtils.toCalendar(info.getTime() * 1000L);
            tvTime.setText(DateUtils.formatCalendar(calendar) + "  " + DateUtils.calendarToLunar(calendar));
            deleteRequest.setId(info.getId());
            request.setId(info.getId());
            detailsRequest.setId(info.getId());
        }else {
            // With an id but no record, the form stays empty and calendar stays null until the
            // details arrive.
            if (id !=-1){
                request.setId(id);
                deleteRequest.setId(id);
                detailsRequest.setId(id);
                //重新给info赋值
                startRefresh();
            }else {
                // A brand-new record starts at the current moment.
                calendar = Calendar.getInstance();
                tvTime.setText(DateUtils.formatCalendar(calendar) + "  " + DateUtils.calendarToLunar(calendar));
            }
        }
        // Applied after every branch, so all saves use type 3.
        request.setType(3);
    }

    @Override
    public void onRefresh() {
        // Sends the details fetch for the stored id. Results land in requestFeastDetails.
        detailsRequest.executePost();
    }


    @OnClick({R.id.title_right_iv, R.id.enter_tv, R.id.time_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_iv:
                showDialog("正在删除...");
                // Progress is shown until requestDeleteFeast dismisses it.
                deleteRequest.executePost();
                break;
            case R.id.enter_tv:
                String content = edt.getText().toString().trim();
                // Input that is blank after trimming shows a toast and sends nothing.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(this, "请输入纪念日内容！！");
                    return;
                }
                // Ignores the save while a fetched record has not yet supplied a date.
                if (calendar == null) {
                    return;
                }
                showDialog("正在保存...");
                request.setContent(content);
                // Integer division truncates to seconds. For example, 1,700,000,999 ms would be
                // sent as 1,700,000.
                request.setTime(calendar.getTimeInMillis() / 1000);
                request.executePost();
                break;
            case R.id.time_tv:
                if (calendar == null) {
                    break;
                }
                if (dateDialog == null) {
                    dateDialog = new SetDateDialog().setType(1);
                    dateDialog.setOnSetDateDialogListener(this);
                }
                Bundle bundle = new Bundle();
                bundle.putInt("year", calendar.get(Calendar.YEAR));
                // Converts the 0-based Calendar month to 1-based. For example, December (11) is
                // sent as 12.
                bundle.putInt("month", calendar.get(Calendar.MONTH) + 1);
                bundle.putInt("day", calendar.get(Calendar.DAY_OF_MONTH));
                // The dialog is reused, and fresh arguments each time make it open on the current
                // date.
                dateDialog.setArguments(bundle);
                dateDialog.show(getSupportFragmentManager());
                break;
        }
    }

    @Override
    public void requestFeastDetails(FeastInfo info) {
        // Stops the refresh spinner whether or not a record arrived.
        stopRefresh();
        if (info != null){
            this.info = info;

            navigationView.setIvRight(R.mipmap.ic_nav_delete);
            edt.setText(info.getReal_content());

            calendar = DateUtils.toCalendar(info.getTime() * 1000L);
            tvTime.setText(DateUtils.formatCalendar(calendar) + "  " + DateUtils.calendarToLunar(calendar));
        }

    }

    @Override
    public void onSetDateDialog(int year, int month, int day) {
        // A null result leaves the current date unchanged.
        Calendar calendar = DateUtils.formatString(year, month, day);
        if (calendar != null) {
            this.calendar = calendar;
            tvTime.setText(DateUtils.formatCalendar(this.calendar) + "  " + DateUtils.calendarToLunar(this.calendar));
        }
    }


    @Override
    public void requestAddUpdateFeast() {
        dismissDialog();
        ToastUtils.show(this, "保存成功！！");
        // Event 100002 is sent after both a save and a delete, just before closing.
        EventUtils.getInstances().sendEvent(100002);
        finish();
    }

    @Override
    public void requestDeleteFeast() {
        dismissDialog();
        ToastUtils.show(this, "删除成功！！");
        EventUtils.getInstances().sendEvent(100002);
        finish();
    }
}
