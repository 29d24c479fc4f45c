/*
 * Opens ShopActivity for the complaint's shop, passing info.shopid under "shop_id"; the outer
 * listener only supplies the activity used to start it.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.view.View;

import com.taldavan.user.model.ComplainInfo;

class ComplainShopClickListener implements View.OnClickListener
{
	final ComplainItemClickListener outer;
	final ComplainInfo info;
	
	ComplainShopClickListener(ComplainItemClickListener outer, ComplainInfo info)
	{
		this.outer = outer;
		this.info = info;
	}
	
	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(outer.activity, ShopActivity.class);
		intent.putExtra("shop_id", this.info.shopid);
		outer.activity.startActivity(intent);
	}
}
