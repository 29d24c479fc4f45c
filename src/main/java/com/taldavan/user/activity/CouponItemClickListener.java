/*
 * Opens ShopActivity for the store that issued a tapped coupon, passing the coupon's store_id
 * under "shop_id".
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.taldavan.user.model.Coupon;

class CouponItemClickListener implements AdapterView.OnItemClickListener
{
	final CouponActivity activity;

	CouponItemClickListener(CouponActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int index, long id)
	{
		// Position 1 reads adapter item 0; the list position runs one ahead of the adapter index.
		Coupon info = activity.adapter.getItem(index - 1);
		Intent intent = new Intent( activity , ShopActivity.class);
		intent.putExtra("shop_id",info.store_id);
		activity.startActivity(intent);
	}
}
