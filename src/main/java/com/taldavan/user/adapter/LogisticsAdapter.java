/*
 * Shows logistics records as a vertical timeline, one row per AfterSalesDetail with its remark and
 * log time. Each row's connector lines and dot depend on its position, so the rows join into one
 * line with the first entry shown in green.
 */
package com.taldavan.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.model.AfterSalesDetail;
import com.taldavan.user.util.CommonUtils;

public class LogisticsAdapter extends AppListAdapter<AfterSalesDetail> {

	private Context context;

	public LogisticsAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getListView(int position, View convertView, ViewGroup parent) {
		LogisticsViewHolder holder;
		if (convertView == null) {
			holder = new LogisticsViewHolder(this);
			convertView = inflate(R.layout.row_look_logistic, null);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.content);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);

			holder.topLine = convertView.findViewById(R.id.top_line);
			holder.bottomLine = convertView.findViewById(R.id.bottom_line);
			holder.progressImg = (ImageView) convertView
					.findViewById(R.id.progress_img);

			convertView.setTag(holder);
		} else {
			holder = (LogisticsViewHolder) convertView.getTag();
		}
		// Every branch sets both lines and the dot, because recycled views keep their last
		// settings. With 3 items, row 0 hides its top line and shows green, row 2 hides its bottom
		// line, and row 1 keeps both lines. A single item takes the first branch and keeps its
		// bottom line.
		if (position == 0) {
			holder.topLine.setVisibility(View.INVISIBLE);
			holder.bottomLine.setVisibility(View.VISIBLE);
			holder.progressImg.setImageResource(R.drawable.logistic_green);
		} else if (position == getCount() - 1) {
			holder.topLine.setVisibility(View.VISIBLE);
			holder.bottomLine.setVisibility(View.INVISIBLE);
			holder.progressImg.setImageResource(R.drawable.logistic_gray);
		} else {
			holder.topLine.setVisibility(View.VISIBLE);
			holder.bottomLine.setVisibility(View.VISIBLE);
			holder.progressImg.setImageResource(R.drawable.logistic_gray);
		}

		AfterSalesDetail sale = getItem(position);

		holder.contentView.setText(sale.remark);
		// log_time is formatted through CommonUtils with the pattern yyyy-MM-dd HH:mm.
		holder.timeView.setText(CommonUtils.formatTimestampStr(sale.log_time, "yyyy-MM-dd HH:mm"));
	
		return convertView;
	}

}
