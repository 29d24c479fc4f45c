/*
 * Shows recommended goods from a list given at construction, each row with image, name, current
 * price, struck-through original price and a monthly sales count. Row views are reused through a
 * GoodsRecommendViewHolder kept as the view tag, and a null list shows no rows.
 */
package com.taldavan.user.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.model.Goods;
import com.taldavan.user.util.CommonUtils;

import java.util.List;

public class GoodsRecommendAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * Never reassigned after construction, so updates must change this same list and then call
     * notifyDataSetChanged.
     */
    private List<Goods> goods;

    public GoodsRecommendAdapter(Context context, List<Goods> goods) {
        inflater = LayoutInflater.from(context);
        this.goods = goods;
    }

    @Override
    public int getCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Object getItem(int i) {
        return goods.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GoodsRecommendViewHolder holder;
        if (view == null) {
            holder = new GoodsRecommendViewHolder(this);
            view = inflater.inflate(R.layout.goods_recommend_item, null);
            holder.goodsNameView = (TextView) view.findViewById(R.id.goods_name);
            holder.imageView = (ImageView) view.findViewById(R.id.img);
            holder.nowPriceView = (TextView) view.findViewById(R.id.now_price);
            holder.oldPriceView = (TextView) view.findViewById(R.id.old_price);
            holder.buyNumView = (TextView) view.findViewById(R.id.buy_num);
            view.setTag(holder);
        } else {
            holder = (GoodsRecommendViewHolder) view.getTag();
        }

        Goods goods = (Goods) getItem(i);
        CommonUtils.loadImage(goods.pic, holder.imageView);
        // The strike-through flag is applied on every bind rather than only when the row is first
        // created.
        holder.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.goodsNameView.setText(goods.name);
        holder.nowPriceView.setText("￥" + goods.price);
        holder.oldPriceView.setText("￥" + goods.oriprice);
        // Builds the monthly sales label; e.g. count 12 gives 月销12笔.
        holder.buyNumView.setText("月销" + goods.count + "笔");

        return view;
    }
}
