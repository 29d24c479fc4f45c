/*
 * Renders balance history rows from BalanceInfo items through the AppListAdapter getListView hook,
 * reusing a BalanceViewHolder kept in each row's tag. The item's numeric string type sets both the
 * row label and whether the order section is shown.
 */
package com.taldavan.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.model.BalanceInfo;
import com.taldavan.user.util.CommonUtils;

public class BalanceAdapter extends AppListAdapter<BalanceInfo> {

  public BalanceAdapter(Context context) {
    super(context);
  }

  @Override
  public View getListView(int position, View view, ViewGroup group) {
    BalanceViewHolder holder;
    if (view == null) {
      holder = new BalanceViewHolder(this);
      view = inflate(R.layout.item_finance_balance, null);
      holder.dateText = (TextView)view.findViewById(R.id.balanceDate);
      holder.typeText = (TextView)view.findViewById(R.id.financeType);
      holder.amountText = (TextView)view.findViewById(R.id.balanceAmount);
      holder.orderText = (TextView)view.findViewById(R.id.orderNumber);
      holder.transactionText = (TextView)view.findViewById(R.id.transactionNumber);
      holder.transactionDateText = (TextView)view.findViewById(R.id.transactionDate);
      view.setTag(holder);
    } else {
      holder = (BalanceViewHolder)view.getTag();
    }
    BalanceInfo model = getItem(position);
    // The order block is looked up on every bind and is not cached in the holder.
    LinearLayout orderLayout = (LinearLayout) view.findViewById(R.id.orderRelay);
    // Only type "4" shows the order block. Hiding it for every other type also resets rows that
    // are recycled from a type "4" item.
    if (!"4".equals(model.type)) 
      orderLayout.setVisibility(View.GONE);
    else
      orderLayout.setVisibility(View.VISIBLE);
    // The same timestamp is shown twice: as a date here and with seconds in the transaction line
    // below.
    holder.dateText.setText(CommonUtils.formatTimestampStr(model.time, "yyyy-MM-dd"));
    // Types other than "2", "4" and "9" get an empty label, so a recycled row never keeps an older
    // label.
    String typeStr = "";
    if ("2".equals(model.type))
      typeStr = "提现";
    else if ("4".equals(model.type)) {
      typeStr = "消费";
    }
    else if ("9".equals(model.type))
      typeStr = "收益";
    
    holder.typeText.setText(typeStr);
    holder.amountText.setText("￥" + model.money);
    holder.orderText.setText(model.trading);
    holder.transactionText.setText(model.businessid);
    holder.transactionDateText.setText(CommonUtils.formatTimestampStr(model.time, "yyyy-MM-dd HH:mm:ss"));
    return view;
  }

}
