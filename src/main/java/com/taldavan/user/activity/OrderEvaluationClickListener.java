/*
 * Sends the evaluation form on click by calling the owning evaluation activity's submitEvaluation
 * method.
 */
package com.taldavan.user.activity;

import android.view.View;

class OrderEvaluationClickListener implements View.OnClickListener {

    final OrderEvaluationActivity activity;

    OrderEvaluationClickListener(OrderEvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitEvaluation();
    }
}
