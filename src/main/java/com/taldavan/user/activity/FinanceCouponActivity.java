/*
 * Lists coupons on three tabs (unused, used, expired) built by BaseTabActivity, each backed by a
 * new CouponFragment.
 */
package com.taldavan.user.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.taldavan.user.R;
import com.taldavan.user.fragment.CouponFragment;

public class FinanceCouponActivity extends BaseTabActivity {	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_coupon);
		setupTabs(new String[]{"未使用", "已使用", "已过期"},R.color.text_default,R.color.text_red,R.color.line,R.color.red);
	}

	@Override
	protected void onTabSelected(int position) {		
	}

	@Override
	protected Fragment createFragment(int position) {
		// No arguments are set, so nothing here tells a fragment which of the three tabs it fills.
		return new CouponFragment();
	}
	
}
