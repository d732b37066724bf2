/*
 * Runs a three-tab bottom bar. BaseActivity's onCreate inflates the layout, initView wires the
 * three labels to onClick, and initData opens tab 0. showTab hides the visible fragment, adds the
 * chosen one on first use or shows it afterwards, commits at once, then recolours the labels so
 * only the chosen one is highlighted.
 */
package com.welverex.majiabao;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.welverex.majiabao.base.BaseActivity;
import com.welverex.majiabao.home.fragment.MeetFragment;
import com.welverex.majiabao.home.fragment.PondFragment;
import com.welverex.majiabao.mine.fragment.MineFragment;

/**
 * The launcher: a bottom bar of three tabs. Each tab's fragment is added once and then shown or
 * hidden, so a tab keeps its state and hears onHiddenChanged.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Indexes match tabs: 0 PondFragment, 1 MeetFragment, 2 MineFragment; each instance lives as
     * long as the activity.
     */
    private final Fragment[] fragments = {new PondFragment(), new MeetFragment(), new MineFragment()};
    private TextView[] tabs;
    /**
     * -1 means nothing is shown yet, so the first showTab has nothing to hide.
     */
    private int current = -1;

    @Override
    public int initContentView() {
        return R.layout.activity_main_mj;
    }

    @Override
    public void initView() {
        super.initView();
        tabs = new TextView[]{findViewById(R.id.tv_tab_pond), findViewById(R.id.tv_tab_meet), findViewById(R.id.tv_tab_mine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        super.initData();
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        // Tapping the tab already shown does nothing, which avoids an empty transaction.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.fl_main_content, fragments[index]);
        }
        // commitNow applies the change before returning, so isAdded is already true on the next
        // showTab call.
        transaction.commitNow();
        current = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.color_FF3583 : R.color.color_c999999));
        }
    }
}
