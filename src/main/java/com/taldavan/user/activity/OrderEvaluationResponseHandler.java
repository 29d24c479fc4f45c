/*
 * Handles network responses for the order evaluation screen: the order detail response builds one
 * blank evaluation per goods line, and the submit response reports the outcome and navigates away.
 * The two checks are separate ifs rather than else-if, so a tag equal to both request fields would
 * run both branches. Each request field is null-checked first, so a result arriving before its
 * request was made is skipped.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.widget.Toast;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.Goods;
import com.taldavan.user.model.OrderDetail;
import com.taldavan.user.model.OrderEvaluation;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.UserSession;

import java.util.ArrayList;
import java.util.List;

import newx.component.net.Result;

class OrderEvaluationResponseHandler extends LoggedInElsewhereListener {

    final OrderEvaluationActivity activity;

    OrderEvaluationResponseHandler(OrderEvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoResponse(String tag) {
        super.onNoResponse(tag);
    }

    @Override
    public void onRequestFinish(Result result) {
        super.onRequestFinish(result);

        if (activity.orderDetailRequest != null && result.tag.equals(activity.orderDetailRequest)) {
            OrderDetail data = (OrderDetail) result.data;
            List<Goods> list = data.list;
            // Built even on failure, but handed to the adapter only when the response has goods.
            List<OrderEvaluation> evals = new ArrayList<OrderEvaluation>();
            if ("0".equals(data.retcode) && list != null && list.size() != 0) {
                // Matches the number of evaluations given to the adapter; a three-item order gives
                // 3.
                activity.itemCount = list.size();

                for (Goods item : list) {
                    // Each evaluation copies only the picture and recid from its goods line.
                    OrderEvaluation evaluation = new OrderEvaluation();
                    evaluation.pic = item.pic;
                    evaluation.recid = item.recid;
                    evals.add(evaluation);
                }

                activity.evaluationAdapter.setEvaluations(evals);
            }
        }
        if (activity.submitRequest != null && result.tag.equals(activity.submitRequest)) {
            SimpleModel res = (SimpleModel) result.data;

            if ("0".equals(res.retcode)) {
                Toast.makeText(activity, "评价成功！", Toast.LENGTH_LONG).show();

                Intent intent;

                // Section 99 means the evaluation was opened from the order search
                if (activity.section == 99) {
                    // Returns to search with empty keywords; this path does not set ordersChanged.
                    intent = new Intent(activity, OrderSearchActivity.class);
                    intent.putExtra("keywords", "");
                } else {
                    // Otherwise the order center reopens on the tab stored in section, and the
                    // shared flag marks orders as changed.
                    intent = new Intent(activity, OrderCenterActivity.class);
                    intent.putExtra("tab", activity.section);
                    UserSession.ordersChanged = true;
                }

                activity.startActivity(intent);
                activity.finish();
            } else {
                Toast.makeText(activity, "评价失败！", Toast.LENGTH_LONG).show();
            }
        }
    }

}
