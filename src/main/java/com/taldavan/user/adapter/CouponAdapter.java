/*
 * Renders coupon rows, reusing a CouponViewHolder kept in the view tag. The showUsed flag chosen
 * at construction switches every row between a used layout and an available layout, and amounts
 * and shop come from the Coupon item.
 */
package com.taldavan.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.model.Coupon;
import com.taldavan.user.util.CommonUtils;

import newx.util.Utils;

public class CouponAdapter extends AppListAdapter<Coupon> {
  
  /**
   * When true, the expiry line is hidden and the remain text shows the use date, or the end date
   * if there is none.
   */
  private boolean showUsed;

  public CouponAdapter(Context context, boolean isUsed) {
    super(context);
    showUsed = isUsed;
  }

  @Override
  public View getListView(int position, View view, ViewGroup group) {
    CouponViewHolder holder;
    if (view == null) {
      view = inflate(R.layout.row_coupon_all, null);
      holder = new CouponViewHolder(this);
      holder.faceValue = (TextView)view.findViewById(R.id.value1);
      holder.faceValueUnit = (TextView)view.findViewById(R.id.value2);
      holder.minAmount = (TextView)view.findViewById(R.id.min);
      holder.shopName = (TextView)view.findViewById(R.id.shop);
      holder.remainText = (TextView)view.findViewById(R.id.remain);
      holder.timeText = (TextView)view.findViewById(R.id.time);
      view.setTag(holder);
    } else {
      holder = (CouponViewHolder)view.getTag();
    }
    Coupon model = getItem(position);
    // The face value is shown twice, once with a ￥ sign and once with a 元 unit.
    holder.faceValue.setText("￥" + model.getValue());
    holder.faceValueUnit.setText(model.getValue() + "元");
    holder.minAmount.setText("满" + model.getMin_amount() + "元可用");
    holder.shopName.setText("店铺：" + model.store_name);
    if (showUsed) {
      holder.timeText.setVisibility(View.GONE);
      String usedAt = CommonUtils.formatTimestampStr(model.use_time, "yyyy-MM-dd");
      // If formatting use_time gives an empty string, the coupon is shown with its end date as
      // 截止到… instead of a use time.
      holder.remainText.setText(Utils.isEmpty(usedAt) ? 
          "截止到" + CommonUtils.formatTimestampStr(model.end_time, "yyyy-MM-dd") : 
          "使用时间：" + usedAt);
    } else {
      // showUsed is fixed for each adapter, so rows never switch modes and timeText's visibility
      // needs no reset on this path.
      holder.remainText.setText("剩余：" + model.remain);
      holder.timeText.setText("截止到：" + 
          CommonUtils.formatTimestampStr(model.end_time, "yyyy-MM-dd"));
    }
    return view;
  }

}
