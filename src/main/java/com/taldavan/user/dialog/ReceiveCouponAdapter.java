/*
 * Renders rows of claimable coupons, showing each coupon's value, minimum spend, remaining
 * quantity and validity period.
 */
package com.taldavan.user.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.adapter.AppListAdapter;
import com.taldavan.user.model.Coupon;
import com.taldavan.user.util.CommonUtils;

class ReceiveCouponAdapter extends AppListAdapter<Coupon> {

	final ReceiveCouponDialog dialog;

	public ReceiveCouponAdapter(ReceiveCouponDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
	}

	@Override
	public View getListView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, but their text views are looked up again for every row because
		// no holder is cached.
		if (convertView == null) {
			convertView = inflate(R.layout.row_coupon_receive, null);
		}

		TextView valueView = (TextView) convertView.findViewById(R.id.value);
		TextView minView = (TextView) convertView.findViewById(R.id.min);
		TextView remainView = (TextView) convertView.findViewById(R.id.remain);
		TextView timeView = (TextView) convertView.findViewById(R.id.time);
		Coupon coupon = getItem(position);
		valueView.setText(coupon.getValue());
		minView.setText("购物满 " + coupon.getMin_amount() + " 元可用");
		remainView.setText("剩余数量：" + coupon.remain);
		// The validity line formats start_time and end_time as dates and joins them into one
		// range.
		timeView.setText("有效期：" + CommonUtils.formatTimestampStr(coupon.start_time, "yyyy-MM-dd") + " 至 " +
							CommonUtils.formatTimestampStr(coupon.end_time, "yyyy-MM-dd"));
		return convertView;
	}
}
