/*
 * Click handler that opens a date chooser bound to the widget's start date text view, using the
 * yyyy-MM-dd format.
 */
package com.taldavan.user.widget;

import android.view.View;

import newx.util.UIUtils;

class StartDateClickListener implements View.OnClickListener {

    final DateRangeWidget widget;

    StartDateClickListener(DateRangeWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        UIUtils.chooseDate(widget.context, widget.startView, "yyyy-MM-dd");
    }
}
