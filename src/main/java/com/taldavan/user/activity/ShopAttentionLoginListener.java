/*
 * Runs after login finishes and opens the shop attention screen for the current shop, passing its
 * id as "shop_id".
 */
package com.taldavan.user.activity;

import android.content.Intent;

import newx.app.integration.LoginManager.OnLoginListener;

class ShopAttentionLoginListener implements OnLoginListener {
	
	final ShopActivity activity;
	
	ShopAttentionLoginListener(ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterLogin() {
		Intent intent = new Intent(activity, ShopAttentionActivity.class);
    	intent.putExtra("shop_id", activity.shopId);
    	activity.startActivity(intent);
	}

}
