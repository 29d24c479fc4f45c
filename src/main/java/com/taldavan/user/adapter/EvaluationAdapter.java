/*
 * List adapter for rating the goods of an order: each row shows the product image, three rating
 * bars and a text box. Edits are written back into the row's OrderEvaluation rather than kept in
 * the views. setEvaluations swaps the list and refreshes. getView reuses rows through
 * EvaluationHolder and rebinds the listeners to the current item on every call, with
 * EvaluationRatingListener writing the ratings and EvaluationTextWatcher the text.
 */
package com.taldavan.user.adapter;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.taldavan.user.R;
import com.taldavan.user.model.OrderEvaluation;
import com.taldavan.user.util.CommonUtils;

import java.util.List;

public class EvaluationAdapter extends BaseAdapter
{
  private LayoutInflater inflater;
  private List<OrderEvaluation> evaluations;

  public EvaluationAdapter(Context context)
  {
    this.inflater = LayoutInflater.from(context);
  }

  public void setEvaluations(List<OrderEvaluation> evaluations) {
    this.evaluations = evaluations;
    notifyDataSetChanged();
  }

  public int getCount()
  {
    // A null list counts as empty, so the adapter can be attached before setEvaluations is called.
    return this.evaluations == null ? 0 : this.evaluations.size();
  }

  public Object getItem(int position) {
    return this.evaluations.get(position);
  }

  public long getItemId(int position) {
    return 0L;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    EvaluationHolder eHolder;

    if (convertView == null) {
      EvaluationHolder holder = new EvaluationHolder(this);
      convertView = this.inflater.inflate(R.layout.order_evalution_listview, null);
      holder.goodsImage = ((ImageView)convertView.findViewById(R.id.goods_img));
      convertView.setTag(holder);
      eHolder = holder;
    }

    else {
      eHolder = (EvaluationHolder)convertView.getTag();
    }

    OrderEvaluation e = (OrderEvaluation)getItem(position);

    CommonUtils.loadImage(e.pic, eHolder.goodsImage);

    RatingBar goodsQualityRatingBar = (RatingBar)convertView.findViewById(R.id.goods_quality_ratingbar);

    RatingBar serviceAttitudeRatingBar = (RatingBar)convertView.findViewById(R.id.service_attitude_ratingbar);

    RatingBar logisticsSpeedRatingBar = (RatingBar)convertView.findViewById(R.id.logistics_speed_ratingbar);

    // Each bind sets a new listener that replaces the previous one, so a recycled row rates the
    // item now at this position; the key string picks which field is written.
    goodsQualityRatingBar.setOnRatingBarChangeListener(new EvaluationRatingListener(this, e, "1"));

    serviceAttitudeRatingBar.setOnRatingBarChangeListener(new EvaluationRatingListener(this, e, "2"));

    logisticsSpeedRatingBar.setOnRatingBarChangeListener(new EvaluationRatingListener(this, e, "3"));

    EditText evalContent = (EditText)convertView.findViewById(R.id.eval_content);

    // The previous watcher is kept in the EditText's tag and removed first, because text watchers
    // pile up; without this, a recycled row would also write typed text into earlier items.
    Object oldWatcher = evalContent.getTag();
    if (oldWatcher instanceof TextWatcher) {
      evalContent.removeTextChangedListener((TextWatcher)oldWatcher);
    }
    TextWatcher watcher = new EvaluationTextWatcher(this, e, evalContent);
    evalContent.addTextChangedListener(watcher);
    evalContent.setTag(watcher);

    return convertView;
  }
}
