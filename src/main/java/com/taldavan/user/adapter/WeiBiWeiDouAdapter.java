/*
 * Renders coin and bean transaction rows, reusing a WeiBiWeiDouViewHolder kept in the view tag.
 * The type given at construction sets the captions and which number is shown: 0 shows the time
 * gained with the trade number, and 1 shows the spending time with the order number. Each item's
 * own type code picks its label.
 */
package com.taldavan.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.model.WeiBiWeiDou;
import com.taldavan.user.util.CommonUtils;

public class WeiBiWeiDouAdapter extends AppListAdapter<WeiBiWeiDou> {
  
  /**
   * getListView sets captions and the serial text only for the values 0 and 1.
   */
  private int type;

  public WeiBiWeiDouAdapter(Context context, int type) {
    super(context);
    this.type = type;
  }

  @Override
  public View getListView(int position, View view, ViewGroup group) {
    WeiBiWeiDouViewHolder holder;
    if (view == null) {
      holder = new WeiBiWeiDouViewHolder(this);
      view = inflate(R.layout.item_finance_weibiweidou, null);
      holder.typeText = (TextView)view.findViewById(R.id.type_name);
      holder.amountText = (TextView)view.findViewById(R.id.amount);
      holder.timeLabel = (TextView)view.findViewById(R.id.time_text);
      holder.serialLabel = (TextView)view.findViewById(R.id.serial_text);
      holder.timeText = (TextView)view.findViewById(R.id.time);
      holder.serialText = (TextView)view.findViewById(R.id.serial);
      view.setTag(holder);
    } else {
      holder = (WeiBiWeiDouViewHolder)view.getTag();
    }
    WeiBiWeiDou model = getItem(position);
    if (this.type == 0) {
      holder.timeLabel.setText("获得时间:");
      holder.serialLabel.setText("交易号:");
      holder.serialText.setText(model.financesn);
    } else if (this.type == 1) {
      holder.timeLabel.setText("消费时间:");
      holder.serialLabel.setText("订单号:");
      holder.serialText.setText(model.trading);
    }
    // Codes 1 to 6 map to recharge, consumption, task, system gift, trade gift and refund; any
    // other code leaves the label unset.
    if ("1".equals(model.type))
      holder.typeText.setText("充值");
    else if ("2".equals(model.type))
      holder.typeText.setText("消费");
    else if ("3".equals(model.type))
      holder.typeText.setText("任务");
    else if ("4".equals(model.type))
      holder.typeText.setText("系统赠送");
    else if ("5".equals(model.type))
      holder.typeText.setText("交易赠送");
    else if ("6".equals(model.type))
      holder.typeText.setText("退还");
    
    // The amount always gets the 微币 suffix, whatever the item's type.
    holder.amountText.setText(model.amount + "微币");
    // Only the date is shown, with no time of day.
    holder.timeText.setText(CommonUtils.formatTimestampStr(model.time, "yyyy-MM-dd"));
    return view;
  }

}
