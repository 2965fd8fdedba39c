/*
 * Collects the two profile texts a user fills in before entering the expert page. Tapping
 * goto_expert sends each filled text as its own request with flag 1078, type 1 for concentrate_ed
 * and type 2 for help_ed, and sets the matching flag in the user record. It then opens the expert
 * page and closes this one; setData only passes 1078 to dissLoding.
 */
package com.renterio.memory.viewPreseneter;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseViewPresenter;
import com.renterio.memory.fragment.ExpertFragment;
import com.renterio.memory.myrealm.UserRealm;
import com.renterio.memory.util.CreateArrayMap;

/**
 * 功能：完善资料后进入专家界面
 */
public class ExpertCompleteMineUserInfoViewPresenter extends MemoryBaseViewPresenter implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView title;

    private TextView goto_expert;
    private EditText concentrate_ed;
    private EditText help_ed;

    /**
     * User record from the application; its have_concentrated and have_offer flags are set right
     * after each request is sent, before any reply.
     */
    private UserRealm userRealm;

    @Override
    public void init() {
        userRealm = baseActivity.getMemoryApplication().getUserRealm();
        initToobar();
        initUI();
    }


    private void initUI() {
        goto_expert = getView(R.id.goto_expert);
        concentrate_ed = getView(R.id.concentrate_ed);
        help_ed = getView(R.id.help_ed);

        goto_expert.setOnClickListener(this);
    }

    /**
     * The back arrow closes this page without sending anything.
     */
    private void initToobar() {
        toolbar = getView(R.id.toolbar);
        title = getView(R.id.title);
        title.setTextColor(getResources().getColor(R.color.g464646));
        title.setText(baseActivity.getResources().getString(R.string.search_old_hand));
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back_r_50px));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.back();
            }
        });
    }

    @Override
    public void onShow() {

    }

    @Override
    public void setData(Object data, int flag) {

        // Runs once per 1078 reply, so two filled fields lead to two calls.
        if (flag == 1078) {
                baseActivity.dissLoding(1078);
        }
    }

    private void editIntroduction(int type, String content) {
        // The first argument is always empty, the type goes as text, and the trailing false is
        // passed on to getData.
        getData(1078, CreateArrayMap.editIntroduction("", "" + type, content), false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goto_expert:
                // Nothing is sent unless at least one field has text; an empty field is skipped,
                // so only one request may go out.
                if (concentrate_ed.getText().toString().equals("") && help_ed.getText().toString().equals("")) {
                    showToast("请先完善资料");
                } else {
                    if (!concentrate_ed.getText().toString().equals("")) {
                        editIntroduction(1, concentrate_ed.getText().toString());
                        userRealm.setHave_concentrated(true);
                    }
                    if (!help_ed.getText().toString().equals("")) {
                        editIntroduction(2, help_ed.getText().toString());
                        userRealm.setHave_offer(true);
                    }
                    // The expert page opens and this page closes without waiting for the replies.
                    baseActivity.add(ExpertFragment.class);
                    baseActivity.back();

                }
                break;
        }
    }
}
