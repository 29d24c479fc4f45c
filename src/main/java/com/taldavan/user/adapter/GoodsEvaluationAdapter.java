/*
 * Binds one product review per row: reviewer avatar and name, comment text, review date and the
 * spec of the goods reviewed. Row views are reused through an EvaluationViewHolder kept in the
 * view tag.
 */
package com.taldavan.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.model.GoodsEvaluation;
import com.taldavan.user.util.CommonUtils;

public class GoodsEvaluationAdapter extends AppListAdapter<GoodsEvaluation> {

    public GoodsEvaluationAdapter(Context context) {
        super(context);
    }

    @Override
    public View getListView(int i, View view, ViewGroup viewGroup) {
        EvaluationViewHolder holder;
        if (view == null) {
            holder = new EvaluationViewHolder(this);
            view = inflate(R.layout.goods_detail_evaluation_listview, null);
            holder.nameView = (TextView) view.findViewById(R.id.user_name);
            holder.imageView = (ImageView) view.findViewById(R.id.user_img);
            holder.contentView = (TextView) view.findViewById(R.id.user_evaluation);
            holder.timeView = (TextView) view.findViewById(R.id.evaluation_time);
            holder.specView = (TextView) view.findViewById(R.id.goods_spec);
            view.setTag(holder);
        } else {
            holder = (EvaluationViewHolder) view.getTag();
        }

        GoodsEvaluation eval = getItem(i);
        CommonUtils.loadImage(eval.pic, holder.imageView);
        holder.nameView.setText(eval.name);
        holder.contentView.setText(eval.content);
        // Formatted with the pattern yyyy.MM.dd, so only the date shows: four-digit year, then
        // two-digit month and day, joined by dots.
        holder.timeView.setText(CommonUtils.formatTimestampStr(eval.time, "yyyy.MM.dd"));
        holder.specView.setText(eval.spec);

        return view;
    }
}
