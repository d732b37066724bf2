package com.welverex.sns.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows a user's level, on a colour of its own for anchors.
 */
public class GradeView extends TextView {

	public GradeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGrade(boolean isAnchor, String level) {
		setText((isAnchor ? "主播 Lv." : "Lv.") + level);
		setTextColor(Color.WHITE);
		setBackgroundColor(isAnchor ? Color.parseColor("#FF3583") : Color.parseColor("#840CFE"));
	}
}
