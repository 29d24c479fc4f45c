/*
 * Click handler that opens a date chooser bound to the widget's end date text view, using the
 * yyyy-MM-dd format.
 */
package com.taldavan.user.widget;

import android.view.View;

import newx.util.UIUtils;

class EndDateClickListener implements View.OnClickListener {

    final DateRangeWidget widget;

    EndDateClickListener(DateRangeWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        UIUtils.chooseDate(widget.context, widget.endView, "yyyy-MM-dd");
    }
}
