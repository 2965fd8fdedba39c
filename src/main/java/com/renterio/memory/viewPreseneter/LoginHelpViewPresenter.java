/*
 * Shows a help form with content, phone and name fields under a toolbar whose right button submits
 * it. A submit first checks that each field is non-blank after PatternUtil.replaceBlank, then
 * sends task 1024 with a feedback map through getData. The result comes back through setData with
 * the same task id and opens a dialog whose button leaves the screen. init must run first, because
 * onClick reads the fields it binds.
 */
package com.renterio.memory.viewPreseneter;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calrinia.common.library.util.PatternUtil;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseViewPresenter;
import com.renterio.memory.util.CreateArrayMap;

public class LoginHelpViewPresenter extends MemoryBaseViewPresenter implements View
		.OnClickListener {

	private Toolbar toolbar;
	private TextView title;
	private TextView right;
	private EditText content;
	private EditText name;
	private EditText phonenum;
	@Override
	public void init() {
		content = (EditText) getView(R.id.content);
		phonenum = (EditText) getView(R.id.phone_num);
		name = (EditText) getView(R.id.name_edit);
		initToolBar();
	}

	/**
	 * Styles the toolbar's title and right text views and makes this presenter their click
	 * listener. It installs the toolbar as the activity's support action bar with the built-in
	 * title hidden, and wires the navigation icon to go back.
	 */
	private void initToolBar(){
		toolbar = (Toolbar)getView(R.id.toolbar_lay);
		title = (TextView) toolbar.findViewById(R.id.title);
		right = (TextView) toolbar.findViewById(R.id.right);
		right.setBackgroundResource(R.drawable.bg_w_bord_rdf4438_radu_40);
		title.setOnClickListener(this);
		title.setText(getResources().getText(R.string.help_title));
		right.setOnClickListener(this);
		right.setText(getResources().getText(R.string.submit));
		title.setTextColor(getResources().getColor(R.color.g424242));
		right.setTextColor(getResources().getColor(R.color.rb52825));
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
	}
	@Override
	public void onShow() {

	}

	@Override
	public void setData(Object data, int taskid) {
		// Only task 1024, the submit started in onClick, is handled; any other task id is ignored.
		if(taskid == 1024){
			new MaterialDialog.Builder(baseActivity).content(R.string.help_send_success_hint)
					.negativeText(R.string.choose_photo_sure)
					.negativeColor(getResources().getColor(R.color.g424242))
					.onNegative(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(MaterialDialog dialog, DialogAction which) {
							baseActivity.back();
						}
					}).contentColor(getResources().getColor(R.color.g424242)).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.right:
				// Fields are checked in the order content, phone, name, and only the first blank
				// one is reported, so a form with all three empty shows just the content prompt.
				if(PatternUtil.replaceBlank(content.getText().toString()).equals("")){
					showToast("请输入内容");
				}else if(PatternUtil.replaceBlank(phonenum.getText().toString()).equals("")){
					showToast("请输入联系方式");
				}else if(PatternUtil.replaceBlank(name.getText().toString()).equals("")){
					showToast("请输入您的名字");
				}else {
					// Only the name goes through replaceBlank here; phone and content are sent as
					// typed.
					getData(1024, CreateArrayMap.feedback("1",null,PatternUtil.replaceBlank(name.getText().toString()),phonenum.getText().toString(),content.getText().toString(),""));
				}
				break;
			default:
				break;
		}
	}
}
