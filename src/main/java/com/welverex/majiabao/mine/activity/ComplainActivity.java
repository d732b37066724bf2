package com.welverex.majiabao.mine.activity;

import android.app.Activity;

/**
 * A plain screen: its title is its manifest label.
 */
public class ComplainActivity extends Activity {
}
