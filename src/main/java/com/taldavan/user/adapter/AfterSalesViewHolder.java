package com.taldavan.user.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Plain holder of one row's views, tied to the adapter that created it.
 */
public final class AfterSalesViewHolder {
  public TextView action;
  public ImageView image;
  public TextView time;
  public TextView status;
  public TextView subtitle;
  public TextView title;
  final AfterSalesGoodsAdapter owner;

  public AfterSalesViewHolder(AfterSalesGoodsAdapter owner) {
    this.owner = owner;
  }
}
