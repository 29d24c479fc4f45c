/*
 * Lists the goods of one order for an after-sales request, showing each item's image, name, spec,
 * quantity and line total, and marking items already listed in the order's returned-goods id
 * string. setOrderDetail supplies both the rows and that id string; until it is called the list is
 * empty. When the adapter is selectable, each tap on a tick box goes through CheckClickListener,
 * which toggles the item's check flag and asks the activity given to setActivity to recompute the
 * refund amount.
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
import com.taldavan.user.activity.OrderApplyAfterSalesActivity;
import com.taldavan.user.model.Goods;
import com.taldavan.user.model.OrderDetail;
import com.taldavan.user.util.CommonUtils;

import java.util.List;

import newx.util.Utils;

public class AfterSalesGoodsAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<Goods> goods;

    private OrderDetail orderDetail;

    /**
     * Fixed at construction, so every row takes the same branch in getView: it either shows a tick
     * box or hides it.
     */
    private boolean selectable;

    /**
     * Package-visible so CheckClickListener can reach it; it may stay null, and then ticking only
     * updates the item's flag and icon.
     */
    OrderApplyAfterSalesActivity activity;

    public AfterSalesGoodsAdapter(Context context, boolean selectable) {
        this.selectable = selectable;
        inflater = LayoutInflater.from(context);
    }

    public void setActivity(OrderApplyAfterSalesActivity activity) {
        this.activity = activity;
    }

    /**
     * The whole detail is kept because getView reads its servgoods field as well as the goods
     * list.
     */
    public void setOrderDetail(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
        goods = orderDetail.list;
        notifyDataSetChanged();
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
        AfterSalesViewHolder holder;
        if (view == null) {
            holder = new AfterSalesViewHolder(this);
            view = inflater.inflate(R.layout.order_detail_listview, null);
            holder.productTitleView = (TextView) view.findViewById(R.id.product_title);
            holder.imageView = (ImageView) view.findViewById(R.id.goods_img);
            holder.priceView = (TextView) view.findViewById(R.id.order_price);
            holder.specView = (TextView) view.findViewById(R.id.order_spec);
            holder.orderNumberView = (TextView) view.findViewById(R.id.order_number);
            holder.statusView = (TextView) view.findViewById(R.id.asales_status);
            view.setTag(holder);
        } else {
            holder = (AfterSalesViewHolder) view.getTag();
        }

        Goods good = (Goods) getItem(i);

        holder.statusView.setText("");
        // servgoods holds comma-separated recid values; e.g. "7,12" marks the rows whose recid is
        // "7" or "12". getView only runs with rows present, which needs setOrderDetail, so
        // orderDetail is set here.
        if(!Utils.isEmpty(orderDetail.servgoods)) {
            String[] ids = orderDetail.servgoods.split(",");
            for(String id : ids) {
                if(id.equals(good.recid)) {
                    // The status text is cleared on each bind above, so a recycled row does not
                    // keep "已退货" from another item.
                    holder.statusView.setText("已退货");
                    break;
                }
            }
        }
        // Looked up on every bind rather than cached in the holder.
        ImageView checkImg = (ImageView) view.findViewById(R.id.check_img);
        if (selectable) {
            checkImg.setImageResource(good.check ? R.drawable.checked : R.drawable.uncheck);
            // A fresh listener per bind ties the icon to this row's current item, so a recycled
            // view never toggles the item it showed before.
            checkImg.setOnClickListener(new CheckClickListener(this, good, checkImg));
        } else {
            checkImg.setVisibility(View.GONE);
        }

        CommonUtils.loadImage(good.pic, holder.imageView);
        holder.productTitleView.setText(good.name);
        // Line total is quantity times unit price, both parsed from strings by the safe parsers;
        // e.g. num "3" and money "2.50" give 7.5 before formatMoney.
        float price = CommonUtils.safeParseInt(good.num) * CommonUtils.parseFloatSafe(good.money);
        holder.priceView.setText("￥" + CommonUtils.formatMoney(price));
        holder.specView.setText(good.feature);
        holder.orderNumberView.setText(good.num);

        return view;
    }
}
