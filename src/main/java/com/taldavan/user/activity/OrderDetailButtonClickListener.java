/*
 * Dispatches taps on the order detail action buttons by a fixed action code to payment, order
 * handling, receipt confirmation, evaluation, refund, complaint, ticket return or after-sales
 * flows. Most codes either call a method on the owning activity or start another screen with the
 * order id. Codes 1 and 7 hand callback objects that keep this listener, so they can reach the
 * activity once the payment or dialog finishes.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.view.View;

import com.taldavan.user.dialog.TicketSelectDialog;
import com.taldavan.user.model.Ticket;
import com.taldavan.user.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One listener class serves all of the order detail action buttons, and action selects it.
 */
class OrderDetailButtonClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;
    /**
     * Fixed at construction; any value outside 1 to 8 makes clicks do nothing.
     */
    private int action;

    public OrderDetailButtonClickListener(OrderDetailActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 1:
                // The order total string goes through the safe float parser, and the callback gets
                // this listener so a successful payment can reopen the order.
                activity.showPayment(activity.orderId,
                        CommonUtils.parseFloatSafe(activity.orderDetail.totalmoney),
                        new OrderDetailActionCallback(this));
                break;
            case 2:
                activity.dealOrder();
                break;
            case 3:
                activity.showConfirmReceiptDialog();
                break;
            case 4:
                Intent i = new Intent(activity, OrderEvaluationActivity.class);
                i.putExtra("order_id", activity.orderId);

                activity.startActivity(i);
                break;
            case 5:
                activity.showRefundConfirm();
                break;
            case 6:
                // Reuses the Intent variable declared in case 4, since all switch cases share one
                // scope.
                i = new Intent(activity, OrderApplyComplainActivity.class);
                i.putExtra("complain_id", "");
                i.putExtra("order_id", activity.orderId);
                activity.startActivity(i);
                break;
            case 7:
                // Only tickets whose status is 1 are offered; service_list must not be null here,
                // or the loop throws.
                List<Ticket> ticketList = new ArrayList<Ticket>();

                for (Ticket item : activity.orderDetail.service_list) {
                    if (item.status == 1) {
                        ticketList.add(item);
                    }
                }
                // The dialog is shown even when no ticket matched, and the chosen reason comes
                // back through OrderDetailReasonCallback to requestReturnTicket.
                TicketSelectDialog ticketSelectDialog = new TicketSelectDialog(activity, ticketList, new OrderDetailReasonCallback(this));
                ticketSelectDialog.show();
                break;
            case 8:
                i = new Intent(activity, OrderApplyAfterSalesActivity.class);
                i.putExtra("order_id", activity.orderId);
                activity.startActivity(i);
                break;
            default:
                break;
        }
    }
}
