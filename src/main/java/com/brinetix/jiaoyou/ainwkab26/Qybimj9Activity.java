/*
 * Shows one screen: onCreate runs the base Activity setup first, then inflates a single layout,
 * with no other logic or state.
 */
package com.brinetix.jiaoyou.ainwkab26;

import android.app.Activity;
import android.os.Bundle;

import com.welverex.sns.R;

public class Qybimj9Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brinetix_com_brinetix_jiaoyou_ainwkab26_activity_qybimj9);
	}
}
