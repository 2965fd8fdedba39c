package com.renterio.memory.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Entry that CatchExceptionLogActivity restarts the app into: it opens the main screen afresh and
 * leaves the back stack.
 */
public class StartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
