/*
 * Creates or edits one memorial day entry from a title, a date picked in a BirthdayViewDialog, and
 * a repeat yes/no flag. init reads "lid" and "isTask" from the bundle. When id is null it fills
 * new-entry defaults at once; otherwise the form stays empty until task 1106 delivers a LeadModel
 * to setData. Finish sends task 1107, and the overflow menu's delete sends task 1108 after
 * confirmation. Both results leave through back(true), which either hands a refresh flag to an
 * existing list screen or swaps this screen for a new list screen.
 */
package com.renterio.memory.viewPreseneter;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseViewPresenter;
import com.renterio.memory.data.LeadModel;
import com.renterio.memory.fragment.MemorialDayEditFragment;
import com.renterio.memory.fragment.MemorialDayListFragment;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.util.UiUtil;
import com.renterio.memory.view.BirthdayView;
import com.renterio.memory.view.BirthdayViewDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MemorialDayEditViewPresenter extends MemoryBaseViewPresenter implements View
		.OnClickListener {

	private BirthdayViewDialog dialog;

	private TextView title;
	private TextView right;
	private Toolbar toolbar;

	private TextView finish;
	private TextView memorial_no;
	private TextView memorial_yes;
	private TextView memorial_remind;
	private TextView memorial_time_hint;
	private TextView memorial_time_edit;

	private TextView memorial_title_hint;
	private EditText memorial_title_edit;
	private View time_lay;
	/**
	 * Sent as "1" or "0" on submit. It starts true for a new entry and is overwritten from
	 * LeadModel.getRepeat when an entry is loaded.
	 */
	private boolean isRepeat = true;
	private PopupWindow menuDialog;
	private TextView del;
	/**
	 * Null until task 1106 arrives. While null the form is treated as new: the overflow button is
	 * hidden and the title hint depends only on whether the text is empty.
	 */
	private LeadModel leaddata;
	/**
	 * Filled from the "isTask" key; non-null means an existing entry is edited. It is passed as
	 * the entry id to both the save and the delete requests.
	 */
	private String id;
	private String lid;

	@Override
	public void init() {
		if (getBundle().containsKey("lid")) {
			lid = getBundle().getString("lid");
		}
		if (getBundle().containsKey("isTask")) {
			id = getBundle().getString("isTask");
		}
		// setData() and setTime() touch the toolbar views, the form views and the date dialog, so
		// all three must be built before setData() runs.
		initToolBar();
		initUI();
		initDateDialog();
		if (id == null) {
			setData();

		}

	}

	private void initUI() {
		memorial_title_edit = (EditText) getView(R.id.memorial_title_edit);
		time_lay = getView(R.id.time_lay);
		memorial_time_edit = (TextView) getView(R.id.memorial_time_edit);
		memorial_title_hint = (TextView) getView(R.id.memorial_title_hint);
		memorial_time_hint = (TextView) getView(R.id.memorial_time_hint);
		memorial_remind = (TextView) getView(R.id.memorial_remind);
		memorial_yes = (TextView) getView(R.id.memorial_yes);
		memorial_no = (TextView) getView(R.id.memorial_no);
		finish = (TextView) getView(R.id.finish);
		finish.setOnClickListener(this);
		// Tapping the area around the title field focuses it and opens input; see the edit_lay
		// case in onClick.
		getView(R.id.edit_lay).setOnClickListener(this);

		time_lay.setOnClickListener(this);
		memorial_no.setOnClickListener(this);
		memorial_yes.setOnClickListener(this);

		memorial_title_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The _g hint icon marks unchanged text: equal to the loaded content when editing,
				// or empty when creating. Any other text switches to the plain icon.
				if (leaddata != null) {
					if (s.toString().equals(leaddata.getContent())) {
						setImageView(memorial_title_hint, R.drawable.memorial_title_hint_g);
					} else {
						setImageView(memorial_title_hint, R.drawable.memorial_title_hint);
					}
				} else {
					if (s.length() == 0) {
						setImageView(memorial_title_hint, R.drawable.memorial_title_hint_g);
					} else {
						setImageView(memorial_title_hint, R.drawable.memorial_title_hint);
					}
				}
			}
		});
	}

	private void setImageView(TextView textview, int img) {
		UiUtil.setImgToTextView(baseActivity, img, textview, 3);
	}

	/**
	 * The popup is built on first use and reused afterward. Its delete item and its background
	 * layout both route clicks to onClick. The transparent background together with
	 * setOutsideTouchable lets a touch outside close it.
	 */
	private void initRightPopWindow() {
		if (menuDialog == null) {
			View view = View.inflate(baseActivity, R.layout.view_birthday_edit_menu, null);
			menuDialog = new PopupWindow(view, SystemUtil.getWidth(baseActivity), ViewGroup
					.LayoutParams.MATCH_PARENT);
			menuDialog.setContentView(view);
			menuDialog.setOutsideTouchable(true);
			menuDialog.setBackgroundDrawable(new ColorDrawable(baseActivity.getResources()
					.getColor(android.R.color.transparent)));
			del = (TextView) view.findViewById(R.id.del);
			del.setOnClickListener(this);
			view.findViewById(R.id.main_lay).setOnClickListener(this);
		}
	}

	/**
	 * With an entry loaded, it shows the overflow button and copies the time, text and repeat flag
	 * into the form. Otherwise the date defaults to one year before now, converted from
	 * milliseconds to seconds by dividing by 1000, which is the timestamp form setTime receives.
	 */
	private void setData() {
		if (leaddata != null) {
			right.setVisibility(View.VISIBLE);
			setTime(leaddata.getTime() + "");
			memorial_title_edit.setText(leaddata.getContent());
			// Only 0 means no repeat; any other value counts as repeating.
			if (leaddata.getRepeat() == 0) {
				isRepeat = false;
			} else {
				isRepeat = true;
			}
			setCheck(isRepeat);
			title.setText(baseActivity.getResources().getString(R.string.ann_edittitle));
		} else {
			right.setVisibility(View.GONE);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			calendar.add(Calendar.YEAR, -1);
			setTime(calendar.getTimeInMillis() / 1000 + "");
			title.setText(baseActivity.getResources().getString(R.string.ann_addtitle));
		}
	}

	//初始化日期对话框
	private void initDateDialog() {
		// Created once. Choosing a date feeds the chosen string back through setTime and switches
		// the time hint icon.
		if (dialog == null) {
			dialog = new BirthdayViewDialog(baseActivity);
			dialog.setIgnoreViewGone();
			dialog.setChooseDissListener(new BirthdayView.ChooseDissListener() {
				@Override
				public void getChooesString(String str) {
					setTime(str);
					setImageView(memorial_time_hint, R.drawable.birthday_time_hint);
				}
			});
		}
	}

	/**
	 * Exactly one option shows the checked icon: memorial_yes when isCheck is true, memorial_no
	 * otherwise.
	 */
	private void setCheck(boolean isCheck) {
		if (isCheck) {
			UiUtil.setImgToTextView(baseActivity, R.drawable.birthday_check_r, memorial_yes, 3);
			UiUtil.setImgToTextView(baseActivity, R.drawable.birthday_not_check_g, memorial_no,
					3);
		} else {
			UiUtil.setImgToTextView(baseActivity, R.drawable.birthday_not_check_g, memorial_yes,
					3);
			UiUtil.setImgToTextView(baseActivity, R.drawable.birthday_check_r, memorial_no, 3);

		}
	}

	/**
	 * Formats the timestamp string as yyyy-MM-dd with TimeUnit and splits it on "-" into year,
	 * month and day. It then moves the dialog's wheels to that date and shows the date with the
	 * DataUtils.timeInterval text.
	 */
	public void setTime(String time) {
		//格式化时间戳
		String temp = TimeUnit.TimeStamp2Date(time, "yyyy-MM-dd");
		//截取时间分成年,月,日
		String[] temps = temp.split("-");
		// Integer.parseInt drops leading zeros, so a month part "03" is shown as 3.
		int year = Integer.parseInt(temps[0]);
		int month = Integer.parseInt(temps[1]);
		int day = Integer.parseInt(temps[2]);

		// Needs initDateDialog() to have run first, or dialog is null. The last argument is the
		// current time in milliseconds.
		dialog.initDefulatWithMax(year + "", month + "", day + "", System.currentTimeMillis());
		memorial_time_edit.setText(year + "年" + month + "月" + day + "日  " + DataUtils.timeInterval(baseActivity, time, "0"));

	}

	private void initToolBar() {
		toolbar = (Toolbar) getView(R.id.toolbar);
		title = (TextView) getView(R.id.title);
		right = (TextView) getView(R.id.right);
		UiUtil.setImgToTextView(baseActivity, R.drawable.more, right, 4);
		right.setOnClickListener(this);
		if (getBundle().containsKey("TITLE")) {
			title.setText(getBundle().getString("TITLE"));
		}
		title.setTextColor(getResources().getColor(R.color.g464646));
		if (toolbar != null) {
			baseActivity.setSupportActionBar(toolbar);
		}
		baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
		toolbar.setNavigationIcon(R.drawable.back_r_50px);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back(false);
			}
		});
	}

	@Override
	public void onShow() {

	}

	@Override
	public boolean onBackPress() {
		back(false);
		return true;
	}

	/**
	 * An open overflow popup is closed first. With isReflash false it simply pops this screen.
	 * With true, an existing MemorialDayListFragment gets a result bundle with reflash=true.
	 * Otherwise this edit fragment is popped and a new list fragment is added with lid and lnum 0.
	 */
	private void back(boolean isReflash) {
		if (menuDialog != null && menuDialog.isShowing()) {
			menuDialog.dismiss();
		}
		if(isReflash){
			Bundle bundle = new Bundle();
			if(baseActivity.getFragmentByTag(MemorialDayListFragment.class.getName()) != null){
				bundle.putBoolean("reflash", true);
				baseActivity.resultBack(bundle);
			}else {
				bundle.putString("lid",lid);
				bundle.putInt("lnum",0);
				baseActivity.onlyBack(MemorialDayEditFragment.class);
				baseActivity.add(MemorialDayListFragment.class,bundle);
			}
		}else {
			baseActivity.back();
		}
	}

	@Override
	public void setData(Object data, int taskid) {
		// The three checks are separate ifs: 1106 loads the entry, 1108 is the delete result and
		// 1107 the save result. Task ids other than these three do nothing.
		if (taskid == 1106) {
			leaddata = (LeadModel) data;
			setData();
		}
		if (taskid == 1108) {
			back(true);
		}
		if (taskid == 1107) {
			// The award dialog appears only when the user realm's isActivity() is true, and the
			// screen still leaves with a refresh either way.
			if (baseActivity.getMemoryApplication().getUserRealm().isActivity()) {
				DialogUtil.creatAwardDialog(baseActivity, R.drawable.award_2g).show();
			}
			back(true);
		}
	}

	private void submit() {
		String contentstr = memorial_title_edit.getText().toString();
		if (contentstr == null) {
			showToast("你还没有输入纪念日名称哦!");
		} else if (contentstr.equals("")) {
			showToast("你还没有输入纪念日名称哦!");
		} else {
			// If parsing throws, lifetime stays 0 and 0 is submitted as the time.
			long lifetime = 0;
			try {
				// Wheel values are joined as day/month/year at a fixed 08:00:00 and parsed in the
				// device's default time zone. The parsed milliseconds are divided by 1000 to send
				// seconds.
				SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
				Date date = formatter.parse(dialog.getWheelString(BirthdayView.DAY) + "/" + dialog.getWheelString(BirthdayView.MONTH) + "/" + dialog.getWheelString
						(BirthdayView.YEAR) + " 08:00:00");
				lifetime = date.getTime() / 1000;
			} catch (Exception e) {

			}
			// id is null for a new entry; the same request, task 1107, is sent in both cases.
			getData(1107, CreateArrayMap
					.editLeadModelInfo(contentstr, lifetime + "",
							isRepeat ? "1" : "0", id, lid), true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.del:
				if (menuDialog != null && menuDialog.isShowing()) {
					menuDialog.dismiss();
				}
				DialogUtil.creatNomalDialog(baseActivity, "确定要删除这个纪念日吗？", "取消", "确定", null,new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(@NonNull MaterialDialog dialog, @NonNull
									DialogAction which) {
								// Runs only from the dialog's callback, with id and lid naming the
								// entry to remove.
								getData(1108, CreateArrayMap.editLeadById(id,lid), true);
							}
						}
				).show();
				break;
			case R.id.right:
				initRightPopWindow();
				// Places the popup 100dp to the left of and 30dp above the right button's usual
				// drop-down position.
				menuDialog.showAsDropDown(v, -SystemUtil.dip2px(baseActivity, 100), -SystemUtil
						.dip2px(baseActivity, 30));
				break;
			case R.id.main_lay:
				if (menuDialog != null && menuDialog.isShowing()) {
					menuDialog.dismiss();
				}
				break;
			case R.id.time_lay:
			case R.id.goal_time_edit:
				if (menuDialog != null && menuDialog.isShowing()) {
					menuDialog.dismiss();
				}
				dialog.show();
				break;
			case R.id.memorial_yes:
				isRepeat = true;
				setCheck(isRepeat);
				setImageView(memorial_remind, R.drawable.memorial_remind);
				break;
			case R.id.memorial_no:
				isRepeat = false;
				setCheck(isRepeat);
				setImageView(memorial_remind, R.drawable.memorial_remind);
				break;
			case R.id.edit_lay:
				// Focus and the isHideInpout call are posted on the application's handler with a
				// 100 ms delay, rather than run inside the click.
				baseActivity.getMemoryApplication().getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						memorial_title_edit.requestFocus();
						UiUtil.isHideInpout(memorial_title_edit,false);
					}
				},100);
				break;
			case R.id.finish:
				if (menuDialog != null && menuDialog.isShowing()) {
					menuDialog.dismiss();
				}
				submit();
				break;
			default:
				break;
		}
	}
}
