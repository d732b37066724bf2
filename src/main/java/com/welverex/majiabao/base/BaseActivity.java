/*
 * Subclasses override the three hooks; because initView runs before initData, data code can use
 * the views found there. loadingDialog is never created here, so hideLoadingDialog does nothing
 * until a subclass assigns one, and it dismisses only a dialog that is still showing.
 */
package com.welverex.majiabao.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Sets the content from initContentView(), then runs initView() and initData().
 */
public abstract class BaseActivity extends FragmentActivity {
    protected Dialog loadingDialog;

    public abstract int initContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initContentView());
        initView();
        initData();
    }

    public void initView() {
    }

    public void initData() {
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
