package com.welverex.majiabao.moments.activity;

import android.app.Activity;

/**
 * A plain screen: its title is its manifest label.
 */
public class MineMomentActivity extends Activity {
}
