package com.welverex.sns.activity;

import android.app.Activity;

/**
 * A plain screen: its title is its manifest label. Nothing is paid here.
 */
public class ChargeActivity extends Activity {
}
