/*
 * Renders commission rows, reusing a DetailItemHolder kept in the view tag. The timeMode set at
 * construction chooses the caption above each row's date, and the item supplies its image, name,
 * amount and time.
 */
package com.taldavan.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.model.Commission;
import com.taldavan.user.util.CommonUtils;

import newx.util.Utils;

public class CommissionAdapter extends AppListAdapter<Commission> {
  
  /**
   * A value of 0 captions the time as 推荐时间; any other value captions it as 完成时间.
   */
  private int timeMode;

  public CommissionAdapter(Context context, int timeMode) {
    super(context);
    this.timeMode = timeMode;
  }

  @Override
  public View getListView(int position, View view, ViewGroup group) {
    DetailItemHolder holder;
    if (view == null) {
      holder = new DetailItemHolder(this);
      view = inflate(R.layout.item_finance_commission, null);
      holder.nameView = (TextView)view.findViewById(R.id.name);
      holder.moneyView = (TextView)view.findViewById(R.id.money);
      holder.timeLabelView = (TextView)view.findViewById(R.id.time_text);
      holder.timeView = (TextView)view.findViewById(R.id.time);
      holder.imageView = (ImageView)view.findViewById(R.id.img);
      view.setTag(holder);
    } else {
      holder = (DetailItemHolder)view.getTag();
    }
    Commission model = getItem(position);
    String imageUrl = model.pic;
    // Image loading is skipped when pic is empty.
    if (!Utils.isEmpty(imageUrl))
      CommonUtils.loadImage(imageUrl, holder.imageView);
    holder.timeLabelView.setText(timeMode == 0 ? "推荐时间" : "完成时间");
    holder.nameView.setText(model.name);
    holder.moneyView.setText("￥" + model.money);
    // The timestamp is formatted only when one is present.
    if (!Utils.isEmpty(model.time)) {
      holder.timeView.setText(CommonUtils.formatTimestampStr(model.time, "yyyy-MM-dd"));
    }
    return view;
  }

}
