/*
 * Turns a tab click into a selectTab call by looking up the clicked view's id in tabIdMap.
 */
package com.taldavan.user.activity;

import android.view.View;

class TabClickListener2 implements View.OnClickListener {
	
	final BaseTabActivity activity;
	
	TabClickListener2(BaseTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only views registered in setupTabs may use this listener, since an unmapped id gives
		// null, which throws when unboxed to int.
		activity.selectTab(activity.tabIdMap.get(v.getId()));
		
	}

}
