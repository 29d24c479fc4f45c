/*
 * Opens OrderDetailActivity for the complaint's order, passing info.orderid under "order_id"; the
 * outer listener serves only to reach the activity that starts it.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.view.View;

import com.taldavan.user.model.ComplainInfo;

class ComplainOrderClickListener implements View.OnClickListener
{
	final ComplainItemClickListener outer;
	final ComplainInfo info;
	
	ComplainOrderClickListener(ComplainItemClickListener outer, ComplainInfo info)
	{
		this.outer = outer;
		this.info = info;
	}
	
	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(outer.activity, OrderDetailActivity.class);
		intent.putExtra("order_id", this.info.orderid);
		outer.activity.startActivity(intent);
	}
}
