package com.welverex.sns.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * A plain chat screen with the user of the "toUid" extra, titled with "to_nickname".
 */
public class VestFriendChatActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("to_nickname"));
	}
}
