package com.welverex.sns.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.welverex.majiabao.chat.bean.UserInfoBean;
import com.welverex.majiabao.utils.UserInfoUtils;
import com.welverex.sns.R;

/**
 * Shares the app through the system share sheet, and shows the signed-in user's level.
 */
public class ShareHelper {
	private final Activity activity;

	public ShareHelper(Activity activity) {
		this.activity = activity;
	}

	public void share() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name));
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)));
	}

	/**
	 * Shows the level of the profile that UserInfoUtils last saved, if any.
	 */
	public void showLevel() {
		UserInfoBean userInfo = UserInfoUtils.getInstance().getUserInfo();
		if (userInfo != null) {
			new AlertDialog.Builder(activity).setMessage("Lv." + userInfo.getLevel()).setPositiveButton(android.R.string.ok, null).show();
		}
	}
}
