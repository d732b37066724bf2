/*
 * Adds one MineFragment as the whole content on first creation only; after recreation the fragment
 * manager restores it, so the savedInstanceState check prevents a duplicate.
 */
package com.welverex.sns.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.welverex.sns.fragment.MineFragment;

/**
 * Hosts the mine tab.
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commit();
		}
	}
}
