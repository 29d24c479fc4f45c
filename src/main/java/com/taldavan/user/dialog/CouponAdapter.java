/*
 * Renders each coupon row of the coupon-picker list, reusing recycled rows through a
 * CouponViewHolder kept as the row's tag, so each inflated row looks up its views only once.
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

class CouponAdapter extends AppListAdapter<Coupon> {
	final CouponSelectDialog dialog;

	public CouponAdapter(CouponSelectDialog dialog,
			Context context) {
		super(context);
		this.dialog = dialog;
	}

	@Override
	public View getListView(int position, View convertView, ViewGroup parent) {
		CouponViewHolder holder = null;
		// A null convertView means a new row is inflated and its holder stored with setTag.
		// Otherwise the holder is read back with getTag, so both paths must use the same row
		// layout.
		if (convertView == null) {
			convertView = inflate(R.layout.row_coupon_all, null);
			holder = new CouponViewHolder(this);
			holder.priceView = (TextView) convertView.findViewById(R.id.value1);
			holder.valueView = (TextView) convertView.findViewById(R.id.value2);
			holder.minView = (TextView) convertView.findViewById(R.id.min);
			holder.shopView = (TextView) convertView.findViewById(R.id.shop);
			holder.expireView = (TextView) convertView.findViewById(R.id.remain);
			convertView.setTag(holder);
		} else {
			holder = (CouponViewHolder) convertView.getTag();
		}

		Coupon coupon = getItem(position);
		// The same coupon value appears twice: here with a leading currency sign, and on the next
		// line with a trailing yuan unit.
		holder.priceView.setText("￥" + coupon.getValue());
		holder.valueView.setText(coupon.getValue() + "元");
		holder.minView.setText("满" + coupon.getMin_amount() + "元可用");
		// The end_time is shown as a date only, with the time of day dropped.
		holder.expireView.setText("截止到：" + CommonUtils.formatTimestampStr(coupon.end_time, "yyyy-MM-dd"));
		return convertView;
	}
}
