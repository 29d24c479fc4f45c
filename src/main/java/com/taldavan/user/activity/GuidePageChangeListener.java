/*
 * When the third guide page (position 2) is shown, it stores "guide" as true in the preferences,
 * then starts the activity's launch thread.
 */
package com.taldavan.user.activity;

import android.content.SharedPreferences;

class GuidePageChangeListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
	
	final StartActivity activity;
	
	GuidePageChangeListener(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		if (position == 2) {
			SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putBoolean("guide", true);
			editor.commit();
			activity.startLaunchThread();
		}
		
	}

}
