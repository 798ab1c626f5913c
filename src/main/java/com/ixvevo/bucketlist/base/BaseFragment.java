/*
 * Base for fragments that show alerts through their host activity. onCreate caches the host and
 * onDestroy hides any alert and drops that reference. The show helpers are therefore meant for the
 * span between those two callbacks; outside it they pass a null activity to AlertUtils.
 */
package com.ixvevo.bucketlist.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.ixvevo.bucketlist.utils.AlertUtils;

public abstract class BaseFragment extends Fragment {
	public BaseActivity activity;

	protected abstract void initView(View view);

	private void hideAlerter(){
		AlertUtils.hide();
	}

	@Override public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws if the host is not a BaseActivity.
		activity = (BaseActivity) getActivity();
	}

	@Override public void onDestroy() {
		super.onDestroy();
		hideAlerter();
		activity = null;
	}

	public void showError(@StringRes int resId) {
		AlertUtils.alertError(activity, resId);
	}

	public void showError(String text) {
		AlertUtils.alertError(activity, text);
	}

	public void showProgress(@StringRes int resId) {
		AlertUtils.alertProgress(activity, resId);
	}

	public void showProgress(String text) {
		AlertUtils.alertProgress(activity, text);
	}

	public void showSucceed(@StringRes int resId) {
		AlertUtils.alertSuccess(activity, resId);
	}

	public void showSucceed(String text) {
		AlertUtils.alertSuccess(activity, text);
	}
}
