/*
 * Edits one date-based reminder record of type 2, with text, a date and a prompt toggle, then
 * saves or deletes it on a server. initView picks one of three modes from the intent: show a
 * record that was passed in, fetch a record by id, or start a new record dated today. The three
 * request objects share one record id and report back through the listener methods below. calendar
 * holds the chosen date between the date dialog, the date label and the save request. A successful
 * save or delete sends event 100001 and closes the screen.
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
import com.frame.library.widget.mixed.MixedTextDrawView;

import java.util.Calendar;

/**
 * @desc ：生日详情编辑
 */
public class PromptBirthEditActivity extends BaseSwipeActivity
        implements OnAddUpdateFeastListener, OnDeleteFeastListener, OnFeastDetailsListenter,
        SetDateDialog.OnSetDateDialogListener {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.edt)
    EditText edt;
    @BindView(R.id.time_tv)
    TextView tvTime;
    @BindView(R.id.mixed_prompt)
    MixedTextDrawView mixedPrompt;
    /**
     * Record from the intent extra "flag". When the screen opens with only an id, this is replaced
     * by the record fetched in requestFeastDetails.
     */
    private FeastInfo info;
    private DeleteFeastRequest deleteRequest;
    private AddUpdateFeastRequest request;
    /**
     * Selected date. It stays null while a record is still being fetched by id, and until then the
     * save and date-picker clicks do nothing.
     */
    private Calendar calendar;
    private SetDateDialog dateDialog;
    /**
     * Record id from the intent, or -1 when no "id" extra was given. It is only read when no
     * usable record was passed.
     */
    private int id;
    private FeastDetailsRequest detailsRequest;

    @Override
    public int getLayoutId() {
        return R.layout.activity_prompt_birth_edit;
    }

    @Override
    public void initView() {
        info = getIntent().getParcelableExtra("flag");
        id = getIntent().getIntExtra("id",-1);
        navigationView.setWhiteTitleBar();
        navigationView.setTvTitle("生日编辑");
        navigationView.setIvLeft(R.mipmap.ic_nav_back);

        bindRefreshLayout(R.id.refresh_layout);

        request = new AddUpdateFeastRequest();
        request.setOnResponseListener(this);

        deleteRequest = new DeleteFeastRequest();
        deleteRequest.setOnResponseListener(this);
        deleteRequest.setType(2);

        detailsRequest = new FeastDetailsRequest();
        detailsRequest.setOnResponseListener(this);


        // A passed record counts only if its id is positive. Otherwise the code fetches by id, or
        // it starts a blank record when the id is -1.
        if (info != null && info.getId()>0) {
            navigationView.setIvRight(R.mipmap.ic_nav_delete);
            edt.setText(info.getReal_content());
            mixedPrompt.notifyMixedTextDraw(info.isCalendar());
            // The update, delete and details requests all get the same id, so each call acts on
            // this one record.
            request.setId(info.getId());
            deleteRequest.setId(info.getId());
            detailsRequest.setId(info.getId());
            // The stored time is in seconds. Multiplying by 1000L does the math in long, so
            // 1,700,000,000 s becomes 1,700,000,000,000 ms without int overflow.
            calendar = DateUtils.toCalendar(info.getTime() * 1000L);
            // The label shows the formatted date, two spaces, then the lunar date for the same
            // calendar.
            tvTime.setText(DateUtils.formatCalendar(calendar) + "  " + DateUtils.calendarToLunar(calendar));
        }else {
            //没有传入info时，按传入的id请求详情
            if (id !=-1){
                // The three requests are given the id before the refresh starts, so the details
                // fetch and any later save or delete use it.
                request.setId(id);
                deleteRequest.setId(id);
                detailsRequest.setId(id);
                //重新给info赋值
                startRefresh();
            }else {
                // A new record defaults to the current moment. This is the only mode where
                // calendar is set without a server record.
                calendar = Calendar.getInstance();
                tvTime.setText(DateUtils.formatCalendar(calendar) + "  " + DateUtils.calendarToLunar(calendar));
            }
        }
        // Set after the branches, so the save request carries type 2 in all three modes.
        request.setType(2);
    }

    @Override
    public void onRefresh() {
        // Posts the details request. The result comes back in requestFeastDetails.
        detailsRequest.executePost();
    }


    @OnClick({R.id.title_right_iv, R.id.enter_tv, R.id.time_tv, R.id.mixed_prompt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_iv:
                // The progress dialog stays open until requestDeleteFeast dismisses it.
                showDialog("正在删除...");
                deleteRequest.executePost();
                break;
            case R.id.enter_tv:
                String content = edt.getText().toString().trim();
                // Whitespace-only input is trimmed to empty and rejected with a toast before any
                // request is made.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(this, "请输入生日内容！！");
                    return;
                }
                // Guards the fetch-by-id mode before the details have arrived.
                if (calendar == null) {
                    return;
                }
                showDialog("正在保存...");
                request.setContent(content);
                // Converts back to whole seconds by integer division, so 1,700,000,123,456 ms is
                // sent as 1,700,000,123.
                request.setTime(calendar.getTimeInMillis() / 1000);
                // The toggle's checked state is sent as the request's extra value.
                request.setExtra(mixedPrompt.isChecked());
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
                // Calendar.MONTH counts from 0, so March (2) is passed to the dialog as 3.
                bundle.putInt("month", calendar.get(Calendar.MONTH) + 1);
                bundle.putInt("day", calendar.get(Calendar.DAY_OF_MONTH));
                // The dialog is built once and reused, but its arguments are rebuilt on each open
                // so it starts on the current selection.
                dateDialog.setArguments(bundle);
                dateDialog.show(getSupportFragmentManager());
                break;
            case R.id.mixed_prompt:
                // Each tap calls the no-argument form. The boolean form is used only when a
                // record's isCalendar value is loaded.
                mixedPrompt.notifyMixedTextDraw();
                break;
        }
    }

    @Override
    public void requestFeastDetails(FeastInfo info) {
        // The refresh indicator is stopped even when no record came back.
        stopRefresh();
        // On a null result the form keeps whatever it already shows.
        if (info != null){
            this.info = info;

            navigationView.setIvRight(R.mipmap.ic_nav_delete);
            edt.setText(info.getReal_content());
            mixedPrompt.notifyMixedTextDraw(info.isCalendar());

            calendar = DateUtils.toCalendar(info.getTime() * 1000L);
            tvTime.setText(DateUtils.formatCalendar(calendar) + "  " + DateUtils.calendarToLunar(calendar));
        }

    }

    @Override
    public void onSetDateDialog(int year, int month, int day) {
        // When the date cannot be built and null comes back, the earlier date and label are kept.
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
        // Sends 100001 before finishing, the same event as after a delete.
        EventUtils.getInstances().sendEvent(100001);
        finish();
    }

    @Override
    public void requestDeleteFeast() {
        // Closes the "正在删除..." dialog opened by the delete click.
        dismissDialog();
        ToastUtils.show(this, "删除成功！！");
        EventUtils.getInstances().sendEvent(100001);
        finish();
    }
}
