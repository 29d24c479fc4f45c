/*
 * Caches the product ImageView of one evaluation row for EvaluationAdapter.
 */
package com.taldavan.user.adapter;

import android.widget.ImageView;

public final class EvaluationHolder
{
  public ImageView goodsImage;
  final EvaluationAdapter owner;

  public EvaluationHolder(EvaluationAdapter owner)
  {
    this.owner = owner;
  }
}
