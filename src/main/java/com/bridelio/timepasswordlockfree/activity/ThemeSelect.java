/*
 * Lets the user swipe through the pages of a HelpPagerAdapter and pick the page on screen as the
 * dialog theme. The theme button stores that page's drawable id under theme_id in the
 * time_password_lock preferences and finishes with RESULT_OK. Back also returns RESULT_OK, but
 * adds is_backpressed true to the data, so the caller can tell the two apart. Pages are linked to
 * drawables only by position, in themeDrawableFor.
 */
package com.bridelio.timepasswordlockfree.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.bridelio.timepasswordlockfree.R;
import com.bridelio.timepasswordlockfree.adapter.HelpPagerAdapter;
import com.bridelio.timepasswordlockfree.util.LockHelper;
import com.viewpagerindicator.CirclePageIndicator;

public class ThemeSelect extends FragmentActivity implements View.OnClickListener {

	private ViewPager pager;
	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_theme_select);
		prefs = getSharedPreferences("time_password_lock", MODE_PRIVATE);

		setupThemeButton();

		final HelpPagerAdapter helpPagerAdapter = new HelpPagerAdapter(
				getSupportFragmentManager());
		pager = (ViewPager) findViewById(R.id.help_pager);
		pager.setAdapter(helpPagerAdapter);
		// The pager starts on page 0, which stores dlg_bg1 if the user picks it without swiping.
		pager.setCurrentItem(0);

		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.page_indicator);
		indicator.setViewPager(pager);
	}
	
	private void setupThemeButton() {
		Button themeButton = (Button) findViewById(R.id.theme_select_button);
		themeButton.setTypeface(LockHelper.getAppTypeface(this));
		themeButton.setOnClickListener(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		Intent data = new Intent();
		data.putExtra("is_backpressed", true);
		// The result is set before super.onBackPressed, which finishes the activity and delivers
		// it.
		setResult(RESULT_OK, data);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.theme_select_button:
			// The pager index is zero-based and themeDrawableFor expects one-based numbers. So
			// page 0 stores dlg_bg1 and page 13 stores dlg_bg14.
			int position = pager.getCurrentItem();
			// commit writes synchronously, so the caller sees the new theme_id as soon as it gets
			// the result.
			prefs.edit()
					.putInt("theme_id", themeDrawableFor(position + 1))
					.commit();
			setResult(RESULT_OK);
			finish();
			break;
		}
	}

	/**
	 * Maps a one-based page number to a background drawable id. The default label shares the case
	 * 1 branch, so any number outside 1 to 14, such as 15, falls back to dlg_bg1.
	 */
	private int themeDrawableFor(int position) {
		int drawableRes;
		switch (position) {
		default:
		case 1:
			drawableRes = R.drawable.dlg_bg1;
			break;
		case 2:
			drawableRes = R.drawable.dlg_bg2;
			break;
		case 3:
			drawableRes = R.drawable.dlg_bg3;
			break;
		case 4:
			drawableRes = R.drawable.dlg_bg4;
			break;
		case 5:
			drawableRes = R.drawable.dlg_bg5;
			break;
		case 6:
			drawableRes = R.drawable.dlg_bg6;
			break;
		case 7:
			drawableRes = R.drawable.dlg_bg7;
			break;
		case 8:
			drawableRes = R.drawable.dlg_bg8;
			break;
		case 9:
			drawableRes = R.drawable.dlg_bg9;
			break;
		case 10:
			drawableRes = R.drawable.dlg_bg10;
			break;
		case 11:
			drawableRes = R.drawable.dlg_bg11;
			break;
		case 12:
			drawableRes = R.drawable.dlg_bg12;
			break;
		case 13:
			drawableRes = R.drawable.dlg_bg13;
			break;
		case 14:
			drawableRes = R.drawable.dlg_bg14;
			break;
		}
		return drawableRes;
	}
}
