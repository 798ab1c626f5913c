/*
 * Base for activities that swap fragments in a single container view. onCreate injects
 * dependencies, picks the dark or normal theme from the stored preferences, and locks portrait
 * when the app requires it. The fragment manager captured there is used by the fragment helpers,
 * so they need onCreate to have run first. The remaining helpers forward alerts to AlertUtils with
 * this activity as context.
 */
package com.ixvevo.bucketlist.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixvevo.bucketlist.EvleniaApp;
import com.ixvevo.bucketlist.R;
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;
import com.ixvevo.bucketlist.utils.AlertUtils;

import javax.inject.Inject;

import timber.log.Timber;

public abstract class BaseActivity extends AppCompatActivity {
	private static final String TAG = BaseActivity.class.getSimpleName();

	@Inject public EvleniaSharedPrefs sharedPrefs;

	protected FragmentManager fragmentManager;

	private String getCurrentFragmentTag() {
		Fragment fragment = fragmentManager.findFragmentById(R.id.container);
		if (fragment != null) {
			return fragment.getTag();
		} else {
			return null;
		}
	}

	public Fragment getCurrentFragment() {
		return fragmentManager.findFragmentById(R.id.container);
	}

	@Deprecated
	public void hideNotifierce() {
		AlertUtils.hide();
	}

	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Must run first, because the theme check below reads sharedPrefs, which is null until it
		// is injected.
		EvleniaApp.component().inject(this);

		if (sharedPrefs.getDarkMode()) {
			setTheme(R.style.NoirTheme);
		} else {
			setTheme(R.style.AppTheme);
		}

		// setTheme comes before super.onCreate so the chosen theme is in place when the window and
		// views are set up.
		super.onCreate(savedInstanceState);
		fragmentManager = getSupportFragmentManager();
		if (EvleniaApp.isOnlyPortrait()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	public void setFragmentWithoutAnimation(Fragment fragment,
											String tag,
											boolean shouldAddBackStack) {
		setTitle("");

		// Skips the transaction when the container already holds a fragment with this tag, so
		// reselecting the current screen does nothing. The tag must be non-null, because this call
		// sits outside the try.
		if (tag.equals(getCurrentFragmentTag())) return;
		try {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.container, fragment, tag);
			if (shouldAddBackStack)
				transaction.addToBackStack(tag);
			transaction.commit();
		} catch(Exception e) {
			Timber.tag(TAG).e(e, "Set fragment without animation failed");
		}
	}

	@Deprecated
	public void showError(@StringRes int resId) {
		AlertUtils.alertError(this, resId);
	}

	@Deprecated
	public void showError(String msg) {
		AlertUtils.alertError(this, msg);
	}

	@Deprecated
	public void showProgress(@StringRes int resId) {
		AlertUtils.alertProgress(this, resId);
	}

	@Deprecated
	public void showSucceed(@StringRes int resId) {
		AlertUtils.alertSuccess(this, resId);
	}

	@Deprecated
	public void showSucceed(String text) {
		AlertUtils.alertSuccess(this, text);
	}
}
