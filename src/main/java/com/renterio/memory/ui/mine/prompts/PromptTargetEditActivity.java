/*
 * Creates or edits a single target item and saves or deletes it on the server. initView reads a
 * FeastInfo parcel and an id from the intent and sets the same id on the add/update, delete and
 * details requests. When only an id is given, a refresh fetches the details and
 * requestFeastDetails fills in the form. Saving sends the trimmed text and the chosen date in
 * seconds. After a successful save or delete, the screen broadcasts event 100003 and finishes. The
 * calendar field is shared state, and both the date picker and save do nothing while it is null.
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
 * 目标
 */

public class PromptTargetEditActivity extends BaseSwipeActivity implements OnAddUpdateFeastListener, OnDeleteFeastListener, OnFeastDetailsListenter, SetDateDialog.OnSetDateDialogListener {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.edt)
    EditText edt;
    @BindView(R.id.time_tv)
    TextView tvTime;

    /**
     * Holds the intent's "id" extra, or -1 when it is absent; it is only used when no parcel with
     * a positive id was passed.
     */
    private int id;
    private FeastInfo info;

    private AddUpdateFeastRequest request;
    private DeleteFeastRequest deleteRequest;
    private FeastDetailsRequest detailsRequest;

    private SetDateDialog dateDialog;

    /**
     * Set from the parcel, from the details response or from the current time for a new item. In
     * the id-only case it stays null until the details arrive, so date and save clicks do nothing
     * until then.
     */
    private Calendar calendar;//选中的时间

    @Override
    public int getLayoutId() {
        return R.layout.activity_prompt_target_edit;
    }

    @Override
    public void initView() {
        info = getIntent().getParcelableExtra("flag");
        id = getIntent().getIntExtra("id", -1);
        navigationView.setWhiteTitleBar();
        navigationView.setTvTitle("目标 编辑");
        navigationView.setIvLeft(R.mipmap.ic_nav_back);
        bindRefreshLayout(R.id.refresh_layout);

        request = new AddUpdateFeastRequest();
        request.setOnResponseListener(this);

        deleteRequest = new DeleteFeastRequest();
        deleteRequest.setOnResponseListener(this);
        // The delete type is set once here and stays the same for the life of the screen.
        deleteRequest.setType(4);

        detailsRequest = new FeastDetailsRequest();
        detailsRequest.setOnResponseListener(this);

        // There are three cases. A passed item with a positive id is shown at once without a
        // network call. An id alone triggers a details fetch. With neither, a new item is created
        // that defaults to today.
        if (info != null && info.getId() > 0) {
            navigationView.setIvRight(R.mipmap.ic_nav_delete);
            edt.setText(info.getTitle());
            // The server time is in seconds. The long literal keeps the product in long range, so
            // 1700000000 becomes 1700000000000 ms without int overflow.
            calendar = DateUtils.toCalendar(info.getTime() * 1000L);
            // The label shows the formatted date, then two spaces, then the lunar form of the same
            // day.
            tvTime.setText(DateUtils.formatCalendar(calendar) + "  " + DateUtils.calendarToLunar(calendar));
            request.setId(info.getId());
            deleteRequest.setId(info.getId());
            detailsRequest.setId(info.getId());
        } else if (id != -1) {
            request.setId(id);
            deleteRequest.setId(id);
            detailsRequest.setId(id);
            // Starts the refresh cycle whose onRefresh posts the details request; stopRefresh in
            // requestFeastDetails ends it.
            startRefresh();
        } else {
            calendar = Calendar.getInstance();
            tvTime.setText(DateUtils.formatCalendar(calendar) + "  " + DateUtils.calendarToLunar(calendar));
        }
        // The save type is set after all branches, so it applies to both new and existing items.
        request.setType(4);
    }

    @Override
    public void onRefresh() {
        detailsRequest.executePost();
    }

    @OnClick({R.id.time_tv, R.id.enter_tv, R.id.title_right_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.time_tv:
                if (calendar == null) {
                    return;
                }
                if (dateDialog == null) {
                    // The dialog is built once and reused; only its arguments are replaced on each
                    // open.
                    dateDialog = new SetDateDialog().setType(2);
                    dateDialog.setOnSetDateDialogListener(this);
                }
                Bundle bundle = new Bundle();
                bundle.putInt("year", calendar.get(Calendar.YEAR));
                // Calendar months count from 0, so March (2) is passed to the dialog as 3.
                bundle.putInt("month", calendar.get(Calendar.MONTH) + 1);
                bundle.putInt("day", calendar.get(Calendar.DATE));
                dateDialog.setArguments(bundle);
                dateDialog.show(getSupportFragmentManager());
                break;
            case R.id.enter_tv:
                // Trimming means input made only of spaces counts as empty and is rejected.
                String content = edt.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(this, "请输入目标内容！！");
                    return;
                }
                if (calendar == null) {
                    return;
                }
                showDialog("正在保存...");
                request.setContent(content);
                // Integer division drops the milliseconds, so 1700000000123 is sent as 1700000000,
                // matching the seconds read in initView.
                request.setTime(calendar.getTimeInMillis() / 1000);
                request.executePost();
                break;
            case R.id.title_right_iv:
                showDialog("正在删除...");
                deleteRequest.executePost();
                break;
        }
    }

    @Override
    public void requestFeastDetails(FeastInfo feastInfo) {
        stopRefresh();
        if (feastInfo != null) {
            info = feastInfo;
            navigationView.setIvRight(R.mipmap.ic_nav_delete);
            // Detail responses fill the text from getReal_content, while a passed parcel uses
            // getTitle.
            edt.setText(info.getReal_content());
            calendar = DateUtils.toCalendar(info.getTime() * 1000L);
            tvTime.setText(DateUtils.formatCalendar(calendar) + "  " + DateUtils.calendarToLunar(calendar));
        }
    }

    @Override
    public void onSetDateDialog(int year, int month, int day) {
        // If the picked date cannot be built (null), the previous date and label are kept.
        Calendar temp = DateUtils.formatString(year, month, day);
        if (temp != null) {
            calendar = temp;
            tvTime.setText(DateUtils.formatCalendar(calendar) + "  " + DateUtils.calendarToLunar(calendar));
        }
    }

    @Override
    public void requestAddUpdateFeast() {
        dismissDialog();
        ToastUtils.show(this, "保存成功！！");
        // 100003 is the tag PromptTargetFragment listens for, so the list reloads after this
        // screen closes.
        EventUtils.getInstances().sendEvent(100003);
        finish();
    }

    @Override
    public void requestDeleteFeast() {
        dismissDialog();
        ToastUtils.show(this, "删除成功！！");
        EventUtils.getInstances().sendEvent(100003);
        finish();
    }

}
