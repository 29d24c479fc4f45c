/*
 * Binds goods rows showing image, name, current price, struck-through original price, description
 * and, once a reference position is set, the distance from that position to the item. Rows are
 * reused through a GoodsViewHolder stored as the view tag, and item lookup and inflation come from
 * AppListAdapter.
 */
package com.taldavan.user.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.taldavan.user.R;
import com.taldavan.user.model.Goods;
import com.taldavan.user.model.Position;
import com.taldavan.user.util.CommonUtils;

import java.text.DecimalFormat;

public class GoodsAdapter extends AppListAdapter<Goods> {

    private Position position;
    /**
     * One decimal place: e.g. 1234 metres becomes 1.234 and prints as "1.2km".
     */
    private DecimalFormat distanceFormat = new DecimalFormat("0.0");

    public GoodsAdapter(Context context) {
        super(context);
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    @Override
    public View getListView(int i, View view, ViewGroup viewGroup) {
        GoodsViewHolder holder;
        if (view == null) {
            view = inflate(R.layout.item_goods, null);
            holder = new GoodsViewHolder(this);
            holder.imageView = (ImageView) view.findViewById(R.id.pic);
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.priceView = (TextView) view.findViewById(R.id.price);
            holder.oldPriceView = (TextView) view.findViewById(R.id.oriprice);
            // Set once when the row is created, because the holder's views are reused for later
            // items.
            holder.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.contentView = (TextView) view.findViewById(R.id.content);
            holder.distanceView = (TextView) view.findViewById(R.id.distance);
            view.setTag(holder);
        } else {
            holder = (GoodsViewHolder) view.getTag();
        }

        Goods goods = getItem(i);

        CommonUtils.loadImage(goods.pic, holder.imageView);
        holder.nameView.setText(goods.name);
        holder.priceView.setText("￥" + goods.price);
        holder.oldPriceView.setText("￥" + goods.oriprice);
        holder.contentView.setText(goods.content);
        // The distance is written only while a position has been supplied through setPosition.
        if (position != null) {
            // GeoPoint takes integer microdegrees, so degrees are scaled by 1e6 and truncated;
            // e.g. latitude 31.2345678 becomes 31234567. The result is treated as metres and
            // divided by 1000 for km.
            double distance = DistanceUtil.getDistance(new GeoPoint((int) (goods.lat * 1e6), (int) (goods.lon * 1e6)),
                    new GeoPoint((int) (position.lat * 1e6), (int) (position.lon * 1e6)));
            holder.distanceView.setText(distanceFormat.format(distance / 1000d) + "km");
        }

        return view;
    }
}
