/*
 * Holds the views of one after-sales goods row, so a recycled row can be rebound without repeated
 * view lookups; owner ties it to its AfterSalesGoodsAdapter.
 */
package com.taldavan.user.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class AfterSalesViewHolder {
  public TextView productTitleView;
  public TextView priceView;
  public TextView specView;
  public TextView orderNumberView;
  public TextView statusView;
  public ImageView imageView;
  final AfterSalesGoodsAdapter owner;

  public AfterSalesViewHolder(AfterSalesGoodsAdapter owner) {
    this.owner = owner;
  }
}
