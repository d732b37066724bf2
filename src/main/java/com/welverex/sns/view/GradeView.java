package com.welverex.sns.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.welverex.sns.R;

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
		setBackgroundColor(getResources().getColor(isAnchor ? R.color.color_FF3583 : R.color.color_840CFE));
	}
}
