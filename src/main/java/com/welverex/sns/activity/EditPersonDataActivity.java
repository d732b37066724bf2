package com.welverex.sns.activity;

import android.app.Activity;

/**
 * A plain screen: its title is its manifest label.
 */
public class EditPersonDataActivity extends Activity {
}
