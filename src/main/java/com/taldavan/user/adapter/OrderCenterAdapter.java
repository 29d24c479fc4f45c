/*
 * Lists a user's orders and, from each order's status, offers one action button: pay, remind the
 * seller to ship, confirm receipt or evaluate. The click listeners call back into this adapter.
 * remindDelivery sends a request whose tag is kept in requestTag so RemindDeliveryListener can
 * match the reply, and confirmReceipt opens a shared PayDialog that reopens the order list once
 * confirmed. The tab index given at construction is passed to the screens these actions open, so
 * the same tab shows again.
 */
package com.taldavan.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.dialog.PayDialog;
import com.taldavan.user.model.OrderInfo;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.util.UserSession;

import java.util.HashMap;
import java.util.Map;

import newx.component.net.HttpRequest;

public class OrderCenterAdapter extends AppListAdapter<OrderInfo> {

    /**
     * Package-visible so the listeners can start activities from it; OrderCenterRedirect and
     * PayResultCallback cast it to Activity, and PayClickListener casts it to one of two activity
     * types.
     */
    Context context;
    private PayDialog paymentDialog;
    int tab;

    public OrderCenterAdapter(Context context, int tab) {
        super(context);
        this.context = context;
        this.tab = tab;
    }

    /**
     * Overwritten by every remindDelivery call, so only the reply to the latest request is acted
     * on.
     */
    String requestTag;
    /**
     * One shared listener serves all remind requests and filters replies by requestTag.
     */
    private LoggedInElsewhereListener requestCallback = new RemindDeliveryListener(this);

    // 提醒发货
    final void remindDelivery(OrderInfo orderInfo) {
        // Needs a logged-in user, since UserSession.currentUser is read without a null check; the
        // request carries the user's uuid and account together with the order id.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("app", "api_user");
        param.put("vs_act", "dealorder");
        param.put("uuid", UserSession.currentUser.uuid);
        param.put("account", UserSession.currentUser.username);
        param.put("type", "1");
        param.put("orderid", orderInfo.id);

        // The returned tag identifies this request when the shared listener receives its result.
        requestTag = HttpRequest.getInstance().get(context, ApiUrls.getIndexUrl(), param, SimpleModel.class, requestCallback, false);
    }

    // 确认收货
    final void confirmReceipt(OrderInfo orderInfo) {
        // Created on first use and reused for every later order.
        if (paymentDialog == null) {
            paymentDialog = new PayDialog(context);
        }
        paymentDialog.showWithCallback(orderInfo.money, orderInfo.id, new OrderCenterRedirect(this));
    }

    @Override
    public View getListView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        if (convertView == null) {
            holder = new OrderViewHolder(this);
            convertView = inflate(R.layout.order_center_listview, null);
            holder.productTitleView = (TextView) convertView.findViewById(R.id.product_title);
            holder.goodsImage = (ImageView) convertView.findViewById(R.id.goods_img);
            holder.shopNameView = (TextView) convertView.findViewById(R.id.shop_name);
            holder.orderNumberView = (TextView) convertView.findViewById(R.id.order_number);
            holder.priceView = (TextView) convertView.findViewById(R.id.order_price);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.firstButton = (TextView) convertView.findViewById(R.id.order_tv1);
            holder.secondButton = (TextView) convertView.findViewById(R.id.order_tv2);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }

        OrderInfo order = getItem(position);
        CommonUtils.loadImage(order.pic, holder.goodsImage);
        holder.productTitleView.setText(order.goodsname);
        holder.shopNameView.setText(order.shopname);
        holder.orderNumberView.setText(order.num + "种商品");
        holder.priceView.setText("￥" + order.money);
        holder.timeView.setText(CommonUtils.formatTimestampStr(order.add_time, "yyyy-MM-dd HH:mm"));

        // Both buttons are hidden first so a recycled row never keeps a button from another
        // order's status; INVISIBLE keeps their space in the layout.
        holder.firstButton.setVisibility(View.INVISIBLE);
        holder.secondButton.setVisibility(View.INVISIBLE);

        // Putting the constant first means a null status or ziti falls through to no button.
        // Status "10" or "11" offers payment.
        if ("10".equals(order.status) || "11".equals(order.status)) {
            holder.firstButton.setVisibility(View.VISIBLE);
            holder.firstButton.setText("付  款");
            holder.firstButton.setOnClickListener(new PayClickListener(this, order));
        } else if ("20".equals(order.status)) {
            // The delivery and receipt buttons appear only when ziti is "0"; any other value
            // leaves the row with no button.
            if ("0".equals(order.ziti)) {
                holder.firstButton.setVisibility(View.VISIBLE);
                holder.firstButton.setText("提醒发货");
                holder.firstButton.setOnClickListener(new RemindDeliveryClickListener(this, order));
            }
        } else if ("30".equals(order.status)) {
            if ("0".equals(order.ziti)) {
                holder.firstButton.setVisibility(View.VISIBLE);
                holder.firstButton.setText("确认收货");
                holder.firstButton.setOnClickListener(new ConfirmReceiptClickListener(this, order));
            }
        } else if ("35".equals(order.status) && "service".equals(order.type)) {
        } else if ("40".equals(order.status) && "0".equals(order.eval)) {
            // Status "40" with eval "0" offers evaluation; a "35" service order hits the empty
            // branch above and gets no button.
            holder.firstButton.setVisibility(View.VISIBLE);
            holder.firstButton.setText("评  价");
            holder.firstButton.setOnClickListener(new EvaluateClickListener(this, order));
        }

        return convertView;
    }
}
