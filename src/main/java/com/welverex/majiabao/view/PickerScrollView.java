/*
 * Shows Pickers entries as tappable text rows. setData clears and rebuilds the rows, so a second
 * call replaces the list and drops any marked row. A tap paints that row black and every other row
 * grey, then passes its Pickers to the listener if one is set. Nothing is marked until the first
 * tap.
 */
package com.welverex.majiabao.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welverex.majiabao.home.bean.Pickers;

import java.util.List;

/**
 * A scrolling column of entries; tapping one marks it and reports it to the select listener.
 */
public class PickerScrollView extends ScrollView {
    /**
     * A ScrollView takes only one direct child, so all rows go into this column.
     */
    private final LinearLayout column;
    private onSelectListener listener;

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
    }

    public void setData(List<Pickers> list) {
        column.removeAllViews();
        for (final Pickers pickers : list) {
            TextView item = new TextView(getContext());
            item.setText(pickers.getShowConetnt());
            item.setGravity(Gravity.CENTER);
            // Padding is in raw pixels, so rows look taller or shorter depending on screen
            // density.
            item.setPadding(0, 24, 0, 24);
            item.setTextColor(Color.GRAY);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows are matched by identity, so two entries with the same text are still
                    // told apart.
                    for (int i = 0; i < column.getChildCount(); i++) {
                        ((TextView) column.getChildAt(i)).setTextColor(column.getChildAt(i) == v ? Color.BLACK : Color.GRAY);
                    }
                    if (listener != null) {
                        listener.onSelect(pickers);
                    }
                }
            });
            column.addView(item);
        }
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    public interface onSelectListener {
        void onSelect(Pickers pickers);
    }
}
