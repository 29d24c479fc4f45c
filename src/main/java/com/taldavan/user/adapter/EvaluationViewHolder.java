/*
 * Caches the avatar, name, comment, time and spec views of one GoodsEvaluationAdapter row, stored
 * as the row's tag.
 */
package com.taldavan.user.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class EvaluationViewHolder {
    final GoodsEvaluationAdapter adapter;
    public ImageView imageView;
    public TextView nameView;
    public TextView contentView;
    public TextView timeView;
    public TextView specView;

    public EvaluationViewHolder(GoodsEvaluationAdapter adapter) {
        this.adapter = adapter;
    }
}
