/*
 * Copies a rating bar's value into one field of an OrderEvaluation, with the field chosen by key.
 */
package com.taldavan.user.adapter;

import android.widget.RatingBar;

import com.taldavan.user.model.OrderEvaluation;

public class EvaluationRatingListener implements RatingBar.OnRatingBarChangeListener
{
  final EvaluationAdapter owner;
  public String key;
  public OrderEvaluation evaluation;

  public EvaluationRatingListener(EvaluationAdapter owner, OrderEvaluation evaluation, String key)
  {
    this.owner = owner;
    this.key = key;
    this.evaluation = evaluation;
  }

  public void onRatingChanged(RatingBar ratingBar, float rating, boolean formUser)
  {
    // The bar's current value is read instead of the rating parameter and truncated to a
    // whole-number string, so 3.5 becomes "3"; a key other than 1, 2 or 3 writes nothing.
    String value = String.valueOf((int)ratingBar.getRating());

    // key selects the rated aspect: 1 goods, 2 service, 3 shipping
    if ("1".equals(this.key))
      this.evaluation.goodseval = value;
    else if ("2".equals(this.key))
      this.evaluation.sereval = value;
    else if ("3".equals(this.key))
      this.evaluation.shipeval = value;
  }
}
