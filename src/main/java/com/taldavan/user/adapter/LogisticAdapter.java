/*
 * Adapter for a shipment tracking timeline: each row shows a step's text and time beside a marker,
 * with connecting lines above and below it. setLogistics swaps the list and refreshes. getView
 * picks the marker image and which lines show from the row's position: the first row gets the
 * green marker and every other row the gray one.
 */
package com.taldavan.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.model.Logistic;

import java.util.List;

public class LogisticAdapter extends BaseAdapter
{
  private LayoutInflater inflater;
  private List<Logistic> logistics;
  private Context context;

  public LogisticAdapter(Context context)
  {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
  }

  public void setLogistics(List<Logistic> logistics) {
    this.logistics = logistics;
    notifyDataSetChanged();
  }

  public int getCount()
  {
    // A null list counts as empty until setLogistics is called.
    return this.logistics == null ? 0 : this.logistics.size();
  }

  public Object getItem(int position) {
    return this.logistics.get(position);
  }

  public long getItemId(int position) {
    return 0L;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    LogisticHolder holder;
    if (convertView == null) {
      holder = new LogisticHolder(this);
      convertView = this.inflater.inflate(R.layout.row_look_logistic, null);
      holder.content = ((TextView)convertView.findViewById(R.id.content));
      holder.time = ((TextView)convertView.findViewById(R.id.time));
      // The connecting lines are plain Views, changed only through their visibility.
      holder.topLine = convertView.findViewById(R.id.top_line);
      holder.bottomLine = convertView.findViewById(R.id.bottom_line);
      holder.progressImage = ((ImageView)convertView.findViewById(R.id.progress_img));
      convertView.setTag(holder);
    }

    else {
      holder = (LogisticHolder)convertView.getTag();
    }

    // The first row hides the line above its marker and the last row hides the line below, keeping
    // its space.
    if (position == 0) {
      holder.topLine.setVisibility(View.INVISIBLE);
      holder.bottomLine.setVisibility(View.VISIBLE);
      holder.progressImage.setImageResource(R.drawable.logistic_green);
    } else if (position == getCount() - 1) {
      holder.bottomLine.setVisibility(View.INVISIBLE);
      holder.progressImage.setImageResource(R.drawable.logistic_gray);
    } else {
      // Middle rows show both lines. With a single entry, position 0 is both first and last, and
      // only the first-row branch runs.
      holder.topLine.setVisibility(View.VISIBLE);
      holder.bottomLine.setVisibility(View.VISIBLE);
      holder.progressImage.setImageResource(R.drawable.logistic_gray);
    }
    // The step text comes from the Logistic's context field.
    Logistic logistic = (Logistic)getItem(position);
    holder.content.setText(logistic.context);
    holder.time.setText(logistic.time);

    return convertView;
  }
}
