package com.welverex.sns;

import com.common.sns.BaseApplication;
import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends BaseApplication {
	private static MyApplication instance;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// The app key and the channel come from the manifest's UMENG_APPKEY and UMENG_CHANNEL.
		UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
	}
}
