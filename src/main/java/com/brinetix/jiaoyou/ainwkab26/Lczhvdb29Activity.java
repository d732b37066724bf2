package com.brinetix.jiaoyou.ainwkab26;

import android.app.Activity;
import android.os.Bundle;

import com.welverex.sns.R;

public class Lczhvdb29Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Layout id comes from com.welverex.sns.R, not a package-local R class.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brinetix_com_brinetix_jiaoyou_ainwkab26_activity_lczhvdb29);
	}
}
