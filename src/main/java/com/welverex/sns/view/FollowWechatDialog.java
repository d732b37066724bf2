package com.welverex.sns.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * A dialog that shows one text, such as how to follow the official account.
 */
public class FollowWechatDialog extends Dialog {
	private final TextView contentView;

	public FollowWechatDialog(Context context) {
		super(context);
		contentView = new TextView(context);
		contentView.setPadding(48, 48, 48, 48);
		setContentView(contentView);
	}

	public void setContent(String content, int type) {
		contentView.setText(content);
	}
}
