package com.welverex.majiabao.setting.activity;

import android.app.Activity;

/**
 * A plain screen: its title is its manifest label.
 */
public class VestFeedbackActivity extends Activity {
}
