/*
 * Opens OrderEvaluationActivity for one order row when its evaluate button is tapped, passing the
 * order id as "order_id" and the adapter's tab as "section". Each instance is bound to the order
 * of the row that created it.
 */
package com.taldavan.user.adapter;

import android.content.Intent;
import android.view.View;

import com.taldavan.user.activity.OrderEvaluationActivity;
import com.taldavan.user.model.OrderInfo;

class EvaluateClickListener implements View.OnClickListener {

    final OrderCenterAdapter adapter;
    final OrderInfo info;

    EvaluateClickListener(OrderCenterAdapter adapter, OrderInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, OrderEvaluationActivity.class);
        intent.putExtra("order_id", info.id);
        intent.putExtra("section", adapter.tab);
        adapter.context.startActivity(intent);
    }
}
