/*
 * Shows the error text passed in the launching intent's "str" extra and offers one way out: the
 * button and the back key both call reStart, which opens StartActivity and finishes this screen.
 */
package com.renterio.memory.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.renterio.memory.R;

/**
 * 异常情况UI显示
 * 
 */
public class CatchExceptionLogActivity extends Activity {
	private TextView error_msg;
	private String logText = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_catch);

		error_msg = (TextView) findViewById(R.id.error_msg);
		logText = getIntent().getStringExtra("str");
		error_msg.setText(logText);

		findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				reStart();
			}
		});
	}

	/**
	 * Calling finish() after startActivity takes this screen off the back stack, so going back
	 * from StartActivity does not return to the error log.
	 */
	private void reStart() {
		Intent intent = new Intent();
		intent.setClass(this, StartActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			reStart();
			return true;
		}

		return false; // 默认返回 false
	}
}
