/*
 * Runs a four-digit second-lock check: digit taps build keys and mark four indicator images, and
 * 100 ms after the fourth digit the MD5 of keys is compared with the user's stored safe_psw. A
 * match finishes the screen; each earlier miss clears the entry and uses up a try, and the fifth
 * miss, like the forget link, goes through reLogin to the login screen. setKey, delKey and the
 * delayed check share keys, tempKeyNum and indexnum, which must move together.
 */
package com.renterio.memory.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.myrealm.UserRealm;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Registered")
public class LockActivity extends Activity implements View.OnClickListener {

	private ApplicationManager manager;

	private TextView lock_hint;
	private TextView tv0, tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9;
	private ImageView tv_del;
	private TextView forget;
	private List<TextView> textViewList = new ArrayList<>();

	private List<ImageView> imgList = new ArrayList<>();
	private ImageView key1, key2, key3, key4;

	private static final String PSW = "safe_psw";
	private String keys = "";

	/**
	 * Index of the last marked indicator, from -1 for none up to 3 for all four; it is passed
	 * straight to setImg.
	 */
	private int tempKeyNum = -1;
	private static final int MAX_STEP = 4;

	/**
	 * Digits taken so far; it reaches 4 after the fourth tap and stays there, blocking delKey,
	 * until a failed check resets it.
	 */
	private int indexnum = 0;
	/**
	 * Tries left: a miss when this is 1 goes to reLogin and any other miss decrements it, so the
	 * fifth miss sends the user to login.
	 */
	private int errorNum = 5;
	private UserRealm userRealm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to be called before setContentView, which adds the window's
		// content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_app_lock);

		manager = ApplicationManager.getInstants();
		userRealm = manager.getUserRealm();

		initTv();
		initImgView();

	}

	private void initTv() {
		lock_hint = (TextView) findViewById(R.id.lock_hint);

		tv0 = (TextView) findViewById(R.id.tv0);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		tv4 = (TextView) findViewById(R.id.tv4);
		tv5 = (TextView) findViewById(R.id.tv5);
		tv6 = (TextView) findViewById(R.id.tv6);
		tv7 = (TextView) findViewById(R.id.tv7);
		tv8 = (TextView) findViewById(R.id.tv8);
		tv9 = (TextView) findViewById(R.id.tv9);

		tv_del = (ImageView) findViewById(R.id.tv_del);

		forget = (TextView) findViewById(R.id.forget);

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

		for (int i = 0; i < textViewList.size(); i++) {
			textViewList.get(i).setOnClickListener(this);
		}

		tv_del.setOnClickListener(this);
		forget.setOnClickListener(this);
		
		forget.setVisibility(View.VISIBLE);

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void initImgView() {
		key1 = (ImageView) findViewById(R.id.key1);
		key2 = (ImageView) findViewById(R.id.key2);
		key3 = (ImageView) findViewById(R.id.key3);
		key4 = (ImageView) findViewById(R.id.key4);

		imgList.add(key1);
		imgList.add(key2);
		imgList.add(key3);
		imgList.add(key4);

	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Sets indicators 0 through num to one drawable and the rest to the other, so -1 resets all
	 * four and 3 marks all four.
	 */
	private void setImg(int num) {
		for (int i = 0; i < imgList.size(); i++) {
			if (i <= num) {
				imgList.get(i).setImageResource(R.drawable.c_bg_yffdc1d);
			} else {
				imgList.get(i).setImageResource(R.drawable.c_bg_gbebebe);
			}
		}
	}

	private void delKey() {
		// 已输满四位时等待校验，不允许删除
		if (indexnum != 4) {
			tempKeyNum--;
			indexnum--;

			if (indexnum <= 0) {
				indexnum = 0;
			}
			if (tempKeyNum < 0) {
				tempKeyNum = -1;
			}

			// Example: keys "12", tempKeyNum 1 and indexnum 2 become tempKeyNum 0, indexnum 1 and
			// keys "1". With nothing entered, both counters clamp back to -1 and 0 and keys is
			// emptied.
			if (tempKeyNum < 0) {
				if (indexnum <= 3) {
					keys = "";
					indexnum = tempKeyNum + 1;
				}
				setImg(tempKeyNum);
			} else {
				if (indexnum <= 3) {
					keys = keys.substring(0, tempKeyNum + 1);
				}
				setImg(tempKeyNum);
			}
		}

	}

	private void setKey(View v) {
		// After a full entry, the next digit starts again from the first indicator.
		if (tempKeyNum > 2) {
			tempKeyNum = -1;
		}

		if (indexnum <= 3) {
			keys = keys + ((TextView) v).getText();
		}
		lock_hint.setText("\u8f93\u5165\u5bc6\u7801");
		tempKeyNum++;

		// indexnum 3 means this tap is the fourth digit. The check is posted 100 ms later on the
		// manager's handler, so the fourth indicator is drawn before the screen finishes or
		// resets.
		if (indexnum == 3) {
			setImg(tempKeyNum);
			manager.getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {

					if (DataUtils.getMd5(keys).equals(userRealm.getSafe_psw())) {
						finish();
					} else {
						if (errorNum == 1) {
							reLogin();
						} else {
							errorNum--;
							ToastUtils.showToast(getBaseContext(),
									"\u4e8c\u6b21\u9501\u5bc6\u7801\u9519\u8bef\uff01\u60a8\u8fd8\u6709" + errorNum + "\u6b21\u673a\u4f1a");
							tempKeyNum = -1;
							indexnum = 0;
							setImg(tempKeyNum);
							keys = "";
						}
					}
				}
			}, 100);
		} else {
			setImg(tempKeyNum);
		}
		indexnum++;
	}

	@Override
	public void onClick(View v) {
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

		case R.id.forget:
			reLogin();
			break;
		default:
			break;
		}
	}

	/**
	 * Marks the current uid as having forgotten the lock before leaving. MainActivity.startLock
	 * reads that mark and sends request 1020 with safe_psw set empty instead of opening this
	 * screen again.
	 */
	private void reLogin() {
		ToastUtils.showToast(this, "\u8bf7\u91cd\u65b0\u767b\u5f55");
		finish();
		manager.setIsForgetLock(manager.getUserRealm().getUid());
		ApplicationManager m = ApplicationManager.getInstants();
		m.backToLogin(m.getActivity());
	}

	private long mExitTime;

	/**
	 * 返回键处理：两次按下退出程序
	 */
	public void exit() {
		// mExitTime starts at 0, so the first press always shows the hint; a second press within
		// 2000 ms of it finishes this screen and exits the app.
		if ((System.currentTimeMillis() - mExitTime) > 2000) {
			ToastUtils.showToast(this, "\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f");
			mExitTime = System.currentTimeMillis();
		} else {
			finish();
			ApplicationManager.getInstants().exitApp();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exit();
			break;
		}
		return false;
	}
}
