/*
 * Sets up a contact screen on a layout that also holds a grid, a hint and an edit field: init
 * hides those three and the toolbar's right view, then fills the toolbar title and the phone text
 * from string resources, with the back arrow calling baseActivity.back().
 */
package com.renterio.memory.viewPreseneter;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseViewPresenter;

public class ContactViewPresenter extends MemoryBaseViewPresenter{

    private Toolbar toolbar;
    private TextView title,phoneInfo;

    @Override
    public void init() {
        initToolBar();
        initImageGrid();
    }
    private void initImageGrid()
    {
        getView(R.id.gridView).setVisibility(View.GONE);
        getView(R.id.hint).setVisibility(View.GONE);
        getView(R.id.edit).setVisibility(View.GONE);
    }
    private void initToolBar() {
        toolbar = getView(R.id.toolbar);
        title = getView(R.id.title);
        phoneInfo=getView(R.id.phoneInfo);
        // This title is replaced a few lines later by setting_contact_us, so only that text is
        // shown.
        title.setText(getResources().getString(R.string.suggest_title));
        title.setTextColor(getResources().getColor(R.color.g424242));
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_r_50px);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.back();
            }
        });
        toolbar.findViewById(R.id.right).setVisibility(View.GONE);
        title.setText(getResources().getString(R.string.setting_contact_us));
        phoneInfo.setText(getResources().getString(R.string.help_contact_services));
    }

    /**
     * Nothing is refreshed when shown and setData ignores all replies, so the screen stays as init
     * left it.
     */
    @Override
    public void onShow() {

    }

    @Override
    public void setData(Object data, int flag) {

    }
}
