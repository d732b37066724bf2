/*
 * Because binding happens before initViews and initData, both hooks can use the bound fields.
 * onDestroyView releases the bindings through the Unbinder kept from onCreateView, so a bound
 * field must not be used after the view is destroyed.
 */
package com.welverex.sns.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * createView() gives the view, which ButterKnife binds; then initViews() and initData() run.
 */
public abstract class BaseFragment extends Fragment {
	private Unbinder unbinder;

	protected abstract View createView();

	protected abstract void initData();

	public void initViews() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = createView();
		unbinder = ButterKnife.bind(this, view);
		initViews();
		initData();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}
}
